/*
 * Binds the views of one order row (store name, status, nested product list, summary and two
 * action buttons) to the fields of a ShopOrderView.ViewHolder, and clears them on unbind. Lookups
 * run in the constructor against the given root. unbind may be called only once, because it nulls
 * target and a second call then throws.
 */
package com.weltano.platform.member.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dortatix.library.widget.NoScrollRecyclerView;
import com.weltano.unite.service.platform.R;

public class ShopOrderView$ViewHolder_ViewBinding<T extends ShopOrderView.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public ShopOrderView$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.mStoreNameView = Utils.findRequiredViewAsType(source, R.id.store_name_view, "field 'mStoreNameView'", AppCompatTextView.class);
    target.mOrderStatusView = Utils.findRequiredViewAsType(source, R.id.order_status_view, "field 'mOrderStatusView'", AppCompatTextView.class);
    // The product list must be a NoScrollRecyclerView in the layout, or the typed lookup throws.
    target.mCommodityRecyclerView = Utils.findRequiredViewAsType(source, R.id.commodity_recycler_view, "field 'mCommodityRecyclerView'", NoScrollRecyclerView.class);
    target.mOrderDescView = Utils.findRequiredViewAsType(source, R.id.order_desc_view, "field 'mOrderDescView'", AppCompatTextView.class);
    target.mActionLeftBut = Utils.findRequiredViewAsType(source, R.id.action_left_but, "field 'mActionLeftBut'", AppCompatTextView.class);
    target.mActionRightBut = Utils.findRequiredViewAsType(source, R.id.action_right_but, "field 'mActionRightBut'", AppCompatTextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Reached on a repeated unbind, since the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mStoreNameView = null;
    target.mOrderStatusView = null;
    target.mCommodityRecyclerView = null;
    target.mOrderDescView = null;
    target.mActionLeftBut = null;
    target.mActionRightBut = null;

    // Dropping the target reference is what makes a later unbind fail fast instead of nulling
    // fields twice.
    this.target = null;
  }
}
