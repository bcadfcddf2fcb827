/*
 * Connects SuperMarketDetailActivity's annotated fields to views under a root, routing the back
 * button to onViewClicked and the share button to onShareClicked. Both clickable views are also
 * kept here so that unbind can detach their listeners after clearing the fields. unbind works once
 * and then throws.
 */
package com.weltano.platform.supermarket;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weltano.unite.service.platform.R;

public class SuperMarketDetailActivity_ViewBinding<T extends SuperMarketDetailActivity> implements Unbinder {
    protected T target;
    /**
     * Clickable views are held only for unbind.
     */
    private View view2131296341;
    private View view2131297345;

    @UiThread
    public SuperMarketDetailActivity_ViewBinding(T target, View source) {
        this.target = target;

        View view;
        // The message names both the field and the method, so a missing id can be traced to either
        // use.
        view = Utils.findRequiredView(source, R.id.back_but, "field 'backBut' and method 'onViewClicked'");
        target.backBut = Utils.castView(view, R.id.back_but, "field 'backBut'", ImageView.class);
        view2131296341 = view;
        // The debounced listener filters rapid repeat taps; the clicked view is not passed on
        // because onViewClicked takes no argument.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.share_btn, "field 'shareBtn' and method 'onShareClicked'");
        target.shareBtn = Utils.castView(view, R.id.share_btn, "field 'shareBtn'", ImageView.class);
        view2131297345 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onShareClicked();
            }
        });
        // The remaining views have no click handler and are only looked up and type-checked.
        target.ivSupermarketPic = Utils.findRequiredViewAsType(source, R.id.iv_supermarket_pic, "field 'ivSupermarketPic'", ImageView.class);
        target.tvSupermarketName = Utils.findRequiredViewAsType(source, R.id.tv_supermarket_name, "field 'tvSupermarketName'", TextView.class);
        target.tvSupermarketRecommend = Utils.findRequiredViewAsType(source, R.id.tv_supermarket_recommend, "field 'tvSupermarketRecommend'", TextView.class);
        target.tvSupermarketAddress = Utils.findRequiredViewAsType(source, R.id.tv_supermarket_address, "field 'tvSupermarketAddress'", TextView.class);
        target.tvSupermarketHot = Utils.findRequiredViewAsType(source, R.id.tv_supermarket_hot, "field 'tvSupermarketHot'", TextView.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws instead of working on a cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.backBut = null;
        target.shareBtn = null;
        target.ivSupermarketPic = null;
        target.tvSupermarketName = null;
        target.tvSupermarketRecommend = null;
        target.tvSupermarketAddress = null;
        target.tvSupermarketHot = null;
        target.tabLayout = null;

        // Listeners capture the target, so removing them stops the views from keeping the activity
        // reachable.
        view2131296341.setOnClickListener(null);
        view2131296341 = null;
        view2131297345.setOnClickListener(null);
        view2131297345 = null;

        this.target = null;
    }
}
