/*
 * Binds the list and delete button views into the followed-stores activity and sends clicks on the
 * delete button to its onViewClicked. The button view is kept in its own field, so unbind can
 * remove the click listener before nulling the activity's fields and the held target.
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

public class AttentionStoreActivity_ViewBinding<T extends AttentionStoreActivity> implements Unbinder {
  protected T target;

  /**
   * Delete button view, kept only so that unbind can detach its listener.
   */
  private View view2131296461;

  @UiThread
  public AttentionStoreActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mPullRecyclerView = Utils.findRequiredViewAsType(source, R.id.pull_recycler_view, "field 'mPullRecyclerView'", PullToRefreshRecyclerView.class);
    // One lookup serves both the field and the click method, which is why the error text names
    // both.
    view = Utils.findRequiredView(source, com.weltano.unite.service.platform.R.id.delete_button, "field 'mDeleteButton' and method 'onViewClicked'");
    target.mDeleteButton = Utils.castView(view, com.weltano.unite.service.platform.R.id.delete_button, "field 'mDeleteButton'", AppCompatButton.class);
    view2131296461 = view;
    // DebouncingOnClickListener ignores a click that arrives right after another, so a quick
    // double tap does not send two unfollow requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mPullRecyclerView = null;
    target.mDeleteButton = null;

    view2131296461.setOnClickListener(null);
    view2131296461 = null;
    this.target = null;
  }
}
