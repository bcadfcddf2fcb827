/*
 * Wires up AddressListActivity's views. It finds the pull-to-refresh list by an id from the
 * library's resources and hooks the submit button, found by the app's own id, to onSubmitButClick.
 * unbind clears the list field, removes the click listener and drops the target; calling it twice
 * throws.
 */
package com.weltano.platform.common;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dortatix.library.R;
import com.dortatix.library.pull.PullToRefreshRecyclerView;

public class AddressListActivity_ViewBinding<T extends AddressListActivity> implements Unbinder {
  protected T target;

  private View submitButView;

  @UiThread
  public AddressListActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.mPullRecyclerView = Utils.findRequiredViewAsType(source, R.id.pull_recycler_view, "field 'mPullRecyclerView'", PullToRefreshRecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, com.weltano.unite.service.platform.R.id.submit_but, "method 'onSubmitButClick'");
    submitButView = view;
    // The debouncing listener filters out rapid repeat taps, so a quick double tap does not start
    // the next screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubmitButClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mPullRecyclerView = null;

    submitButView.setOnClickListener(null);
    submitButView = null;

    this.target = null;
  }
}
