/*
 * Binds the list fragment's one pull-to-refresh view by id and clears it on unbind. unbind throws
 * if it is called again after the target has been dropped.
 */
package com.weltano.platform.supermarket;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dortatix.library.pull.PullToRefreshRecyclerView;
import com.weltano.unite.service.platform.R;

public class SuperMarketListFragment_ViewBinding<T extends SuperMarketListFragment> implements Unbinder {
  protected T target;

  @UiThread
  public SuperMarketListFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if the layout lacks this id or the view is not a PullToRefreshRecyclerView.
    target.pullRecyclerView = Utils.findRequiredViewAsType(source, R.id.pullRecyclerView, "field 'pullRecyclerView'", PullToRefreshRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.pullRecyclerView = null;

    this.target = null;
  }
}
