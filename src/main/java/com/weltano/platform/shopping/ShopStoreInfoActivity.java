/*
 * Shows one store: an ad banner, a follow or unfollow menu item, and a two-column paged grid of
 * the store's goods that can be filtered to recommended or all. The store id comes from the
 * launching intent's STORE_ID extra, with 0 when it is absent, and is read again for every
 * request. onCreate sets up the grid, then requests the store info and page 1 of the goods.
 * Pull-down and the two filter tabs reload page 1 and replace the list, while pull-up appends the
 * next page. The store response sets isFollow, which onCreateOptionsMenu reads to label the item,
 * and a successful follow call flips it and rebuilds the menu.
 */
package com.weltano.platform.shopping;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonElement;
import com.dortatix.library.activity.BaseAppCompatActivity;
import com.dortatix.library.adapter.SimpleListAdapter;
import com.dortatix.library.network.retrofit.RxRetrofitCallback;
import com.dortatix.library.pull.PullToRefreshBase;
import com.dortatix.library.pull.PullToRefreshGridView;
import com.dortatix.library.utils.HttpUtil;
import com.dortatix.library.utils.ImageUtil;
import com.dortatix.library.utils.ToastUtil;
import com.dortatix.library.utils.Utils;
import com.dortatix.library.widget.CircleIndicator;
import com.weltano.platform.App;
import com.weltano.platform.main.GateHelper;
import com.weltano.platform.shopping.adapter.ShoppingBannerPagerAdapter;
import com.weltano.platform.shopping.bean.StoreGoods;
import com.weltano.platform.shopping.bean.StoreInfo;
import com.weltano.unite.service.platform.R;

import java.util.List;

/**
 * 门店详情
 */
public class ShopStoreInfoActivity extends BaseAppCompatActivity {

	/**
	 * Intent extra key for the store id; it is read with getIntExtra, so callers must put it as an
	 * int or the default 0 is used.
	 */
	public static final String STORE_ID = "store.id";

	/**
	 * Page size sent with each goods request and combined with the adapter's item count to find
	 * the next page.
	 */
	private static final int PAGE_COUNT = 10;

	@BindView(R.id.container_banner)
	FrameLayout containerBanner;
	@BindView(R.id.banner_pager_view)
	ViewPager mBannerPagerView;
	@BindView(R.id.pager_indicator)
	CircleIndicator mPagerIndicator;
	@BindView(R.id.tv_store_detail_recommend)
	TextView mTvStoreDetailRecommend;
	@BindView(R.id.tv_store_detail_all)
	TextView mTvStoreDetailAll;
	@BindView(R.id.pull_grid_view)
	PullToRefreshGridView mPullGridView;

	/**
	 * Holds every goods item loaded so far across pages; page 1 replaces its list and later pages
	 * are appended to it.
	 */
	private SimpleListAdapter<StoreGoods.ListBean> mGoodsAdapter;

	/**
	 * Filter sent with each goods request: 1 for the recommended tab, 0 for the all tab;
	 * onViewClicked changes it before reloading page 1.
	 */
	private int recommend = 1;
	/**
	 * Whether the current user follows this store; set from the store response, flipped after each
	 * successful follow call, and used for the menu label.
	 */
	private boolean isFollow;

