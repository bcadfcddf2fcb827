/*
 * Binds the six view fields of a TakeOutOrderView.ViewHolder to the views with matching ids inside
 * a row view, and clears them again on unbind. The constructor looks up each view by id and casts
 * it to the field's type. unbind nulls the same six fields and then drops the target, so the
 * binding can be released only once.
 */
package com.weltano.platform.member.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weltano.unite.service.platform.R;

public class TakeOutOrderView$ViewHolder_ViewBinding<T extends TakeOutOrderView.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public TakeOutOrderView$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup is required: if the id is missing or the view has another type, the call fails,
    // and the quoted field name names the culprit in that error.
    target.mStoreNameView = Utils.findRequiredViewAsType(source, R.id.store_name_view, "field 'mStoreNameView'", AppCompatTextView.class);
    target.mOrderStatusView = Utils.findRequiredViewAsType(source, R.id.order_status_view, "field 'mOrderStatusView'", AppCompatTextView.class);
    target.mDescView = Utils.findRequiredViewAsType(source, R.id.desc_view, "field 'mDescView'", TextView.class);
    target.mPriceView = Utils.findRequiredViewAsType(source, R.id.price_view, "field 'mPriceView'", TextView.class);
    target.mActionLeftBut = Utils.findRequiredViewAsType(source, R.id.action_left_but, "field 'mActionLeftBut'", AppCompatTextView.class);
    target.mActionRightBut = Utils.findRequiredViewAsType(source, R.id.action_right_but, "field 'mActionRightBut'", AppCompatTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a second call throws rather than silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mStoreNameView = null;
    target.mOrderStatusView = null;
    target.mDescView = null;
    target.mPriceView = null;
    target.mActionLeftBut = null;
    target.mActionRightBut = null;

    this.target = null;
  }
}
