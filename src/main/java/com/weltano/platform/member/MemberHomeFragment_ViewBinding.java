/*
 * Looks up the views of the member home screen inside a source view, stores them in the fragment's
 * fields and wires click handling, then undoes all of it in unbind. The constructor must run once
 * the layout is inflated, and every lookup is required, so a missing id or a wrong view type stops
 * construction. Sixteen views get a debounced listener that hands the tapped view to the
 * fragment's onViewClicked. Each of those views is also kept in a private field here, because
 * eleven of them (the four order layouts, the after-sale layout and the six user centre items)
 * have no field on the fragment. unbind clears the fragment fields, detaches the sixteen listeners
 * and then drops target.
 */
package com.weltano.platform.member;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weltano.platform.shopping.widget.NumImageView;
import com.weltano.unite.service.platform.R;

/**
 * Binds the header, account and order views of MemberHomeFragment. Every clickable entry calls
 * onViewClicked, which tells them apart by id.
 */
public class MemberHomeFragment_ViewBinding<T extends MemberHomeFragment> implements Unbinder {
    /**
     * Held so unbind can reach the fragment; it becomes null once unbind completes, which is what
     * the repeat-unbind check tests.
     */
    protected T target;

    /**
     * The sixteen view* fields exist only so unbind can remove the listeners set in the
     * constructor; they are filled there and set to null in unbind.
     */
    private View viewSettingView;

    private View viewGoldAccountView;

    private View viewDiscountView;

    private View viewCollectionView;

    private View viewAttentionStoreView;

    private View viewShoppingMallOrderLayout;

    private View viewAfterSaleLayout;

    private View viewUserCenterItem01;

    private View viewUserCenterItem02;

    private View viewUserCenterItem03;

    private View viewUserCenterItem04;

    private View viewUserCenterItem05;

    private View viewUserCenterItem06;

    private View viewTakeOutOrderLayout;

    private View viewSupperMarketOrderLayout;

    private View viewAppointmentOrderLayout;

