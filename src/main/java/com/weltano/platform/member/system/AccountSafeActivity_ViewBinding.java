/*
 * Binds five clickable items of AccountSafeActivity. All five route taps to onViewClicked(View),
 * and two of them, user_auth and user_center_item03, are also written into the activity's fields
 * as TextEditItemView. unbind nulls those two fields, removes all five listeners and clears the
 * target.
 */
package com.weltano.platform.member.system;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dortatix.library.widget.TextEditItemView;
import com.weltano.unite.service.platform.R;

/**
 * Binds AccountSafeActivity's items; all five items call onViewClicked.
 */
public class AccountSafeActivity_ViewBinding<T extends AccountSafeActivity> implements Unbinder {
    protected T target;

    /**
     * Each clicked view is kept here only so unbind can remove its listener.
     */
    private View viewUserAuth;

    private View viewUserCenterItem03;

    private View viewBankCard;

    private View viewUserCenterItem02;

    private View viewUserCenterItem01;

    /**
     * Must run on the main thread, where views may be touched.
     */
    @UiThread
    public AccountSafeActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // Throws if a view is missing from source or has another type.
        view = Utils.findRequiredView(source, R.id.user_auth, "field 'mUserAuth' and method 'onViewClicked'");
        // castView reuses the view found for the click, so mUserAuth and viewUserAuth hold the
        // same view.
        target.mUserAuth = Utils.castView(view, R.id.user_auth, "field 'mUserAuth'", TextEditItemView.class);
        viewUserAuth = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All five listeners pass the tapped view on to the same onViewClicked(View).
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.user_center_item03, "field 'mUserCenterItem03' and method 'onViewClicked'");
        target.mUserCenterItem03 = Utils.castView(view, R.id.user_center_item03, "field 'mUserCenterItem03'", TextEditItemView.class);
        viewUserCenterItem03 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // bank_card, user_center_item02 and user_center_item01 get a click handler only; no
        // activity field is set for them.
        view = Utils.findRequiredView(source, R.id.bank_card, "method 'onViewClicked'");
        viewBankCard = view;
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
        view = Utils.findRequiredView(source, R.id.user_center_item01, "method 'onViewClicked'");
        viewUserCenterItem01 = view;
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

        // Only these two fields are nulled because only they are assigned in the constructor.
        target.mUserAuth = null;
        target.mUserCenterItem03 = null;

        // Detaching the listeners drops the views' hold on the target.
        viewUserAuth.setOnClickListener(null);
        viewUserAuth = null;
        viewUserCenterItem03.setOnClickListener(null);
        viewUserCenterItem03 = null;
        // Each of the five listeners is removed, including those on views that have no activity
        // field.
        viewBankCard.setOnClickListener(null);
        viewBankCard = null;
        viewUserCenterItem02.setOnClickListener(null);
        viewUserCenterItem02 = null;
        viewUserCenterItem01.setOnClickListener(null);
        viewUserCenterItem01 = null;

        this.target = null;
    }
}
