/*
 * Shows a tabbed list of one category's orders, chosen by the int type passed to startIntent
 * (shop, supermarket, take-out or booking). onCreate binds the views, sets the title from the
 * type, shrinks each tab's indicator to its text and then builds one OrderListFragment per tab.
 * The shop type gets five status tabs and the other three types share four, with each fragment
 * told the category and a status index. The ViewPager and TabLayout are linked so swiping and tab
 * taps stay in step.
 */
package com.weltano.platform.member.order;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatEditText;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dortatix.library.activity.BaseAppCompatActivity;
import com.dortatix.library.adapter.FragmentPagerAdapter;
import com.dortatix.library.utils.Utils;
import com.weltano.unite.service.platform.R;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class OrderListActivity extends BaseAppCompatActivity {
    @BindView(R.id.tab_layout)
    TabLayout mTabLayout;
    @BindView(R.id.tab_view_pager)
    ViewPager mTabViewPager;

    private FragmentPagerAdapter mFragmentPagerAdapter;

    /**
     * Shop orders have a tab the other types lack, so the two arrays differ in length and in how
     * their positions map to status codes.
     */
    private static final String[] SHOP_TAB_LABELS = new String[]{"全部", "待支付", "待发货", "待收货", "待评价"};
    private static final String[] SUPERMARKET_TAB_LABELS = new String[]{"全部", "待支付", "待收货", "待评价"};
    private List<Fragment> fragments = new ArrayList<>();
    private List<String> tabTitleList = new ArrayList<>();

    /**
     * 1 商城 2 超市 3 外卖 4 预约
     */
    public static void startIntent(Activity activity, int type) {
        Intent intent = new Intent(activity, OrderListActivity.class);
        intent.putExtra(KEY_TYPE, type);
        activity.startActivity(intent);
    }

    /**
     * After layout, reads the TabLayout's private tab strip and each tab's text view by
     * reflection, then narrows each tab to its text width and centres it with equal side margins.
     * For example, a 200px tab holding 80px of text gets width 80 and margins of 60 each. Posting
     * to the view queue lets the measured widths exist first. If either field name is not found,
     * the exception is caught and printed, and the tabs keep their default sizes.
     */
    private static void reflex(final TabLayout tabLayout) {
        //了解源码得知 线的宽度是根据 tabView的宽度来设置的
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                try {
                    //拿到tabLayout的mTabStrip属性
                    Field mTabStripField = tabLayout.getClass().getDeclaredField("mTabStrip");
                    mTabStripField.setAccessible(true);
                    LinearLayout mTabStrip = (LinearLayout) mTabStripField.get(tabLayout);

                    for (int i = 0; i < mTabStrip.getChildCount(); i++) {
                        View tabView = mTabStrip.getChildAt(i);

                        //拿到tabView的mTextView属性
                        Field mTextViewField = tabView.getClass().getDeclaredField("mTextView");
                        mTextViewField.setAccessible(true);

                        TextView mTextView = (TextView) mTextViewField.get(tabView);

                        //设置tab内边距为0，否则mTextView无法撑满整个tab
                        tabView.setPadding(0, 0, 0, 0);

                        //因为我想要的效果是   字多宽线就多宽，所以测量mTextView的宽度
                        int width = mTextView.getMeasuredWidth();
                        int margin = (tabView.getMeasuredWidth() - width) / 2;

                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabView.getLayoutParams();

                        params.width = width;
                        params.leftMargin = margin;
                        params.rightMargin = margin;

                        tabView.setLayoutParams(params);

                        tabView.invalidate();
                    }

                } catch (NoSuchFieldException | IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_list);
        ButterKnife.bind(this);

        //设置导航 返回箭头
        setEnabledNavigation(true);

        initTitle();

        reflex(mTabLayout);

        mFragmentPagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager());
        initFragments();

    }

    /**
     * 标题
     */
    private void initTitle() {
        // The title falls back to the shop type when no extra was sent, and any other value leaves
        // the title unset.
        int type = getIntent().getIntExtra(KEY_TYPE, OrderUtils.TYPE_SHOP);

        switch (type) {
            case OrderUtils.TYPE_SHOP:
                setCenterTitle("商城订单");
                break;
            case OrderUtils.TYPE_SUPERMARKET:
                setCenterTitle("超市订单");
                break;
            case OrderUtils.TYPE_TAKE_OUT:
                setCenterTitle("外卖订单");
                break;
            case OrderUtils.TYPE_SERVICE:
                setCenterTitle("预约订单");
                break;
        }
    }

    /**
     * 初始化搜索框
     */
    private void initSearchView() {
        AppCompatEditText searchView = (AppCompatEditText) View.inflate(mActivity, R.layout.view_order_search, null);
        searchView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                return true;
            }
        });

        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(-1, Utils.convertDpToPixel(mActivity, 36));
        lp.gravity = Gravity.CENTER;
        lp.rightMargin = Utils.convertDpToPixel(mActivity, 36);
        getToolBar().addView(searchView, lp);
    }

    /**
     * 初始化Fragments
     */
    private void initFragments() {
        // This read defaults to -1 instead, so with no extra no type branch matches, no tabs are
        // built and the limit stays 0.
        int type = getIntent().getIntExtra(KEY_TYPE, -1);

        int limit = 0;

        if (type == OrderUtils.TYPE_SHOP) {
            limit = SHOP_TAB_LABELS.length;

            for (int i = 0; i < SHOP_TAB_LABELS.length; i++) {
                // Shop tabs pass i - 1, so the "全部" tab gets -1 and the rest get 0 to 3; the other
                // types pass i, giving 0 to 3.
                fragments.add(OrderListFragment.newInstance(type, i - 1));

                tabTitleList.add(SHOP_TAB_LABELS[i]);
            }

        } else if (type == OrderUtils.TYPE_SUPERMARKET || type == OrderUtils.TYPE_TAKE_OUT || type == OrderUtils.TYPE_SERVICE) {
            limit = SUPERMARKET_TAB_LABELS.length;

            for (int i = 0; i < SUPERMARKET_TAB_LABELS.length; i++) {
                fragments.add(OrderListFragment.newInstance(type, i));

                tabTitleList.add(SUPERMARKET_TAB_LABELS[i]);
            }
        }

        mFragmentPagerAdapter.setFragments(fragments);
        mFragmentPagerAdapter.setTabTitleList(tabTitleList);
        // Fragments and titles are set on the adapter before it is attached, and
        // setupWithViewPager comes after, so the tabs are built from those titles.
        mTabViewPager.setAdapter(mFragmentPagerAdapter);

        mTabLayout.setupWithViewPager(mTabViewPager);

        // Keeping every page alive at once means swiping back does not tear down a fragment's view
        // and reload its list.
        mTabViewPager.setOffscreenPageLimit(limit);

    }
}
