/*
 * Wires MyShareActivity's three bound views and the share button's click handler, and undoes both
 * on unbind. The constructor finds each view by id in the source view. If a required view is
 * missing, the error names the field or method. The share button is kept in shareView so that
 * unbind can remove its listener later.
 */
package com.weltano.platform.member.manage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dortatix.library.widget.NoScrollRecyclerView;
import com.weltano.unite.service.platform.R;

public class MyShareActivity_ViewBinding<T extends MyShareActivity> implements Unbinder {
  protected T target;

  private View shareView;

  @UiThread
  public MyShareActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.mShareMemberRecyclerView = Utils.findRequiredViewAsType(source, R.id.share_member_recycler_view, "field 'mShareMemberRecyclerView'", NoScrollRecyclerView.class);
    target.mQrCodeView = Utils.findRequiredViewAsType(source, R.id.qr_code_view, "field 'mQrCodeView'", AppCompatImageView.class);
    target.mDescView = Utils.findRequiredViewAsType(source, R.id.desc_view, "field 'mDescView'", AppCompatTextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.share, "method 'onViewClick'");
    shareView = view;
    // The debouncing listener drops further clicks until the current one has been handled, so
    // rapid taps on share reach onViewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Unbinding twice throws, because the first unbind set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mShareMemberRecyclerView = null;
    target.mQrCodeView = null;
    target.mDescView = null;

    // Removing the listener drops the anonymous listener's reference to the activity before the
    // view reference is cleared.
    shareView.setOnClickListener(null);
    shareView = null;

    this.target = null;
  }
}
