/*
 * Looks up ServiceEntry's two spinners and its community Item in the given view and stores them in
 * the target's fields, and unbind sets them back to null. No listeners are attached, so the three
 * fields and the reference to the target are all that unbind releases.
 */
package com.weltano.platform.common.entry.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weltano.platform.common.entry.view.Item;
import com.weltano.unite.service.platform.R;

/**
 * Binds the two spinners and the community item of ServiceEntry.
 */
public class ServiceEntry_ViewBinding<T extends ServiceEntry> implements Unbinder {
	protected T target;

	@UiThread
	public ServiceEntry_ViewBinding(T target, View source) {
		this.target = target;

		// Throws if a view is missing from source or has another type.
		target.spinner1 = Utils.findRequiredViewAsType(source, R.id.spinner1, "field 'spinner1'", Spinner.class);
		target.item_community = Utils.findRequiredViewAsType(source, R.id.item_community, "field 'item_community'", Item.class);
		target.spinner2 = Utils.findRequiredViewAsType(source, R.id.spinner2, "field 'spinner2'", Spinner.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		T target = this.target;
		// Unbind works only once: after it, target is null and any further call throws.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.spinner1 = null;
		target.item_community = null;
		target.spinner2 = null;

		this.target = null;
	}
}
