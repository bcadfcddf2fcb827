/*
 * Binds the pull-to-refresh list field of ServiceSelectActivity by id, throwing at bind time if
 * the layout lacks it. unbind nulls that field and the target, and a second unbind throws
 * IllegalStateException; no click listeners are bound, so nothing else needs detaching.
 */
package com.weltano.platform.service;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dortatix.library.pull.PullToRefreshRecyclerView;
import com.weltano.unite.service.platform.R;

public class ServiceSelectActivity_ViewBinding<T extends ServiceSelectActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ServiceSelectActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.pull_recycler_view_serivice_select = Utils.findRequiredViewAsType(source, R.id.pull_recycler_view_serivice_select, "field 'pull_recycler_view_serivice_select'", PullToRefreshRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.pull_recycler_view_serivice_select = null;

    this.target = null;
  }
}
