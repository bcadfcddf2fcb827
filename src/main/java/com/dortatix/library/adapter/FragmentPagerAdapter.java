/*
 * Backs a ViewPager with a caller-supplied list of fragments and an optional parallel list of tab
 * titles, both set after construction and held by reference.
 */
package com.dortatix.library.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.List;

/**
 * ViewPager的Fragment适配器,标题取自 setTabTitleList 的同位置项
 */
public class FragmentPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {
    private List<Fragment> mFragments;
    private List<String> mTabTitleList;

    public FragmentPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public void setFragments(List<Fragment> fragments) {
        mFragments = fragments;
    }

    public void setTabTitleList(List<String> tabTitleList) {
        mTabTitleList = tabTitleList;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        // Before setFragments is called the pager sees zero pages.
        return mFragments == null ? 0 : mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles match pages by index, so once set the title list needs at least as many entries
        // as there are fragments.
        return mTabTitleList == null ? null : mTabTitleList.get(position);
    }
}
