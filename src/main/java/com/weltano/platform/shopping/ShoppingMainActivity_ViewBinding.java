/*
 * Binds ShoppingMainActivity's views: the list and grid containers, the pull-to-refresh scroll
 * view, the merchant register banner, the ad pager and the countdown texts. It also sends clicks
 * on four views, the search icon, the register entry, the back button and the second-kill "more"
 * text, to the one onViewClicked. A missing id or a wrong view type throws while binding. unbind
 * clears the fifteen target fields, then detaches the four listeners and drops its own view
 * references. It throws if called a second time.
 */
package com.weltano.platform.shopping;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dortatix.library.pull.PullToRefreshScrollView;
import com.dortatix.library.widget.NoScrollGridView;
import com.dortatix.library.widget.NoScrollRecyclerView;
import com.weltano.unite.service.platform.R;

public class ShoppingMainActivity_ViewBinding<T extends ShoppingMainActivity> implements Unbinder {
  protected T target;

  /**
   * These four views are kept only so that unbind can detach their listeners; the first two are
   * also fields on the target, but the back and more views are not.
   */
  private View shoppingMainSearchView;
  private View merchantFreeToRegisterLayoutView;
  private View backButView;
  private View tvSecondKillMoreView;

  @UiThread
  public ShoppingMainActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A required lookup throws if the layout lacks the id or the view has another type, so a
    // layout change shows up at bind time and not later as a null field.
    target.mActionCaterRecyclerView = Utils.findRequiredViewAsType(source, R.id.action_cate_recycler_view, "field 'mActionCaterRecyclerView'", NoScrollRecyclerView.class);
    target.mFamousBrandBuyNowRecyclerView = Utils.findRequiredViewAsType(source, R.id.famous_brand_buy_now_recyclerview, "field 'mFamousBrandBuyNowRecyclerView'", NoScrollRecyclerView.class);
    target.mActionGridView = Utils.findRequiredViewAsType(source, R.id.action_grid_view, "field 'mActionGridView'", NoScrollGridView.class);
    target.mLikeRecyclerView = Utils.findRequiredViewAsType(source, R.id.like_recycler_view, "field 'mLikeRecyclerView'", NoScrollRecyclerView.class);
    target.mPullScrollView = Utils.findRequiredViewAsType(source, R.id.pull_scroll_view, "field 'mPullScrollView'", PullToRefreshScrollView.class);
    target.mTvMerchantRegisterTitle = Utils.findRequiredViewAsType(source, R.id.tv_merchant_register_title, "field 'mTvMerchantRegisterTitle'", TextView.class);
    target.mTvMerchantRegisterContent = Utils.findRequiredViewAsType(source, R.id.tv_merchant_register_content, "field 'mTvMerchantRegisterContent'", TextView.class);
    target.mIvMerchantRegisterIcon = Utils.findRequiredViewAsType(source, R.id.iv_merchant_register_icon, "field 'mIvMerchantRegisterIcon'", ImageView.class);
    target.mAvdBannerPagerView = Utils.findRequiredViewAsType(source, R.id.avd_banner_pager_view, "field 'mAvdBannerPagerView'", ViewPager.class);
    target.tvSecondKillDesc = Utils.findRequiredViewAsType(source, R.id.tv_second_kill_desc, "field 'tvSecondKillDesc'", TextView.class);
    target.tvSecondKillHour = Utils.findRequiredViewAsType(source, R.id.tv_second_kill_hour, "field 'tvSecondKillHour'", TextView.class);
    target.tvSecondKillMin = Utils.findRequiredViewAsType(source, R.id.tv_second_kill_min, "field 'tvSecondKillMin'", TextView.class);
    target.tvSecondKillSecond = Utils.findRequiredViewAsType(source, R.id.tv_second_kill_second, "field 'tvSecondKillSecond'", TextView.class);
    // The search icon is looked up once and then used both as the typed ivShoppSearch field and as
    // a click source.
    view = Utils.findRequiredView(source, R.id.shopping_main_search, "field 'ivShoppSearch' and method 'onViewClicked'");
    target.ivShoppSearch = Utils.castView(view, R.id.shopping_main_search, "field 'ivShoppSearch'", ImageView.class);
    shoppingMainSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.merchant_free_to_register_layout, "field 'entry' and method 'onViewClicked'");
    target.entry = Utils.castView(view, R.id.merchant_free_to_register_layout, "field 'entry'", RelativeLayout.class);
    merchantFreeToRegisterLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The back and more views have no field on the target; they are looked up only to attach the
    // click handler, so the description names just the method.
    view = Utils.findRequiredView(source, R.id.back_but, "method 'onViewClicked'");
    backButView = view;
    // All four listeners send clicks to the same onViewClicked, which has to tell them apart by
    // view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_second_kill_more, "method 'onViewClicked'");
    tvSecondKillMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws here, because the target reference is set to null at the end of the
    // first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Only the target's field references are cleared; the views themselves are not changed.
    target.mActionCaterRecyclerView = null;
    target.mFamousBrandBuyNowRecyclerView = null;
    target.mActionGridView = null;
    target.mLikeRecyclerView = null;
    target.mPullScrollView = null;
    target.mTvMerchantRegisterTitle = null;
    target.mTvMerchantRegisterContent = null;
    target.mIvMerchantRegisterIcon = null;
    target.mAvdBannerPagerView = null;
    target.tvSecondKillDesc = null;
    target.tvSecondKillHour = null;
    target.tvSecondKillMin = null;
    target.tvSecondKillSecond = null;
    target.ivShoppSearch = null;
    target.entry = null;

    // Each listener holds the target, so detaching them stops these views from keeping the
    // activity reachable and from calling into it after unbind.
    shoppingMainSearchView.setOnClickListener(null);
    shoppingMainSearchView = null;
    merchantFreeToRegisterLayoutView.setOnClickListener(null);
    merchantFreeToRegisterLayoutView = null;
    backButView.setOnClickListener(null);
    backButView = null;
    tvSecondKillMoreView.setOnClickListener(null);
    tvSecondKillMoreView = null;

    this.target = null;
  }
}
