/*
 * Wires PayTypeSelectActivity to its layout. The constructor finds the three check marks and the
 * amount text and stores them in the activity, then puts a debouncing click listener on each of
 * the three pay panels and on the next button. It must run once the activity's layout exists,
 * since every lookup is required. unbind undoes this in turn: it clears the activity's fields,
 * then detaches the listeners, and it can run only once.
 */
package com.weltano.platform.common.pay;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weltano.unite.service.platform.R;

/**
 * Binds PayTypeSelectActivity. The three pay panels call onViewClicked(View); the next button
 * calls onViewClicked().
 */
public class PayTypeSelectActivity_ViewBinding<T extends PayTypeSelectActivity> implements Unbinder {
    protected T target;

    /**
     * The four click views are kept only so unbind can detach their listeners; the activity holds
     * no field for them.
     */
    private View viewBalancePayPanel;

    private View viewAliPayPanel;

    private View viewWxPayPanel;

    private View viewNextButton;

    @UiThread
    public PayTypeSelectActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // Throws if a view is missing from source or has another type.
        target.mAliPayCheckedView = Utils.findRequiredViewAsType(source, R.id.ali_pay_checked_view, "field 'mAliPayCheckedView'", AppCompatImageView.class);
        target.mWxPayCheckedView = Utils.findRequiredViewAsType(source, R.id.wx_pay_checked_view, "field 'mWxPayCheckedView'", AppCompatImageView.class);
        target.mBalanceCheckedView = Utils.findRequiredViewAsType(source, R.id.balance_pay_checked_view, "field 'mBalanceCheckedView'", AppCompatImageView.class);
        target.mAmountView = Utils.findRequiredViewAsType(source, R.id.amount_count_view, "field 'mAmountView'", AppCompatTextView.class);
        // Each panel passes the clicked view on, so one onViewClicked(View) serves all three
        // panels, and the view tells them apart.
        view = Utils.findRequiredView(source, R.id.balance_pay_panel, "method 'onViewClicked'");
        viewBalancePayPanel = view;
        // DebouncingOnClickListener ignores a click that comes right after another, so a fast
        // double tap triggers one call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ali_pay_panel, "method 'onViewClicked'");
        viewAliPayPanel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.wx_pay_panel, "method 'onViewClicked'");
        viewWxPayPanel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The next button calls the no-argument onViewClicked, a separate method from the panels'
        // handler.
        view = Utils.findRequiredView(source, R.id.next_button, "method 'onViewClicked'");
        viewNextButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Read into a local so the activity's fields can be cleared before this.target is nulled
        // at the end.
        T target = this.target;
        // A second unbind throws, because target is cleared below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mAliPayCheckedView = null;
        target.mWxPayCheckedView = null;
        target.mBalanceCheckedView = null;
        target.mAmountView = null;

        // Detaching the listeners drops the views' hold on the target.
        viewBalancePayPanel.setOnClickListener(null);
        viewBalancePayPanel = null;
        viewAliPayPanel.setOnClickListener(null);
        viewAliPayPanel = null;
        viewWxPayPanel.setOnClickListener(null);
        viewWxPayPanel = null;
        viewNextButton.setOnClickListener(null);
        viewNextButton = null;

        this.target = null;
    }
}
