/*
 * Binds FoodEntry's tag layout and community address item from a root view and clears both fields
 * on unbind. A second unbind throws because target is null by then.
 */
package com.weltano.platform.common.entry.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dortatix.library.widget.flowlayout.TagFlowLayout;
import com.weltano.platform.common.entry.view.Item;
import com.weltano.unite.service.platform.R;

public class FoodEntry_ViewBinding<T extends FoodEntry> implements Unbinder {
	protected T target;

	@UiThread
	public FoodEntry_ViewBinding(T target, View source) {
		this.target = target;

		// These are required lookups: a missing id or a wrong view type fails here instead of
		// leaving the field null.
		target.tagFlowLayout = Utils.findRequiredViewAsType(source, R.id.tag_flow_layout, "field 'tagFlowLayout'", TagFlowLayout.class);
		target.item_company_detail_address = Utils.findRequiredViewAsType(source, R.id.item_company_detail_address, "field 'item_company_detail_address'", Item.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		T target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.tagFlowLayout = null;
		target.item_company_detail_address = null;

		this.target = null;
	}
}
