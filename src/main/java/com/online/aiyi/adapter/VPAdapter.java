/*
 * Builds a ViewPager's pages at runtime from fragments and titles that the caller adds in pairs;
 * getItem and getPageTitle read the two lists at the same position.
 */
package com.online.aiyi.adapter;

import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class VPAdapter extends FragmentPagerAdapter {
    List<Fragment> fragments;
    List<String> titles;
    public VPAdapter(FragmentManager fm) {
        super(fm);
        fragments=new ArrayList<>();
        titles=new ArrayList<>();
    }

    /**
     * 添加Fragment
     * @param fragment
     */
    public void addFragment(Fragment fragment,String title){
        // Both lists grow together, which keeps each title at its fragment's index. This method
        // does not notify the pager, so pages added after it is attached need a
        // notifyDataSetChanged call.
        fragments.add(fragment);
        titles.add(title);
    }
    @Override
    public Fragment getItem(int i) {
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
