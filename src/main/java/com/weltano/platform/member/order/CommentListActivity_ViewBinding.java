/*
 * Writes the tab layout and the pull-to-refresh list of CommentListActivity into its fields and
 * clears them on unbind; no listeners are set.
 */
package com.weltano.platform.member.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dortatix.library.pull.PullToRefreshRecyclerView;
import com.weltano.unite.service.platform.R;

/**
 * Binds the module tabs and the pull-to-refresh list of CommentListActivity.
 */
public class CommentListActivity_ViewBinding<T extends CommentListActivity> implements Unbinder {
  protected T target;

  @UiThread
  public CommentListActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
    // The list's id comes from the library's R, not the app's, so the layout must use the library
    // id.
    target.mPullRecyclerView = Utils.findRequiredViewAsType(source, com.dortatix.library.R.id.pull_recycler_view, "field 'mPullRecyclerView'", PullToRefreshRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTabLayout = null;
    target.mPullRecyclerView = null;

    this.target = null;
  }
}
