/*
 * Connects ForgetPasswordActivity's five view fields and two click handlers to views found under a
 * source view. The get-code view calls onGetCodeViewClicked and the submit button calls
 * onViewClicked, each through a debouncing listener. Both clickable views are also held here so
 * their listeners can be removed later. unbind nulls all five fields, clears the listeners and
 * target, and throws if it is called a second time.
 */
package com.weltano.platform.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weltano.unite.service.platform.R;

public class ForgetPasswordActivity_ViewBinding<T extends ForgetPasswordActivity> implements Unbinder {
  protected T target;

  private View getCodeView;

  private View commitView;

  @UiThread
  public ForgetPasswordActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mEditUserNameView = Utils.findRequiredViewAsType(source, R.id.edit_user_name_view, "field 'mEditUserNameView'", EditText.class);
    target.mEditCodeView = Utils.findRequiredViewAsType(source, R.id.edit_code_view, "field 'mEditCodeView'", EditText.class);
    // The get-code view is found once as a plain View, cast to TextView for the field, and stored
    // in getCodeView for unbind.
    view = Utils.findRequiredView(source, R.id.get_code_view, "field 'mGetCodeView' and method 'onGetCodeViewClicked'");
    target.mGetCodeView = Utils.castView(view, R.id.get_code_view, "field 'mGetCodeView'", TextView.class);
    getCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Unlike the fragment's shared handler, each view here calls its own method with no
        // argument, so the clicked view is not passed on.
        target.onGetCodeViewClicked();
      }
    });
    target.mEditPwdView = Utils.findRequiredViewAsType(source, R.id.edit_pwd_view, "field 'mEditPwdView'", EditText.class);
    view = Utils.findRequiredView(source, R.id.action_submit_but, "field 'commit' and method 'onViewClicked'");
    target.commit = Utils.castView(view, R.id.action_submit_but, "field 'commit'", Button.class);
    commitView = view;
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
    T target = this.target;
    // Guards against a repeated unbind; target is nulled at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mEditUserNameView = null;
    target.mEditCodeView = null;
    target.mGetCodeView = null;
    target.mEditPwdView = null;
    target.commit = null;

    // Listeners are cleared through the stored view references because the target's fields were
    // nulled just above.
    getCodeView.setOnClickListener(null);
    getCodeView = null;
    commitView.setOnClickListener(null);
    commitView = null;

    this.target = null;
  }
}
