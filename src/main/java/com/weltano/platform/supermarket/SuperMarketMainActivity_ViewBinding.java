/*
 * Looks up the tab layout, the content pager and the banner pager under the source, and stores
 * them in the target's fields. unbind clears all three fields and the target, and may run only
 * once.
 */
package com.weltano.platform.supermarket;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weltano.unite.service.platform.R;

/**
 * Binds the tab layout, content pager and banner pager of SuperMarketMainActivity.
 */
public class SuperMarketMainActivity_ViewBinding<T extends SuperMarketMainActivity> implements Unbinder {
    protected T target;

    @UiThread
    public SuperMarketMainActivity_ViewBinding(T target, View source) {
        this.target = target;

        // Throws if a view is missing from source or has another type.
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
        // Both pagers share the ViewPager type, so only their ids keep them apart.
        target.bannerPagerView = Utils.findRequiredViewAsType(source, R.id.bannerPagerView, "field 'bannerPagerView'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second call throws because the target was already dropped.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tabLayout = null;
        target.viewPager = null;
        target.bannerPagerView = null;

        this.target = null;
    }
}
