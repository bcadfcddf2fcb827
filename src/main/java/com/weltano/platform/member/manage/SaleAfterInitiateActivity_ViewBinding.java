/*
 * Writes the type group, the text field and the image grid into SaleAfterInitiateActivity and
 * routes commit taps to its onViewClicked; unbind undoes both.
 */
package com.weltano.platform.member.manage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dortatix.library.widget.NoScrollRecyclerView;
import com.weltano.unite.service.platform.R;

/**
 * Binds the return form of SaleAfterInitiateActivity and its commit click.
 */
public class SaleAfterInitiateActivity_ViewBinding<T extends SaleAfterInitiateActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove the listener; the button itself is not written into the
   * activity.
   */
  private View btCommit;

  @UiThread
  public SaleAfterInitiateActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mTypeGroup = Utils.findRequiredViewAsType(source, R.id.type_group, "field 'mTypeGroup'", RadioGroup.class);
    target.mContent = Utils.findRequiredViewAsType(source, R.id.content, "field 'mContent'", EditText.class);
    target.mImageGrid = Utils.findRequiredViewAsType(source, R.id.grid_upload_img, "field 'mImageGrid'", NoScrollRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.bt_commit, "method 'onViewClicked'");
    btCommit = view;
    // The debouncing listener drops a repeat tap that comes before the first has been handled, so
    // a quick double tap does not start two uploads.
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
    // Target is null only after an earlier unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTypeGroup = null;
    target.mContent = null;
    target.mImageGrid = null;

    btCommit.setOnClickListener(null);
    btCommit = null;

    this.target = null;
  }
}
