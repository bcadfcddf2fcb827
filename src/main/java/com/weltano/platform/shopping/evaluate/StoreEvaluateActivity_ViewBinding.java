/*
 * Connects StoreEvaluateActivity's fields to the views under a given root: a goods list, four star
 * bars, a text box and an image grid. It also routes the commit button to onViewClick, and unbind
 * undoes all of this. Every id comes from the app's own R. A missing view or a wrong type fails
 * with a message that names the field.
 */
package com.weltano.platform.shopping.evaluate;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dortatix.library.widget.NoScrollRecyclerView;
import com.dortatix.library.widget.StarsBar;
import com.weltano.unite.service.platform.R;

public class StoreEvaluateActivity_ViewBinding<T extends StoreEvaluateActivity> implements Unbinder {
  protected T target;

  private View btCommit;

  @UiThread
  public StoreEvaluateActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.goods_list = Utils.findRequiredViewAsType(source, R.id.goods_list, "field 'goods_list'", NoScrollRecyclerView.class);
    target.goods_level = Utils.findRequiredViewAsType(source, R.id.goods_level, "field 'goods_level'", StarsBar.class);
    target.store_level = Utils.findRequiredViewAsType(source, R.id.store_level, "field 'store_level'", StarsBar.class);
    target.logistics_level = Utils.findRequiredViewAsType(source, R.id.logistics_level, "field 'logistics_level'", StarsBar.class);
    target.distribution_level = Utils.findRequiredViewAsType(source, R.id.distribution_level, "field 'distribution_level'", StarsBar.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", EditText.class);
    // The field imageGrid is bound to the id grid_upload_img, so the field name and the view id
    // differ.
    target.imageGrid = Utils.findRequiredViewAsType(source, R.id.grid_upload_img, "field 'imageGrid'", NoScrollRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.bt_commit, "method 'onViewClick'");
    btCommit = view;
    // The debouncing listener drops a click that follows another closely, so a double tap reaches
    // onViewClick once.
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
    // unbind works only once. It nulls target at the end, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.goods_list = null;
    target.goods_level = null;
    target.store_level = null;
    target.logistics_level = null;
    target.distribution_level = null;
    target.content = null;
    target.imageGrid = null;

    // Removes the listener before releasing the button, so later taps no longer reach the
    // activity.
    btCommit.setOnClickListener(null);
    btCommit = null;

    this.target = null;
  }
}
