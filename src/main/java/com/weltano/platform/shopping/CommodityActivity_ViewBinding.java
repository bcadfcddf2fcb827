/*
 * Wires the goods detail screen: the constructor finds each required view in source, checks its
 * type and writes it into the activity's fields, and hooks nine clickable views to the activity's
 * single onViewClicked handler. That handler receives the clicked view, so the activity has to
 * tell the actions apart by the view. unbind reverses this, clearing the fields and then removing
 * the listeners through the views kept in this object's private fields; it may run only once.
 */
package com.weltano.platform.shopping;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dortatix.library.widget.CircleIndicator;
import com.dortatix.library.widget.NoScrollRecyclerView;
import com.weltano.platform.shopping.widget.NumImageView;
import com.weltano.unite.service.platform.R;

/**
 * Binds the goods detail views of CommodityActivity. Back, cart, size, buy, add to cart, coupon,
 * customer service, store and collection all call onViewClicked.
 */
public class CommodityActivity_ViewBinding<T extends CommodityActivity> implements Unbinder {
    protected T target;

    /**
     * Clickable views kept here so unbind can remove their listeners; four of them (back, size,
     * cart button, customer service) have no field on the activity and are reachable only from
     * here.
     */
    private View viewTvGotoStore;

    private View viewBtnBuyGoods;

    private View viewLayoutShowCoupon;

    private View viewIvCart;

    private View viewTvCommodityCollection;

    private View viewIvBack;

    private View viewSelectSizeView;

    private View viewBtnCartGoods;

    private View viewTvCustomerService;

