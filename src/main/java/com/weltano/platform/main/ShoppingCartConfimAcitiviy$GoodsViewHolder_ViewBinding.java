/*
 * Binds one goods row to a GoodsViewHolder: the constructor looks up five required views in the
 * source view and stores them on the holder's fields, and unbind clears those fields and then the
 * holder reference.
 */
package com.weltano.platform.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weltano.unite.service.platform.R;

public class ShoppingCartConfimAcitiviy$GoodsViewHolder_ViewBinding<T extends ShoppingCartConfimAcitiviy.GoodsViewHolder> implements Unbinder {
  /**
   * Holder being filled; unbind sets this to null, so a second unbind finds null and throws
   * IllegalStateException.
   */
  protected T target;

  @UiThread
  public ShoppingCartConfimAcitiviy$GoodsViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of another class makes the ButterKnife
    // helper throw, with the quoted field name in the message.
    target.ivCartGoodsPic = Utils.findRequiredViewAsType(source, R.id.iv_cart_goods_pic, "field 'ivCartGoodsPic'", ImageView.class);
    target.tvCartGoodsName = Utils.findRequiredViewAsType(source, R.id.tv_cart_goods_name, "field 'tvCartGoodsName'", TextView.class);
    target.tvCartGoodsPrice = Utils.findRequiredViewAsType(source, R.id.tv_cart_goods_price, "field 'tvCartGoodsPrice'", TextView.class);
    target.cartGoodsLayout = Utils.findRequiredViewAsType(source, R.id.cart_goods_layout, "field 'cartGoodsLayout'", LinearLayout.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivCartGoodsPic = null;
    target.tvCartGoodsName = null;
    target.tvCartGoodsPrice = null;
    target.cartGoodsLayout = null;
    target.tvNum = null;

    this.target = null;
  }
}
