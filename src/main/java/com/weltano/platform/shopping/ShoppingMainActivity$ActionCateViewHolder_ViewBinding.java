/*
 * Connects a ShoppingMainActivity.ActionCateViewHolder to its category cell. The constructor looks
 * up the icon, menu label and menu layout by id and type and stores them in the holder, and unbind
 * releases them.
 */
package com.weltano.platform.shopping;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weltano.unite.service.platform.R;

public class ShoppingMainActivity$ActionCateViewHolder_ViewBinding<T extends ShoppingMainActivity.ActionCateViewHolder>
        implements Unbinder {
    protected T target;

    @UiThread
    public ShoppingMainActivity$ActionCateViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        target.mIvActionCateIcon = Utils.findRequiredViewAsType(source, R.id.iv_action_cate_icon, "field 'mIvActionCateIcon'", ImageView.class);
        target.mTvActionCateMenu = Utils.findRequiredViewAsType(source, R.id.tv_action_cate_menu, "field 'mTvActionCateMenu'", TextView.class);
        // The menu layout is the view the holder's setOnClickListener attaches the listener to, so
        // this lookup must succeed before that call runs.
        target.mLayoutActionCateMenu = Utils.findRequiredViewAsType(source, R.id.layout_action_cate_menu, "field 'mLayoutActionCateMenu'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the fields makes any later unbind call throw rather than run
        // twice.
        this.target = null;

        target.mIvActionCateIcon = null;
        target.mTvActionCateMenu = null;
        target.mLayoutActionCateMenu = null;
    }
}
