/*
 * Binds the views of a RestaurantGradeFragment layout to the fragment's fields, then releases them
 * again. The constructor looks up each view by id in the source view and stores it on the target.
 * Five checked text views also get debounced click listeners that all call the target's
 * onViewClicked. The binding keeps its own references to those five views so unbind can detach the
 * listeners. unbind may run only once after construction; a second call throws.
 */
package com.weltano.platform.orderdelivery;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatCheckedTextView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dortatix.library.pull.PullToRefreshRecyclerView;
import com.dortatix.library.widget.StarsBar;
import com.weltano.unite.service.platform.R;

public class RestaurantGradeFragment_ViewBinding<T extends RestaurantGradeFragment> implements Unbinder {
    /**
     * Set in the constructor and cleared at the end of unbind, where a null value is the sign that
     * the bindings were already released.
     */
    protected T target;

    /**
     * This field and the four below hold the clickable views directly, because unbind nulls the
     * target's fields before it detaches the listeners.
     */
    private View viewTvAll;

    private View viewTvFcmy;

    private View viewTvMy;

    private View viewTvYb;

    private View viewTvBmy;

    /**
     * Runs on the UI thread. Any id missing from source makes the Butter Knife lookup throw, so
     * the layout must contain every view bound here.
     */
    @UiThread
    public RestaurantGradeFragment_ViewBinding(final T target, View source) {
        this.target = target;

        // The first eight bindings are display-only views and get no listener;
        // findRequiredViewAsType both finds and type-checks each one.
        target.restaurantgrade_comment_pull_recycler_view = Utils.findRequiredViewAsType(source, R.id.restaurantgrade_comment_pull_recycler_view, "field 'restaurantgrade_comment_pull_recycler_view'", PullToRefreshRecyclerView.class);
        target.fragement_reataurantgrade_tv_zh = Utils.findRequiredViewAsType(source, R.id.fragement_reataurantgrade_tv_zh, "field 'fragement_reataurantgrade_tv_zh'", TextView.class);
        target.fragement_reataurantgrade_tv_gy = Utils.findRequiredViewAsType(source, R.id.fragement_reataurantgrade_tv_gy, "field 'fragement_reataurantgrade_tv_gy'", TextView.class);
        target.fragement_reataurantgrade_tv_sjfs = Utils.findRequiredViewAsType(source, R.id.fragement_reataurantgrade_tv_sjfs, "field 'fragement_reataurantgrade_tv_sjfs'", TextView.class);
        target.fragement_reataurantgrade_tv_psfs = Utils.findRequiredViewAsType(source, R.id.fragement_reataurantgrade_tv_psfs, "field 'fragement_reataurantgrade_tv_psfs'", TextView.class);
        target.fragement_reataurantgrade_tv_deliver_time = Utils.findRequiredViewAsType(source, R.id.fragement_reataurantgrade_tv_deliver_time, "field 'fragement_reataurantgrade_tv_deliver_time'", TextView.class);
        target.fragement_reataurantgrade_sb_ps = Utils.findRequiredViewAsType(source, R.id.fragement_reataurantgrade_sb_ps, "field 'fragement_reataurantgrade_sb_ps'", StarsBar.class);
        target.fragement_reataurantgrade_sb_sj = Utils.findRequiredViewAsType(source, R.id.fragement_reataurantgrade_sb_sj, "field 'fragement_reataurantgrade_sb_sj'", StarsBar.class);
        // The description names both the field and the method, so a missing view reports both uses
        // in the error.
        View view = Utils.findRequiredView(source, R.id.fragement_reataurantgrade_tv_all, "field 'fragement_reataurantgrade_tv_all' and method 'onViewClicked'");
        // castView checks the view already found against the expected type, so the same instance
        // serves both the field and the listener.
        target.fragement_reataurantgrade_tv_all = Utils.castView(view, R.id.fragement_reataurantgrade_tv_all, "field 'fragement_reataurantgrade_tv_all'", AppCompatCheckedTextView.class);
        viewTvAll = view;
        // The Butter Knife debouncing listener drops rapid repeated taps, so a burst of clicks
        // reaches doClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // onViewClicked receives the clicked view, which lets one handler tell the five
                // views apart.
                target.onViewClicked(p0);
            }
        });
        // The local view variable is reused for each clickable view; only the copies in the fields
        // below outlive the constructor.
        view = Utils.findRequiredView(source, R.id.fragement_reataurantgrade_tv_fcmy, "field 'fragement_reataurantgrade_tv_fcmy' and method 'onViewClicked'");
        target.fragement_reataurantgrade_tv_fcmy = Utils.castView(view, R.id.fragement_reataurantgrade_tv_fcmy, "field 'fragement_reataurantgrade_tv_fcmy'", AppCompatCheckedTextView.class);
        viewTvFcmy = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.fragement_reataurantgrade_tv_my, "field 'fragement_reataurantgrade_tv_my' and method 'onViewClicked'");
        target.fragement_reataurantgrade_tv_my = Utils.castView(view, R.id.fragement_reataurantgrade_tv_my, "field 'fragement_reataurantgrade_tv_my'", AppCompatCheckedTextView.class);
        viewTvMy = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.fragement_reataurantgrade_tv_yb, "field 'fragement_reataurantgrade_tv_yb' and method 'onViewClicked'");
        target.fragement_reataurantgrade_tv_yb = Utils.castView(view, R.id.fragement_reataurantgrade_tv_yb, "field 'fragement_reataurantgrade_tv_yb'", AppCompatCheckedTextView.class);
        viewTvYb = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.fragement_reataurantgrade_tv_bmy, "field 'fragement_reataurantgrade_tv_bmy' and method 'onViewClicked'");
        target.fragement_reataurantgrade_tv_bmy = Utils.castView(view, R.id.fragement_reataurantgrade_tv_bmy, "field 'fragement_reataurantgrade_tv_bmy'", AppCompatCheckedTextView.class);
        viewTvBmy = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    /**
     * Marked CallSuper, so any override must call this method to release the bindings.
     */
    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Reads the field into a local first; a null here means unbind already ran, and the call
        // fails instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling every bound field stops the fragment from holding on to views after its layout
        // is released.
        target.restaurantgrade_comment_pull_recycler_view = null;
        target.fragement_reataurantgrade_tv_zh = null;
        target.fragement_reataurantgrade_tv_gy = null;
        target.fragement_reataurantgrade_tv_sjfs = null;
        target.fragement_reataurantgrade_tv_psfs = null;
        target.fragement_reataurantgrade_tv_deliver_time = null;
        target.fragement_reataurantgrade_sb_ps = null;
        target.fragement_reataurantgrade_sb_sj = null;
        target.fragement_reataurantgrade_tv_all = null;
        target.fragement_reataurantgrade_tv_fcmy = null;
        target.fragement_reataurantgrade_tv_my = null;
        target.fragement_reataurantgrade_tv_yb = null;
        target.fragement_reataurantgrade_tv_bmy = null;

        // Uses the stored views because the target's fields are already null by this point;
        // clearing the listener drops their reference to the target.
        viewTvAll.setOnClickListener(null);
        viewTvAll = null;
        viewTvFcmy.setOnClickListener(null);
        viewTvFcmy = null;
        viewTvMy.setOnClickListener(null);
        viewTvMy = null;
        viewTvYb.setOnClickListener(null);
        viewTvYb = null;
        viewTvBmy.setOnClickListener(null);
        viewTvBmy = null;

        // Cleared last, so a later call to unbind hits the guard above.
        this.target = null;
    }
}
