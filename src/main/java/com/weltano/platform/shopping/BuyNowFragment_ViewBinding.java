/*
 * Looks up the pull-to-refresh recycler view under the given source and stores it in the target's
 * recyclerView. unbind clears that field and the target reference, and may run only once.
 */
package com.weltano.platform.shopping;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dortatix.library.R;
import com.dortatix.library.pull.PullToRefreshRecyclerView;

/**
 * Binds the seckill list of BuyNowFragment.
 */
public class BuyNowFragment_ViewBinding<T extends BuyNowFragment> implements Unbinder {
    /**
     * Null after unbind, which is how a second unbind is detected.
     */
    protected T target;

    @UiThread
    public BuyNowFragment_ViewBinding(T target, View source) {
        // The recycler_view id resolves from the library's R class imported above, not the app's.
        this.target = target;

        // Throws if a view is missing from source or has another type.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", PullToRefreshRecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.recyclerView = null;

        this.target = null;
    }
}
