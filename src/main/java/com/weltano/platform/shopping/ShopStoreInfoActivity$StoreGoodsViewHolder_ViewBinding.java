/*
 * Binds the picture, name, price and sales views of one goods grid cell onto a
 * StoreGoodsViewHolder, then clears them again on unbind. Each lookup throws if the cell layout
 * lacks the id or if the view found has a different type, so a mismatched layout fails when the
 * holder is built.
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

public class ShopStoreInfoActivity$StoreGoodsViewHolder_ViewBinding<T extends ShopStoreInfoActivity.StoreGoodsViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public ShopStoreInfoActivity$StoreGoodsViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.mIvCommodityPic = Utils.findRequiredViewAsType(source, R.id.iv_commodity_pic, "field 'mIvCommodityPic'", ImageView.class);
    target.mTvCommodityName = Utils.findRequiredViewAsType(source, R.id.tv_commodity_name, "field 'mTvCommodityName'", TextView.class);
    target.mTvCommodityPrice = Utils.findRequiredViewAsType(source, R.id.tv_commodity_price, "field 'mTvCommodityPrice'", TextView.class);
    target.mTvCommoditySales = Utils.findRequiredViewAsType(source, R.id.tv_commodity_sales, "field 'mTvCommoditySales'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws here, because the target reference is cleared at the end of the
    // first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvCommodityPic = null;
    target.mTvCommodityName = null;
    target.mTvCommodityPrice = null;
    target.mTvCommoditySales = null;

    this.target = null;
  }
}
