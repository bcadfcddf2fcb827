/*
 * Looks up PayResultActivity's result image and text in the given view and stores them in
 * mImageView and mTextView. Unbind clears both fields and the reference to the target, and neither
 * view gets a click listener.
 */
package com.weltano.platform.common.pay;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weltano.unite.service.platform.R;

/**
 * Binds the result image and text of PayResultActivity.
 */
public class PayResultActivity_ViewBinding<T extends PayResultActivity> implements Unbinder {
    protected T target;

    @UiThread
    public PayResultActivity_ViewBinding(T target, View source) {
        this.target = target;

        // Throws if a view is missing from source or has another type.
        target.mImageView = Utils.findRequiredViewAsType(source, R.id.pay_result_iv, "field 'mImageView'", ImageView.class);
        target.mTextView = Utils.findRequiredViewAsType(source, R.id.pay_result_tv, "field 'mTextView'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A null target marks a binding that was already unbound, so a second unbind throws
        // instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mImageView = null;
        target.mTextView = null;

        this.target = null;
    }
}
