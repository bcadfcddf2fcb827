/*
 * Connects GateActivity's two tab views and three click sources. Both tabs pass the clicked view
 * to onGateActionSelectClicked, which tells them apart by reference. The back view has no field
 * and calls onBackViewClicked. Each clickable view is kept here so unbind can clear its listener.
 * unbind nulls the two tab fields and rejects a second call.
 */
package com.weltano.platform.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weltano.unite.service.platform.R;

public class GateActivity_ViewBinding<T extends GateActivity> implements Unbinder {
  protected T target;

  private View loginView;

  private View registerView;

  private View backView;

  @UiThread
  public GateActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.login_view, "field 'mLoginView' and method 'onGateActionSelectClicked'");
    target.mLoginView = Utils.castView(view, R.id.login_view, "field 'mLoginView'", TextView.class);
    loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is passed through because the handler compares it with mSelectedView and mLoginView
        // to decide the tab.
        target.onGateActionSelectClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.register_view, "field 'mRegisterView' and method 'onGateActionSelectClicked'");
    target.mRegisterView = Utils.castView(view, R.id.register_view, "field 'mRegisterView'", TextView.class);
    registerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGateActionSelectClicked(p0);
      }
    });
    // back_view is looked up only as a click source, with no field to cast into, so only backView
    // and its listener exist.
    view = Utils.findRequiredView(source, R.id.back_view, "method 'onBackViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mLoginView = null;
    target.mRegisterView = null;

    loginView.setOnClickListener(null);
    loginView = null;
    registerView.setOnClickListener(null);
    registerView = null;
    backView.setOnClickListener(null);
    backView = null;

    this.target = null;
  }
}
