/*
 * Binds the six views of one product row inside an order to the matching fields of a
 * ChildViewHolder, and releases them again. The constructor looks each view up by id under the
 * given root and assigns it. unbind nulls those fields and the stored target, so it may run only
 * once for each binding.
 */
package com.weltano.platform.member.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weltano.unite.service.platform.R;

public class ShopOrderView$ViewHolder$ChildViewHolder_ViewBinding<T extends ShopOrderView.ViewHolder.ChildViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public ShopOrderView$ViewHolder$ChildViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing under source or the view is not of the given class.
    // The quoted field name is used in that error message.
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.image_view, "field 'mImageView'", AppCompatImageView.class);
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'mTitleView'", AppCompatTextView.class);
    target.mDescView = Utils.findRequiredViewAsType(source, R.id.desc_view, "field 'mDescView'", AppCompatTextView.class);
    target.mPriceView = Utils.findRequiredViewAsType(source, R.id.price_view, "field 'mPriceView'", AppCompatTextView.class);
    target.mCountView = Utils.findRequiredViewAsType(source, R.id.count_view, "field 'mCountView'", AppCompatTextView.class);
    target.cb = Utils.findRequiredViewAsType(source, R.id.cb, "field 'cb'", CheckBox.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind on the same instance ends here, since the first one already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mImageView = null;
    target.mTitleView = null;
    target.mDescView = null;
    target.mPriceView = null;
    target.mCountView = null;
    target.cb = null;

    this.target = null;
  }
}