    @UiThread
    public CommodityActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // Reused for every clickable view: it is found untyped first and then cast, so one lookup
        // both fills the field and carries the listener.
        View view;
        // Throws if a view is missing from source or has another type.
        target.mShopIconViewPager = Utils.findRequiredViewAsType(source, R.id.shop_icon_view_pager, "field 'mShopIconViewPager'", ViewPager.class);
        target.mShopIconIndicator = Utils.findRequiredViewAsType(source, R.id.shop_icon_indicator, "field 'mShopIconIndicator'", CircleIndicator.class);
        target.mTvCommodityDetailName = Utils.findRequiredViewAsType(source, R.id.tv_commodity_detail_name, "field 'mTvCommodityDetailName'", TextView.class);
        target.mTvCommodityDetailPriceNow = Utils.findRequiredViewAsType(source, R.id.tv_commodity_detail_price_now, "field 'mTvCommodityDetailPriceNow'", TextView.class);
        target.mTvCommodityDetailPrice = Utils.findRequiredViewAsType(source, R.id.tv_commodity_detail_price, "field 'mTvCommodityDetailPrice'", TextView.class);
        target.mTvCommodityDetailDeliverPrice = Utils.findRequiredViewAsType(source, R.id.tv_commodity_detail_deliver_price, "field 'mTvCommodityDetailDeliverPrice'", TextView.class);
        target.mTvCommodityDetailSales = Utils.findRequiredViewAsType(source, R.id.tv_commodity_detail_sales, "field 'mTvCommodityDetailSales'", TextView.class);
        target.mIvCommodityDetailStoreIcon = Utils.findRequiredViewAsType(source, R.id.iv_commodity_detail_store_icon, "field 'mIvCommodityDetailStoreIcon'", ImageView.class);
        target.mTvCommodityDetailStoreName = Utils.findRequiredViewAsType(source, R.id.tv_commodity_detail_store_name, "field 'mTvCommodityDetailStoreName'", TextView.class);
        target.mTvStoreAllGoods = Utils.findRequiredViewAsType(source, R.id.tv_store_all_goods, "field 'mTvStoreAllGoods'", TextView.class);
        target.mTvStoreNewGoods = Utils.findRequiredViewAsType(source, R.id.tv_store_new_goods, "field 'mTvStoreNewGoods'", TextView.class);
        target.mTvStoreFollow = Utils.findRequiredViewAsType(source, R.id.tv_store_follow, "field 'mTvStoreFollow'", TextView.class);
        target.mTvStoreEvaluate = Utils.findRequiredViewAsType(source, R.id.tv_store_evaluate, "field 'mTvStoreEvaluate'", TextView.class);
        // The description string names the field and the method; it only appears in the exception
        // message when the view is missing.
        view = Utils.findRequiredView(source, R.id.tv_goto_store, "field 'mTvGotoStore' and method 'onViewClicked'");
        // castView fails when the found view is not a TextView, so a change of this view's type in
        // the layout shows up here at bind time.
        target.mTvGotoStore = Utils.castView(view, R.id.tv_goto_store, "field 'mTvGotoStore'", TextView.class);
        viewTvGotoStore = view;
        // ButterKnife's debouncing listener ignores a click that comes right after another one,
        // then forwards to doClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All nine listeners call the same method with the clicked view.
                target.onViewClicked(p0);
            }
        });
        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
        view = Utils.findRequiredView(source, R.id.btn_buy_goods, "field 'mBtnBuyGoods' and method 'onViewClicked'");
        target.mBtnBuyGoods = Utils.castView(view, R.id.btn_buy_goods, "field 'mBtnBuyGoods'", Button.class);
        viewBtnBuyGoods = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_show_coupon, "field 'mLayoutShowCoupon' and method 'onViewClicked'");
        target.mLayoutShowCoupon = Utils.castView(view, R.id.layout_show_coupon, "field 'mLayoutShowCoupon'", RelativeLayout.class);
        viewLayoutShowCoupon = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The coupon list must be a NoScrollRecyclerView; a plain RecyclerView in the layout would
        // fail the type check.
        target.mCouponRecyclerView = Utils.findRequiredViewAsType(source, R.id.couponRecyclerView, "field 'mCouponRecyclerView'", NoScrollRecyclerView.class);
        view = Utils.findRequiredView(source, R.id.iv_cart, "field 'ivCart' and method 'onViewClicked'");
        // iv_cart must be the app's own NumImageView type, or the cast throws.
        target.ivCart = Utils.castView(view, R.id.iv_cart, "field 'ivCart'", NumImageView.class);
        viewIvCart = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_commodity_collection, "field 'mTvCommodityCollection' and method 'onViewClicked'");
        target.mTvCommodityCollection = Utils.castView(view, R.id.tv_commodity_collection, "field 'mTvCommodityCollection'", TextView.class);
        viewTvCommodityCollection = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // scroll is looked up as a NestedScrollView; any other scroll container in the layout
        // makes this throw.
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll, "field 'scrollView'", NestedScrollView.class);
        // Back, size, cart button and customer service get only a listener: the description names
        // just the method, and the view goes into a private field, not the activity.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        viewIvBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.select_size_view, "method 'onViewClicked'");
        viewSelectSizeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_cart_goods, "method 'onViewClicked'");
        viewBtnCartGoods = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_customer_service, "method 'onViewClicked'");
        viewTvCustomerService = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because target is cleared below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // From here on the activity's view fields are null, so activity code that runs after
        // unbind must not use them.
        target.mShopIconViewPager = null;
        target.mShopIconIndicator = null;
        target.mTvCommodityDetailName = null;
        target.mTvCommodityDetailPriceNow = null;
        target.mTvCommodityDetailPrice = null;
        target.mTvCommodityDetailDeliverPrice = null;
        target.mTvCommodityDetailSales = null;
        target.mIvCommodityDetailStoreIcon = null;
        target.mTvCommodityDetailStoreName = null;
        target.mTvStoreAllGoods = null;
        target.mTvStoreNewGoods = null;
        target.mTvStoreFollow = null;
        target.mTvStoreEvaluate = null;
        target.mTvGotoStore = null;
        target.mTabLayout = null;
        target.mBtnBuyGoods = null;
        target.mLayoutShowCoupon = null;
        target.mCouponRecyclerView = null;
        target.ivCart = null;
        target.mTvCommodityCollection = null;
        target.scrollView = null;

        // Detaching the listeners drops the views' hold on the target.
        viewTvGotoStore.setOnClickListener(null);
        viewTvGotoStore = null;
        viewBtnBuyGoods.setOnClickListener(null);
        viewBtnBuyGoods = null;
        viewLayoutShowCoupon.setOnClickListener(null);
        viewLayoutShowCoupon = null;
        viewIvCart.setOnClickListener(null);
        viewIvCart = null;
        viewTvCommodityCollection.setOnClickListener(null);
        viewTvCommodityCollection = null;
        // The four views without activity fields are detached the same way; without this, their
        // listeners would still forward clicks to the captured target.
        viewIvBack.setOnClickListener(null);
        viewIvBack = null;
        viewSelectSizeView.setOnClickListener(null);
        viewSelectSizeView = null;
        viewBtnCartGoods.setOnClickListener(null);
        viewBtnCartGoods = null;
        viewTvCustomerService.setOnClickListener(null);
        viewTvCustomerService = null;

        // Clearing target last makes a second unbind stop at the null check at the top, before the
        // already nulled view fields would be used.
        this.target = null;
    }
}
