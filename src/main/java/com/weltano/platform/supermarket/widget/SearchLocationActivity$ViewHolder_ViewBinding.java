/*
 * Binds the six text views of a SearchLocationActivity.ViewHolder to the children of one row view,
 * and clears them again. The constructor looks up each view by id and writes it into the holder's
 * fields. unbind sets those fields back to null and drops the target, so a second unbind call
 * throws.
 */
package com.weltano.platform.supermarket.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weltano.unite.service.platform.R;

public class SearchLocationActivity$ViewHolder_ViewBinding<T extends SearchLocationActivity.ViewHolder> implements Unbinder {
    protected T target;

    @UiThread
    public SearchLocationActivity$ViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        // ButterKnife's findRequiredViewAsType throws if the id is absent from the row or the view
        // is not a TextView; the quoted string names the field in that error.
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
        // After the first unbind the target is null, so each binding can be cleared only once.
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
