/*
 * Fills and clears the view fields of a ServiceOrderView row holder for ButterKnife. The
 * constructor looks up seven child views of the row by id and stores them on the holder, and
 * unbind nulls the same fields and drops the holder. ButterKnife.bind, called in the holder's
 * constructor, finds this class by the holder's binary name plus the _ViewBinding suffix.
 */
package com.weltano.platform.member.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weltano.unite.service.platform.R;

public class ServiceOrderView$ViewHolder_ViewBinding<T extends ServiceOrderView.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public ServiceOrderView$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from source or the view is not of the given class,
    // and the quoted field name goes into that error message.
    target.mStoreNameView = Utils.findRequiredViewAsType(source, R.id.store_name_view, "field 'mStoreNameView'", AppCompatTextView.class);
    target.mOrderStatusView = Utils.findRequiredViewAsType(source, R.id.order_status_view, "field 'mOrderStatusView'", AppCompatTextView.class);
    target.mServiceStoreImageView = Utils.findRequiredViewAsType(source, R.id.service_store_image_view, "field 'mServiceStoreImageView'", ImageView.class);
    target.mServiceStoreNameView = Utils.findRequiredViewAsType(source, R.id.service_store_name_view, "field 'mServiceStoreNameView'", TextView.class);
    target.mOrderDescView = Utils.findRequiredViewAsType(source, R.id.order_desc_view, "field 'mOrderDescView'", AppCompatTextView.class);
    target.mActionLeftBut = Utils.findRequiredViewAsType(source, R.id.action_left_but, "field 'mActionLeftBut'", AppCompatTextView.class);
    target.mActionRightBut = Utils.findRequiredViewAsType(source, R.id.action_right_but, "field 'mActionRightBut'", AppCompatTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mStoreNameView = null;
    target.mOrderStatusView = null;
    target.mServiceStoreImageView = null;
    target.mServiceStoreNameView = null;
    target.mOrderDescView = null;
    target.mActionLeftBut = null;
    target.mActionRightBut = null;

    this.target = null;
  }
}
