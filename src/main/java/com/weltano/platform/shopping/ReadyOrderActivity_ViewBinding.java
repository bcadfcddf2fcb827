/*
 * Connects the confirm-order screen's fields to views in its layout and routes the clicks of four
 * of those views to onViewClicked. The constructor looks up each view by id. For each clickable
 * view it also keeps the view in a field, so that unbind can remove the listener later. unbind
 * nulls every view field on the activity, detaches the four listeners and drops the activity
 * reference; a second call throws.
 */
package com.weltano.platform.shopping;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weltano.unite.service.platform.R;

public class ReadyOrderActivity_ViewBinding<T extends ReadyOrderActivity> implements Unbinder {
  protected T target;

  /**
   * The four fields starting here hold the clickable views, kept only so unbind can clear their
   * listeners.
   */
  private View view2131297543;

  private View view2131297553;

  private View view2131296369;

  private View view2131297555;

  @UiThread
  public ReadyOrderActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused for each clickable view: the view is found untyped, cast to the field's type, saved
    // in its own field, then given a listener.
    View view;
    target.tvOrderConsigneeName = Utils.findRequiredViewAsType(source, R.id.tv_order_consignee_name, "field 'tvOrderConsigneeName'", TextView.class);
    target.tvOrderConsigneePhone = Utils.findRequiredViewAsType(source, R.id.tv_order_consignee_phone, "field 'tvOrderConsigneePhone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_order_consignee_address, "field 'tvOrderConsigneeAddress' and method 'onViewClicked'");
    target.tvOrderConsigneeAddress = Utils.castView(view, R.id.tv_order_consignee_address, "field 'tvOrderConsigneeAddress'", TextView.class);
    view2131297543 = view;
    // ButterKnife's debouncing listener suppresses rapid repeat clicks and forwards the tapped
    // view to onViewClicked, which uses its id to choose the action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvOrderFreightPrice = Utils.findRequiredViewAsType(source, R.id.tv_order_freight_price, "field 'tvOrderFreightPrice'", TextView.class);
    target.tvOrderSubtotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_order_subtotal_price, "field 'tvOrderSubtotalPrice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_order_select_coupon, "field 'tvOrderSelectCoupon' and method 'onViewClicked'");
    target.tvOrderSelectCoupon = Utils.castView(view, R.id.tv_order_select_coupon, "field 'tvOrderSelectCoupon'", TextView.class);
    view2131297553 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvOrderCouponName = Utils.findRequiredViewAsType(source, R.id.tv_order_coupon_name, "field 'tvOrderCouponName'", TextView.class);
    target.tvOrderCouponPrice = Utils.findRequiredViewAsType(source, R.id.tv_order_coupon_price, "field 'tvOrderCouponPrice'", TextView.class);
    target.tvOrderSelectPrice = Utils.findRequiredViewAsType(source, R.id.tv_order_select_price, "field 'tvOrderSelectPrice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_order_buy, "field 'btnOrderBuy' and method 'onViewClicked'");
    target.btnOrderBuy = Utils.castView(view, R.id.btn_order_buy, "field 'btnOrderBuy'", Button.class);
    view2131296369 = view;
    // The buy button takes the same route as the other clickable views; onViewClicked tells it
    // apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_order_store_name, "field 'tvOrderStoreName' and method 'onViewClicked'");
    target.tvOrderStoreName = Utils.castView(view, R.id.tv_order_store_name, "field 'tvOrderStoreName'", TextView.class);
    view2131297555 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The remaining fields are display-only and get no listener.
    target.ivOrderGoodsPic = Utils.findRequiredViewAsType(source, R.id.iv_order_goods_pic, "field 'ivOrderGoodsPic'", ImageView.class);
    target.tvOrderGoodsName = Utils.findRequiredViewAsType(source, R.id.tv_order_goods_name, "field 'tvOrderGoodsName'", TextView.class);
    target.tvOrderGoodsOther = Utils.findRequiredViewAsType(source, R.id.tv_order_goods_other, "field 'tvOrderGoodsOther'", TextView.class);
    target.tvOrderGoodsNum = Utils.findRequiredViewAsType(source, R.id.tv_order_goods_num, "field 'tvOrderGoodsNum'", TextView.class);
    target.tvOrderGoodsPrice = Utils.findRequiredViewAsType(source, R.id.tv_order_goods_price, "field 'tvOrderGoodsPrice'", TextView.class);
    target.layoutOrderCoupon = Utils.findRequiredViewAsType(source, R.id.layout_order_coupon, "field 'layoutOrderCoupon'", LinearLayout.class);
    target.layoutOrderCheckCoupon = Utils.findRequiredViewAsType(source, R.id.layout_order_check_coupon, "field 'layoutOrderCheckCoupon'", LinearLayout.class);
    target.tv_coupon_title = Utils.findRequiredViewAsType(source, R.id.tv_coupon_title, "field 'tv_coupon_title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Unbinding twice is rejected rather than ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvOrderConsigneeName = null;
    target.tvOrderConsigneePhone = null;
    target.tvOrderConsigneeAddress = null;
    target.tvOrderFreightPrice = null;
    target.tvOrderSubtotalPrice = null;
    target.tvOrderSelectCoupon = null;
    target.tvOrderCouponName = null;
    target.tvOrderCouponPrice = null;
    target.tvOrderSelectPrice = null;
    target.btnOrderBuy = null;
    target.tvOrderStoreName = null;
    target.ivOrderGoodsPic = null;
    target.tvOrderGoodsName = null;
    target.tvOrderGoodsOther = null;
    target.tvOrderGoodsNum = null;
    target.tvOrderGoodsPrice = null;
    target.layoutOrderCoupon = null;
    target.layoutOrderCheckCoupon = null;
    target.tv_coupon_title = null;

    // Listeners are removed, so the views no longer call into the activity after unbinding.
    view2131297543.setOnClickListener(null);
    view2131297543 = null;
    view2131297553.setOnClickListener(null);
    view2131297553 = null;
    view2131296369.setOnClickListener(null);
    view2131296369 = null;
    view2131297555.setOnClickListener(null);
    view2131297555 = null;

    // Clearing target is what makes a later unbind throw at the guard above.
    this.target = null;
  }
}
