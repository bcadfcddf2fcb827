/*
 * Binds the activity's pull-to-refresh list field to its view in the inflated layout, and clears
 * that field on unbind.
 */
package com.weltano.platform.orderdelivery;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dortatix.library.pull.PullToRefreshRecyclerView;
import com.weltano.unite.service.platform.R;

public class LimitedPurchaseActivity_ViewBinding<T extends LimitedPurchaseActivity> implements Unbinder {
  protected T target;

  @UiThread
  public LimitedPurchaseActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Fails at bind time if the layout lacks this id or the view is not a
    // PullToRefreshRecyclerView.
    target.activity_limitedpurchase_pr_limitedpurchase = Utils.findRequiredViewAsType(source, R.id.activity_limitedpurchase_pr_limitedpurchase, "field 'activity_limitedpurchase_pr_limitedpurchase'", PullToRefreshRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.activity_limitedpurchase_pr_limitedpurchase = null;

    this.target = null;
  }
}
