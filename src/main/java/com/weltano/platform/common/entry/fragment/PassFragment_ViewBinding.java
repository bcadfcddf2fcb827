/*
 * Fills PassFragment's url text, layout and set button from the given view and sends clicks on the
 * url text and the set button to the fragment's onViewClick. The two clickable views are also kept
 * here so unbind can detach their listeners after the fragment's fields are cleared. Unbind works
 * once per binding.
 */
package com.weltano.platform.common.entry.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weltano.unite.service.platform.R;

/**
 * Binds PassFragment's views; the set button and the url text call onViewClick.
 */
public class PassFragment_ViewBinding<T extends PassFragment> implements Unbinder {
	protected T target;

	/**
	 * Kept apart from target.tvUrl because unbind nulls that field before it removes the listener.
	 */
	private View viewTvUrl;

	private View viewBtSet;

	@UiThread
	public PassFragment_ViewBinding(final T target, View source) {
		this.target = target;

		View view;
		// Throws if a view is missing from source or has another type.
		view = Utils.findRequiredView(source, R.id.tv_url, "field 'tvUrl' and method 'onViewClick'");
		target.tvUrl = Utils.castView(view, R.id.tv_url, "field 'tvUrl'", TextView.class);
		viewTvUrl = view;
		// Both listeners call the same onViewClick and pass the clicked view as p0, which is what
		// onViewClick has to tell the url text from the set button.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClick(p0);
			}
		});
		target.ll = Utils.findRequiredViewAsType(source, R.id.ll, "field 'll'", LinearLayout.class);
		view = Utils.findRequiredView(source, R.id.bt_set, "field 'btSet' and method 'onViewClick'");
		target.btSet = Utils.castView(view, R.id.bt_set, "field 'btSet'", Button.class);
		viewBtSet = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClick(p0);
			}
		});
	}

	@Override
	@CallSuper
	public void unbind() {
		T target = this.target;
		// After the first unbind, target is null, so a second call throws instead of doing
		// nothing.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.tvUrl = null;
		target.ll = null;
		target.btSet = null;

		// Detaching the listeners drops the views' hold on the target.
		viewTvUrl.setOnClickListener(null);
		viewTvUrl = null;
		viewBtSet.setOnClickListener(null);
		viewBtSet = null;

		this.target = null;
	}
}
