/*
 * Fills SuperMarketEntry's spinner and area fields from the given view, and unbind sets them back
 * to null. No listener is attached, so nothing else needs releasing.
 */
package com.weltano.platform.common.entry.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weltano.platform.common.entry.view.Item;
import com.weltano.unite.service.platform.R;

/**
 * Binds the spinner and the area item of SuperMarketEntry.
 */
public class SuperMarketEntry_ViewBinding<T extends SuperMarketEntry> implements Unbinder {
    protected T target;

    @UiThread
    public SuperMarketEntry_ViewBinding(T target, View source) {
        this.target = target;

        // Throws if a view is missing from source or has another type.
        target.spinner = Utils.findRequiredViewAsType(source, R.id.spinner, "field 'spinner'", Spinner.class);
        // Field and id names differ here: the area field takes the view with the id item_area.
        target.area = Utils.findRequiredViewAsType(source, R.id.item_area, "field 'area'", Item.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.spinner = null;
        target.area = null;

        this.target = null;
    }
}
