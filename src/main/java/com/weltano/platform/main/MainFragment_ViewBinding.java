/*
 * Connects MainFragment's layout to the fragment's fields and its click handler. The constructor
 * looks up views by id in the inflated source view and casts them into ten of the target's fields.
 * It also attaches a debouncing click listener to nine views, and each listener forwards to
 * target.onActionViewClicked, which has to tell the views apart by id. Those nine clickable views
 * are also kept in this object's own fields so that unbind can detach their listeners later. The
 * constructor runs on the UI thread once the layout exists, and unbind may run only once.
 */
package com.weltano.platform.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dortatix.library.pull.PullToRefreshScrollView;
import com.dortatix.library.widget.CircleIndicator;
import com.dortatix.library.widget.NoScrollGridView;
import com.dortatix.library.widget.NoScrollRecyclerView;
import com.weltano.unite.service.platform.R;

public class MainFragment_ViewBinding<T extends MainFragment> implements Unbinder {
    /**
     * Set by the constructor and nulled at the end of unbind; a null value is how unbind detects a
     * second call.
     */
    protected T target;
    /**
     * Holds the same view as target.entry, so unbind can clear its listener without reading the
     * target's field.
     */
    private View entryView;
    /**
     * These eight views are clickable only and have no field on the target; the references exist
     * here solely so unbind can remove their listeners.
     */
    private View shoppingView;
    private View supermarketView;
    private View searchView;
    private View serviceView;
    private View foodView;
    private View excellentMoreView;
    private View supermarketMoreView;
    private View qrCodeView;

    /**
     * Every lookup throws IllegalStateException, with the quoted field or method name in the
     * message, if source lacks the id or the view has the wrong type. A layout change that drops
     * or retypes any of these ids therefore fails here at bind time rather than later on first
     * use.
     */
    @UiThread
    public MainFragment_ViewBinding(final T target, View source) {
        this.target = target;

        target.mNoScrollGridView = Utils.findRequiredViewAsType(source, R.id.no_scroll_grid_view, "field 'mNoScrollGridView'", NoScrollGridView.class);
        target.mMainExcellentGridView = Utils.findRequiredViewAsType(source, R.id.main_excellent_grid_view, "field 'mMainExcellentGridView'", GridView.class);
        target.mMainSupermarketGridView = Utils.findRequiredViewAsType(source, R.id.main_supermarket_grid_view, "field 'mMainSupermarketGridView'", NoScrollGridView.class);
        target.mLikeRecyclerView = Utils.findRequiredViewAsType(source, R.id.like_recycler_view, "field 'mLikeRecyclerView'", NoScrollRecyclerView.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
        target.mPagerIndicator = Utils.findRequiredViewAsType(source, R.id.pager_indicator, "field 'mPagerIndicator'", CircleIndicator.class);
        target.mAdvertisingViewPager = Utils.findRequiredViewAsType(source, R.id.advertising_view_pager, "field 'mAdvertisingViewPager'", ViewPager.class);
        target.mAdvertisingPagerIndicator = Utils.findRequiredViewAsType(source, R.id.advertising_pager_indicator, "field 'mAdvertisingPagerIndicator'", CircleIndicator.class);
        target.mPullScrollView = Utils.findRequiredViewAsType(source, R.id.pull_scroll_view, "field 'mPullScrollView'", PullToRefreshScrollView.class);
        // Reused for each clickable lookup; each result is copied into its own field before the
        // next lookup overwrites it.
        View view;
        // One findRequiredView followed by castView yields both the untyped view for the listener
        // and the typed RelativeLayout for target.entry.
        view = Utils.findRequiredView(source, R.id.merchant_free_to_register_layout, "field 'entry' and method 'onActionViewClicked'");
        target.entry = Utils.castView(view, R.id.merchant_free_to_register_layout, "field 'entry'", RelativeLayout.class);
        entryView = view;
        // DebouncingOnClickListener drops rapid repeat clicks before doClick runs. The anonymous
        // class captures the final target parameter, not this.target, so it keeps reaching the
        // fragment until unbind removes it.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // p0 is the clicked view, which is the only way onActionViewClicked can tell the
                // nine sources apart.
                target.onActionViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.main_action_shopping_view, "method 'onActionViewClicked'");
        shoppingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onActionViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.main_action_supermarket_view, "method 'onActionViewClicked'");
        supermarketView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onActionViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.search, "method 'onActionViewClicked'");
        searchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onActionViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.main_action_service_view, "method 'onActionViewClicked'");
        serviceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onActionViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.main_action_food_view, "method 'onActionViewClicked'");
        foodView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onActionViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.excellent_more, "method 'onActionViewClicked'");
        excellentMoreView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onActionViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.supermarket_more, "method 'onActionViewClicked'");
        supermarketMoreView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onActionViewClicked(p0);
            }
        });
        // Last of the nine views that share onActionViewClicked; any new clickable view needs a
        // field here and a matching listener removal in unbind.
        view = Utils.findRequiredView(source, R.id.qr_code_view, "method 'onActionViewClicked'");
        qrCodeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onActionViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second call finds target already null and throws instead of dereferencing view fields
        // that the first call cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Clearing these references stops the fragment from holding views after its layout goes
        // away.
        target.mNoScrollGridView = null;
        target.mMainExcellentGridView = null;
        target.mMainSupermarketGridView = null;
        target.mLikeRecyclerView = null;
        target.mViewPager = null;
        target.mPagerIndicator = null;
        target.mAdvertisingViewPager = null;
        target.mAdvertisingPagerIndicator = null;
        target.mPullScrollView = null;
        target.entry = null;

        // Removing each listener drops the anonymous instance that holds the target, so the view
        // tree no longer refers to the fragment.
        entryView.setOnClickListener(null);
        entryView = null;
        shoppingView.setOnClickListener(null);
        shoppingView = null;
        supermarketView.setOnClickListener(null);
        supermarketView = null;
        searchView.setOnClickListener(null);
        searchView = null;
        serviceView.setOnClickListener(null);
        serviceView = null;
        foodView.setOnClickListener(null);
        foodView = null;
        excellentMoreView.setOnClickListener(null);
        excellentMoreView = null;
        supermarketMoreView.setOnClickListener(null);
        supermarketMoreView = null;
        qrCodeView.setOnClickListener(null);
        qrCodeView = null;

        // Cleared last because it is the marker that the check at the top of this method reads.
        this.target = null;
    }
}
