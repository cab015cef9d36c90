/*
 * Shows driving analysis over four time ranges as swipeable pages under a tab strip. initData
 * creates one child fragment per range, hands them to a pager adapter built on the child fragment
 * manager, and links the tab strip to the pager. The bound tabLayout and viewPager must be set
 * before initData runs, or its first line fails on a null field.
 */
package com.quarero.jmc.core.view.fragment;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;

import com.quarero.jmc.core.R;
import com.quarero.jmc.core.component.AppComponent;
import com.quarero.jmc.core.view.adapter.TabPagerAdapter;
import com.quarero.jmc.core.view.base.JmcGeocodeFragment;

import java.util.ArrayList;
import java.util.List;

public class DriverAnalysisFragment extends JmcGeocodeFragment {
    @BindView(R.id.tl_driver_analysis_detail)
    TabLayout tabLayout;
    @BindView(R.id.vp_driver_analysis_detail)
    ViewPager viewPager;
    private DriverAnalysisRecentlyFragment recentlyFragment;
    private DriverAnalysisWeekFragment weekFragment;
    private DriverAnalysisMonthFragment monthFragment;
    private DriverAnalysisYearFragment yearFragment;
    private TabPagerAdapter adapter;
    /**
     * The titles are recent, seven days, one month and one year; their order matches the fragments
     * added in initData, so indexes 0 through 3 pair each title with its page.
     */
    private String[] tabTitles = new String[]{"最近", "近七天", "近一个月", "近一年"};
    private List<String> tabTitleList = new ArrayList<>();
    private List<Fragment> fragments = new ArrayList<>();

    @Override
    protected void setupComponent(AppComponent appComponent) {
    }

    @Override
    protected View createView() {
        return LayoutInflater.from(getContext()).inflate(R.layout.fragment_driver_analysis, null, false);
    }

    @Override
    protected void initData() {
        for (int i = 0; i < tabTitles.length; i++) {
            tabLayout.addTab(tabLayout.newTab().setText(tabTitles[i]));
        }
        recentlyFragment = new DriverAnalysisRecentlyFragment();
        weekFragment = new DriverAnalysisWeekFragment();
        monthFragment = new DriverAnalysisMonthFragment();
        yearFragment = new DriverAnalysisYearFragment();
        fragments.add(recentlyFragment);
        fragments.add(weekFragment);
        fragments.add(monthFragment);
        fragments.add(yearFragment);
        adapter = new TabPagerAdapter(getChildFragmentManager(), fragments);
        adapter.setTitles(tabTitles);
        // With four pages, a limit of 4 keeps every other page alive on both sides, so no range
        // fragment is destroyed and recreated while swiping.
        viewPager.setOffscreenPageLimit(4);
        viewPager.setAdapter(adapter);
        // Called after setAdapter because the tab strip rebuilds its tabs from the pager's adapter
        // at this point.
        tabLayout.setupWithViewPager(viewPager);
    }
}
