/*
 * Binds and releases the five views of an ActionListActivity.ViewHolder through ButterKnife's
 * Unbinder contract. The constructor looks up each view by id in the given item view and stores it
 * in the holder's field. unbind sets those fields back to null and drops the target, so it may be
 * called only once.
 */
package com.weltano.platform.shopping;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weltano.unite.service.platform.R;

public class ActionListActivity$ViewHolder_ViewBinding<T extends ActionListActivity.ViewHolder> implements Unbinder {
  protected T target;

  /**
   * findRequiredViewAsType throws, naming the field, if an id is missing from the item layout or
   * has another view type, so the layout must contain all five ids.
   */
  @UiThread
  public ActionListActivity$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.mIvCommodityPic = Utils.findRequiredViewAsType(source, R.id.iv_commodity_pic, "field 'mIvCommodityPic'", ImageView.class);
    target.mTvCommodityName = Utils.findRequiredViewAsType(source, R.id.tv_commodity_name, "field 'mTvCommodityName'", TextView.class);
    target.mTvCommodityPrice = Utils.findRequiredViewAsType(source, R.id.tv_commodity_price, "field 'mTvCommodityPrice'", TextView.class);
    target.mTvCommoditySales = Utils.findRequiredViewAsType(source, R.id.tv_commodity_sales, "field 'mTvCommoditySales'", TextView.class);
    target.tv_price_disable = Utils.findRequiredViewAsType(source, R.id.tv_price_disable, "field 'tv_price_disable'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds the target already null and throws, rather than silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvCommodityPic = null;
    target.mTvCommodityName = null;
    target.mTvCommodityPrice = null;
    target.mTvCommoditySales = null;
    target.tv_price_disable = null;

    this.target = null;
  }
}
