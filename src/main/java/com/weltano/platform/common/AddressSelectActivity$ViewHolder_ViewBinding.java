/*
 * Binds the four TextView fields of AddressSelectActivity.ViewHolder to views found under a row's
 * root view, and clears them on unbind. ButterKnife.bind(this, view) in that holder finds this
 * class by its name.
 */
package com.weltano.platform.common;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weltano.unite.service.platform.R;

public class AddressSelectActivity$ViewHolder_ViewBinding<T extends AddressSelectActivity.ViewHolder> implements Unbinder {
  protected T target;

  /**
   * Each lookup throws if the id is missing from source or the view is not a TextView, so every
   * row layout must contain all four ids.
   */
  @UiThread
  public AddressSelectActivity$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.mNameVew = Utils.findRequiredViewAsType(source, R.id.name_vew, "field 'mNameVew'", TextView.class);
    target.mPhoneView = Utils.findRequiredViewAsType(source, R.id.phone_view, "field 'mPhoneView'", TextView.class);
    target.mAddressView = Utils.findRequiredViewAsType(source, R.id.address_view, "field 'mAddressView'", TextView.class);
    target.mDefaultView = Utils.findRequiredViewAsType(source, R.id.default_view, "field 'mDefaultView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target also acts as the bound flag: a second unbind finds it null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mNameVew = null;
    target.mPhoneView = null;
    target.mAddressView = null;
    target.mDefaultView = null;

    this.target = null;
  }
}
