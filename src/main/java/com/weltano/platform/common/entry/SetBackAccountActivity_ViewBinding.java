/*
 * Wires SetBackAccountActivity's view fields and click handling to a given root view, and undoes
 * that on unbind. The constructor looks up each id in source, assigns the typed view to the
 * target's field, and attaches a DebouncingOnClickListener to the code view and the submit view
 * that forwards clicks to onViewClick. unbind clears the fields and listeners and drops target, so
 * a second call throws.
 */
package com.weltano.platform.common.entry;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weltano.unite.service.platform.R;

public class SetBackAccountActivity_ViewBinding<T extends SetBackAccountActivity> implements Unbinder {
	protected T target;

	private View getCodeClickView;
	private View submitClickView;

	@UiThread
	public SetBackAccountActivity_ViewBinding(final T target, View source) {
		this.target = target;

		// These are required lookups. A layout lacking one of these ids, or holding it as a
		// different view type, makes construction fail rather than leave a null field.
		target.edit_user_name_view = Utils.findRequiredViewAsType(source, R.id.edit_user_name_view, "field 'edit_user_name_view'", TextView.class);
		target.edit_code_view = Utils.findRequiredViewAsType(source, R.id.edit_code_view, "field 'edit_code_view'", EditText.class);
		View view;
		view = Utils.findRequiredView(source, R.id.get_code_view, "field 'get_code_view' and method 'onViewClick'");
		target.get_code_view = Utils.castView(view, R.id.get_code_view, "field 'get_code_view'", TextView.class);
		// The raw view is kept so that unbind can detach its listener after the target's field has
		// been nulled.
		getCodeClickView = view;
		// Both clicks go to the same onViewClick, which tells them apart by view id.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View view) {
				target.onViewClick(view);
			}
		});
		target.edit_pwd_view = Utils.findRequiredViewAsType(source, R.id.edit_pwd_view, "field 'edit_pwd_view'", EditText.class);
		view = Utils.findRequiredView(source, R.id.action_submit_but, "field 'action_submit_but' and method 'onViewClick'");
		target.action_submit_but = Utils.castView(view, R.id.action_submit_but, "field 'action_submit_but'", Button.class);
		submitClickView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View view) {
				target.onViewClick(view);
			}
		});
	}

	@Override
	@CallSuper
	public void unbind() {
		T target = this.target;
		// A null target means the bindings were already cleared, so unbind can run only once.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.edit_user_name_view = null;
		target.edit_code_view = null;
		target.get_code_view = null;
		target.edit_pwd_view = null;
		target.action_submit_but = null;

		getCodeClickView.setOnClickListener(null);
		getCodeClickView = null;
		submitClickView.setOnClickListener(null);
		submitClickView = null;

		this.target = null;
	}
}
