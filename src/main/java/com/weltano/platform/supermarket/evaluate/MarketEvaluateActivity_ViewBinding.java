/*
 * Connects a MarketEvaluateActivity to the views of its layout and routes the commit button to it.
 * The constructor looks up seven views in the source view and stores them in the target's fields.
 * It also attaches a click listener that calls the target's commit method. unbind reverses both
 * steps, and it may be called only once per binding.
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
import com.weltano.unite.service.platform.R;

public class MarketEvaluateActivity_ViewBinding<T extends MarketEvaluateActivity> implements Unbinder {
  protected T target;

  private View view2131296357;

  @UiThread
  public MarketEvaluateActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with an exception naming the field if the view is missing or has another
    // type, so the layout must contain all seven ids.
    target.imageGrid = Utils.findRequiredViewAsType(source, R.id.grid_upload_img, "field 'imageGrid'", NoScrollRecyclerView.class);
    target.goodsList = Utils.findRequiredViewAsType(source, R.id.goods_list, "field 'goodsList'", NoScrollRecyclerView.class);
    target.market_icon = Utils.findRequiredViewAsType(source, R.id.market_icon, "field 'market_icon'", ImageView.class);
    target.market_name = Utils.findRequiredViewAsType(source, R.id.market_name, "field 'market_name'", TextView.class);
    target.distribution_level = Utils.findRequiredViewAsType(source, R.id.distribution_level, "field 'distribution_level'", StarsBar.class);
    target.goods_level = Utils.findRequiredViewAsType(source, R.id.goods_level, "field 'goods_level'", StarsBar.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", EditText.class);
    view = Utils.findRequiredView(source, R.id.bt_commit, "method 'commit'");
    view2131296357 = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap calls commit once
    // rather than twice.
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
    // A second unbind call lands here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imageGrid = null;
    target.goodsList = null;
    target.market_icon = null;
    target.market_name = null;
    target.distribution_level = null;
    target.goods_level = null;
    target.content = null;

    // The anonymous listener captures target, so it is detached here and the view no longer keeps
    // the activity reachable.
    view2131296357.setOnClickListener(null);
    view2131296357 = null;

    this.target = null;
  }
}
