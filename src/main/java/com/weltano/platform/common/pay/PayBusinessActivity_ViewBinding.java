/*
 * Binds PayBusinessActivity's views to its fields and sends pay-button clicks to onPayClicked;
 * unbind clears the fields and removes the listener. The button view is kept in a field so the
 * listener can be removed later.
 */
package com.weltano.platform.common.pay;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weltano.unite.service.platform.R;

public class PayBusinessActivity_ViewBinding<T extends PayBusinessActivity> implements Unbinder {
  protected T target;

  private View view2131296914;

  @UiThread
  public PayBusinessActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view has the wrong
    // type. The quoted text names the field in that error.
    target.avtarView = Utils.findRequiredViewAsType(source, R.id.pay_iv_image, "field 'avtarView'", ImageView.class);
    target.nameView = Utils.findRequiredViewAsType(source, R.id.pay_tv_title, "field 'nameView'", TextView.class);
    target.numView = Utils.findRequiredViewAsType(source, R.id.pay_et_num, "field 'numView'", EditText.class);
    target.accountView = Utils.findRequiredViewAsType(source, R.id.account, "field 'accountView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.pay_btn_next, "field 'payBtn' and method 'onPayClicked'");
    target.payBtn = Utils.castView(view, R.id.pay_btn_next, "field 'payBtn'", Button.class);
    view2131296914 = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap starts only one
    // payBusiness request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPayClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.avtarView = null;
    target.nameView = null;
    target.numView = null;
    target.accountView = null;
    target.payBtn = null;

    view2131296914.setOnClickListener(null);
    view2131296914 = null;

    this.target = null;
  }
}
