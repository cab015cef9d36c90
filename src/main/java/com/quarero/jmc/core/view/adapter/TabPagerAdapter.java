/*
 * Serves a fixed list of fragments to a ViewPager in list order, with optional tab titles looked
 * up by the same index.
 */
package com.quarero.jmc.core.view.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 标签页面的适配器，支持按指定的顺序展示对应的页面
 */

public class TabPagerAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments;
    private String[] titles;

    public TabPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    public void setTitles(String[] titles) {
        this.titles = titles;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles are optional: a null array or a null entry falls back to the superclass title. A
        // non-null array shorter than the fragment list throws at the first missing index.
        if (titles != null && titles[position] != null) {
            return titles[position];
        }
        return super.getPageTitle(position);
    }
}
