/*
 * Fills ChangePayPasswordActivity's phone and code inputs, its get-code view, its password view
 * and its submit button from the given view. Clicks on the last three go to the activity's
 * onViewClicked, and the two inputs get no listener. Each clickable view is also held in a private
 * field, so unbind can still reach it to remove its listener after the activity's fields are
 * cleared. Unbind works once per binding, and a second call throws.
 */
package com.weltano.platform.member.system;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weltano.unite.service.platform.R;

/**
 * Binds the form of ChangePayPasswordActivity. Get code, submit and the password view call
 * onViewClicked.
 */
public class ChangePayPasswordActivity_ViewBinding<T extends ChangePayPasswordActivity> implements Unbinder {
    protected T target;

    /**
     * Held separately from target.mGetCodeView because unbind nulls that field before it detaches
     * the listener.
     */
    private View viewGetCodeView;

    private View viewEditPwdView;

    private View viewSubmitBut;

    @UiThread
    public ChangePayPasswordActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // Throws if a view is missing from source or has another type.
        target.mEditPhoneView = Utils.findRequiredViewAsType(source, R.id.edit_phone_view, "field 'mEditPhoneView'", AppCompatEditText.class);
        target.mEditCodeView = Utils.findRequiredViewAsType(source, R.id.edit_code_view, "field 'mEditCodeView'", AppCompatEditText.class);
        view = Utils.findRequiredView(source, R.id.get_code_view, "field 'mGetCodeView' and method 'onViewClicked'");
        target.mGetCodeView = Utils.castView(view, R.id.get_code_view, "field 'mGetCodeView'", AppCompatTextView.class);
        viewGetCodeView = view;
        // All three listeners call the same onViewClicked and differ only in the view they pass as
        // p0, so the activity has to use that view to tell them apart.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.edit_pwd_view, "field 'mEditPwdView' and method 'onViewClicked'");
        // castView needs edit_pwd_view to be an AppCompatTextView or a subclass of it; any other
        // view type makes the binding throw.
        target.mEditPwdView = Utils.castView(view, R.id.edit_pwd_view, "field 'mEditPwdView'", AppCompatTextView.class);
        viewEditPwdView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.submit_but, "field 'mSubmitBut' and method 'onViewClicked'");
        target.mSubmitBut = Utils.castView(view, R.id.submit_but, "field 'mSubmitBut'", AppCompatButton.class);
        viewSubmitBut = view;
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
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // All five fields are cleared first, so the activity has no views left. The private view
        // fields below still reach the three clickable views to take their listeners off.
        target.mEditPhoneView = null;
        target.mEditCodeView = null;
        target.mGetCodeView = null;
        target.mEditPwdView = null;
        target.mSubmitBut = null;

        // Detaching the listeners drops the views' hold on the target.
        viewGetCodeView.setOnClickListener(null);
        viewGetCodeView = null;
        viewEditPwdView.setOnClickListener(null);
        viewEditPwdView = null;
        viewSubmitBut.setOnClickListener(null);
        viewSubmitBut = null;

        this.target = null;
    }
}
