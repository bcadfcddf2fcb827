/*
 * Butter Knife view binding for the reservation screen. The constructor finds and casts each
 * required view into the target's fields. The address text, the time text and the next button get
 * debouncing click listeners, and all three call the same onViewClicked, which switches on the
 * view id. unbind clears the fields and listeners and may run only once.
 */
package com.weltano.platform.service;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weltano.unite.service.platform.R;

public class RegisterActivity_ViewBinding<T extends RegisterActivity> implements Unbinder
{
    protected T target;

    /**
     * These three fields keep the views that received click listeners, so unbind can detach them;
     * the names carry no other meaning.
     */
    private View view2131297319;
    private View view2131297325;
    private View view2131297317;

    /**
     * The source must contain every listed id; each lookup throws at once if one is missing,
     * before any later field is set.
     */
    @UiThread
    public RegisterActivity_ViewBinding(final T target, View source)
    {
        this.target = target;

        View view;
        target.service_register_tv_name = Utils.findRequiredViewAsType(source, R.id.service_register_tv_name, "field 'service_register_tv_name'", TextView.class);
        target.service_register_tv_phone = Utils.findRequiredViewAsType(source, R.id.service_register_tv_phone, "field 'service_register_tv_phone'", TextView.class);
        // For clickable views the lookup and the cast are separate steps, so a failure message
        // names both the field and the handler.
        view = Utils.findRequiredView(source, R.id.service_register_tv_address, "field 'service_register_tv_address' and method 'onViewClicked'");
        target.service_register_tv_address = Utils.castView(view, R.id.service_register_tv_address, "field 'service_register_tv_address'", TextView.class);
        view2131297319 = view;
        // The address click goes through the shared handler, which starts the address picker.
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View clickedView)
            {
                target.onViewClicked(clickedView);
            }
        });
        target.service_register_iv_image = Utils.findRequiredViewAsType(source, R.id.service_register_iv_image, "field 'service_register_iv_image'", ImageView.class);
        target.service_register_tv_title = Utils.findRequiredViewAsType(source, R.id.service_register_tv_title, "field 'service_register_tv_title'", TextView.class);
        target.service_register_tv_price_one = Utils.findRequiredViewAsType(source, R.id.service_register_tv_price_one, "field 'service_register_tv_price_one'", TextView.class);
        target.service_register_tv_time_two = Utils.findRequiredViewAsType(source, R.id.service_register_tv_time_two, "field 'service_register_tv_time_two'", TextView.class);
        target.service_register_tv_price_two = Utils.findRequiredViewAsType(source, R.id.service_register_tv_price_two, "field 'service_register_tv_price_two'", TextView.class);
        target.service_register_tv_one = Utils.findRequiredViewAsType(source, R.id.service_register_tv_one, "field 'service_register_tv_one'", TextView.class);
        view = Utils.findRequiredView(source, R.id.service_register_tv_time, "field 'service_register_tv_time' and method 'onViewClicked'");
        target.service_register_tv_time = Utils.castView(view, R.id.service_register_tv_time, "field 'service_register_tv_time'", TextView.class);
        view2131297325 = view;
        // The time click goes through the shared handler, which opens a new date-time dialog.
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View clickedView)
            {
                target.onViewClicked(clickedView);
            }
        });
        target.service_register_tv_zf = Utils.findRequiredViewAsType(source, R.id.service_register_tv_zf, "field 'service_register_tv_zf'", TextView.class);
        target.service_register_tv_ye = Utils.findRequiredViewAsType(source, R.id.service_register_tv_ye, "field 'service_register_tv_ye'", TextView.class);
        view = Utils.findRequiredView(source, R.id.service_register_btn_next, "field 'service_register_btn_next' and method 'onViewClicked'");
        target.service_register_btn_next = Utils.castView(view, R.id.service_register_btn_next, "field 'service_register_btn_next'", Button.class);
        view2131297317 = view;
        // Debouncing keeps a quick double tap on next from sending two order requests.
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View clickedView)
            {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind()
    {
        T target = this.target;
        // Calling unbind twice throws here instead of failing later on nulled references.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Clearing the fields lets the views be released even while the activity object is still
        // referenced.
        target.service_register_tv_name = null;
        target.service_register_tv_phone = null;
        target.service_register_tv_address = null;
        target.service_register_iv_image = null;
        target.service_register_tv_title = null;
        target.service_register_tv_price_one = null;
        target.service_register_tv_time_two = null;
        target.service_register_tv_price_two = null;
        target.service_register_tv_one = null;
        target.service_register_tv_time = null;
        target.service_register_tv_zf = null;
        target.service_register_tv_ye = null;
        target.service_register_btn_next = null;

        // Each of the three listeners is removed, so none keeps a reference to the activity.
        view2131297319.setOnClickListener(null);
        view2131297319 = null;
        view2131297325.setOnClickListener(null);
        view2131297325 = null;
        view2131297317.setOnClickListener(null);
        view2131297317 = null;

        // A null target marks this binding as spent.
        this.target = null;
    }
}
