/*
 * Binds the six TextViews of one address row onto an AddressListActivity.ViewHolder and clears
 * them again. The constructor looks each view up in the row's root by id and stores it in the
 * matching holder field. unbind sets those fields back to null and drops the target, so a second
 * unbind call throws.
 */
package com.weltano.platform.common;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weltano.unite.service.platform.R;

public class AddressListActivity$ViewHolder_ViewBinding<T extends AddressListActivity.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public AddressListActivity$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not a TextView; the quoted text names
    // the field in that error message.
    target.mNameView = Utils.findRequiredViewAsType(source, R.id.name_view, "field 'mNameView'", TextView.class);
    target.mPhoneView = Utils.findRequiredViewAsType(source, R.id.phone_view, "field 'mPhoneView'", TextView.class);
    target.mAddressView = Utils.findRequiredViewAsType(source, R.id.address_view, "field 'mAddressView'", TextView.class);
    target.mSelectView = Utils.findRequiredViewAsType(source, R.id.select_view, "field 'mSelectView'", TextView.class);
    target.mUpdateView = Utils.findRequiredViewAsType(source, R.id.update_view, "field 'mUpdateView'", TextView.class);
    target.mDeleteView = Utils.findRequiredViewAsType(source, R.id.delete_view, "field 'mDeleteView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mNameView = null;
    target.mPhoneView = null;
    target.mAddressView = null;
    target.mSelectView = null;
    target.mUpdateView = null;
    target.mDeleteView = null;

    this.target = null;
  }
}
