/*
 * Binds ShoppingCartFragment's views, drawing ids from three R classes: the library's, the app's
 * (fully qualified) and io.rong.imkit's for the title. Two views get debouncing click listeners:
 * the cart checkbox calls onCheckBox and the count button calls onViewClicked, and neither is
 * passed the clicked view. unbind nulls the six fields, removes both listeners and throws if it
 * runs twice.
 */
package com.weltano.platform.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dortatix.library.R;
import com.dortatix.library.pull.PullToRefreshRecyclerView;

public class ShoppingCartFragment_ViewBinding<T extends ShoppingCartFragment> implements Unbinder {
    protected T target;
    private View checkBoxCartView;
    private View checkNumView;

    @UiThread
    public ShoppingCartFragment_ViewBinding(final T target, View source) {
        this.target = target;

        // The unqualified R here is the imported com.dortatix.library.R, unlike the fully qualified
        // app ids below.
        target.mPullRecyclerView = Utils.findRequiredViewAsType(source, R.id.pull_recycler_view, "field 'mPullRecyclerView'", PullToRefreshRecyclerView.class);
        View view;
        // The listener sits on the CheckBox itself. CompoundButton toggles its own checked state
        // before the click listener runs, so onCheckBox sees the new state.
        view = Utils.findRequiredView(source, com.weltano.unite.service.platform.R.id.checkBox_cart, "field 'mCheckBoxCart' and method 'onCheckBox'");
        target.mCheckBoxCart = Utils.castView(view, com.weltano.unite.service.platform.R.id.checkBox_cart, "field 'mCheckBoxCart'", CheckBox.class);
        checkBoxCartView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // onCheckBox takes no argument; the fragment reads the checkbox through
                // mCheckBoxCart instead.
                target.onCheckBox();
            }
        });
        target.mTvCartCheckPrice = Utils.findRequiredViewAsType(source, com.weltano.unite.service.platform.R.id.tv_cart_check_price, "field 'mTvCartCheckPrice'", TextView.class);
        view = Utils.findRequiredView(source, com.weltano.unite.service.platform.R.id.btn_cart_check_num, "field 'mBtnCartCheckNum' and method 'onViewClicked'");
        target.mBtnCartCheckNum = Utils.castView(view, com.weltano.unite.service.platform.R.id.btn_cart_check_num, "field 'mBtnCartCheckNum'", Button.class);
        checkNumView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        // This id comes from io.rong.imkit.R, so the fragment's layout must hold a FrameLayout
        // with that kit's title id or binding throws.
        target.mTitle = Utils.findRequiredViewAsType(source, io.rong.imkit.R.id.title, "field 'mTitle'", FrameLayout.class);
        target.mBottomLayout = Utils.findRequiredViewAsType(source, com.weltano.unite.service.platform.R.id.rl, "field 'mBottomLayout'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind finds target null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mPullRecyclerView = null;
        target.mCheckBoxCart = null;
        target.mTvCartCheckPrice = null;
        target.mBtnCartCheckNum = null;
        target.mTitle = null;
        target.mBottomLayout = null;

        // Detaching both listeners releases the anonymous instances that hold the fragment.
        checkBoxCartView.setOnClickListener(null);
        checkBoxCartView = null;
        checkNumView.setOnClickListener(null);
        checkNumView = null;

        this.target = null;
    }
}
