/*
 * Connects GoodsEvaluateActivity's fields and commit button to the views under a given root, and
 * undoes this in unbind. The constructor looks up each id and casts the view to the field's type.
 * A missing view or a wrong type fails with a message that names the field. Clicks on the commit
 * button reach onViewClick through a debouncing listener.
 */
package com.weltano.platform.shopping.evaluate;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dortatix.library.widget.NoScrollRecyclerView;
import com.dortatix.library.widget.StarsBar;
import com.weltano.platform.common.widget.TagLayout;

import io.rong.imkit.R;

public class GoodsEvaluateActivity_ViewBinding<T extends GoodsEvaluateActivity> implements Unbinder {
  protected T target;

  private View btCommit;

  @UiThread
  public GoodsEvaluateActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The unqualified R here is io.rong.imkit.R, per the import, and it matches the activity's
    // annotations for icon and title. The other ids are written out with the app's own R.
    target.iv = Utils.findRequiredViewAsType(source, R.id.icon, "field 'iv'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.goods_level = Utils.findRequiredViewAsType(source, com.weltano.unite.service.platform.R.id.goods_level, "field 'goods_level'", StarsBar.class);
    target.tagLayout = Utils.findRequiredViewAsType(source, com.weltano.unite.service.platform.R.id.tag, "field 'tagLayout'", TagLayout.class);
    target.content = Utils.findRequiredViewAsType(source, com.weltano.unite.service.platform.R.id.content, "field 'content'", EditText.class);
    target.image_grid = Utils.findRequiredViewAsType(source, com.weltano.unite.service.platform.R.id.image_grid, "field 'image_grid'", NoScrollRecyclerView.class);
    view = Utils.findRequiredView(source, com.weltano.unite.service.platform.R.id.bt_commit, "method 'onViewClick'");
    btCommit = view;
    // The debouncing listener drops a click that comes right after another, so a rapid double tap
    // reaches onViewClick once.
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
    // unbind works only once. It clears target at the end, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv = null;
    target.title = null;
    target.goods_level = null;
    target.tagLayout = null;
    target.content = null;
    target.image_grid = null;

    // Removes the listener before dropping the reference, so the button no longer calls into the
    // activity.
    btCommit.setOnClickListener(null);
    btCommit = null;

    this.target = null;
  }
}
