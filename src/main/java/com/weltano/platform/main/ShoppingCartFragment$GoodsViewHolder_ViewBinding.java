/*
 * Binds the nine cart-goods row views of a GoodsViewHolder by resource id and clears them again on
 * unbind. The constructor fills the target's fields from the row's source view. unbind nulls the
 * same fields and drops the target, so a binding can be released only once.
 */
package com.weltano.platform.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weltano.platform.shopping.widget.SwipeMenuLayout;
import com.weltano.unite.service.platform.R;

public class ShoppingCartFragment$GoodsViewHolder_ViewBinding<T extends ShoppingCartFragment.GoodsViewHolder> implements Unbinder {
  protected T target;

  /**
   * Each lookup throws, naming the field, if the id is missing or the view has another type, so a
   * row layout lacking any of these views cannot be bound.
   */
  @UiThread
  public ShoppingCartFragment$GoodsViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.cartGoodsCheck = Utils.findRequiredViewAsType(source, R.id.cart_goods_check, "field 'cartGoodsCheck'", CheckBox.class);
    target.ivCartGoodsPic = Utils.findRequiredViewAsType(source, R.id.iv_cart_goods_pic, "field 'ivCartGoodsPic'", ImageView.class);
    target.tvCartGoodsName = Utils.findRequiredViewAsType(source, R.id.tv_cart_goods_name, "field 'tvCartGoodsName'", TextView.class);
    target.tvCartGoodsLimited = Utils.findRequiredViewAsType(source, R.id.tv_cart_goods_limited, "field 'tvCartGoodsLimited'", TextView.class);
    target.tvCartGoodsPrice = Utils.findRequiredViewAsType(source, R.id.tv_cart_goods_price, "field 'tvCartGoodsPrice'", TextView.class);
    target.cartGoodsLayout = Utils.findRequiredViewAsType(source, R.id.cart_goods_layout, "field 'cartGoodsLayout'", SwipeMenuLayout.class);
    target.ivDelGoodsNum = Utils.findRequiredViewAsType(source, R.id.iv_del_goods_num, "field 'ivDelGoodsNum'", ImageView.class);
    target.ivAddGoodsNum = Utils.findRequiredViewAsType(source, R.id.iv_add_goods_num, "field 'ivAddGoodsNum'", ImageView.class);
    target.tvGoodsNum = Utils.findRequiredViewAsType(source, R.id.tv_goods_num, "field 'tvGoodsNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.cartGoodsCheck = null;
    target.ivCartGoodsPic = null;
    target.tvCartGoodsName = null;
    target.tvCartGoodsLimited = null;
    target.tvCartGoodsPrice = null;
    target.cartGoodsLayout = null;
    target.ivDelGoodsNum = null;
    target.ivAddGoodsNum = null;
    target.tvGoodsNum = null;

    // Dropping the target reference lets the holder be collected once its fields are cleared.
    this.target = null;
  }
}
