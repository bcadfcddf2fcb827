/*
 * Finds eighteen views under the source, stores each in a field of the target, and gives nine of
 * them a debounced click listener that calls the target's single onViewClicked method. Each of the
 * nine clickable views is also kept in a private field here, so unbind can still reach it after
 * the target's fields are cleared. The constructor must run before unbind, and unbind may run only
 * once: it nulls every target field, detaches the nine listeners, then drops the target.
 */
package com.weltano.platform.orderdelivery;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dortatix.library.pull.PullToRefreshScrollView;
import com.dortatix.library.widget.CircleIndicator;
import com.dortatix.library.widget.NoScrollGridView;
import com.dortatix.library.widget.NoScrollRecyclerView;
import com.weltano.unite.service.platform.R;

/**
 * Binds the views of OrderDeliveryMainActivity and sends the clicks of the search bar, the
 * address, the name tabs and the list entries to onViewClicked.
 */
public class OrderDeliveryMainActivity_ViewBinding<T extends OrderDeliveryMainActivity> implements Unbinder {
    /**
     * Set by the constructor and cleared last in unbind; a null value means the bindings are gone,
     * and a further unbind then throws.
     */
    protected T target;

    /**
     * This and the eight fields below hold the clickable views themselves, apart from the target,
     * so unbind can detach their listeners.
     */
    private View viewOrderDeliveryTvMore;

    private View viewOrderDeliveryFlSearch;

    private View viewOrderDeliveryTvAddressname;

    private View viewOrderDeliverRlBestsellers;

    private View viewOrderDeliveryTvNameone;

    private View viewOrderDeliveryTvNamethree;

    private View viewOrderDeliveryTvNametwo;

    private View viewOrderDeliverRlLimitedpurchase;

    private View viewMerchantFreeToRegisterLayout;

