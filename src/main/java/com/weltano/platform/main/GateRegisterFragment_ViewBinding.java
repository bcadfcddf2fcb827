/*
 * Binds GateRegisterFragment's fields to the views in source and wires its two click handlers,
 * then undoes all of it in unbind. The constructor looks up each required view by id, and
 * ButterKnife throws if one is missing. The binding keeps the two clickable views so unbind can
 * detach their listeners. unbind may run only once, since target is cleared at the end.
 */
package com.weltano.platform.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weltano.unite.service.platform.R;

public class GateRegisterFragment_ViewBinding<T extends GateRegisterFragment> implements Unbinder {
  /**
   * A null target marks the binding as already cleared.
   */
  protected T target;

  /**
   * Kept only so unbind can remove the click listener.
   */
  private View getCodeView;

  private View submitView;

  @UiThread
  public GateRegisterFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.mEditUserNameView = Utils.findRequiredViewAsType(source, R.id.edit_user_name_view, "field 'mEditUserNameView'", EditText.class);
    target.mEditCodeView = Utils.findRequiredViewAsType(source, R.id.edit_code_view, "field 'mEditCodeView'", EditText.class);
    View view;
    // One lookup serves both the field and the click method, which is why the description names
    // both for the error message.
    view = Utils.findRequiredView(source, R.id.get_code_view, "field 'mGetCodeView' and method 'onGetCodeViewClicked'");
    target.mGetCodeView = Utils.castView(view, R.id.get_code_view, "field 'mGetCodeView'", TextView.class);
    getCodeView = view;
    // ButterKnife's debouncing listener filters rapid repeat clicks, so one tap sends one code
    // request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGetCodeViewClicked();
      }
    });
    target.mEditPwdView = Utils.findRequiredViewAsType(source, R.id.edit_pwd_view, "field 'mEditPwdView'", EditText.class);
    // The submit button has no field, only the click method.
    view = Utils.findRequiredView(source, R.id.action_submit_but, "method 'onViewClicked'");
    submitView = view;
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
    // A second unbind throws instead of failing later on the null references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mEditUserNameView = null;
    target.mEditCodeView = null;
    target.mGetCodeView = null;
    target.mEditPwdView = null;

    // Detaching the listeners drops the views' references to the fragment through the anonymous
    // listeners.
    getCodeView.setOnClickListener(null);
    getCodeView = null;
    submitView.setOnClickListener(null);
    submitView = null;

    this.target = null;
  }
}
