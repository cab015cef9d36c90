/*
 * Shows six remote-control child fragments as pages of a ViewPager linked to a TabLayout, and
 * keeps the selected page index in currentTab. initData builds the tabs, creates the children in
 * the same order as tabTitles, and attaches the page listener that updates currentTab.
 * dispatchActivityResult uses currentTab to send an activity result to the child on the visible
 * page, unless the login type is mock. It depends on initData having run first. onHiddenChanged
 * sends each existing child a visible-then-hidden hint.
 */
package com.quarero.jmc.core.view.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.quarero.jmc.core.R;
import com.quarero.jmc.core.component.AppComponent;
import com.quarero.jmc.core.component.DriverAnalysisComponent2;
import com.quarero.jmc.core.contract.ReservedContract;
import com.quarero.jmc.core.di.DriverAnalysisModelModule;
import com.quarero.jmc.core.model.api.UserContext;
import com.quarero.jmc.core.presenter.InfoPresenter;
import com.quarero.jmc.core.view.activity.JMHtabMainActivity;
import com.quarero.jmc.core.view.adapter.TabPagerAdapter;
import com.quarero.jmc.core.view.base.JmcGeocodeFragment;
import com.quarero.util.UiUtil;
import com.garrelio.utils.cache.BitmapCache;
import com.garrelio.utils.tab.TabLayoutUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 远程
 */


public class Remotefragment_e315 extends JmcGeocodeFragment<InfoPresenter> implements ReservedContract.View2 {


  @Override
  public void startActivity2(Intent intent) {

  }

  @Override
  protected void setupComponent(AppComponent appComponent) {

    // Injects this fragment's dependencies through a component built from the app component, with
    // a module that receives this fragment.
    DriverAnalysisComponent2.builder()
      .initialize(appComponent)
      .module(new DriverAnalysisModelModule(this))
      .build()
      .inject(this);
  }

  @Override
  public void showMessage(String s) {
    UiUtil.showToast(s);
  }

  /**
   * These child fields stay null until initData runs. onHiddenChanged checks for null;
   * dispatchActivityResult does not.
   */
  Remote_state_Fragment stateFragment;
  Remote_background_Fragment backgroundFragment;
  Remote_lock_Fragment lockFragment;

  @BindView(R.id.hs_tab_lab)
  HorizontalScrollView hs_tab_lab;

  Remote_whistle_Fragment whistleFragment;
  Remote_clean_cockpit_Fragment cleanCockpitFragment;
  Remote_pm25_Fragment pm25Fragment;

  /**
   * Holds a value from 0 to 5 that matches positions in tabTitles and fragments. Only
   * onPageSelected changes it.
   */
  int currentTab = 0;

  @BindView(R.id.tl_driver_analysis)
  TabLayout tabLayout;
  @BindView(R.id.vp_driver_analysis)
  ViewPager viewPager;
  private TabPagerAdapter pagerAdapter;

  /**
   * The order of this list must match tabTitles, because the adapter receives both and the pager
   * maps positions to them.
   */
  private List<Fragment> fragments = new ArrayList<>();

  /**
   * There are six titles; the title at position i labels the page at fragments.get(i).
   */
  private String[] tabTitles = {"远程启动", "远程调温", "车门锁", "闪灯鸣笛", "座舱清洁", "PM2.5"};

  @BindView(R.id.rl_activity)
  RelativeLayout rl_activity;

  /**
   * 处理需要外部设置界面处理的结果
   */
  public void dispatchActivityResult(final int requestCode, final int resultCode, final Intent intent) {
    // A null intent means no result data came back, so nothing is forwarded.
    if (intent == null) {
      return;
    }
    // Under mock login, the result goes to no child. A success toast is shown instead.
    if (UserContext.loginType.equals(UserContext.LoginType.MOCK)) {
      showMessage("远程指令执行成功");
      return;
    }
    // Maps the tab index to its child fragment's result method. For example, currentTab 3 calls
    // whistleFragment.handleResult. Any value outside 0 to 5 is ignored.
    if (currentTab == 0) {
      stateFragment.handleResult(requestCode, resultCode, intent);
    } else if (currentTab == 1) {
      backgroundFragment.onPinResult(requestCode, resultCode, intent);
    } else if (currentTab == 2) {
      lockFragment.onPinResult(requestCode, resultCode, intent);
    } else if (currentTab == 3) {
      whistleFragment.handleResult(requestCode, resultCode, intent);
    } else if (currentTab == 4) {
      cleanCockpitFragment.onPinResult(requestCode, resultCode, intent);
    } else if (currentTab == 5) {
      pm25Fragment.handlePinResult(requestCode, resultCode, intent);
    }
  }

