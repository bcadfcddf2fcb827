/*
 * Binds the bill detail screen's two header text views and its five item rows into the activity's
 * fields by id, and clears them on unbind. The row ids go 01, then 03 to 06, matching the
 * activity's fields, so nothing is bound for 02. unbind must come after the constructor and only
 * once, since it relies on the held target.
 */
package com.weltano.platform.member.manage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dortatix.library.widget.TextEditItemView;
import com.weltano.unite.service.platform.R;

public class BillDetailsActivity_ViewBinding<T extends BillDetailsActivity> implements Unbinder {
  /**
   * The activity being bound. unbind nulls it at the end.
   */
  protected T target;

  @UiThread
  public BillDetailsActivity_ViewBinding(T target, View source) {
    this.target = target;

    // A missing id or a wrong widget class throws at bind time, and the quoted text names the
    // field in the error.
    target.mOriginView = Utils.findRequiredViewAsType(source, R.id.origin_view, "field 'mOriginView'", AppCompatTextView.class);
    target.mAmountView = Utils.findRequiredViewAsType(source, R.id.amount_view, "field 'mAmountView'", AppCompatTextView.class);
    target.mItemView01 = Utils.findRequiredViewAsType(source, R.id.item_view_01, "field 'mItemView01'", TextEditItemView.class);
    target.mItemView03 = Utils.findRequiredViewAsType(source, R.id.item_view_03, "field 'mItemView03'", TextEditItemView.class);
    target.mItemView04 = Utils.findRequiredViewAsType(source, R.id.item_view_04, "field 'mItemView04'", TextEditItemView.class);
    target.mItemView05 = Utils.findRequiredViewAsType(source, R.id.item_view_05, "field 'mItemView05'", TextEditItemView.class);
    target.mItemView06 = Utils.findRequiredViewAsType(source, R.id.item_view_06, "field 'mItemView06'", TextEditItemView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mOriginView = null;
    target.mAmountView = null;
    target.mItemView01 = null;
    target.mItemView03 = null;
    target.mItemView04 = null;
    target.mItemView05 = null;
    target.mItemView06 = null;

    this.target = null;
  }
}