	private PullToRefreshBase.OnRefreshListener2<GridView> mOnRefreshListener = new PullToRefreshBase.OnRefreshListener2<GridView>() {
		@Override
		public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
			// Pull-down always restarts from page 1 and replaces the list instead of appending to
			// it.
			queryGoodsData(1, true);
		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
			int nextPage = Utils.getNextPage(mGoodsAdapter.getCount(), PAGE_COUNT);
			// -1 means there is no further page
			if (nextPage == -1) {
				// No request is made in this branch, so the refresh is ended here or the pull-up
				// indicator would keep spinning.
				if (mPullGridView.isRefreshing()) {
					mPullGridView.onRefreshComplete();
				}
			} else {
				queryGoodsData(nextPage, false);
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shop_store_detial);
		ButterKnife.bind(this);
		setCenterTitle("店铺详情");
		setEnabledNavigation(true);

		// BOTH enables the pull-down and pull-up callbacks of mOnRefreshListener.
		mPullGridView.setMode(PullToRefreshBase.Mode.BOTH);
		mPullGridView.setOnRefreshListener(mOnRefreshListener);
		GridView gridView = this.mPullGridView.getRefreshableView();
		// Grid spacing values are given in raw pixels, not dp.
		gridView.setHorizontalSpacing(10);
		gridView.setVerticalSpacing(10);
		gridView.setNumColumns(2);
		gridView.setAdapter(mGoodsAdapter = new SimpleListAdapter<StoreGoods.ListBean>(R.layout.item_shopping_commodity_list)
				.setOnBindViewListener(new SimpleListAdapter.OnBindViewListener<StoreGoods.ListBean>() {
					@Override
					public void onBindViewHolder(int position, StoreGoods.ListBean goods, View convertView) {
						// The holder is not kept; it only writes the current goods item into this
						// cell's views.
						StoreGoodsViewHolder viewHolder = new StoreGoodsViewHolder(convertView);
						viewHolder.setModel(goods);
					}
				}));

		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The clicked position indexes the adapter's list, and that item's id is passed to
				// CommodityActivity under its GOODS_ID key.
				startActivity(new Intent(mActivity, CommodityActivity.class)
						.putExtra(CommodityActivity.GOODS_ID, ((StoreGoods.ListBean) mGoodsAdapter.getItem(position)).id));
			}
		});

		// The goods query does not use the store response; it needs only the intent's store id and
		// the current filter.
		queryStoreData();
		queryGoodsData(1, true);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_single_text, menu);
		// This runs when the menu is first built and again after each invalidate, so the label of
		// item 0 shows isFollow at that moment.
		if (isFollow) {
			menu.getItem(0).setTitle("取消关注");
		} else {
			menu.getItem(0).setTitle("关注");
		}
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The label is not changed here; it changes only after the follow request succeeds.
		followStore();
		return super.onOptionsItemSelected(item);
	}

	@OnClick({R.id.tv_store_detail_recommend, R.id.tv_store_detail_all})
	public void onViewClicked(View view) {
		// Each tab sets the filter, colours itself with the theme colour and greys the other tab,
		// then reloads page 1 so the grid shows only the chosen filter.
		switch (view.getId()) {
			case R.id.tv_store_detail_recommend:
				recommend = 1;
				mTvStoreDetailRecommend.setTextColor(getResources().getColor(R.color.theme_color));
				mTvStoreDetailAll.setTextColor(getResources().getColor(com.dortatix.library.R.color.text_gray));
				queryGoodsData(1, true);
				break;
			case R.id.tv_store_detail_all:
				recommend = 0;
				mTvStoreDetailRecommend.setTextColor(getResources().getColor(com.dortatix.library.R.color.text_gray));
				mTvStoreDetailAll.setTextColor(getResources().getColor(R.color.theme_color));
				queryGoodsData(1, true);
				break;
		}
	}

	private void queryStoreData() {
		String uid = GateHelper.getUserId(this);
		// An empty user id is sent as "0" rather than as an empty value.
		if (TextUtils.isEmpty(uid)) {
			uid = "0";
		}
		HttpUtil.startRetrofitCall(mActivity, true, App.getShoppingApiService().getStoreInfo(
				getIntent().getIntExtra(STORE_ID, 0), uid), new RxRetrofitCallback<StoreInfo>() {
			@Override
			public void onSuccess(StoreInfo model, Object cookie) {
				// The banner is shown only when the store has at least one ad; otherwise the whole
				// banner container is hidden.
				if (model != null && model.advs != null && model.advs.size() > 0) {
					setBannerModel(model.advs);
				} else {
					containerBanner.setVisibility(View.GONE);
				}
				// A null response counts as not followed; only is_follow == 1 means followed.
				isFollow = model != null && model.is_follow == 1;
				// Rebuilds the menu so that onCreateOptionsMenu relabels the item from the new
				// isFollow.
				invalidateOptionsMenu();
			}

			@Override
			public void onFailure(int failureCode, String errorMessage) {
				ToastUtil.showShortToast(mActivity, errorMessage);
			}
		});
	}

	private void queryGoodsData(int page, final boolean isPullDown) {
		HttpUtil.startRetrofitCall(mActivity, App.getShoppingApiService().getStoreGoods(getIntent().getIntExtra(ShopStoreInfoActivity.STORE_ID, 0), PAGE_COUNT, page, recommend),
				new RxRetrofitCallback<StoreGoods>() {
					@Override
					public void onSuccess(StoreGoods model, Object cookie) {
						// The refresh indicator is stopped on both success and failure so it never
						// stays shown after a request ends.
						if (mPullGridView.isRefreshing()) {
							mPullGridView.onRefreshComplete();
						}
						// A missing list, or an empty later page, leaves the adapter unchanged; an
						// empty page 1 empties it.
						if (model.list != null && (isPullDown || model.list.size() > 0)) {
							// Example: with 10 items loaded, a pull-up page of 3 items is appended
							// and the adapter then holds 13.
							if (isPullDown) {
								mGoodsAdapter.setDataList(model.list);
							} else {
								mGoodsAdapter.addDataList(model.list);
							}
							mGoodsAdapter.notifyDataSetChanged();
						}
					}

					@Override
					public void onFailure(int failureCode, String errorMessage) {
						if (mPullGridView.isRefreshing()) {
							mPullGridView.onRefreshComplete();
						}
						ToastUtil.showShortToast(mActivity, errorMessage);
					}
				});
	}

	/**
	 * 关注店铺
	 */
	private void followStore() {
		HttpUtil.startRetrofitCall(mActivity, true, App.getShoppingApiService().followStore(GateHelper.getUserId(mActivity),
				getIntent().getIntExtra(STORE_ID, 0)), new RxRetrofitCallback<JsonElement>() {
			@Override
			public void onSuccess(JsonElement model, Object cookie) {
				// The flip is local and does not read the response body; it assumes the call
				// toggled the follow state on the server.
				isFollow = !isFollow;
				supportInvalidateOptionsMenu();
			}

			@Override
			public void onFailure(int failureCode, String errorMessage) {
				ToastUtil.showShortToast(mActivity, errorMessage);
			}
		});
	}

	private void setBannerModel(List<StoreInfo.StoreAdv> outBannerModelList) {
		// Each banner page loads its ad's icon into the ImageView that the pager adapter creates.
		mBannerPagerView.setAdapter(new ShoppingBannerPagerAdapter<>(outBannerModelList).setOnInstantiateItemListener(new ShoppingBannerPagerAdapter.OnInstantiateItemListener<StoreInfo.StoreAdv>() {
			@Override
			public void instantiateItem(ImageView imageView, StoreInfo.StoreAdv model) {
				ImageUtil.displayDefault(mActivity, model.icon, imageView);
			}
		}));
		mPagerIndicator.setViewPager(mBannerPagerView);
	}

	/**
	 * Fills one grid cell from a goods item; its fields are bound through ButterKnife each time a
	 * holder is created.
	 */
	static class StoreGoodsViewHolder {
		@BindView(R.id.iv_commodity_pic)
		ImageView mIvCommodityPic;
		@BindView(R.id.tv_commodity_name)
		TextView mTvCommodityName;
		@BindView(R.id.tv_commodity_price)
		TextView mTvCommodityPrice;
		@BindView(R.id.tv_commodity_sales)
		TextView mTvCommoditySales;

		StoreGoodsViewHolder(View view) {
			ButterKnife.bind(this, view);
		}

		private void setModel(StoreGoods.ListBean model) {
			mTvCommodityName.setText(model.title);
			mTvCommodityPrice.setText(model.money);
			// Builds the sales count followed by a "people have bought" label, so 25 sales shows
			// as "25人已经购买".
			mTvCommoditySales.setText(new StringBuffer().append(model.sales).append("人已经购买").toString());
			ImageUtil.displayDefault(mIvCommodityPic.getContext(), model.defaultIcon, mIvCommodityPic);
		}
	}

}
