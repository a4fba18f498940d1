/*
 * Backs a pager with fragments added one at a time through addFragment, each paired with the tab
 * title at the same index. getItem, getCount and getPageTitle read these two lists by position.
 */
package com.online.aiyi.base.adapter;

import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of fragments with their tab titles; fragments and titles are parallel lists.
 */
public class VPAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments;
    private List<String> titles;

    public VPAdapter(FragmentManager fm) {
        super(fm);
        fragments = new ArrayList<>();
        titles = new ArrayList<>();
    }

    /**
     * Appends to both lists together, so the title at index i always names the fragment at index
     * i; getPageTitle relies on this.
     */
    public void addFragment(Fragment fragment, String title) {
        fragments.add(fragment);
        titles.add(title);
    }

    /**
     * The fragments added so far, in page order.
     */
    public List<Fragment> getList() {
        return fragments;
    }

    @Override
    public Fragment getItem(int i) {
        // A position outside 0 to getCount()-1 throws IndexOutOfBoundsException from the list.
        return fragments.get(i);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
