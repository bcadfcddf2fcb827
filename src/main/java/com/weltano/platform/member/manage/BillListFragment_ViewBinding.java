/*
 * Binds the fragment's pull-to-refresh list, pinned date text and header bar from its view, and
 * nulls those fields on unbind.
 */
package com.weltano.platform.member.manage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dortatix.library.R;
import com.dortatix.library.pull.PullToRefreshRecyclerView;

public class BillListFragment_ViewBinding<T extends BillListFragment> implements Unbinder {
  protected T target;

  @UiThread
  public BillListFragment_ViewBinding(T target, View source) {
    this.target = target;

    // The list's id comes from the library's resources and the other two from the app's, matching
    // the @BindView ids on the fields.
    target.mPullRecyclerView = Utils.findRequiredViewAsType(source, R.id.pull_recycler_view, "field 'mPullRecyclerView'", PullToRefreshRecyclerView.class);
    target.mDateView = Utils.findRequiredViewAsType(source, com.weltano.unite.service.platform.R.id.date_view, "field 'mDateView'", TextView.class);
    target.mHeaderBar = Utils.findRequiredViewAsType(source, com.weltano.unite.service.platform.R.id.header_bar, "field 'mHeaderBar'", LinearLayout.class);
  }

  @CallSuper
  @Override public void unbind() {
    T target = this.target;
    // A second unbind throws because the target is nulled at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mPullRecyclerView = null;
    target.mDateView = null;
    target.mHeaderBar = null;

    this.target = null;
  }
}
