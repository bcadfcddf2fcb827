/*
 * Shows a paged, pull-to-refresh list of supermarkets for one category and location, and each row
 * carries a grid of that shop's goods. newInstance puts the category id in the arguments and the
 * location on the instance. onViewCreated binds the views, builds the adapters and loads page 1. A
 * pull-down resets to page 1 and a pull-up advances page; queryData fetches that page, then
 * replaces or appends the adapter data, or on a failed later page moves the counter back.
 */
package com.weltano.platform.supermarket;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dortatix.library.adapter.SimpleRecyclerAdapter;
import com.dortatix.library.fragment.BaseAppCompatFragment;
import com.dortatix.library.network.retrofit.RxRetrofitCallback;
import com.dortatix.library.pull.PullToRefreshBase;
import com.dortatix.library.pull.PullToRefreshRecyclerView;
import com.dortatix.library.utils.HttpUtil;
import com.dortatix.library.utils.ImageUtil;
import com.dortatix.library.utils.ToastUtil;
import com.dortatix.library.utils.Utils;
import com.dortatix.library.widget.DiverItemDecoration;
import com.weltano.platform.App;
import com.weltano.platform.common.gaode.Location;
import com.weltano.platform.supermarket.bean.SuperMarketList;
import com.weltano.unite.service.platform.R;
import com.weltano.unite.service.platform.databinding.ItemSupermarketMainContentGoodsBinding;
import com.weltano.unite.service.platform.databinding.ItemSupermarketMainContentSupermarketBinding;

/**
 * 超市首页内容列表Fragment
 */
public class SuperMarketListFragment extends BaseAppCompatFragment {
  /**
   * Argument key under which newInstance stores the category id. queryData reads it back on every
   * request, so the fragment must be created with arguments that carry it.
   */
  public static final String KEY_CATE_ID = "supermarket.cateId";

  @BindView(R.id.pullRecyclerView) PullToRefreshRecyclerView pullRecyclerView;
  Unbinder unbinder;
  private SimpleRecyclerAdapter<SuperMarketList.ListBean> superMarketListAdapter;
  /**
   * Last page requested. It is 1 after a reload or pull-down, raised by a pull-up, and lowered
   * again when that page fails.
   */
  int page = 1;
  /**
   * queryData reads its longitude and latitude on every request, so it has to be set before the
   * view is created or reloadFragment is called.
   */
  private Location location;

  /**
   * Only the category id goes into the arguments bundle; the location is kept in a plain field.
   */
  public static SuperMarketListFragment newInstance(String cateId, Location location) {
    Bundle args = new Bundle();
    args.putString(KEY_CATE_ID, cateId);
    SuperMarketListFragment fragment = new SuperMarketListFragment();
    fragment.setArguments(args);
    fragment.setPosition(location);
    return fragment;
  }

  public void setPosition(Location location) {
    this.location = location;
  }

  /**
   * 根据类型id加载
   */
  public void reloadFragment() {
    page = 1;
    queryData(page);
  }

