/*
 * Butter Knife view binding for the payment screen. The constructor finds each required view in
 * the source, casts it and assigns it to the target's fields. It also wires the next button to the
 * target's onViewClicked through a debouncing listener. unbind reverses all of this and may run
 * only once.
 */
package com.weltano.platform.service;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weltano.unite.service.platform.R;

public class PayActivity_ViewBinding<T extends PayActivity> implements Unbinder
{
    protected T target;

    /**
     * Keeps the next button so unbind can remove its listener.
     */
    private View view2131297312;

    @UiThread
    public PayActivity_ViewBinding(final T target, View source)
    {
        this.target = target;

        View view;
        target.service_pay_tv_title = Utils.findRequiredViewAsType(source, R.id.service_pay_tv_title, "field 'service_pay_tv_title'", TextView.class);
        target.service_pay_et_num = Utils.findRequiredViewAsType(source, R.id.service_pay_et_num, "field 'service_pay_et_num'", EditText.class);
        // The view is found first and cast afterwards, so a missing view's error names both the
        // field and the click method.
        view = Utils.findRequiredView(source, R.id.service_pay_btn_next, "field 'service_pay_btn_next' and method 'onViewClicked'");
        target.service_pay_btn_next = Utils.castView(view, R.id.service_pay_btn_next, "field 'service_pay_btn_next'", Button.class);
        view2131297312 = view;
        // The debouncing listener ignores clicks that follow too closely, which avoids double
        // order requests from a double tap.
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View clickedView)
            {
                target.onViewClicked(clickedView);
            }
        });
        target.service_pay_iv_image = Utils.findRequiredViewAsType(source, R.id.service_pay_iv_image, "field 'service_pay_iv_image'", ImageView.class);
        target.service_pay_tv_ye = Utils.findRequiredViewAsType(source, R.id.service_pay_tv_ye, "field 'service_pay_tv_ye'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind()
    {
        T target = this.target;
        // A second unbind throws because target was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.service_pay_tv_title = null;
        target.service_pay_et_num = null;
        target.service_pay_btn_next = null;
        target.service_pay_iv_image = null;
        target.service_pay_tv_ye = null;

        // Removing the listener drops the anonymous class's reference to the activity.
        view2131297312.setOnClickListener(null);
        view2131297312 = null;

        this.target = null;
    }
}
