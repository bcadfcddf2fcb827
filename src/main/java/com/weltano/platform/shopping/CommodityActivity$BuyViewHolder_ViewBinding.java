/*
 * Binds the views and click handlers declared on BuyViewHolder to the views inside a buy-sheet
 * layout, and undoes that binding on unbind. The constructor looks up each required view by id in
 * source, casts it and stores it on target. For five views it installs a debouncing listener that
 * forwards every tap to target.onViewHolderClicked. Those five views are also kept in fields so
 * unbind can detach their listeners. unbind works once after the constructor; a second call
 * throws.
 */
package com.weltano.platform.shopping;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weltano.unite.service.platform.R;

public class CommodityActivity$BuyViewHolder_ViewBinding<T extends CommodityActivity.BuyViewHolder> implements Unbinder {
  /**
   * The holder whose fields are filled; unbind sets it to null, and that is how a repeated unbind
   * is detected.
   */
  protected T target;

  /**
   * Kept only so unbind can clear the click listener installed on this view; the four fields below
   * serve the same purpose for their views.
   */
  private View view2131296707;

  private View view2131296697;

  private View view2131296474;

  private View view2131296473;

  private View view2131296702;

  @UiThread
  public CommodityActivity$BuyViewHolder_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused for each clickable view: it is found untyped first so the same reference can be cast
    // into the holder's field and also receive the listener.
    View view;
    target.mTvAttrsGoodsPic = Utils.findRequiredViewAsType(source, R.id.iv_attrs_goods_pic, "field 'mTvAttrsGoodsPic'", ImageView.class);
    target.mTvAttrsGoodsPriceNow = Utils.findRequiredViewAsType(source, R.id.tv_attrs_goods_price_now, "field 'mTvAttrsGoodsPriceNow'", TextView.class);
    target.mTvAttrsGoodsPrice = Utils.findRequiredViewAsType(source, R.id.tv_attrs_goods_price, "field 'mTvAttrsGoodsPrice'", TextView.class);
    target.mTvAttrsGoodsStock = Utils.findRequiredViewAsType(source, R.id.tv_attrs_goods_stock, "field 'mTvAttrsGoodsStock'", TextView.class);
    // findRequiredView throws if the id is absent from source, and the quoted description names
    // the field and method in that error message.
    view = Utils.findRequiredView(source, R.id.iv_del_goods_num, "field 'mIvDelGoodsNum' and method 'onViewHolderClicked'");
    target.mIvDelGoodsNum = Utils.castView(view, R.id.iv_del_goods_num, "field 'mIvDelGoodsNum'", ImageView.class);
    view2131296707 = view;
    // ButterKnife's debouncing listener ignores further clicks until its posted re-enable runs on
    // the main thread, so a quick double tap reaches onViewHolderClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewHolderClicked(p0);
      }
    });
    target.mTVGoodsNum = Utils.findRequiredViewAsType(source, R.id.tv_goods_num, "field 'mTVGoodsNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_add_goods_num, "field 'mIvAddGoodsNum' and method 'onViewHolderClicked'");
    target.mIvAddGoodsNum = Utils.castView(view, R.id.iv_add_goods_num, "field 'mIvAddGoodsNum'", ImageView.class);
    view2131296697 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewHolderClicked(p0);
      }
    });
    // This id comes from the library's R class rather than the app's, so the sheet layout must
    // contain the library's recycler_view id.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, com.dortatix.library.R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.dialog_btn_buy_goods, "field 'mDialogBtnBuyGoods' and method 'onViewHolderClicked'");
    target.mDialogBtnBuyGoods = Utils.castView(view, R.id.dialog_btn_buy_goods, "field 'mDialogBtnBuyGoods'", Button.class);
    view2131296474 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewHolderClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.dialog_btn_add_cart, "field 'mDialogBtnAddCart' and method 'onViewHolderClicked'");
    target.mDialogBtnAddCart = Utils.castView(view, R.id.dialog_btn_add_cart, "field 'mDialogBtnAddCart'", Button.class);
    view2131296473 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewHolderClicked(p0);
      }
    });
    // The close icon has no field on the holder; only its listener is bound, so the saved view
    // reference is the only way unbind can reach it.
    view = Utils.findRequiredView(source, R.id.iv_close_dialog, "method 'onViewHolderClicked'");
    view2131296702 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewHolderClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of unbind, so a second call throws here instead of touching
    // cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvAttrsGoodsPic = null;
    target.mTvAttrsGoodsPriceNow = null;
    target.mTvAttrsGoodsPrice = null;
    target.mTvAttrsGoodsStock = null;
    target.mIvDelGoodsNum = null;
    target.mTVGoodsNum = null;
    target.mIvAddGoodsNum = null;
    target.mRecyclerView = null;
    target.mDialogBtnBuyGoods = null;
    target.mDialogBtnAddCart = null;

    // Listeners are removed before the references are dropped, so the views stop holding the
    // anonymous listeners that capture target.
    view2131296707.setOnClickListener(null);
    view2131296707 = null;
    view2131296697.setOnClickListener(null);
    view2131296697 = null;
    view2131296474.setOnClickListener(null);
    view2131296474 = null;
    view2131296473.setOnClickListener(null);
    view2131296473 = null;
    view2131296702.setOnClickListener(null);
    view2131296702 = null;

    this.target = null;
  }
}
