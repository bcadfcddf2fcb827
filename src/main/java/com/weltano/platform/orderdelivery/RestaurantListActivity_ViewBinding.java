/*
 * Connects RestaurantListActivity's annotated fields to their views and routes taps on the
 * bestsellers title and the cart icon to onViewClicked. The constructor resolves each required
 * view from source, casts it to the field's type and stores it on the target. unbind reverses
 * this, clearing fields and listeners, and may run only once.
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
import com.dortatix.library.widget.NoScrollGridView;
import com.weltano.platform.shopping.widget.SortLinearLayout;
import com.weltano.unite.service.platform.R;

public class RestaurantListActivity_ViewBinding<T extends RestaurantListActivity> implements Unbinder {
  /**
   * Activity whose fields are filled; it is set to null by unbind, which marks the bindings as
   * cleared.
   */
  protected T target;

  /**
   * The two clickable views are kept so unbind can detach their listeners after the target fields
   * are cleared.
   */
  private View view2131297200;

  private View view2131297198;

  @UiThread
  public RestaurantListActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.restaurant_list_gv_bestsellers = Utils.findRequiredViewAsType(source, R.id.restaurant_list_gv_bestsellers, "field 'restaurant_list_gv_bestsellers'", NoScrollGridView.class);
    target.restaurant_list_pr_business = Utils.findRequiredViewAsType(source, R.id.restaurant_list_pr_business, "field 'restaurant_list_pr_business'", PullToRefreshRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.restaurant_list_tv_bestsellers, "field 'restaurant_list_tv_bestsellers' and method 'onViewClicked'");
    target.restaurant_list_tv_bestsellers = Utils.castView(view, R.id.restaurant_list_tv_bestsellers, "field 'restaurant_list_tv_bestsellers'", TextView.class);
    view2131297200 = view;
    // DebouncingOnClickListener suppresses rapid repeat taps before calling onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.restaurant_list_iv_cart, "field 'restaurant_list_iv_cart' and method 'onViewClicked'");
    target.restaurant_list_iv_cart = Utils.castView(view, R.id.restaurant_list_iv_cart, "field 'restaurant_list_iv_cart'", ImageView.class);
    view2131297198 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.layoutGoodsListSort = Utils.findRequiredViewAsType(source, R.id.restaurant_sort_layout, "field 'layoutGoodsListSort'", SortLinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.restaurant_list_gv_bestsellers = null;
    target.restaurant_list_pr_business = null;
    target.restaurant_list_tv_bestsellers = null;
    target.restaurant_list_iv_cart = null;
    target.layoutGoodsListSort = null;

    // Detaching the listeners drops their references to the target activity.
    view2131297200.setOnClickListener(null);
    view2131297200 = null;
    view2131297198.setOnClickListener(null);
    view2131297198 = null;

    this.target = null;
  }
}
