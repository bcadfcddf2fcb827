/*
 * Looks up the pull-to-refresh list of BestsellersActivity in the given root view and assigns it
 * to the activity's field, then clears that field on unbind. The constructor fails if the view is
 * missing or has the wrong type. unbind works once: it nulls target, and a second call throws.
 */
package com.weltano.platform.orderdelivery;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dortatix.library.pull.PullToRefreshRecyclerView;
import com.weltano.unite.service.platform.R;

public class BestsellersActivity_ViewBinding<T extends BestsellersActivity> implements Unbinder {
  protected T target;

  @UiThread
  public BestsellersActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.activity_bestsellers_pr_bestsellers = Utils.findRequiredViewAsType(source, R.id.activity_bestsellers_pr_bestsellers, "field 'activity_bestsellers_pr_bestsellers'", PullToRefreshRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.activity_bestsellers_pr_bestsellers = null;

    this.target = null;
  }
}
