/*
 * Connects ChangeLoginPasswordActivity to its layout. The constructor looks up four views by id,
 * stores them in the activity's fields, and sends clicks on the get-code view and the submit
 * button to onViewClicked. unbind reverses this and may run only once.
 */
package com.weltano.platform.member.system;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weltano.unite.service.platform.R;

public class ChangeLoginPasswordActivity_ViewBinding<T extends ChangeLoginPasswordActivity> implements Unbinder {
  protected T target;

  /**
   * Keeps the get-code view so unbind can detach its click listener.
   */
  private View view2131296542;

  /**
   * Keeps the submit button for the same reason; the activity itself has no field for it.
   */
  private View view2131297403;

  @UiThread
  public ChangeLoginPasswordActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mEditPhoneView = Utils.findRequiredViewAsType(source, R.id.edit_phone_view, "field 'mEditPhoneView'", AppCompatEditText.class);
    target.mEditCodeView = Utils.findRequiredViewAsType(source, R.id.edit_code_view, "field 'mEditCodeView'", AppCompatEditText.class);
    // One lookup serves both the field and the click listener; the required lookups throw if the
    // id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.get_code_view, "field 'mGetCodeView' and method 'onViewClicked'");
    target.mGetCodeView = Utils.castView(view, R.id.get_code_view, "field 'mGetCodeView'", AppCompatTextView.class);
    view2131296542 = view;
    // The debouncing listener ignores further clicks until the one being handled is released, so
    // two clicks delivered together do not both run.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mEditPwdView = Utils.findRequiredViewAsType(source, R.id.edit_pwd_view, "field 'mEditPwdView'", AppCompatEditText.class);
    view = Utils.findRequiredView(source, R.id.submit_but, "method 'onViewClicked'");
    view2131297403 = view;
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
    // A second call fails here instead of touching the views that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mEditPhoneView = null;
    target.mEditCodeView = null;
    target.mGetCodeView = null;
    target.mEditPwdView = null;

    view2131296542.setOnClickListener(null);
    view2131296542 = null;
    view2131297403.setOnClickListener(null);
    view2131297403 = null;
    
    // Clearing target last is what makes a later unbind call hit the check above.
    this.target = null;
  }
}