    /**
     * Each view is found by id under source and written straight into the target's field; the
     * annotation requires the UI thread.
     */
    @UiThread
    public OrderDeliveryMainActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // Reused for every clickable view: it is found untyped, cast into the target's field,
        // stored here, then given a listener.
        View view;
        // Throws if a view is missing from source or has another type.
        target.order_deliver_gv_more = Utils.findRequiredViewAsType(source, R.id.order_deliver_gv_more, "field 'order_deliver_gv_more'", NoScrollRecyclerView.class);
        // The description names both the field and the method, so a missing-view error says which
        // binding failed.
        view = Utils.findRequiredView(source, R.id.order_delivery_tv_more, "field 'order_delivery_tv_more' and method 'onViewClicked'");
        // castView throws if the found view is not a TextView, so a type change in the layout
        // fails here rather than on a click.
        target.order_delivery_tv_more = Utils.castView(view, R.id.order_delivery_tv_more, "field 'order_delivery_tv_more'", TextView.class);
        // Kept so unbind can clear the listener on this exact view.
        viewOrderDeliveryTvMore = view;
        // The debounced listener ignores further clicks posted in the same frame, so a burst of
        // taps reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // p0 is the clicked view; all nine views make this same call, so onViewClicked
                // must tell them apart by the view it receives.
                target.onViewClicked(p0);
            }
        });
        // Plain fields like this one get no listener and no private copy here; unbind only nulls
        // them on the target.
        target.order_delivery_gv_advertisement = Utils.findRequiredViewAsType(source, R.id.order_delivery_gv_advertisement, "field 'order_delivery_gv_advertisement'", ImageView.class);
        target.order_delivery_gv_goodchoice = Utils.findRequiredViewAsType(source, R.id.order_delivery_gv_goodchoice, "field 'order_delivery_gv_goodchoice'", NoScrollGridView.class);
        // Search bar: the same find, cast, store and listen steps as above, with FrameLayout as
        // the required type.
        view = Utils.findRequiredView(source, R.id.order_delivery_fl_search, "field 'order_delivery_fl_search' and method 'onViewClicked'");
        target.order_delivery_fl_search = Utils.castView(view, R.id.order_delivery_fl_search, "field 'order_delivery_fl_search'", FrameLayout.class);
        viewOrderDeliveryFlSearch = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // If any lookup throws, the fields bound before it stay set on the target and the
        // constructor does not complete.
        target.mBackBtn = Utils.findRequiredViewAsType(source, R.id.back_btn, "field 'mBackBtn'", ImageView.class);
        target.category = Utils.findRequiredViewAsType(source, R.id.category, "field 'category'", ViewPager.class);
        // The cast checks that the view is the library's CircleIndicator, not just any view.
        target.pager_indicator = Utils.findRequiredViewAsType(source, R.id.pager_indicator, "field 'pager_indicator'", CircleIndicator.class);
        // The address text is clickable too and goes to the same onViewClicked as the search bar.
        view = Utils.findRequiredView(source, R.id.order_delivery_tv_addressname, "field 'order_delivery_tv_addressname' and method 'onViewClicked'");
        target.order_delivery_tv_addressname = Utils.castView(view, R.id.order_delivery_tv_addressname, "field 'order_delivery_tv_addressname'", TextView.class);
        viewOrderDeliveryTvAddressname = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The pull-to-refresh scroll view is bound without a click listener.
        target.order_delivery_psv_pull_scroll_view = Utils.findRequiredViewAsType(source, R.id.order_delivery_psv_pull_scroll_view, "field 'order_delivery_psv_pull_scroll_view'", PullToRefreshScrollView.class);
        // Relative layouts are bound as clickable containers; the cast fails if the layout gives
        // this id to another view type.
        view = Utils.findRequiredView(source, R.id.order_deliver_rl_bestsellers, "field 'order_deliver_rl_bestsellers' and method 'onViewClicked'");
        target.order_deliver_rl_bestsellers = Utils.castView(view, R.id.order_deliver_rl_bestsellers, "field 'order_deliver_rl_bestsellers'", RelativeLayout.class);
        viewOrderDeliverRlBestsellers = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The three name tabs are bound in the order one, three, two; the order only decides which
        // missing view is reported first.
        view = Utils.findRequiredView(source, R.id.order_delivery_tv_nameone, "field 'order_delivery_tv_nameone' and method 'onViewClicked'");
        target.order_delivery_tv_nameone = Utils.castView(view, R.id.order_delivery_tv_nameone, "field 'order_delivery_tv_nameone'", TextView.class);
        viewOrderDeliveryTvNameone = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.order_delivery_tv_namethree, "field 'order_delivery_tv_namethree' and method 'onViewClicked'");
        target.order_delivery_tv_namethree = Utils.castView(view, R.id.order_delivery_tv_namethree, "field 'order_delivery_tv_namethree'", TextView.class);
        viewOrderDeliveryTvNamethree = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.order_delivery_tv_nametwo, "field 'order_delivery_tv_nametwo' and method 'onViewClicked'");
        target.order_delivery_tv_nametwo = Utils.castView(view, R.id.order_delivery_tv_nametwo, "field 'order_delivery_tv_nametwo'", TextView.class);
        viewOrderDeliveryTvNametwo = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.order_deliver_rl_limitedpurchase, "field 'order_deliver_rl_limitedpurchase' and method 'onViewClicked'");
        target.order_deliver_rl_limitedpurchase = Utils.castView(view, R.id.order_deliver_rl_limitedpurchase, "field 'order_deliver_rl_limitedpurchase'", RelativeLayout.class);
        viewOrderDeliverRlLimitedpurchase = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Field limited_pic is filled from id iv_limited_pic, so its name and the layout id
        // differ; renaming either side must keep this pairing.
        target.limited_pic = Utils.findRequiredViewAsType(source, R.id.iv_limited_pic, "field 'limited_pic'", ImageView.class);
        // Last of the nine clickable views; its listener also calls onViewClicked.
        view = Utils.findRequiredView(source, R.id.merchant_free_to_register_layout, "field 'merchant_free_to_register_layout' and method 'onViewClicked'");
        target.merchant_free_to_register_layout = Utils.castView(view, R.id.merchant_free_to_register_layout, "field 'merchant_free_to_register_layout'", RelativeLayout.class);
        viewMerchantFreeToRegisterLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Final lookup; getting past it means every required view was found with the right type.
        target.iv_hot = Utils.findRequiredViewAsType(source, R.id.iv_hot, "field 'iv_hot'", ImageView.class);
    }

    /**
     * Undoes the constructor in three steps: it clears the target fields, then the listeners, then
     * the target reference.
     */
    @Override
    @CallSuper
    public void unbind() {
        // Copied to a local so the check and the clears below use one reference.
        T target = this.target;
        // A second call throws rather than doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulls all eighteen view fields on the target so it no longer refers to the view tree.
        target.order_deliver_gv_more = null;
        target.order_delivery_tv_more = null;
        target.order_delivery_gv_advertisement = null;
        target.order_delivery_gv_goodchoice = null;
        target.order_delivery_fl_search = null;
        target.mBackBtn = null;
        target.category = null;
        target.pager_indicator = null;
        target.order_delivery_tv_addressname = null;
        target.order_delivery_psv_pull_scroll_view = null;
        target.order_deliver_rl_bestsellers = null;
        target.order_delivery_tv_nameone = null;
        target.order_delivery_tv_namethree = null;
        target.order_delivery_tv_nametwo = null;
        target.order_deliver_rl_limitedpurchase = null;
        target.limited_pic = null;
        target.merchant_free_to_register_layout = null;
        target.iv_hot = null;

        // Detaching the listeners drops the views' hold on the target.
        viewOrderDeliveryTvMore.setOnClickListener(null);
        // Each stored view is nulled only after its listener is cleared; doing it the other way
        // round would make the setOnClickListener call fail with a NullPointerException.
        viewOrderDeliveryTvMore = null;
        viewOrderDeliveryFlSearch.setOnClickListener(null);
        viewOrderDeliveryFlSearch = null;
        viewOrderDeliveryTvAddressname.setOnClickListener(null);
        viewOrderDeliveryTvAddressname = null;
        viewOrderDeliverRlBestsellers.setOnClickListener(null);
        viewOrderDeliverRlBestsellers = null;
        viewOrderDeliveryTvNameone.setOnClickListener(null);
        viewOrderDeliveryTvNameone = null;
        viewOrderDeliveryTvNamethree.setOnClickListener(null);
        viewOrderDeliveryTvNamethree = null;
        viewOrderDeliveryTvNametwo.setOnClickListener(null);
        viewOrderDeliveryTvNametwo = null;
        viewOrderDeliverRlLimitedpurchase.setOnClickListener(null);
        viewOrderDeliverRlLimitedpurchase = null;
        viewMerchantFreeToRegisterLayout.setOnClickListener(null);
        viewMerchantFreeToRegisterLayout = null;

        // Cleared last, so a later unbind hits the check above.
        this.target = null;
    }
}
