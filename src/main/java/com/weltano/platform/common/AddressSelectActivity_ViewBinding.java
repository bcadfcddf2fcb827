package com.weltano.platform.common;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dortatix.library.R;
import com.dortatix.library.pull.PullToRefreshRecyclerView;

/**
 * Binds AddressSelectActivity's address list and sends the submit button's click to onViewClick.
 */
public class AddressSelectActivity_ViewBinding<T extends AddressSelectActivity> implements Unbinder {
    protected T target;

    private View viewSubmitBut;

    @UiThread
    public AddressSelectActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // Throws if a view is missing from source or has another type.
        target.mPullRecyclerView = Utils.findRequiredViewAsType(source, R.id.pull_recycler_view, "field 'mPullRecyclerView'", PullToRefreshRecyclerView.class);
        view = Utils.findRequiredView(source, com.weltano.unite.service.platform.R.id.submit_but, "method 'onViewClick'");
        viewSubmitBut = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because target is cleared below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mPullRecyclerView = null;

        // Detaching the listeners drops the views' hold on the target.
        viewSubmitBut.setOnClickListener(null);
        viewSubmitBut = null;

        this.target = null;
    }
}
