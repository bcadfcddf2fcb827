/*
 * Connects a supermarket goods fragment's view fields to the views under a root view, and adds a
 * debounced click handler on the checkout text view. The constructor runs first: it looks up each
 * view by id and fails with the quoted field description if a view is missing or has the wrong
 * type. unbind() reverses this by nulling every field and detaching the click listener. A second
 * unbind() call throws, so each binding instance can be cleared only once.
 */
package com.weltano.platform.supermarket;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weltano.unite.service.platform.R;

public class SuperMarketGoodsFragment_ViewBinding<T extends SuperMarketGoodsFragment> implements Unbinder {
  protected T target;

  /**
   * Keeps its own reference to the clickable view because unbind() nulls the target's
   * shopping_cart_tv_js field before the listener is detached.
   */
  private View view2131297359;

  @UiThread
  public SuperMarketGoodsFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.totalPriceTextView = Utils.findRequiredViewAsType(source, R.id.shopping_cart_total_tv, "field 'totalPriceTextView'", TextView.class);
    target.mShoppingCartBottom = Utils.findRequiredViewAsType(source, R.id.shopping_cart_bottom, "field 'mShoppingCartBottom'", RelativeLayout.class);
    target.mLeftMenu = Utils.findRequiredViewAsType(source, R.id.left_menu, "field 'mLeftMenu'", RecyclerView.class);
    target.mRightMenu = Utils.findRequiredViewAsType(source, R.id.right_menu, "field 'mRightMenu'", RecyclerView.class);
    target.headerView = Utils.findRequiredViewAsType(source, R.id.right_menu_tv, "field 'headerView'", TextView.class);
    target.headerLayout = Utils.findRequiredViewAsType(source, R.id.right_menu_item, "field 'headerLayout'", LinearLayout.class);
    target.mShoppingCart = Utils.findRequiredViewAsType(source, R.id.shopping_cart, "field 'mShoppingCart'", ImageView.class);
    target.mShoppingCartLayout = Utils.findRequiredViewAsType(source, R.id.shopping_cart_layout, "field 'mShoppingCartLayout'", FrameLayout.class);
    target.totalPriceNumTextView = Utils.findRequiredViewAsType(source, R.id.shopping_cart_total_num, "field 'totalPriceNumTextView'", TextView.class);
    target.shopping_cart_total_tv_deliver_fee = Utils.findRequiredViewAsType(source, R.id.shopping_cart_total_tv_deliver_fee, "field 'shopping_cart_total_tv_deliver_fee'", TextView.class);
    target.shopping_cart_total_tv_oldprice = Utils.findRequiredViewAsType(source, R.id.shopping_cart_total_tv_oldprice, "field 'shopping_cart_total_tv_oldprice'", TextView.class);
    target.mMainLayout = Utils.findRequiredViewAsType(source, R.id.main_layout, "field 'mMainLayout'", RelativeLayout.class);
    View view;
    // Fetched first as a plain View so the same reference can be cast for the field, kept for
    // unbind(), and given the listener.
    view = Utils.findRequiredView(source, R.id.shopping_cart_tv_js, "field 'shopping_cart_tv_js' and method 'onViewClicked'");
    target.shopping_cart_tv_js = Utils.castView(view, R.id.shopping_cart_tv_js, "field 'shopping_cart_tv_js'", TextView.class);
    view2131297359 = view;
    // The debouncing listener ignores repeat taps that arrive before the previous click's dispatch
    // has been reset, so fast double taps reach onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Goes through the final constructor parameter, so the handler keeps calling that fragment
        // even after this.target is cleared.
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind() already ran; a repeat call fails here instead of touching views
    // that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.totalPriceTextView = null;
    target.mShoppingCartBottom = null;
    target.mLeftMenu = null;
    target.mRightMenu = null;
    target.headerView = null;
    target.headerLayout = null;
    target.mShoppingCart = null;
    target.mShoppingCartLayout = null;
    target.totalPriceNumTextView = null;
    target.shopping_cart_total_tv_deliver_fee = null;
    target.shopping_cart_total_tv_oldprice = null;
    target.mMainLayout = null;
    target.shopping_cart_tv_js = null;

    // Removing the listener drops the anonymous class's reference to the fragment, so the view no
    // longer keeps the fragment alive.
    view2131297359.setOnClickListener(null);
    view2131297359 = null;

    this.target = null;
  }
}
