/*
 * Looks up the four views of a bill record row by id and stores them in a
 * BillListFragment.ViewHolder, then clears those fields again on unbind.
 */
package com.weltano.platform.member.manage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dortatix.library.widget.CircleImageView;
import com.weltano.unite.service.platform.R;

public class BillListFragment$ViewHolder_ViewBinding<T extends BillListFragment.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public BillListFragment$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is of another type; the quoted text names
    // the field in that error.
    target.mDateView = Utils.findRequiredViewAsType(source, R.id.date_view, "field 'mDateView'", AppCompatTextView.class);
    target.mTypeColorView = Utils.findRequiredViewAsType(source, R.id.type_color_view, "field 'mTypeColorView'", CircleImageView.class);
    target.mTypeLabelView = Utils.findRequiredViewAsType(source, R.id.type_label_view, "field 'mTypeLabelView'", TextView.class);
    target.mPriceView = Utils.findRequiredViewAsType(source, R.id.price_view, "field 'mPriceView'", AppCompatTextView.class);
  }

  @CallSuper
  @Override public void unbind() {
    T target = this.target;
    // Unbinding works only once: the target is cleared at the end, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mDateView = null;
    target.mTypeColorView = null;
    target.mTypeLabelView = null;
    target.mPriceView = null;

    this.target = null;
  }
}
