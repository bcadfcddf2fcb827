/*
 * Finds the favourites list and the delete button of the collection screen and stores both in the
 * activity. A tap on the button calls onViewClicked with no arguments, and unbind reverses all of
 * this.
 */
package com.weltano.platform.member.manage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatButton;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dortatix.library.R;
import com.dortatix.library.pull.PullToRefreshRecyclerView;

/**
 * Binds the favourites list and the delete button of CollectionActivity.
 */
public class CollectionActivity_ViewBinding<T extends CollectionActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can detach the button's listener.
   */
  private View deleteButton;

  @UiThread
  public CollectionActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mPullRecyclerView = Utils.findRequiredViewAsType(source, R.id.pull_recycler_view, "field 'mPullRecyclerView'", PullToRefreshRecyclerView.class);
    // The delete button uses the app's R id, while the list uses the library's.
    view = Utils.findRequiredView(source, com.weltano.unite.service.platform.R.id.delete_button, "field 'mDeleteButton' and method 'onViewClicked'");
    target.mDeleteButton = Utils.castView(view, com.weltano.unite.service.platform.R.id.delete_button, "field 'mDeleteButton'", AppCompatButton.class);
    deleteButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The tapped view is not passed on, since the activity's handler takes no argument.
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is null only after an unbind has completed, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mPullRecyclerView = null;
    target.mDeleteButton = null;

    deleteButton.setOnClickListener(null);
    deleteButton = null;
    this.target = null;
  }
}