    /**
     * Must run on the main thread after source holds the inflated layout; target is final because
     * every anonymous listener below captures it.
     */
    @UiThread
    public MemberHomeFragment_ViewBinding(final T target, View source) {
        this.target = target;

        // Reused for each clickable view: it is found once, then cast or stored and given its
        // listener.
        View view;
        // Throws if a view is missing from source or has another type.
        target.mHeaderView = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'mHeaderView'", AppCompatImageView.class);
        // The message names both the field and the method, so the thrown error for a missing
        // setting_view reports both uses.
        view = Utils.findRequiredView(source, R.id.setting_view, "field 'mSettingView' and method 'onViewClicked'");
        // castView checks the type of the view already found instead of searching source again.
        target.mSettingView = Utils.castView(view, R.id.setting_view, "field 'mSettingView'", AppCompatImageView.class);
        viewSettingView = view;
        // The debouncing listener drops a further tap on a debounced view that arrives before the
        // first has been handled, so a quick double tap triggers one action.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Passes the tapped view on, so onViewClicked can tell the sixteen sources apart
                // by their id.
                target.onViewClicked(p0);
            }
        });
        // The nick name is display only and gets no listener.
        target.mNickNameView = Utils.findRequiredViewAsType(source, R.id.nick_name_view, "field 'mNickNameView'", AppCompatTextView.class);
        // Gold account, discount, collection and attention store go through the same find, cast,
        // store and listen steps as the setting view.
        view = Utils.findRequiredView(source, R.id.gold_account_view, "field 'mGoldAccountView' and method 'onViewClicked'");
        target.mGoldAccountView = Utils.castView(view, R.id.gold_account_view, "field 'mGoldAccountView'", AppCompatTextView.class);
        viewGoldAccountView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.discount_view, "field 'mDiscountView' and method 'onViewClicked'");
        target.mDiscountView = Utils.castView(view, R.id.discount_view, "field 'mDiscountView'", AppCompatTextView.class);
        viewDiscountView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.collection_view, "field 'mCollectionView' and method 'onViewClicked'");
        target.mCollectionView = Utils.castView(view, R.id.collection_view, "field 'mCollectionView'", AppCompatTextView.class);
        viewCollectionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.attention_store_view, "field 'mAttentionStoreView' and method 'onViewClicked'");
        target.mAttentionStoreView = Utils.castView(view, R.id.attention_store_view, "field 'mAttentionStoreView'", AppCompatTextView.class);
        viewAttentionStoreView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The five order badges are display only; taps are caught by the separate layouts bound
        // below, which the fragment has no fields for.
        target.mShopOrderView = Utils.findRequiredViewAsType(source, R.id.shopping_mall_order_view, "field 'mShopOrderView'", NumImageView.class);
        target.mSuppermarketOrderView = Utils.findRequiredViewAsType(source, R.id.supper_market_order_view, "field 'mSuppermarketOrderView'", NumImageView.class);
        target.mTakeOutOrderView = Utils.findRequiredViewAsType(source, R.id.take_out_order_view, "field 'mTakeOutOrderView'", NumImageView.class);
        target.mAppointmentOrderView = Utils.findRequiredViewAsType(source, R.id.appointment_order_view, "field 'mAppointmentOrderView'", NumImageView.class);
        target.mAfterSaleView = Utils.findRequiredViewAsType(source, R.id.after_sale_view, "field 'mAfterSaleView'", NumImageView.class);
        // Bound for the click only, so the message names just the method and the view is kept
        // solely in viewShoppingMallOrderLayout.
        view = Utils.findRequiredView(source, R.id.shopping_mall_order_layout, "method 'onViewClicked'");
        viewShoppingMallOrderLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.after_sale_layout, "method 'onViewClicked'");
        viewAfterSaleLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Each of the six user centre items gets its own listener object, and all of them call the
        // same onViewClicked.
        view = Utils.findRequiredView(source, R.id.user_center_item01, "method 'onViewClicked'");
        viewUserCenterItem01 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.user_center_item02, "method 'onViewClicked'");
        viewUserCenterItem02 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.user_center_item03, "method 'onViewClicked'");
        viewUserCenterItem03 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.user_center_item04, "method 'onViewClicked'");
        viewUserCenterItem04 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.user_center_item05, "method 'onViewClicked'");
        viewUserCenterItem05 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.user_center_item06, "method 'onViewClicked'");
        viewUserCenterItem06 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The take-out, supper market and appointment layouts are bound last; their badges were
        // bound above.
        view = Utils.findRequiredView(source, R.id.take_out_order_layout, "method 'onViewClicked'");
        viewTakeOutOrderLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.supper_market_order_layout, "method 'onViewClicked'");
        viewSupperMarketOrderLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.appointment_order_layout, "method 'onViewClicked'");
        viewAppointmentOrderLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    /**
     * Only clears references and detaches listeners, leaving the views themselves untouched; it
     * may run once per binding.
     */
    @Override
    @CallSuper
    public void unbind() {
        // A local copy serves the null check and the field clearing, so this.target can be reset
        // last.
        T target = this.target;
        // A second unbind throws, because target is cleared below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Clearing the fragment's twelve view fields lets the fragment outlive its view hierarchy
        // without holding on to it.
        target.mHeaderView = null;
        target.mSettingView = null;
        target.mNickNameView = null;
        target.mGoldAccountView = null;
        target.mDiscountView = null;
        target.mCollectionView = null;
        target.mAttentionStoreView = null;
        target.mShopOrderView = null;
        target.mSuppermarketOrderView = null;
        target.mTakeOutOrderView = null;
        target.mAppointmentOrderView = null;
        target.mAfterSaleView = null;

        // Detaching the listeners drops the views' hold on the target.
        viewSettingView.setOnClickListener(null);
        // Setting each field to null after detaching its listener stops this binding from keeping
        // the views alive.
        viewSettingView = null;
        viewGoldAccountView.setOnClickListener(null);
        viewGoldAccountView = null;
        viewDiscountView.setOnClickListener(null);
        viewDiscountView = null;
        viewCollectionView.setOnClickListener(null);
        viewCollectionView = null;
        viewAttentionStoreView.setOnClickListener(null);
        viewAttentionStoreView = null;
        // The field-less layouts are reachable only through these private fields, so this is the
        // one place their listeners are removed.
        viewShoppingMallOrderLayout.setOnClickListener(null);
        viewShoppingMallOrderLayout = null;
        viewAfterSaleLayout.setOnClickListener(null);
        viewAfterSaleLayout = null;
        viewUserCenterItem01.setOnClickListener(null);
        viewUserCenterItem01 = null;
        viewUserCenterItem02.setOnClickListener(null);
        viewUserCenterItem02 = null;
        viewUserCenterItem03.setOnClickListener(null);
        viewUserCenterItem03 = null;
        viewUserCenterItem04.setOnClickListener(null);
        viewUserCenterItem04 = null;
        viewUserCenterItem05.setOnClickListener(null);
        viewUserCenterItem05 = null;
        viewUserCenterItem06.setOnClickListener(null);
        viewUserCenterItem06 = null;
        viewTakeOutOrderLayout.setOnClickListener(null);
        viewTakeOutOrderLayout = null;
        viewSupperMarketOrderLayout.setOnClickListener(null);
        viewSupperMarketOrderLayout = null;
        viewAppointmentOrderLayout.setOnClickListener(null);
        viewAppointmentOrderLayout = null;

        // Cleared last, so the check at the top throws on any later call.
        this.target = null;
    }
}
