/*
 * ButterKnife binding for BindPhoneNumberActivity. The constructor finds the four bound views by
 * id, stores them in the activity's fields, and sends clicks on the get-code and submit views to
 * onViewClicked. unbind reverses all of this.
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

public class BindPhoneNumberActivity_ViewBinding<T extends BindPhoneNumberActivity> implements Unbinder {
  protected T target;

  /**
   * Kept apart from the activity field so unbind can still remove the listener after that field is
   * cleared.
   */
  private View getCodeView;

  private View submitButView;

  @UiThread
  public BindPhoneNumberActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, with a message naming the field, when the id is missing or
    // the view has another type.
    target.mEditPhoneView = Utils.findRequiredViewAsType(source, R.id.edit_phone_view, "field 'mEditPhoneView'", AppCompatEditText.class);
    target.mEditCodeView = Utils.findRequiredViewAsType(source, R.id.edit_code_view, "field 'mEditCodeView'", AppCompatEditText.class);
    View view = Utils.findRequiredView(source, R.id.get_code_view, "field 'mGetCodeView' and method 'onViewClicked'");
    target.mGetCodeView = Utils.castView(view, R.id.get_code_view, "field 'mGetCodeView'", AppCompatTextView.class);
    getCodeView = view;
    // Clicks pass through ButterKnife's DebouncingOnClickListener, which filters rapid repeats
    // before calling onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The same local is reused for the second clickable view, which is stored in submitButView.
    view = Utils.findRequiredView(source, R.id.submit_but, "field 'mSubmitBut' and method 'onViewClicked'");
    target.mSubmitBut = Utils.castView(view, R.id.submit_but, "field 'mSubmitBut'", AppCompatButton.class);
    submitButView = view;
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
    // target is nulled at the end of this method, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mEditPhoneView = null;
    target.mEditCodeView = null;
    target.mGetCodeView = null;
    target.mSubmitBut = null;

    // Listeners are removed before the references are dropped, so the views no longer call into
    // the activity.
    getCodeView.setOnClickListener(null);
    getCodeView = null;
    submitButView.setOnClickListener(null);
    submitButView = null;

    this.target = null;
  }
}
