/*
 * Butter Knife binding that assigns the two RecyclerViews of a CommodityTypeActivity from its
 * content view and clears them again on unbind.
 */
package com.weltano.platform.shopping;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weltano.unite.service.platform.R;

/**
 * Binds the category and sub category lists of CommodityTypeActivity.
 */
public class CommodityTypeActivity_ViewBinding<T extends CommodityTypeActivity> implements Unbinder {
  protected T target;

  @UiThread
  public CommodityTypeActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not a RecyclerView; the
    // quoted field name goes into that error text.
    target.mTypeRecyclerView = Utils.findRequiredViewAsType(source, R.id.type_recycler_view, "field 'mTypeRecyclerView'", RecyclerView.class);
    target.mChildRecyclerView = Utils.findRequiredViewAsType(source, R.id.child_recycler_view, "field 'mChildRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, since target is set to null at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTypeRecyclerView = null;
    target.mChildRecyclerView = null;

    this.target = null;
  }
}
