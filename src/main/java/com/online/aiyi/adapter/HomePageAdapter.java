/*
 * Supplies a ViewPager with four fixed pages whose fragments are all created up front in the
 * constructor. The fragments list and titleIds share positions 0 to 3, so getItem and getPageTitle
 * return the fragment and the label for the same tab. Each page except the first also receives its
 * label as a "title" argument, read from the same string resource the tab shows.
 */
package com.online.aiyi.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.online.aiyi.R;
import com.online.aiyi.fragment.AccountFragment;
import com.online.aiyi.fragment.CategoryFragment;
import com.online.aiyi.fragment.CourseFragment;
import com.online.aiyi.fragment.HomeFragment;

import java.util.ArrayList;
import java.util.List;

public class HomePageAdapter extends FragmentPagerAdapter {

    List<Fragment> fragments;
    Context context;
    /**
     * String resources for the tab labels, in tab order; getPageTitle indexes this array directly,
     * so a position past 3 throws ArrayIndexOutOfBoundsException.
     */
    int[] titleIds = new int[]{R.string.home, R.string.category, R.string.course, R.string.account};
    public HomePageAdapter(FragmentManager fm, Context context) {
        super(fm);
        this.context = context;
        fragments = new ArrayList<>();
        // The first page gets an empty argument bundle with no title in it.
        Bundle bHomeFragment = new Bundle();
        Bundle bCategoryFragment = new Bundle();
        bCategoryFragment.putCharSequence("title", context.getText(titleIds[1]));
        Bundle bCourseFragment = new Bundle();
        bCourseFragment.putCharSequence("title", context.getText(titleIds[2]));
        Bundle bAccountFragment = new Bundle();
        bAccountFragment.putCharSequence("title", context.getText(titleIds[3]));
        // Fragment.instantiate needs the fully qualified class name
        fragments.add(Fragment.instantiate(context, HomeFragment.class.getName(), bHomeFragment));
        fragments.add(Fragment.instantiate(context, CategoryFragment.class.getName(), bCategoryFragment));
        fragments.add(Fragment.instantiate(context, CourseFragment.class.getName(), bCourseFragment));
        fragments.add(Fragment.instantiate(context, AccountFragment.class.getName(), bAccountFragment));
    }

    @Override
    public Fragment getItem(int i) {
        return fragments.get(i);
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return context.getText(titleIds[position]);
    }
}
