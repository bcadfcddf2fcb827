/*
 * Shows a supermarket page for the "supermarket.id" extra, with two tabs, goods and grades, each a
 * fragment built for that id. A FragmentHelper swaps the two fragments in content_layout as tabs
 * change, starting on goods. The header logo, name and address are filled only when a BusinessBean
 * arrives on the default RxBus. That subscription is registered with RxHelper under this activity
 * and cancelled in onDestroy. The back button finishes the screen, and share passes the id to
 * Share.
 */
package com.weltano.platform.supermarket;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dortatix.library.activity.BaseAppCompatActivity;
import com.dortatix.library.helper.FragmentHelper;
import com.dortatix.library.utils.ImageUtil;
import com.dortatix.library.utils.RxBus;
import com.dortatix.library.utils.ThemeUtil;
import com.weltano.platform.common.Share;
import com.weltano.platform.shopping.helper.RxHelper;
import com.weltano.platform.supermarket.bean.SuperMarketGoods;
import com.weltano.unite.service.platform.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

public class SuperMarketDetailActivity extends BaseAppCompatActivity {

    @BindView(R.id.back_but)
    ImageView backBut;
    @BindView(R.id.share_btn)
    ImageView shareBtn;
    @BindView(R.id.iv_supermarket_pic)
    ImageView ivSupermarketPic;
    @BindView(R.id.tv_supermarket_name)
    TextView tvSupermarketName;
    @BindView(R.id.tv_supermarket_recommend)
    TextView tvSupermarketRecommend;
    @BindView(R.id.tv_supermarket_address)
    TextView tvSupermarketAddress;
    @BindView(R.id.tv_supermarket_hot)
    TextView tvSupermarketHot;
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;

    private FragmentHelper mFragmentHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_supermarket_detail);
        ButterKnife.bind(this);
        hideToolBar();
        ThemeUtil.translucentStatusBar(mActivity);

        // Fragments are registered in tab order and later shown by their simple class name.
        mFragmentHelper = new FragmentHelper(mActivity, getSupportFragmentManager(), R.id.content_layout);
        // A missing extra gives id 0 to both fragments.
        mFragmentHelper.addFragmentItem(new FragmentHelper.FragmentInfo(SuperMarketGoodsFragment.newInstance(getIntent().getIntExtra("supermarket.id", 0))));
        mFragmentHelper.addFragmentItem(new FragmentHelper.FragmentInfo(SuperMarketGradeFragment.newInstance(getIntent().getIntExtra("supermarket.id", 0))));
        mFragmentHelper.show(SuperMarketGoodsFragment.class.getSimpleName());
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int position = tab.getPosition();
                // Position 0 shows goods and any other position shows grades, so an added tab
                // would also open grades.
                if (position == 0) {
                    mFragmentHelper.show(SuperMarketGoodsFragment.class.getSimpleName());
                } else {
                    mFragmentHelper.show(SuperMarketGradeFragment.class.getSimpleName());
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // map casts every event on the default bus to BusinessBean before the header is updated.
        Disposable disposable = RxBus.getDefault().toObservable()
                .map(new Function<Object, SuperMarketGoods.BusinessBean>() {
                    @Override
                    public SuperMarketGoods.BusinessBean apply(Object o) throws Exception {
                        return (SuperMarketGoods.BusinessBean) o;
                    }
                }).subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<SuperMarketGoods.BusinessBean>() {
                    @Override
                    public void accept(SuperMarketGoods.BusinessBean businessBean) throws Exception {
                        ImageUtil.displayDefault(ivSupermarketPic.getContext(), businessBean.logo, ivSupermarketPic);
                        tvSupermarketName.setText(businessBean.name);
                        tvSupermarketAddress.setText(businessBean.position);
                    }
                });
        // Registered under this activity so that onDestroy can dispose it along with its other
        // subscriptions.
        RxHelper.getInstance().add(mActivity, disposable);
    }

    @OnClick(R.id.back_but)
    public void onViewClicked() {
        finish();
    }

    @OnClick(R.id.share_btn)
    public void onShareClicked() {
        // Shares using the id as text; a missing extra shares "0".
        new Share().shareWithHttp(mActivity, "1","supermaket", String.valueOf(getIntent().getIntExtra("supermarket.id", 0)));
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxHelper.getInstance().cancel(mActivity);
    }
}
