package com.weltano.platform.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weltano.unite.service.platform.R;

/**
 * Binds the bottom navigation RadioGroup of MainActivity.
 */
public class MainActivity_ViewBinding<T extends MainActivity> implements Unbinder {
	protected T target;

	@UiThread
	public MainActivity_ViewBinding(T target, View source) {
		this.target = target;

		// Throws if a view is missing from source or has another type.
		target.mNavigation = Utils.findRequiredViewAsType(source, R.id.navigation, "field 'mNavigation'", RadioGroup.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		T target = this.target;
		// A second unbind throws, because target is cleared below.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.mNavigation = null;

		this.target = null;
	}
}
