/*
 * Puts OrderListActivity's tab layout and view pager, found in the given view, into the activity's
 * fields and clears them again on unbind. No listeners are set, so unbind only nulls the two
 * fields and the target.
 */
package com.weltano.platform.member.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weltano.unite.service.platform.R;

/**
 * Binds the tab layout and the view pager of OrderListActivity.
 */
public class OrderListActivity_ViewBinding<T extends OrderListActivity> implements Unbinder {
    protected T target;

    @UiThread
    public OrderListActivity_ViewBinding(T target, View source) {
        this.target = target;

        // Throws if a view is missing from source or has another type.
        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
        // Both fields are non-null only between this constructor and unbind, so the activity must
        // not use them outside that span.
        target.mTabViewPager = Utils.findRequiredViewAsType(source, R.id.tab_view_pager, "field 'mTabViewPager'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTabLayout = null;
        target.mTabViewPager = null;

        this.target = null;
    }
}
