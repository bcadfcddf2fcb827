/*
 * Binds the fragment's pull-to-refresh list. The constructor looks up the required view in the
 * source view and stores it in the target field; unbind clears that field and the target.
 */
package com.weltano.platform.common.message;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dortatix.library.R;
import com.dortatix.library.pull.PullToRefreshRecyclerView;

public class TradeMessageFragment_ViewBinding<T extends TradeMessageFragment> implements Unbinder {

	/**
	 * Set to null by unbind, which marks the bindings as cleared.
	 */
	protected T target;

	@UiThread
	public TradeMessageFragment_ViewBinding(T target, View source) {
		this.target = target;

		target.mPullToRefreshRecyclerView = Utils.findRequiredViewAsType(source,
				R.id.pull_recycler_view, "field 'mPullToRefreshRecyclerView'",
				PullToRefreshRecyclerView.class);
	}

	@CallSuper
	@Override
	public void unbind() {
		T target = this.target;
		// A second unbind call throws instead of clearing again.
		if (target == null)
			throw new IllegalStateException("Bindings already cleared.");

		target.mPullToRefreshRecyclerView = null;

		this.target = null;
	}
}
