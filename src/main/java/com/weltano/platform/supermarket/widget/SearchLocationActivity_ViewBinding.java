/*
 * Binds the views of a SearchLocationActivity by id from a source view into the activity's fields,
 * and routes clicks on three of them to its onViewClick. The constructor must run once per target;
 * unbind then undoes it exactly once. The three private View fields exist only so unbind can
 * detach the listeners it set. Rapid repeat taps are debounced by ButterKnife's listener before
 * they reach onViewClick.
 */
package com.weltano.platform.supermarket.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dortatix.library.pull.PullToRefreshRecyclerView;
import com.weltano.unite.service.platform.R;

/**
 * Binds SearchLocationActivity; locate, add address and the current address call onViewClick.
 */
public class SearchLocationActivity_ViewBinding<T extends SearchLocationActivity> implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; a null value is how unbind detects that it
     * already ran.
     */
    protected T target;

    /**
     * Held only so unbind can remove this view's click listener; the same view is also stored in
     * target.tvCurrentAddress.
     */
    private View viewTvCurrent;

    /**
     * The locate view has no field on the target, so this is the only reference the binding keeps
     * to it.
     */
    private View viewLocate;

    private View viewAddressAdd;

    @UiThread
    public SearchLocationActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // Throws if a view is missing from source or has another type.
        target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
        // The lookup and the cast are done in two steps because the same view is needed both as a
        // typed field and as a click source; the description string names both uses for the error
        // message.
        view = Utils.findRequiredView(source, R.id.tv_current, "field 'tvCurrentAddress' and method 'onViewClick'");
        target.tvCurrentAddress = Utils.castView(view, R.id.tv_current, "field 'tvCurrentAddress'", TextView.class);
        viewTvCurrent = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // p0 is the clicked view, so onViewClick can tell the three sources apart by its
                // id.
                target.onViewClick(p0);
            }
        });
        target.defaultView = Utils.findRequiredViewAsType(source, R.id.address_select_default_layout, "field 'defaultView'", RelativeLayout.class);
        target.mPullRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view_address, "field 'mPullRecyclerView'", PullToRefreshRecyclerView.class);
        // Only a listener is wired here; no field on the target receives this view.
        view = Utils.findRequiredView(source, R.id.locate, "method 'onViewClick'");
        viewLocate = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.address_add, "method 'onViewClick'");
        viewAddressAdd = view;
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
        // A local copy lets the null check and the field clearing work on one value before
        // this.target is dropped.
        T target = this.target;
        // A second unbind throws, because target is cleared below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling the fields leaves the activity holding no references to the bound views after
        // unbinding.
        target.etSearch = null;
        target.tvCurrentAddress = null;
        target.defaultView = null;
        target.mPullRecyclerView = null;

        // Detaching the listeners drops the views' hold on the target.
        viewTvCurrent.setOnClickListener(null);
        viewTvCurrent = null;
        viewLocate.setOnClickListener(null);
        viewLocate = null;
        viewAddressAdd.setOnClickListener(null);
        viewAddressAdd = null;

        // Cleared last, so an exception thrown partway through leaves target set.
        this.target = null;
    }
}
