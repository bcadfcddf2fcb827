/*
 * Fills each view field of a BuyNowActivity by looking up its id in a source View as the field's
 * type, and clears those fields again in unbind. The constructor sets all nine fields and passes
 * each lookup a description naming the field it fills. unbind nulls the same fields and then the
 * stored target, so the binder can be cleared only once.
 */
package com.weltano.platform.shopping;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weltano.unite.service.platform.R;

public class BuyNowActivity_ViewBinding<T extends BuyNowActivity> implements Unbinder {
  /**
   * Held until unbind; null marks the bindings as already cleared.
   */
  protected T target;

  /**
   * Every lookup is required, so source must already contain all nine ids when this runs.
   */
  @UiThread
  public BuyNowActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.tabViewPager = Utils.findRequiredViewAsType(source, R.id.tab_view_pager, "field 'tabViewPager'", ViewPager.class);
    target.ivSecKillPic = Utils.findRequiredViewAsType(source, R.id.iv_seckill_pic, "field 'ivSecKillPic'", ImageView.class);
    target.tvSecKillGoodsStatus = Utils.findRequiredViewAsType(source, R.id.tv_seckill_goods_status, "field 'tvSecKillGoodsStatus'", TextView.class);
    target.tvSecondKillHour = Utils.findRequiredViewAsType(source, R.id.tv_second_kill_hour, "field 'tvSecondKillHour'", TextView.class);
    target.tvSecondKillMin = Utils.findRequiredViewAsType(source, R.id.tv_second_kill_min, "field 'tvSecondKillMin'", TextView.class);
    target.tvSecondKillSecond = Utils.findRequiredViewAsType(source, R.id.tv_second_kill_second, "field 'tvSecondKillSecond'", TextView.class);
    target.tvSeckillGoodsActionStatus = Utils.findRequiredViewAsType(source, R.id.tv_seckill_goods_action_status, "field 'tvSeckillGoodsActionStatus'", TextView.class);
    target.layoutSecKillItem = Utils.findRequiredViewAsType(source, R.id.layout_seckill_item, "field 'layoutSecKillItem'", LinearLayout.class);
    target.layoutSecKillTime = Utils.findRequiredViewAsType(source, R.id.layout_secKill_time, "field 'layoutSecKillTime'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is read once so the null check and the clearing use the same reference; a second
    // unbind finds null and throws IllegalStateException.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tabViewPager = null;
    target.ivSecKillPic = null;
    target.tvSecKillGoodsStatus = null;
    target.tvSecondKillHour = null;
    target.tvSecondKillMin = null;
    target.tvSecondKillSecond = null;
    target.tvSeckillGoodsActionStatus = null;
    target.layoutSecKillItem = null;
    target.layoutSecKillTime = null;

    // Dropping the target is what makes a later unbind call fail.
    this.target = null;
  }
}
