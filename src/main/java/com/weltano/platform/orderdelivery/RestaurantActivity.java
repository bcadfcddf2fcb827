/*
 * Shows a takeaway restaurant's detail screen. The screen has a header with the shop's logo, name,
 * address and recommend/HQ badges, and two tabs that swap a shopping fragment and a ratings
 * fragment into one container. onCreate inflates the layout, binds views, subscribes to EventBus
 * and registers both fragments with a FragmentHelper. The header is filled in later, and only when
 * a bus event with code 10002 carries a shop record. The shop id comes from the "bid" intent
 * extra, which the share button forwards.
 */
package com.weltano.platform.orderdelivery;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dortatix.library.activity.BaseAppCompatActivity;
import com.dortatix.library.helper.FragmentHelper;
import com.dortatix.library.utils.Event;
import com.dortatix.library.utils.ImageUtil;
import com.dortatix.library.utils.ThemeUtil;
import com.weltano.platform.common.Share;
import com.weltano.platform.orderdelivery.bean.RestaurantShopping;
import com.weltano.unite.service.platform.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 外卖店铺详情Activity
 */

public class RestaurantActivity extends BaseAppCompatActivity {

    @BindView(R.id.tab_layout)
    TabLayout mTabLayout;

    /**
     * Holds both tab fragments and swaps them into R.id.content_layout; it is created in onCreate,
     * so it is null before that.
     */
    private FragmentHelper mFragmentHelper;
    @BindView(R.id.activtiy_restaurant_iv_left)
    ImageView activtiy_restaurant_iv_left;
    @BindView(R.id.activtiy_restaurant_iv_logo)
    ImageView activtiy_restaurant_iv_logo;

    @BindView(R.id.activtiy_restaurant_tv_name)
    TextView activtiy_restaurant_tv_name;
    @BindView(R.id.activtiy_restaurant_tv_is_recommend)
    TextView activtiy_restaurant_tv_is_recommend;
    @BindView(R.id.activtiy_restaurant_tv_position)
    TextView activtiy_restaurant_tv_position;
    @BindView(R.id.activtiy_restaurant_tv_is_hq)
    TextView activtiy_restaurant_tv_is_hq;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setEnabledNavigation(true);
        hideToolBar();
        ThemeUtil.translucentStatusBar(mActivity);
        setContentView(R.layout.activity_restaurant);
        // Binding must come after setContentView, because the annotated fields are looked up in
        // the inflated layout.
        ButterKnife.bind(this);
        // Subscribing before the fragments are created means the activity already receives events
        // when they start; onDestroy undoes this.
        EventBus.getDefault().register(this);
        mFragmentHelper = new FragmentHelper(mActivity, getSupportFragmentManager(), R.id.content_layout);
        mFragmentHelper.addFragmentItem(new FragmentHelper.FragmentInfo(RestaurantShoppingFragment.newInstance()));
        mFragmentHelper.addFragmentItem(new FragmentHelper.FragmentInfo(RestaurantGradeFragment.newInstance()));
        // The shopping fragment is shown up front because the tab listener only fires on a change,
        // and TabLayout starts with tab 0 selected.
        mFragmentHelper.show(RestaurantShoppingFragment.class.getSimpleName());
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int position = tab.getPosition();
                // Tab 0 maps to shopping; every other position, including any tab added later,
                // shows the grade fragment.
                if (position == 0) {
                    mFragmentHelper.show(RestaurantShoppingFragment.class.getSimpleName());
                } else {
                    mFragmentHelper.show(RestaurantGradeFragment.class.getSimpleName());
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(Event messageEvent) {
        if (messageEvent.getCode() == 10002) {
            // The cast assumes the payload is a BusinessBean: any other type throws
            // ClassCastException, and a null payload fails on the next line.
            RestaurantShopping.BusinessBean othersBean = (RestaurantShopping.BusinessBean) messageEvent.getData();
            ImageUtil.displayDefault(getApplicationContext(), othersBean.logo, activtiy_restaurant_iv_logo);
            activtiy_restaurant_tv_name.setText(othersBean.name);
            activtiy_restaurant_tv_position.setText("地址:" + othersBean.position);
            // Only the value 1 shows a badge; 0 or any other value hides it with GONE, so it takes
            // no layout space.
            if (othersBean.is_recommend == 1) {
                activtiy_restaurant_tv_is_recommend.setVisibility(View.VISIBLE);
            } else {
                activtiy_restaurant_tv_is_recommend.setVisibility(View.GONE);
            }
            if (othersBean.is_hq == 1) {
                activtiy_restaurant_tv_is_hq.setVisibility(View.VISIBLE);
            } else {
                activtiy_restaurant_tv_is_hq.setVisibility(View.GONE);
            }
        }
    }

    @OnClick({R.id.activtiy_restaurant_iv_left})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.activtiy_restaurant_iv_left:
                finish();
                break;
        }
    }

    @OnClick(R.id.share_btn)
    public void onShareClicked() {
        Share share = new Share();
        // If the "bid" extra is absent, 0 is shared as the id "0".
        share.shareWithHttp(mActivity, "1", "food", String.valueOf(getIntent().getIntExtra("bid", 0)));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops the bus from holding and calling into this destroyed activity; the
        // check skips it when registration is already gone.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        finish();
    }
}
