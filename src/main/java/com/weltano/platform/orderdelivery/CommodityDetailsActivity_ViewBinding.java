/*
 * Links CommodityDetailsActivity's annotated fields to views found in the given source view, and
 * routes clicks on the back image and the add-to-cart text to its onViewClicked. The constructor
 * looks up each view by id and expected type, keeping the two clickable views so that unbind can
 * remove their listeners. unbind nulls every bound field and listener and may run only once; a
 * second call throws IllegalStateException.
 */
package com.weltano.platform.orderdelivery;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dortatix.library.pull.PullToRefreshRecyclerView;
import com.weltano.unite.service.platform.R;

public class CommodityDetailsActivity_ViewBinding<T extends CommodityDetailsActivity> implements Unbinder {
  protected T target;

  /**
   * Held only so unbind can remove this view's click listener.
   */
  private View view2131296296;

  private View view2131296299;

  @UiThread
  public CommodityDetailsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The lookup fails if the view is absent or of another type, and the quoted text names the
    // field in that failure.
    target.activtiy_commodity_details_iv_pic = Utils.findRequiredViewAsType(source, R.id.activtiy_commodity_details_iv_pic, "field 'activtiy_commodity_details_iv_pic'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.activtiy_commodity_details_iv_left, "field 'activtiy_commodity_details_iv_left' and method 'onViewClicked'");
    target.activtiy_commodity_details_iv_left = Utils.castView(view, R.id.activtiy_commodity_details_iv_left, "field 'activtiy_commodity_details_iv_left'", ImageView.class);
    view2131296296 = view;
    // The debouncing listener ignores further clicks until the main thread's next loop, so a quick
    // double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.activtiy_commodity_details_tv_name = Utils.findRequiredViewAsType(source, R.id.activtiy_commodity_details_tv_name, "field 'activtiy_commodity_details_tv_name'", TextView.class);
    target.activtiy_commodity_details_tv_month_num = Utils.findRequiredViewAsType(source, R.id.activtiy_commodity_details_tv_month_num, "field 'activtiy_commodity_details_tv_month_num'", TextView.class);
    target.activtiy_commodity_details_tv_price = Utils.findRequiredViewAsType(source, R.id.activtiy_commodity_details_tv_price, "field 'activtiy_commodity_details_tv_price'", TextView.class);
    view = Utils.findRequiredView(source, R.id.activtiy_commodity_details_tv_addcart, "field 'activtiy_commodity_details_tv_addcart' and method 'onViewClicked'");
    target.activtiy_commodity_details_tv_addcart = Utils.castView(view, R.id.activtiy_commodity_details_tv_addcart, "field 'activtiy_commodity_details_tv_addcart'", TextView.class);
    view2131296299 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.activtiy_commodity_details_pull_recycler_view = Utils.findRequiredViewAsType(source, R.id.activtiy_commodity_details_pull_recycler_view, "field 'activtiy_commodity_details_pull_recycler_view'", PullToRefreshRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means the bindings were already cleared by an earlier unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.activtiy_commodity_details_iv_pic = null;
    target.activtiy_commodity_details_iv_left = null;
    target.activtiy_commodity_details_tv_name = null;
    target.activtiy_commodity_details_tv_month_num = null;
    target.activtiy_commodity_details_tv_price = null;
    target.activtiy_commodity_details_tv_addcart = null;
    target.activtiy_commodity_details_pull_recycler_view = null;

    // Removing the listeners stops the views from keeping callbacks that reference the activity.
    view2131296296.setOnClickListener(null);
    view2131296296 = null;
    view2131296299.setOnClickListener(null);
    view2131296299 = null;

    // Clearing target marks this binding as finished, which is what makes a second unbind throw.
    this.target = null;
  }
}
