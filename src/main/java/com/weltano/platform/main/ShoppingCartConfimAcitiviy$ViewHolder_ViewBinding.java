/*
 * Binds one entry of the choose-coupon sheet to a ViewHolder, filling its four text fields from
 * required lookups on the item view; unbind nulls them and the target, and a second unbind throws
 * IllegalStateException.
 */
package com.weltano.platform.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weltano.unite.service.platform.R;

public class ShoppingCartConfimAcitiviy$ViewHolder_ViewBinding<T extends ShoppingCartConfimAcitiviy.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public ShoppingCartConfimAcitiviy$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // The receive view bound here gets its click listener from the activity's coupon sheet code,
    // not from this binding.
    target.tvReceiveCoupon = Utils.findRequiredViewAsType(source, R.id.tv_receive_coupon, "field 'tvReceiveCoupon'", TextView.class);
    target.tvCouponPrice = Utils.findRequiredViewAsType(source, R.id.tv_coupon_price, "field 'tvCouponPrice'", TextView.class);
    target.tvCouponMoney = Utils.findRequiredViewAsType(source, R.id.tv_coupon_money, "field 'tvCouponMoney'", TextView.class);
    target.tvCouponTime = Utils.findRequiredViewAsType(source, R.id.tv_coupon_time, "field 'tvCouponTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvReceiveCoupon = null;
    target.tvCouponPrice = null;
    target.tvCouponMoney = null;
    target.tvCouponTime = null;

    this.target = null;
  }
}
