/*
 * Connects OrderConfirmActivity's annotated fields to views under a given root, and routes clicks
 * on the address row, pay button and shop name to onViewClicked. The constructor looks up each
 * view by id, checks its type and assigns it straight into the activity's field. The three
 * clickable views are also kept here so that unbind can detach their listeners. unbind undoes all
 * of this once and clears the target; a second call throws.
 */
package com.weltano.platform.supermarket;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dortatix.library.pull.PullToRefreshRecyclerView;
import com.weltano.unite.service.platform.R;

/**
 * Typed on T, so the same binding also serves subclasses of the activity.
 */
public class OrderConfirmActivity_ViewBinding<T extends OrderConfirmActivity> implements Unbinder {
    protected T target;

    /**
     * Clickable views are held only so that unbind can remove their listeners.
     */
    private View view2131296867;
    private View view2131296866;
    private View view2131296874;

    @UiThread
    public OrderConfirmActivity_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType fails with the quoted field name in its message if the id is
        // missing or the view has another type, so a layout mismatch surfaces at bind time.
        target.order_confirm_pr_review = Utils.findRequiredViewAsType(source, R.id.order_confirm_pr_review, "field 'order_confirm_pr_review'", PullToRefreshRecyclerView.class);
        View view;
        // For clickable views, lookup and cast are split so the same view can be stored for unbind
        // and given a listener.
        view = Utils.findRequiredView(source, R.id.order_confirm_ll_top, "field 'order_confirm_ll_top' and method 'onViewClicked'");
        target.order_confirm_ll_top = Utils.castView(view, R.id.order_confirm_ll_top, "field 'order_confirm_ll_top'", LinearLayout.class);
        view2131296867 = view;
        // ButterKnife's debouncing listener filters rapid repeat taps, then forwards the clicked
        // view, whose id onViewClicked switches on.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.order_confirm_tv_nickname = Utils.findRequiredViewAsType(source, R.id.order_confirm_tv_nickname, "field 'order_confirm_tv_nickname'", TextView.class);
        target.order_confirm_tv_mobile = Utils.findRequiredViewAsType(source, R.id.order_confirm_tv_mobile, "field 'order_confirm_tv_mobile'", TextView.class);
        target.order_confirm_tv_address = Utils.findRequiredViewAsType(source, R.id.order_confirm_tv_address, "field 'order_confirm_tv_address'", TextView.class);
        target.order_confirm_tv_summon = Utils.findRequiredViewAsType(source, R.id.order_confirm_tv_summon, "field 'order_confirm_tv_summon'", TextView.class);
        view = Utils.findRequiredView(source, R.id.order_confirm_btn_pay, "field 'order_confirm_btn_pay' and method 'onViewClicked'");
        target.order_confirm_btn_pay = Utils.castView(view, R.id.order_confirm_btn_pay, "field 'order_confirm_btn_pay'", Button.class);
        view2131296866 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.order_confirm_tv_name, "field 'order_confirm_tv_name' and method 'onViewClicked'");
        target.order_confirm_tv_name = Utils.castView(view, R.id.order_confirm_tv_name, "field 'order_confirm_tv_name'", TextView.class);
        view2131296874 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.order_confirm_tv_lunch_fee = Utils.findRequiredViewAsType(source, R.id.order_confirm_tv_lunch_fee, "field 'order_confirm_tv_lunch_fee'", TextView.class);
        target.order_confirm_tv_deliver_fee = Utils.findRequiredViewAsType(source, R.id.order_confirm_tv_deliver_fee, "field 'order_confirm_tv_deliver_fee'", TextView.class);
        target.order_confirm_tv_total = Utils.findRequiredViewAsType(source, R.id.order_confirm_tv_total, "field 'order_confirm_tv_total'", TextView.class);
        target.order_confirm_tv_achieve = Utils.findRequiredViewAsType(source, R.id.order_confirm_tv_achieve, "field 'order_confirm_tv_achieve'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Guards against a second unbind, which would otherwise work on an already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.order_confirm_pr_review = null;
        target.order_confirm_ll_top = null;
        target.order_confirm_tv_nickname = null;
        target.order_confirm_tv_mobile = null;
        target.order_confirm_tv_address = null;
        target.order_confirm_tv_summon = null;
        target.order_confirm_btn_pay = null;
        target.order_confirm_tv_name = null;
        target.order_confirm_tv_lunch_fee = null;
        target.order_confirm_tv_deliver_fee = null;
        target.order_confirm_tv_total = null;
        target.order_confirm_tv_achieve = null;

        // Listeners are removed as well as fields cleared, because each listener captures the
        // target and would keep the activity reachable from its views.
        view2131296867.setOnClickListener(null);
        view2131296867 = null;
        view2131296866.setOnClickListener(null);
        view2131296866 = null;
        view2131296874.setOnClickListener(null);
        view2131296874 = null;

        this.target = null;
    }
}
