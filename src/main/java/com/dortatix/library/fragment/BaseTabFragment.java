/*
 * A fragment base that inflates a layout holding a ViewPager and a TabLayout and drives both
 * through one pager adapter backed by the child fragment manager. onCreateView builds the views
 * and the adapter, so setTabTitleList, setFragments and setCurrentItem must come after it.
 * setFragments wires the adapter, tabs and page listener. Page selections update the stored
 * position and are forwarded to the overridable onViewPageSelected hook.
 */
package com.dortatix.library.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dortatix.library.R;
import com.dortatix.library.adapter.FragmentPagerAdapter;

import java.util.List;

/**
 * 此为包含选项卡的基本Fragment以供继承
 */

public abstract class BaseTabFragment extends Fragment implements ViewPager.OnPageChangeListener {

    protected ViewPager mViewPager;
    protected TabLayout mTabLayout;
    private FragmentPagerAdapter mFragmentPagerAdapter;
    /**
     * Changes only in onPageSelected, so it stays 0 until the pager reports a selection after
     * setFragments has registered the listener.
     */
    private int mPagerPosition = 0;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.simple_activity_base_tab_recycler, container, false);

        mViewPager = (ViewPager) view.findViewById(R.id.view_pager);
        mTabLayout = (TabLayout) view.findViewById(R.id.tab_layout);

        // getChildFragmentManager ties the page fragments to this fragment's lifecycle rather than
        // to the activity's.
        mFragmentPagerAdapter = new FragmentPagerAdapter(getChildFragmentManager());
        return view;
    }

    @Override
    public void onPageSelected(int position) {

        mPagerPosition = position;
        onViewPageSelected(position);
    }

    public void setCurrentItem(int item) {
        mViewPager.setCurrentItem(item);
    }

    public int getPagerPosition() {
        return mPagerPosition;
    }

    /**
     * 当选中页面时会调用此方法
     *
     * @param position 选中位置
     */
    public void onViewPageSelected(int position) {

    }

    /**
     * 设置标签页标题集合
     *
     * @param tabTitleList 标题集合
     */
    public void setTabTitleList(List<String> tabTitleList) {
        // Titles are handed to the adapter only; no pager or tab view is touched here.
        mFragmentPagerAdapter.setTabTitleList(tabTitleList);
    }

    /**
     * 设置选项卡页面集合
     *
     * @param fragments 页面集合
     */
    public void setFragments(List<Fragment> fragments) {
        // Each call registers this fragment as a page-change listener again, replacing any
        // earlier registration so onPageSelected is delivered once per page change.
        mFragmentPagerAdapter.setFragments(fragments);
        // The adapter must hold its fragments before setAdapter, and setupWithViewPager needs the
        // pager's adapter already set to build the tabs.
        mViewPager.setAdapter(mFragmentPagerAdapter);
        //关联TabLayout与ViewPager
        mTabLayout.setupWithViewPager(mViewPager);
        mViewPager.removeOnPageChangeListener(this);
        mViewPager.addOnPageChangeListener(this);
    }
}
