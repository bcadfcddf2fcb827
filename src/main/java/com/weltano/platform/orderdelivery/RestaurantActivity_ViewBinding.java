/*
 * Wires RestaurantActivity's ButterKnife fields and click handlers to its inflated views, and
 * later tears that wiring down. The constructor looks up each view by id, casts it to the field's
 * type and assigns it. It keeps the two clickable views in private fields so that unbind can
 * detach their listeners. unbind must run at most once, and after it the target reference is
 * dropped.
 */
package com.weltano.platform.orderdelivery;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weltano.unite.service.platform.R;

public class RestaurantActivity_ViewBinding<T extends RestaurantActivity> implements Unbinder {
  /**
   * Set to null by unbind, which also serves as the marker that the bindings are gone.
   */
  protected T target;

  private View view2131296304;

  private View view2131297345;

  @UiThread
  public RestaurantActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Required lookups throw IllegalStateException naming the field when the id is missing from
    // the layout, so a renamed view fails here instead of later with a null.
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
    // The back arrow is both a field and a click target, so it is found once and reused for the
    // cast and the listener.
    view = Utils.findRequiredView(source, R.id.activtiy_restaurant_iv_left, "field 'activtiy_restaurant_iv_left' and method 'onViewClicked'");
    target.activtiy_restaurant_iv_left = Utils.castView(view, R.id.activtiy_restaurant_iv_left, "field 'activtiy_restaurant_iv_left'", ImageView.class);
    view2131296304 = view;
    // DebouncingOnClickListener drops a repeated click that arrives before the first one has been
    // processed, so a double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.activtiy_restaurant_iv_logo = Utils.findRequiredViewAsType(source, R.id.activtiy_restaurant_iv_logo, "field 'activtiy_restaurant_iv_logo'", ImageView.class);
    target.activtiy_restaurant_tv_name = Utils.findRequiredViewAsType(source, R.id.activtiy_restaurant_tv_name, "field 'activtiy_restaurant_tv_name'", TextView.class);
    target.activtiy_restaurant_tv_is_recommend = Utils.findRequiredViewAsType(source, R.id.activtiy_restaurant_tv_is_recommend, "field 'activtiy_restaurant_tv_is_recommend'", TextView.class);
    target.activtiy_restaurant_tv_position = Utils.findRequiredViewAsType(source, R.id.activtiy_restaurant_tv_position, "field 'activtiy_restaurant_tv_position'", TextView.class);
    target.activtiy_restaurant_tv_is_hq = Utils.findRequiredViewAsType(source, R.id.activtiy_restaurant_tv_is_hq, "field 'activtiy_restaurant_tv_is_hq'", TextView.class);
    // The share button has no field; it is kept only so that unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.share_btn, "method 'onShareClicked'");
    view2131297345 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShareClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target null and throws, rather than quietly running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTabLayout = null;
    target.activtiy_restaurant_iv_left = null;
    target.activtiy_restaurant_iv_logo = null;
    target.activtiy_restaurant_tv_name = null;
    target.activtiy_restaurant_tv_is_recommend = null;
    target.activtiy_restaurant_tv_position = null;
    target.activtiy_restaurant_tv_is_hq = null;

    // Removing the listeners stops the anonymous classes, which capture target, from keeping the
    // activity reachable.
    view2131296304.setOnClickListener(null);
    view2131296304 = null;
    view2131297345.setOnClickListener(null);
    view2131297345 = null;

    this.target = null;
  }
}
