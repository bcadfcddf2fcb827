/*
 * Looks up category_grid in the fragment's root view and assigns it to the fragment's field, then
 * clears that field on unbind. The lookup fails if the view is missing or is not a
 * NoScrollGridView. A second unbind throws, because the first one nulls target.
 */
package com.weltano.platform.orderdelivery;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dortatix.library.widget.NoScrollGridView;
import com.weltano.unite.service.platform.R;

public class CategoryFragment_ViewBinding<T extends CategoryFragment> implements Unbinder {
  protected T target;

  @UiThread
  public CategoryFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.category_grid = Utils.findRequiredViewAsType(source, R.id.category_grid, "field 'category_grid'", NoScrollGridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.category_grid = null;

    this.target = null;
  }
}
