/*
 * Binds the eight views of one followed-store list row into the matching fields of a row holder,
 * and clears them again on unbind. The constructor looks up each view by id inside the given row
 * view and casts it to its widget type. unbind nulls those same fields and drops the held target,
 * so a second unbind call fails.
 */
package com.weltano.platform.member.manage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weltano.unite.service.platform.R;

public class AttentionStoreActivity$ViewHolder_ViewBinding<T extends AttentionStoreActivity.ViewHolder> implements Unbinder {
  /**
   * Holder whose fields get filled. unbind sets it to null, which marks this binding as cleared.
   */
  protected T target;

  @UiThread
  public AttentionStoreActivity$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the row layout or the view is not of the stated
    // class. The quoted text names the field in that error.
    target.mItemCoverView = Utils.findRequiredViewAsType(source, R.id.item_cover_view, "field 'mItemCoverView'", AppCompatImageView.class);
    target.mItemTitleView = Utils.findRequiredViewAsType(source, R.id.item_title_view, "field 'mItemTitleView'", AppCompatTextView.class);
    target.mAllCountView = Utils.findRequiredViewAsType(source, R.id.all_count_view, "field 'mAllCountView'", AppCompatTextView.class);
    target.mNewCountView = Utils.findRequiredViewAsType(source, R.id.new_count_view, "field 'mNewCountView'", AppCompatTextView.class);
    target.mPeopleCountView = Utils.findRequiredViewAsType(source, R.id.people_count_view, "field 'mPeopleCountView'", AppCompatTextView.class);
    target.mGradeCountView = Utils.findRequiredViewAsType(source, R.id.grade_count_view, "field 'mGradeCountView'", AppCompatTextView.class);
    target.mSelectBarView = Utils.findRequiredViewAsType(source, R.id.select_bar_view, "field 'mSelectBarView'", AppCompatImageView.class);
    target.enter = Utils.findRequiredViewAsType(source, R.id.enter, "field 'enter'", AppCompatTextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Guards against unbinding twice, because the first call nulls target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mItemCoverView = null;
    target.mItemTitleView = null;
    target.mAllCountView = null;
    target.mNewCountView = null;
    target.mPeopleCountView = null;
    target.mGradeCountView = null;
    target.mSelectBarView = null;
    target.enter = null;

    this.target = null;
  }
}
