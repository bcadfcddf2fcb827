/*
 * Binds the store page's banner, indicator, grid and two filter tabs onto ShopStoreInfoActivity,
 * and sends clicks on both tabs to its onViewClicked. Lookups throw when an id is missing or the
 * view has the wrong type. unbind clears those fields and removes the tab listeners, and it can
 * run only once.
 */
package com.weltano.platform.shopping;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dortatix.library.pull.PullToRefreshGridView;
import com.dortatix.library.widget.CircleIndicator;
import com.weltano.unite.service.platform.R;

public class ShopStoreInfoActivity_ViewBinding<T extends ShopStoreInfoActivity> implements Unbinder {
  protected T target;

  /**
   * The two tab views are kept so that unbind can remove the click listeners set on them.
   */
  private View tvStoreDetailRecommendView;
  private View tvStoreDetailAllView;

  @UiThread
  public ShopStoreInfoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mBannerPagerView = Utils.findRequiredViewAsType(source, R.id.banner_pager_view, "field 'mBannerPagerView'", ViewPager.class);
    target.containerBanner = Utils.findRequiredViewAsType(source, R.id.container_banner, "field 'containerBanner'", FrameLayout.class);
    target.mPagerIndicator = Utils.findRequiredViewAsType(source, R.id.pager_indicator, "field 'mPagerIndicator'", CircleIndicator.class);
    // Each tab is looked up once without a type, so the same view serves as the typed field after
    // the cast and as the click source.
    view = Utils.findRequiredView(source, R.id.tv_store_detail_recommend, "field 'mTvStoreDetailRecommend' and method 'onViewClicked'");
    target.mTvStoreDetailRecommend = Utils.castView(view, R.id.tv_store_detail_recommend, "field 'mTvStoreDetailRecommend'", TextView.class);
    tvStoreDetailRecommendView = view;
    // ButterKnife's debouncing listener drops further clicks until the main thread has handled the
    // first one, so a quick double tap reloads the list only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_store_detail_all, "field 'mTvStoreDetailAll' and method 'onViewClicked'");
    target.mTvStoreDetailAll = Utils.castView(view, R.id.tv_store_detail_all, "field 'mTvStoreDetailAll'", TextView.class);
    tvStoreDetailAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mPullGridView = Utils.findRequiredViewAsType(source, R.id.pull_grid_view, "field 'mPullGridView'", PullToRefreshGridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Throws on a repeated unbind, since the target is cleared at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mBannerPagerView = null;
    target.containerBanner = null;
    target.mPagerIndicator = null;
    target.mTvStoreDetailRecommend = null;
    target.mTvStoreDetailAll = null;
    target.mPullGridView = null;

    // Each listener holds the target, so removing it stops the tab views from calling into the
    // activity after unbind.
    tvStoreDetailRecommendView.setOnClickListener(null);
    tvStoreDetailRecommendView = null;
    tvStoreDetailAllView.setOnClickListener(null);
    tvStoreDetailAllView = null;

    this.target = null;
  }
}
