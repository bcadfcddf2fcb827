/*
 * Binds one store row to a StoreViewHolder, filling its fields from required view lookups and
 * routing clicks on the store name to the holder's onViewClicked. The name view is also kept in a
 * field of its own so unbind can detach that click listener after nulling the holder's fields.
 * unbind then drops the target, and calling it a second time throws.
 */
package com.weltano.platform.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dortatix.library.widget.NoScrollRecyclerView;
import com.weltano.unite.service.platform.R;

public class ShoppingCartConfimAcitiviy$StoreViewHolder_ViewBinding<T extends ShoppingCartConfimAcitiviy.StoreViewHolder> implements Unbinder {
  protected T target;

  /**
   * Held only so unbind can remove the listener that the constructor sets on this view.
   */
  private View tvCartStoreNameView;

  @UiThread
  public ShoppingCartConfimAcitiviy$StoreViewHolder_ViewBinding(final T target, View source) {
    this.target = target;

    target.rlCoupon = Utils.findRequiredViewAsType(source, R.id.rl_coupon, "field 'rlCoupon'", RelativeLayout.class);
    target.tv_coupon_title = Utils.findRequiredViewAsType(source, R.id.tv_coupon_title, "field 'tv_coupon_title'", TextView.class);
    target.tv_coupon_money = Utils.findRequiredViewAsType(source, R.id.tv_coupon_money, "field 'tv_coupon_money'", TextView.class);
    View view;
    // The name view is fetched once as a plain View so the same instance can be cast into the
    // holder field, remembered here, and given the click listener.
    view = Utils.findRequiredView(source, R.id.tv_cart_store_name, "field 'tvCartStoreName' and method 'onViewClicked'");
    target.tvCartStoreName = Utils.castView(view, R.id.tv_cart_store_name, "field 'tvCartStoreName'", TextView.class);
    tvCartStoreNameView = view;
    // The debouncing base class from ButterKnife drops rapid repeat clicks; an accepted click
    // passes the clicked view to the holder's onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvCartStoreInvalid = Utils.findRequiredViewAsType(source, R.id.tv_cart_store_invalid, "field 'tvCartStoreInvalid'", TextView.class);
    target.goodsRecyclerView = Utils.findRequiredViewAsType(source, R.id.goodsRecyclerView, "field 'goodsRecyclerView'", NoScrollRecyclerView.class);
    target.cartStoreLayout = Utils.findRequiredViewAsType(source, R.id.cart_store_layout, "field 'cartStoreLayout'", LinearLayout.class);
    target.freight = Utils.findRequiredViewAsType(source, R.id.freight, "field 'freight'", TextView.class);
    // The holder field tvTotal is bound to the id total, not to an id named after the field, so
    // renaming either side must keep this pairing.
    target.tvTotal = Utils.findRequiredViewAsType(source, R.id.total, "field 'tvTotal'", TextView.class);
    target.lunchFee = Utils.findRequiredViewAsType(source, R.id.lunch_fee, "field 'lunchFee'", TextView.class);
    target.rlLunchFee = Utils.findRequiredViewAsType(source, R.id.rl_lunch_fee, "field 'rlLunchFee'", RelativeLayout.class);
    target.remarksLayout = Utils.findRequiredViewAsType(source, R.id.remarks_layout, "field 'remarksLayout'", LinearLayout.class);
    target.remarksTV = Utils.findRequiredViewAsType(source, R.id.remarks_tv, "field 'remarksTV'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rlCoupon = null;
    target.tv_coupon_title = null;
    target.tv_coupon_money = null;
    target.tvCartStoreName = null;
    target.tvCartStoreInvalid = null;
    target.goodsRecyclerView = null;
    target.cartStoreLayout = null;
    target.freight = null;
    target.tvTotal = null;
    target.lunchFee = null;
    target.rlLunchFee = null;
    target.remarksLayout = null;
    target.remarksTV = null;

    // The listener is removed through the remembered view because the holder's own field was
    // cleared a few lines above.
    tvCartStoreNameView.setOnClickListener(null);
    tvCartStoreNameView = null;

    this.target = null;
  }
}