  @Nullable @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    View contentView = inflater.inflate(R.layout.fragment_supermarket_main_list, container, false);
    return contentView;
  }

  @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    unbinder = ButterKnife.bind(this, view);

    pullRecyclerView.setMode(PullToRefreshBase.Mode.BOTH);
    pullRecyclerView.setOnRefreshListener(
        new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
          @Override
          public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
            page = 1;
            queryData(page);
          }

          @Override
          public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
            // The counter moves before the request. If the request fails, onFailure moves it back,
            // so the next pull-up asks for the same page again.
            page++;
            queryData(page);
          }
        });
    RecyclerView recyclerView = pullRecyclerView.getRefreshableView();
    recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
    recyclerView.addItemDecoration(new DiverItemDecoration(
        ContextCompat.getColor(mActivity, com.dortatix.library.R.color.default_layout_color), 1));
    superMarketListAdapter = new SimpleRecyclerAdapter<SuperMarketList.ListBean>(
        R.layout.item_supermarket_main_content_supermarket).setOnBindViewListener(
        (position, t, childView) -> {
          ItemSupermarketMainContentSupermarketBinding binding =
              DataBindingUtil.bind(childView);
          binding.tvSupermarketName.setText(t.name);
          binding.barSupermarketScore.setRating(t.bRate);
          binding.tvSupermarketScore.setText(String.valueOf(t.bRate));
          binding.tvSupermarketSales.setText(Utils.getCombinationValue("月售", t.monthOrder, "单"));
          binding.tvSupermarketMinPrice.setText(
              Utils.moneyNumber("￥%.2f起送", Float.valueOf(t.minPrice)));
          binding.tvSupermarketDeliverPrice.setText(
              Utils.moneyNumber("配送费￥%.2f", Float.valueOf(t.deliverFee)));
          binding.tvSupermarketRange.setText(t.range);
          binding.tvSupermarketDeliverTime.setText(t.deliverTime);

          ImageUtil.displayDefault(mActivity, t.logo, binding.ivSupermarketPic);
          //设置热销商品
          binding.rvSupermarketHootGoods.setLayoutManager(new GridLayoutManager(mActivity, 4));
          binding.rvSupermarketHootGoods.setAdapter(
              new SimpleRecyclerAdapter<SuperMarketList.ListBean.GoodsBean>(
                  R.layout.item_supermarket_main_content_goods).setDataList(t.goods)
                  .setOnBindViewListener((position1, goodsBean, childView1) -> {
                    ItemSupermarketMainContentGoodsBinding goodsBinding =
                        DataBindingUtil.bind(childView1);
                    goodsBinding.setData(goodsBean);

                    // Integer math: on a screen 1080 px wide where 20 dp is 60 px, width is 1080 /
                    // 4 - 60 = 210, and the image side below becomes 210 - 60 = 150 px.
                    int width = Utils.getWidth(mActivity) / 4 - Utils.convertDpToPixel(mActivity, 20);//设置图片宽高相等
                    ViewGroup.LayoutParams params = goodsBinding.ivSupermarketGoodsPic.getLayoutParams();
                    params.width = width - Utils.convertDpToPixel(mActivity, 20);
                    params.height = width - Utils.convertDpToPixel(mActivity, 20);
                    goodsBinding.ivSupermarketGoodsPic.setLayoutParams(params);

                    ImageUtil.displayDefault(getContext(), goodsBean.pic,
                        (ImageView) childView1.findViewById(R.id.iv_supermarket_goods_pic));
                    // A goods cell opens the goods detail screen with the goods id and the shop's
                    // bid, read from the enclosing row item t.
                    childView1.setOnClickListener(new View.OnClickListener() {
                      @Override
                      public void onClick(View v) {
                        Intent intent = new Intent(mActivity, CommodityDetailsActivity.class);
                        intent.putExtra("good_id", goodsBean.id);
                        intent.putExtra("bid", t.bid);
                        startActivity(intent);
                      }
                    });
                  }));

          //跳转到超市详细页面
          binding.setOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              startActivity(new Intent(mActivity, SuperMarketDetailActivity.class).putExtra(
                  "supermarket.id", t.id));
            }
          });
        });

    recyclerView.setAdapter(superMarketListAdapter);
    queryData(1);
  }

  /**
   * 加载超市列表数据
   */
  private void queryData(int page) {
    // The callbacks use the page parameter, not the field, so each one knows which page it asked
    // for even if a later gesture has changed the field. Coordinates are sent as strings, and the
    // category id comes from the arguments.
    HttpUtil.startRetrofitCall(mActivity, false,
        App.getSuperApiService()
            .getSuperMarketListModel(10, page, location.longitude + "", location.latitude + "", ""
                , getArguments().getString(KEY_CATE_ID), 0),
        new RxRetrofitCallback<SuperMarketList>() {
          @Override public void onSuccess(SuperMarketList model, Object cookie) {
            // A null list, or an empty later page, leaves the current items untouched, so the end
            // of the data shows as no change.
            if (model.list != null && (page == 1 || model.list.size() > 0)) {
              // Page 1 replaces the list so a pull-down drops old rows; later pages append.
              if (page == 1) {
                superMarketListAdapter.setDataList(model.list);
              } else {
                superMarketListAdapter.addDataList(model.list);
              }
              superMarketListAdapter.notifyDataSetChanged();
            }
            // Stops the pull indicator only when a gesture started it and the view still exists.
            if (pullRecyclerView != null && pullRecyclerView.isRefreshing()) pullRecyclerView.onRefreshComplete();
          }

          @Override public void onFailure(int code, String msg) {
            ToastUtil.showShortToast(mActivity, msg);
            // The field moves back only if it still equals the failed page and that page was past
            // 1. With the field at 3 and page 3 failing, it returns to 2. If a pull-down has since
            // reset the field to 1, it stays at 1.
            if (page > 1 && SuperMarketListFragment.this.page == page) {
              SuperMarketListFragment.this.page--;
            }
            if (pullRecyclerView != null && pullRecyclerView.isRefreshing()) pullRecyclerView.onRefreshComplete();
          }
        });
  }

  /**
   * After unbind, pullRecyclerView is null, and the request callbacks check for that before they
   * stop the refresh indicator.
   */
  @Override public void onDestroyView() {
    super.onDestroyView();
    unbinder.unbind();
  }
}
