/*
 * Fills in and later clears the fragment's three bound view fields. The constructor looks up each
 * view by id in the given root view and assigns it, cast to the field's type. unbind nulls those
 * fields and its own target, so it can succeed only once per binding.
 */
package com.weltano.platform.service;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dortatix.library.R;
import com.dortatix.library.pull.PullToRefreshRecyclerView;
import com.dortatix.library.widget.StarsBar;

public class ServiceCompanyCommentFragment_ViewBinding<T extends ServiceCompanyCommentFragment> implements Unbinder {
  protected T target;

  @UiThread
  public ServiceCompanyCommentFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of another type throws, naming the field in
    // the message.
    target.mPullRecyclerView = Utils.findRequiredViewAsType(source, R.id.pull_recycler_view, "field 'mPullRecyclerView'", PullToRefreshRecyclerView.class);
    target.serivce_comment_starsbar_fs = Utils.findRequiredViewAsType(source, R.id.serivce_comment_starsbar_fs, "field 'serivce_comment_starsbar_fs'", TextView.class);
    target.serivce_comment_starsbar_zhonghe = Utils.findRequiredViewAsType(source, R.id.serivce_comment_starsbar_zhonghe, "field 'serivce_comment_starsbar_zhonghe'", StarsBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // After the first unbind target is null, so a second call throws here instead of clearing
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mPullRecyclerView = null;
    target.serivce_comment_starsbar_fs = null;
    target.serivce_comment_starsbar_zhonghe = null;

    // Dropping the target is what marks this binding as already cleared.
    this.target = null;
  }
}
