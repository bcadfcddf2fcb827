/*
 * Finds the required recycler view inside source and stores it on the activity; unbind clears it
 * and then target, after which another unbind throws.
 */
package com.weltano.platform.member.manage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dortatix.library.R;

/**
 * Binds the coupon list of DiscountActivity.
 */
public class DiscountActivity_ViewBinding<T extends DiscountActivity> implements Unbinder {
  protected T target;

  @UiThread
  public DiscountActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The id comes from the library's R class, not the app's.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;

    this.target = null;
  }
}
