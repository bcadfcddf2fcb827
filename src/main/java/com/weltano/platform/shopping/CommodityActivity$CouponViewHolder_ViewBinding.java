/*
 * Looks up four required text views by id in a coupon row, stores them on a CouponViewHolder, and
 * clears them again on unbind. No click listeners are installed, so unbind only nulls the fields.
 * A second unbind throws because target is nulled at the end of the first.
 */
package com.weltano.platform.shopping;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weltano.unite.service.platform.R;

public class CommodityActivity$CouponViewHolder_ViewBinding<T extends CommodityActivity.CouponViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public CommodityActivity$CouponViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source, and the quoted field name appears in
    // that error.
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
