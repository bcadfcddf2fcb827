/*
 * Wires the four text views of one coupon row into a ReadyOrderActivity.ViewHolder and later
 * clears them. The constructor looks up each view by id inside the given row view and assigns it
 * to the matching holder field. unbind nulls those fields and drops the holder reference, so it
 * can run only once.
 */
package com.weltano.platform.shopping;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weltano.unite.service.platform.R;

public class ReadyOrderActivity$ViewHolder_ViewBinding<T extends ReadyOrderActivity.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public ReadyOrderActivity$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.tvReceiveCoupon = Utils.findRequiredViewAsType(source, R.id.tv_receive_coupon, "field 'tvReceiveCoupon'", TextView.class);
    target.tvCouponPrice = Utils.findRequiredViewAsType(source, R.id.tv_coupon_price, "field 'tvCouponPrice'", TextView.class);
    target.tvCouponMoney = Utils.findRequiredViewAsType(source, R.id.tv_coupon_money, "field 'tvCouponMoney'", TextView.class);
    target.tvCouponTime = Utils.findRequiredViewAsType(source, R.id.tv_coupon_time, "field 'tvCouponTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call fails here, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvReceiveCoupon = null;
    target.tvCouponPrice = null;
    target.tvCouponMoney = null;
    target.tvCouponTime = null;

    this.target = null;
  }
}
