/*
 * Binds the pull-to-refresh grid from the given source view into the target activity's
 * mPullGridView field, and clears it again in unbind. The constructor must run before the field is
 * used.
 */
package com.weltano.platform.shopping;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dortatix.library.pull.PullToRefreshGridView;
import com.weltano.unite.service.platform.R;

public class CommodityListActivity_ViewBinding<T extends CommodityListActivity> implements Unbinder {
  protected T target;

  @UiThread
  public CommodityListActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mPullGridView = Utils.findRequiredViewAsType(source, R.id.pull_grid_view, "field 'mPullGridView'", PullToRefreshGridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mPullGridView = null;

    // With target nulled, a second unbind fails at the check above.
    this.target = null;
  }
}
