/*
 * Looks up twelve views of SaleAfterDetailsActivity in the given view tree and writes them into
 * its fields: three head text views, seven text views and two layouts. It sets no listeners, so
 * unbind has nothing to detach and only nulls the fields and the target.
 */
package com.weltano.platform.member.manage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weltano.unite.service.platform.R;

/**
 * Binds the status, business and user views of SaleAfterDetailsActivity.
 */
public class SaleAfterDetailsActivity_ViewBinding<T extends SaleAfterDetailsActivity> implements Unbinder {
    protected T target;

    /**
     * Must run on the main thread, where views may be touched.
     */
    @UiThread
    public SaleAfterDetailsActivity_ViewBinding(T target, View source) {
        this.target = target;

        // Throws if a view is missing from source or has another type.
        target.head_status_str = Utils.findRequiredViewAsType(source, R.id.head_status_str, "field 'head_status_str'", AppCompatTextView.class);
        target.head_money = Utils.findRequiredViewAsType(source, R.id.head_money, "field 'head_money'", AppCompatTextView.class);
        target.head_date = Utils.findRequiredViewAsType(source, R.id.head_date, "field 'head_date'", AppCompatTextView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
        target.bussiness_date = Utils.findRequiredViewAsType(source, R.id.bussiness_date, "field 'bussiness_date'", TextView.class);
        target.type = Utils.findRequiredViewAsType(source, R.id.type, "field 'type'", TextView.class);
        target.reason = Utils.findRequiredViewAsType(source, R.id.reason, "field 'reason'", TextView.class);
        target.money = Utils.findRequiredViewAsType(source, R.id.money, "field 'money'", TextView.class);
        target.user_date = Utils.findRequiredViewAsType(source, R.id.user_date, "field 'user_date'", TextView.class);
        // Field bussiness is bound to id business; the two spellings differ, so a rename must
        // change the id and the field name separately.
        target.bussiness = Utils.findRequiredViewAsType(source, R.id.business, "field 'bussiness'", LinearLayout.class);
        target.user = Utils.findRequiredViewAsType(source, R.id.user, "field 'user'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because target is cleared below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // All twelve fields are nulled so the activity holds no views after unbind; each line here
        // must match an assignment in the constructor.
        target.head_status_str = null;
        target.head_money = null;
        target.head_date = null;
        target.title = null;
        target.content = null;
        target.bussiness_date = null;
        target.type = null;
        target.reason = null;
        target.money = null;
        target.user_date = null;
        target.bussiness = null;
        target.user = null;

        this.target = null;
    }
}
