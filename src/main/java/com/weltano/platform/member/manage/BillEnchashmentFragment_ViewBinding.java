/*
 * Binds the fragment's pull-to-refresh list by id and releases it on unbind, a pair that
 * BillEnchashmentFragment drives from onCreateView and onDestroyView.
 */
package com.weltano.platform.member.manage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dortatix.library.R;
import com.dortatix.library.pull.PullToRefreshRecyclerView;

public class BillEnchashmentFragment_ViewBinding<T extends BillEnchashmentFragment> implements Unbinder {
  protected T target;

  @UiThread
  public BillEnchashmentFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mPullRecyclerView = Utils.findRequiredViewAsType(source, R.id.pull_recycler_view, "field 'mPullRecyclerView'", PullToRefreshRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws, since the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mPullRecyclerView = null;

    this.target = null;
  }
}
