/*
 * Wires the five text views of one withdrawal row into a BillEnchashmentFragment.ViewHolder and
 * clears them again. The constructor finds each view in the row by id and casts it, and unbind
 * releases all five references and the target, so the two calls pair once per binding.
 */
package com.weltano.platform.member.manage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weltano.unite.service.platform.R;

public class BillEnchashmentFragment$ViewHolder_ViewBinding<T extends BillEnchashmentFragment.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public BillEnchashmentFragment$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view is not an AppCompatTextView,
    // so a row layout lacking any of these ids fails here, at bind time, rather than later in
    // setModel.
    target.statusDesc = Utils.findRequiredViewAsType(source, R.id.order_status, "field 'statusDesc'", AppCompatTextView.class);
    target.orderSn = Utils.findRequiredViewAsType(source, R.id.order_sn, "field 'orderSn'", AppCompatTextView.class);
    target.createTime = Utils.findRequiredViewAsType(source, R.id.order_create_time, "field 'createTime'", AppCompatTextView.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.order_price, "field 'price'", AppCompatTextView.class);
    target.orderDesc = Utils.findRequiredViewAsType(source, R.id.order_desc, "field 'orderDesc'", AppCompatTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.statusDesc = null;
    target.orderSn = null;
    target.createTime = null;
    target.price = null;
    target.orderDesc = null;

    this.target = null;
  }
}
