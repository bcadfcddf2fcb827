/*
 * Binds ShoppingCartConfimAcitiviy's views. The constructor fills eleven view fields on the target
 * by id. Three of them, the consignee address text, the buy button and the coupon-check layout,
 * also get a debouncing click listener that forwards the clicked view to target.onViewClick.
 * unbind reverses this: it nulls every field, detaches the three listeners and clears target, so a
 * second call throws.
 */
package com.weltano.platform.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dortatix.library.widget.NoScrollRecyclerView;
import com.weltano.unite.service.platform.R;

public class ShoppingCartConfimAcitiviy_ViewBinding<T extends ShoppingCartConfimAcitiviy> implements Unbinder {
    /**
     * Non-null only between construction and unbind.
     */
    protected T target;
    /**
     * The three clickable views are kept so unbind can remove their listeners; each is also held
     * in a typed field on the target.
     */
    private View consigneeAddressView;
    private View buyView;
    private View checkCouponView;

    /**
     * A missing id or a wrong view type throws IllegalStateException here, naming the field in its
     * message, so layout changes surface when the activity binds.
     */
    @UiThread
    public ShoppingCartConfimAcitiviy_ViewBinding(final T target, View source) {
        this.target = target;

        target.tvOrderConsigneeName = Utils.findRequiredViewAsType(source, R.id.tv_order_consignee_name, "field 'tvOrderConsigneeName'", TextView.class);
        target.tvOrderConsigneePhone = Utils.findRequiredViewAsType(source, R.id.tv_order_consignee_phone, "field 'tvOrderConsigneePhone'", TextView.class);
        View view;
        // One lookup serves both the typed field and the listener. The description names both
        // uses, so a failure message covers either.
        view = Utils.findRequiredView(source, R.id.tv_order_consignee_address, "field 'tvOrderConsigneeAddress' and method 'onViewClick'");
        target.tvOrderConsigneeAddress = Utils.castView(view, R.id.tv_order_consignee_address, "field 'tvOrderConsigneeAddress'", TextView.class);
        consigneeAddressView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All three listeners call the same onViewClick, which must branch on p0's id to
                // know which control was pressed.
                target.onViewClick(p0);
            }
        });
        target.tvOrderSelectCoupon = Utils.findRequiredViewAsType(source, R.id.tv_order_select_coupon, "field 'tvOrderSelectCoupon'", TextView.class);
        target.tvOrderCouponName = Utils.findRequiredViewAsType(source, R.id.tv_order_coupon_name, "field 'tvOrderCouponName'", TextView.class);
        target.tvOrderCouponPrice = Utils.findRequiredViewAsType(source, R.id.tv_order_coupon_price, "field 'tvOrderCouponPrice'", TextView.class);
        target.tvOrderSelectPrice = Utils.findRequiredViewAsType(source, R.id.tv_order_select_price, "field 'tvOrderSelectPrice'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_order_buy, "field 'btnOrderBuy' and method 'onViewClick'");
        target.btnOrderBuy = Utils.castView(view, R.id.btn_order_buy, "field 'btnOrderBuy'", Button.class);
        buyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        target.layoutOrderCoupon = Utils.findRequiredViewAsType(source, R.id.layout_order_coupon, "field 'layoutOrderCoupon'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.layout_order_check_coupon, "field 'layoutOrderCheckCoupon' and method 'onViewClick'");
        target.layoutOrderCheckCoupon = Utils.castView(view, R.id.layout_order_check_coupon, "field 'layoutOrderCheckCoupon'", LinearLayout.class);
        checkCouponView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        // This id comes from com.dortatix.library.R, not the app's R. The layout must use the
        // library's recycler_view id.
        target.recyclerView = Utils.findRequiredViewAsType(source, com.dortatix.library.R.id.recycler_view, "field 'recyclerView'", NoScrollRecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Guards against a second unbind, since the view fields were already cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Releasing the activity's view references keeps the views from outliving the binding.
        target.tvOrderConsigneeName = null;
        target.tvOrderConsigneePhone = null;
        target.tvOrderConsigneeAddress = null;
        target.tvOrderSelectCoupon = null;
        target.tvOrderCouponName = null;
        target.tvOrderCouponPrice = null;
        target.tvOrderSelectPrice = null;
        target.btnOrderBuy = null;
        target.layoutOrderCoupon = null;
        target.layoutOrderCheckCoupon = null;
        target.recyclerView = null;

        // Each listener holds the final target parameter, so removing the listeners is what breaks
        // the link from these views back to the activity.
        consigneeAddressView.setOnClickListener(null);
        consigneeAddressView = null;
        buyView.setOnClickListener(null);
        buyView = null;
        checkCouponView.setOnClickListener(null);
        checkCouponView = null;

        // Cleared last; it is the flag the guard above checks.
        this.target = null;
    }
}
