/*
 * Binds the activity's pull-to-refresh grid by id through ButterKnife's Unbinder contract and
 * clears it on unbind. findRequiredViewAsType throws if the layout lacks pull_grid_view or that
 * view has another type. A second unbind throws IllegalStateException because the target has
 * already been cleared.
 */
package com.weltano.platform.shopping;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dortatix.library.pull.PullToRefreshGridView;
import com.weltano.unite.service.platform.R;

public class ActionListActivity_ViewBinding<T extends ActionListActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ActionListActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mPullGridView = Utils.findRequiredViewAsType(source, R.id.pull_grid_view, "field 'mPullGridView'", PullToRefreshGridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mPullGridView = null;

    this.target = null;
  }
}
