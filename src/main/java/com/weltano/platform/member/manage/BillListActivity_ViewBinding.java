/*
 * Stores BillListActivity's fragment container and tab layout, found in the given view, in the
 * activity's fields, and unbind nulls both. Neither view gets a listener, so the two fields and
 * the reference to the target are all that unbind releases.
 */
package com.weltano.platform.member.manage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dortatix.library.R;

/**
 * Binds the fragment container and the tab layout of BillListActivity.
 */
public class BillListActivity_ViewBinding<T extends BillListActivity> implements Unbinder {
    protected T target;

    @UiThread
    public BillListActivity_ViewBinding(T target, View source) {
        this.target = target;

        // Throws if a view is missing from source or has another type.
        target.mContainer = Utils.findRequiredViewAsType(source, R.id.container, "field 'mContainer'", FrameLayout.class);
        // The container id comes from the imported library R class, while the tab layout id is
        // named through the app's R by its full name.
        target.mTabLayout = Utils.findRequiredViewAsType(source, com.weltano.unite.service.platform.R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mContainer = null;
        target.mTabLayout = null;

        this.target = null;
    }
}
