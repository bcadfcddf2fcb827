/*
 * Binds the five views of one seckill row into a BuyNowFragment.ViewHolder, then releases them.
 * The constructor finds each view by id inside source and casts it to its field's type. If a view
 * is missing or has another type, ButterKnife's required lookup fails with an error that names the
 * quoted field. unbind nulls the same five fields and then the target, so a second call finds
 * target null and throws.
 */
package com.weltano.platform.shopping;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weltano.unite.service.platform.R;

public class BuyNowFragment$ViewHolder_ViewBinding<T extends BuyNowFragment.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public BuyNowFragment$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.ivSeckillGoodsPic = Utils.findRequiredViewAsType(source, R.id.iv_seckill_goods_pic, "field 'ivSeckillGoodsPic'", ImageView.class);
    target.tvSeckillGoodsName = Utils.findRequiredViewAsType(source, R.id.tv_seckill_goods_name, "field 'tvSeckillGoodsName'", TextView.class);
    target.tvSeckillGoodsPrice = Utils.findRequiredViewAsType(source, R.id.tv_seckill_goods_price, "field 'tvSeckillGoodsPrice'", TextView.class);
    target.tvSeckillGoodsNewPrice = Utils.findRequiredViewAsType(source, R.id.tv_seckill_goods_new_price, "field 'tvSeckillGoodsNewPrice'", TextView.class);
    target.btnGotoSeckill = Utils.findRequiredViewAsType(source, R.id.btn_goto_seckill, "field 'btnGotoSeckill'", Button.class);
  }

  /**
   * CallSuper means a subclass that overrides this must call it, or the five row fields stay
   * bound.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivSeckillGoodsPic = null;
    target.tvSeckillGoodsName = null;
    target.tvSeckillGoodsPrice = null;
    target.tvSeckillGoodsNewPrice = null;
    target.btnGotoSeckill = null;

    this.target = null;
  }
}
