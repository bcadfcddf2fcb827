/*
 * Finds the gold amount text and three buttons of the account screen inside a source view. It
 * stores the text in the activity and gives each button a debounced listener that passes the
 * tapped view to onViewClicked. The buttons have no fields on the activity, so they are kept here
 * only so that unbind can detach their listeners before it drops target.
 */
package com.weltano.platform.member.manage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weltano.unite.service.platform.R;

/**
 * Binds the gold amount of AccountActivity; the recharge, enchashment and record buttons call
 * onViewClicked.
 */
public class AccountActivity_ViewBinding<T extends AccountActivity> implements Unbinder {
    protected T target;

    /**
     * Only this class holds the three buttons; unbind uses these fields to reach them.
     */
    private View viewRechargeButton;

    private View viewEnchashmentButton;

    private View viewRecordButton;

    /**
     * Must run on the main thread once source holds the layout; target is final so the listeners
     * can capture it.
     */
    @UiThread
    public AccountActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // Throws if a view is missing from source or has another type.
        target.mGoldAmountView = Utils.findRequiredViewAsType(source, R.id.gold_amount_View, "field 'mGoldAmountView'", AppCompatTextView.class);
        // A click-only binding: the message names just the method, and no activity field is set.
        view = Utils.findRequiredView(source, R.id.recharge_button, "method 'onViewClicked'");
        viewRechargeButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The view argument lets onViewClicked tell recharge, enchashment and record apart
                // by id.
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.enchashment_button, "method 'onViewClicked'");
        viewEnchashmentButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.record_button, "method 'onViewClicked'");
        viewRecordButton = view;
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

        // The gold amount view is the only activity field to clear.
        target.mGoldAmountView = null;

        // Detaching the listeners drops the views' hold on the target.
        viewRechargeButton.setOnClickListener(null);
        viewRechargeButton = null;
        viewEnchashmentButton.setOnClickListener(null);
        viewEnchashmentButton = null;
        viewRecordButton.setOnClickListener(null);
        viewRecordButton = null;

        // Reset last, so a repeated unbind fails at the check.
        this.target = null;
    }
}
