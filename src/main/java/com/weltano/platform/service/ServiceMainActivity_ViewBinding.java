/*
 * Wires ServiceMainActivity to its layout. Each bound field is looked up by id in source and cast
 * to its type, and four views get a DebouncingOnClickListener that forwards to onViewClicked. The
 * binding keeps its own references to the clicked views so unbind can detach their listeners, then
 * nulls the target's fields and itself; a second unbind throws IllegalStateException.
 */
package com.weltano.platform.service;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dortatix.library.R;
import com.dortatix.library.pull.PullToRefreshRecyclerView;

public class ServiceMainActivity_ViewBinding<T extends ServiceMainActivity> implements Unbinder {
  protected T target;

  private View merchantRegisterLayoutView;

  private View serviceMainIvLeftView;

  private View serviceMainEtSearchView;

  private View categoryView;

  @UiThread
  public ServiceMainActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The pull list's id comes from the library's R, while the other ids come from the app's R,
    // matching the BindView annotations in the activity.
    target.mPullRecyclerView = Utils.findRequiredViewAsType(source, R.id.pull_recycler_view, "field 'mPullRecyclerView'", PullToRefreshRecyclerView.class);
    // findRequiredView throws with this description if the layout lacks the id, so a renamed id
    // fails at bind time rather than on first use.
    view = Utils.findRequiredView(source, com.weltano.unite.service.platform.R.id.merchant_free_to_register_layout, "field 'merchant_free_to_register_layout' and method 'onViewClicked'");
    target.merchant_free_to_register_layout = Utils.castView(view, com.weltano.unite.service.platform.R.id.merchant_free_to_register_layout, "field 'merchant_free_to_register_layout'", RelativeLayout.class);
    merchantRegisterLayoutView = view;
    // The debouncing wrapper ignores further taps until a reset posted to the main thread runs, so
    // a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, com.weltano.unite.service.platform.R.id.serivce_main_iv_left, "field 'serivce_main_iv_left' and method 'onViewClicked'");
    target.serivce_main_iv_left = Utils.castView(view, com.weltano.unite.service.platform.R.id.serivce_main_iv_left, "field 'serivce_main_iv_left'", ImageView.class);
    serviceMainIvLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, com.weltano.unite.service.platform.R.id.serivce_main_et_search, "field 'serivce_main_et_search' and method 'onViewClicked'");
    target.serivce_main_et_search = Utils.castView(view, com.weltano.unite.service.platform.R.id.serivce_main_et_search, "field 'serivce_main_et_search'", TextView.class);
    serviceMainEtSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The category view has no field in the activity; only its click is bound, and the stored
    // reference exists so that unbind can remove the listener.
    view = Utils.findRequiredView(source, com.weltano.unite.service.platform.R.id.category, "method 'onViewClicked'");
    categoryView = view;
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
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mPullRecyclerView = null;
    target.merchant_free_to_register_layout = null;
    target.serivce_main_iv_left = null;
    target.serivce_main_et_search = null;

    // Removing the listeners releases the anonymous classes that hold target.
    merchantRegisterLayoutView.setOnClickListener(null);
    merchantRegisterLayoutView = null;
    serviceMainIvLeftView.setOnClickListener(null);
    serviceMainIvLeftView = null;
    serviceMainEtSearchView.setOnClickListener(null);
    serviceMainEtSearchView = null;
    categoryView.setOnClickListener(null);
    categoryView = null;

    this.target = null;
  }
}
