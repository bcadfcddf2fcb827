/*
 * Base for tabbed screens: it places a ViewPager and a TabLayout inside the base frame and feeds
 * pages through one FragmentPagerAdapter. After super.onCreate, subclasses set tab titles and then
 * call setFragments. That call attaches the adapter, links the tabs to the pager and registers
 * this activity as page listener. onPageSelected records the position and forwards it to
 * onViewPageSelected.
 */
package com.dortatix.library.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.dortatix.library.R;
import com.dortatix.library.adapter.FragmentPagerAdapter;

import java.util.List;

abstract public class BaseTabActivity extends BaseAppCompatActivity implements ViewPager.OnPageChangeListener {
    protected ViewPager mViewPager;
    protected TabLayout mTabLayout;
    private FragmentPagerAdapter mFragmentPagerAdapter;

    /**
     * 当前选择的tab位置
     */
    private int mPagerPosition = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //View
        setContentView(R.layout.simple_activity_base_tab_recycler);
        mViewPager = (ViewPager) findViewById(R.id.view_pager);
        mTabLayout = (TabLayout) findViewById(R.id.tab_layout);

        // Created empty here; the pager shows nothing until setFragments attaches it.
        mFragmentPagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager());
    }

    @Override
    public void onPageSelected(int position) {
        //当前选择的位置
        mPagerPosition = position;
        // Runs after mPagerPosition is updated, so an override of onViewPageSelected already sees
        // the new value from getPagerPosition.
        onViewPageSelected(position);
    }

    /**
     * 切换到指定页
     *
     * @param item
     */
    public void setCurrentItem(int item) {
        mViewPager.setCurrentItem(item);
    }

    /**
     * 获得位置
     *
     * @return
     */
    public int getPagerPosition() {
        return mPagerPosition;
    }

    public void onViewPageSelected(int position) {

    }

    /**
     * 设置筛选标题
     *
     * @param tabTitleList
     */
    public void setTabTitleList(List<String> tabTitleList) {
        // Only stores the titles in the adapter; the tabs read them when setFragments links the
        // TabLayout to the pager.
        mFragmentPagerAdapter.setTabTitleList(tabTitleList);
    }

    /**
     * 设置Fragments
     *
     * @param fragments
     */
    public void setFragments(List<Fragment> fragments) {
        mFragmentPagerAdapter.setFragments(fragments);
        mViewPager.setAdapter(mFragmentPagerAdapter);
        mTabLayout.setupWithViewPager(mViewPager);
        // Removing before adding keeps a single registration when setFragments is called again, so
        // each page change reaches onPageSelected once.
        mViewPager.removeOnPageChangeListener(this);
        mViewPager.addOnPageChangeListener(this);
    }


}
