package com.weltano.platform.service;

import android.os.Bundle;
import android.support.design.widget.TabLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dortatix.library.activity.BaseAppCompatActivity;
import com.dortatix.library.helper.FragmentHelper;
import com.dortatix.library.utils.Event;
import com.weltano.unite.service.platform.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 服务商家详情: a details tab and a comments tab. Both fragments read the company id from this
 * activity's "bid" extra.
 */
public class ServiceCompanyActivity extends BaseAppCompatActivity {

    @BindView(R.id.tab_layout)
    TabLayout mTabLayout;

    private FragmentHelper mFragmentHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_company);
        ButterKnife.bind(this);
        setCenterTitle("商家详情");
        setEnabledNavigation(true);
        mFragmentHelper = new FragmentHelper(mActivity, getSupportFragmentManager(), R.id.content_layout);
        mFragmentHelper.addFragmentItem(new FragmentHelper.FragmentInfo(ServiceCompanyDetailedFragment.newInstance()));
        mFragmentHelper.addFragmentItem(new FragmentHelper.FragmentInfo(ServiceCompanyCommentFragment.newInstance()));
        mFragmentHelper.show(ServiceCompanyDetailedFragment.class.getSimpleName());
        // Position 0 shows the details, position 1 the comments.
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab.getPosition() == 0) {
                    mFragmentHelper.show(ServiceCompanyDetailedFragment.class.getSimpleName());
                } else {
                    mFragmentHelper.show(ServiceCompanyCommentFragment.class.getSimpleName());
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

    /**
     * The details fragment posts the company's rate under code 10001; it is shown on the comments
     * tab.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Event event) {
        if (event.getCode() == 10001) {
            mTabLayout.getTabAt(1).setText("评价 " + event.getData() + "分");
        }
    }

    /** Registered only while in front, so a company page opened on top does not give its rate here. */
    @Override
    protected void onResume() {
        super.onResume();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }
}