  @Override
  protected View createView() {
    return LayoutInflater.from(getContext()).inflate(R.layout.fragment_remote_e315, null, false);
  }

  @Override
  protected void initData() {
    rl_activity.setBackgroundColor(Color.WHITE);

    // Adds one tab per entry of tabTitles, in array order.
    for (String tabTitle : tabTitles) {
      tabLayout.addTab(tabLayout.newTab().setText(tabTitle));
    }
    TabLayoutUtils.setupTabLayout(tabLayout);
    stateFragment = new Remote_state_Fragment();
    backgroundFragment = new Remote_background_Fragment();
    lockFragment = new Remote_lock_Fragment();
    whistleFragment = new Remote_whistle_Fragment();

    fragments.add(stateFragment);
    fragments.add(backgroundFragment);
    fragments.add(lockFragment);
    fragments.add(whistleFragment);

    cleanCockpitFragment = new  Remote_clean_cockpit_Fragment();
    pm25Fragment = new  Remote_pm25_Fragment();
    fragments.add(cleanCockpitFragment);
    fragments.add(pm25Fragment);

    // Uses the child fragment manager so the pages are nested fragments owned by this fragment.
    pagerAdapter = new TabPagerAdapter(getChildFragmentManager(), fragments);
    pagerAdapter.setTitles(tabTitles);
    // A limit of 6 is more than the five neighbouring pages, so all six children stay created
    // while the user swipes between tabs.
    viewPager.setOffscreenPageLimit(6);
    viewPager.setAdapter(pagerAdapter);
    viewPager.canScrollHorizontally(0);
    tabLayout.setupWithViewPager(viewPager);
    viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

      }

      @Override
      public void onPageSelected(int position) {
        // Keeps currentTab in step with the visible page so results reach it. Positions 3 to 5
        // scroll the tab strip right so later tabs show; for example, selecting "闪灯鸣笛" at position
        // 3 scrolls right. Positions 0 to 2 scroll it back left.
        currentTab = position;
        if (position > 2)
          hs_tab_lab.arrowScroll(View.FOCUS_RIGHT);
        else
          hs_tab_lab.arrowScroll(View.FOCUS_LEFT);
      }

      @Override
      public void onPageScrollStateChanged(int state) {

      }
    });


  }

  @Override
  public void showLoading() {
    showLoading3();
  }

  @Override
  public void hideLoading() {
    hideLoading3();
  }

  @Override
  public void finishView() {
    // Clears the shared bitmap cache and asks the VM to collect garbage.
    System.gc();
    BitmapCache.getInstance().clear();
  }

  @Override
  public void onHiddenChanged(boolean hidden) {
    super.onHiddenChanged(hidden);
    // The cast assumes the host activity is JMHtabMainActivity; any other host throws
    // ClassCastException when this fragment is shown.
    if (!hidden)
      ((JMHtabMainActivity) getActivity()).controlMode = 0;

    // Each child gets a true hint and then a false hint on every hidden-state change, in both
    // directions. The checks are separate if statements, so every existing child is handled, and
    // children not yet created by initData are skipped.
    if (stateFragment != null) {
      stateFragment.setUserVisibleHint(true);
      stateFragment.setUserVisibleHint(false);
    }
    if (backgroundFragment != null) {
      backgroundFragment.setUserVisibleHint(true);
      backgroundFragment.setUserVisibleHint(false);
    } if (lockFragment != null) {
      lockFragment.setUserVisibleHint(true);
      lockFragment.setUserVisibleHint(false);
    } if (whistleFragment != null) {
      whistleFragment.setUserVisibleHint(true);
      whistleFragment.setUserVisibleHint(false);
    } if (cleanCockpitFragment != null) {
      cleanCockpitFragment.setUserVisibleHint(true);
      cleanCockpitFragment.setUserVisibleHint(false);
    } if (pm25Fragment != null) {
      pm25Fragment.setUserVisibleHint(true);
      pm25Fragment.setUserVisibleHint(false);
    }
  }
}
