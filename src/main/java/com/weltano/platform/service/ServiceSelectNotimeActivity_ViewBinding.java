/*
 * Connects ServiceSelectNotimeActivity's annotated fields to views found by id in the source view,
 * failing if a required view is absent or of the wrong type. Clicks on the date button reach
 * target.onViewClicked through a DebouncingOnClickListener, which ignores clicks arriving in quick
 * succession. unbind undoes this by nulling the fields and removing the listener.
 */
package com.weltano.platform.service;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dortatix.library.pull.PullToRefreshRecyclerView;
import com.weltano.unite.service.platform.R;

public class ServiceSelectNotimeActivity_ViewBinding<T extends ServiceSelectNotimeActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can still remove the click listener after the target's button field has been
   * nulled.
   */
  private View view2131297300;

  @UiThread
  public ServiceSelectNotimeActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.pull_recycler_view_serivice_select_notime = Utils.findRequiredViewAsType(source, R.id.pull_recycler_view_serivice_select_notime, "field 'pull_recycler_view_serivice_select_notime'", PullToRefreshRecyclerView.class);
    target.serivcie_select_chooicedata_notime_tv = Utils.findRequiredViewAsType(source, R.id.serivcie_select_chooicedata_notime_tv, "field 'serivcie_select_chooicedata_notime_tv'", TextView.class);
    // One lookup serves both the field and the click listener, which is why the description names
    // both.
    view = Utils.findRequiredView(source, R.id.serivcie_select_chooicedata_notime_btn, "field 'serivcie_select_chooicedata_notime_btn' and method 'onViewClicked'");
    target.serivcie_select_chooicedata_notime_btn = Utils.castView(view, R.id.serivcie_select_chooicedata_notime_btn, "field 'serivcie_select_chooicedata_notime_btn'", TextView.class);
    view2131297300 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws here, since the first one ends by nulling target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.pull_recycler_view_serivice_select_notime = null;
    target.serivcie_select_chooicedata_notime_tv = null;
    target.serivcie_select_chooicedata_notime_btn = null;

    view2131297300.setOnClickListener(null);
    view2131297300 = null;

    this.target = null;
  }
}
