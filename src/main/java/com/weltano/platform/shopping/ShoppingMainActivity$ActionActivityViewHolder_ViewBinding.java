/*
 * Connects a ShoppingMainActivity.ActionActivityViewHolder to its cell layout. The constructor
 * finds the title, message and icon views by id and type and stores them in the holder's fields,
 * and unbind later clears them.
 */
package com.weltano.platform.shopping;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weltano.unite.service.platform.R;

public class ShoppingMainActivity$ActionActivityViewHolder_ViewBinding<T extends ShoppingMainActivity.ActionActivityViewHolder>
        implements Unbinder {
    protected T target;

    @UiThread
    public ShoppingMainActivity$ActionActivityViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup throws if source has no view with that id or the view is not of the given
        // class; the quoted field name only labels that error.
        target.mTvActionActivityTitle = Utils.findRequiredViewAsType(source, R.id.tv_action_activity_title, "field 'mTvActionActivityTitle'", TextView.class);
        target.mTvActionActivityMsg = Utils.findRequiredViewAsType(source, R.id.tv_action_activity_msg, "field 'mTvActionActivityMsg'", TextView.class);
        target.mIvActionActivityIcon = Utils.findRequiredViewAsType(source, R.id.iv_action_activity_icon, "field 'mIvActionActivityIcon'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // target doubles as the "still bound" flag, so a second unbind call throws here instead of
        // clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvActionActivityTitle = null;
        target.mTvActionActivityMsg = null;
        target.mIvActionActivityIcon = null;
    }
}
