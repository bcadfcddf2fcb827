/*
 * Connects BindTelFragment's annotated fields and its click handler to views found under a source
 * view. The constructor looks up each id, casts the view to the field's type, and attaches
 * debouncing listeners that pass the clicked view to onViewClick. unbind undoes this: it nulls the
 * fields, removes the listeners and clears target, so it works only once.
 */
package com.weltano.platform.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weltano.unite.service.platform.R;

public class BindTelFragment_ViewBinding<T extends BindTelFragment> implements Unbinder {
  protected T target;

  private View getCodeView;

  private View submitView;

  @UiThread
  public BindTelFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.etTel = Utils.findRequiredViewAsType(source, R.id.edit_phone_view, "field 'etTel'", EditText.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.edit_code_view, "field 'etCode'", EditText.class);
    // The get-code view is both a field and a click source. It is found once as a plain View and
    // then cast for the field. It is also kept in getCodeView so unbind can detach its listener
    // after the field is nulled.
    view = Utils.findRequiredView(source, R.id.get_code_view, "field 'getCode' and method 'onViewClick'");
    target.getCode = Utils.castView(view, R.id.get_code_view, "field 'getCode'", AppCompatTextView.class);
    getCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes p0 along because onViewClick chooses between sending the SMS and binding by the
        // view's id.
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.submit_but, "field 'submit' and method 'onViewClick'");
    target.submit = Utils.castView(view, R.id.submit_but, "field 'submit'", Button.class);
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Once target is cleared, a second unbind throws here instead of touching null views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etTel = null;
    target.etCode = null;
    target.getCode = null;
    target.submit = null;

    getCodeView.setOnClickListener(null);
    getCodeView = null;
    submitView.setOnClickListener(null);
    submitView = null;

    this.target = null;
  }
}
