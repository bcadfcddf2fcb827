/*
 * Binds the four views of one share-member row onto a MyShareActivity.ViewHolder, and clears them
 * again on unbind. The constructor looks up each view by id inside the row view. If a required
 * view is missing, the error it raises names the field.
 */
package com.weltano.platform.member.manage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dortatix.library.widget.CircleImageView;
import com.weltano.unite.service.platform.R;

public class MyShareActivity$ViewHolder_ViewBinding<T extends MyShareActivity.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public MyShareActivity$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.mHeaderView = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'mHeaderView'", CircleImageView.class);
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'mTitleView'", AppCompatTextView.class);
    target.mLevelView = Utils.findRequiredViewAsType(source, R.id.level_view, "field 'mLevelView'", AppCompatTextView.class);
    target.mDescView = Utils.findRequiredViewAsType(source, R.id.desc_view, "field 'mDescView'", AppCompatTextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mHeaderView = null;
    target.mTitleView = null;
    target.mLevelView = null;
    target.mDescView = null;

    // Dropping the target reference marks the binding as cleared for the check above.
    this.target = null;
  }
}
