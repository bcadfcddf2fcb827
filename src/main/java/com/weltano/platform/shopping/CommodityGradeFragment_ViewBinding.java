/*
 * Binds the fragment's review list and tag row by id from the inflated layout, then clears them.
 * If a view is missing or has another type, the lookup fails with an error that names the quoted
 * field. unbind nulls both fields and then the target, after which a second call throws
 * IllegalStateException.
 */
package com.weltano.platform.shopping;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dortatix.library.widget.NoScrollRecyclerView;
import com.dortatix.library.widget.flowlayout.TagFlowLayout;
import com.weltano.unite.service.platform.R;

public class CommodityGradeFragment_ViewBinding<T extends CommodityGradeFragment> implements Unbinder {
  protected T target;

  @UiThread
  public CommodityGradeFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mNoScrollRecycler = Utils.findRequiredViewAsType(source, R.id.no_scroll_recycler, "field 'mNoScrollRecycler'", NoScrollRecyclerView.class);
    target.mTagFlowLayout = Utils.findRequiredViewAsType(source, R.id.tag_flow_layout, "field 'mTagFlowLayout'", TagFlowLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mNoScrollRecycler = null;
    target.mTagFlowLayout = null;

    this.target = null;
  }
}
