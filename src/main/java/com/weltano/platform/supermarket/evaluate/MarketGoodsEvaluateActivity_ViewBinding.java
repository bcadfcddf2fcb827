/*
 * Connects a MarketGoodsEvaluateActivity to its six view fields and its commit button. Each view
 * is found by id in the source view and stored on the target. The icon and title ids come from the
 * imported io.rong.imkit R class, and the other ids come from the platform R class. unbind clears
 * the fields, detaches the click listener and may run once only.
 */
package com.weltano.platform.supermarket.evaluate;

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

public class MarketGoodsEvaluateActivity_ViewBinding<T extends MarketGoodsEvaluateActivity> implements Unbinder {
  protected T target;

  private View view2131296357;

  @UiThread
  public MarketGoodsEvaluateActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The layout must contain views carrying the library's icon and title ids. Otherwise the
    // lookup throws, naming the field.
    target.iv = Utils.findRequiredViewAsType(source, R.id.icon, "field 'iv'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.goods_level = Utils.findRequiredViewAsType(source, com.weltano.unite.service.platform.R.id.goods_level, "field 'goods_level'", StarsBar.class);
    target.tagLayout = Utils.findRequiredViewAsType(source, com.weltano.unite.service.platform.R.id.tag, "field 'tagLayout'", TagLayout.class);
    target.content = Utils.findRequiredViewAsType(source, com.weltano.unite.service.platform.R.id.content, "field 'content'", EditText.class);
    target.imageGrid = Utils.findRequiredViewAsType(source, com.weltano.unite.service.platform.R.id.image_grid, "field 'imageGrid'", NoScrollRecyclerView.class);
    view = Utils.findRequiredView(source, com.weltano.unite.service.platform.R.id.bt_commit, "method 'commit'");
    view2131296357 = view;
    // Rapid repeat clicks are dropped, so a double tap cannot start two uploads or two
    // submissions.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.commit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // After a first unbind, target is null, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv = null;
    target.title = null;
    target.goods_level = null;
    target.tagLayout = null;
    target.content = null;
    target.imageGrid = null;

    // Detaching the listener drops the captured target, so the button no longer keeps the activity
    // reachable.
    view2131296357.setOnClickListener(null);
    view2131296357 = null;

    this.target = null;
  }
}
