/*
 * Builds the home screen: a pull-to-refresh scroll view holding two auto-advancing image
 * carousels, three grids and a paged two-column recommendation list. Loading starts from a
 * location, which is reused from a cache when recent or requested anew. Its coordinates feed
 * queryContent, whose success fills the carousels and grids through setContentModel and then loads
 * page 1 of the list through queryLike. Pulling down resets the page and repeats the whole chain,
 * while pulling up fetches the next page; the shared page field tracks the last requested page.
 * Adapters and timers are created once in onViewCreated, so network callbacks only swap data into
 * them. Top buttons open other sections, a QR scan opens its result as a link, and permission
 * results are passed on to the location client.
 */
package com.weltano.platform.main;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.request.RequestOptions;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.dortatix.library.adapter.SimpleListAdapter;
import com.dortatix.library.adapter.SimpleRecyclerAdapter;
import com.dortatix.library.fragment.BaseAppCompatFragment;
import com.dortatix.library.helper.SimpleTimer;
import com.dortatix.library.network.retrofit.RxRetrofitCallback;
import com.dortatix.library.pull.PullToRefreshBase;
import com.dortatix.library.pull.PullToRefreshScrollView;
import com.dortatix.library.utils.HttpUtil;
import com.dortatix.library.utils.ImageUtil;
import com.dortatix.library.utils.LoadingDialogUtil;
import com.dortatix.library.utils.ToastUtil;
import com.dortatix.library.utils.Utils;
import com.dortatix.library.widget.CircleIndicator;
import com.dortatix.library.widget.NoScrollGridView;
import com.dortatix.library.widget.NoScrollRecyclerView;
import com.weltano.platform.App;
import com.weltano.platform.common.EntryIncludeHandler;
import com.weltano.platform.common.EntryIncludeModel;
import com.weltano.platform.common.Share;
import com.weltano.platform.common.entry.EntryActivity;
import com.weltano.platform.common.gaode.Location;
import com.weltano.platform.common.gaode.LocationClient;
import com.weltano.platform.common.gaode.LocationHelper;
import com.weltano.platform.common.search.SearchActivity;
import com.weltano.platform.orderdelivery.OrderDeliveryMainActivity;
import com.weltano.platform.orderdelivery.RestaurantActivity;
import com.weltano.platform.orderdelivery.RestaurantListActivity;
import com.weltano.platform.service.ServiceMainActivity;
import com.weltano.platform.shopping.ActionListActivity;
import com.weltano.platform.shopping.CommodityActivity;
import com.weltano.platform.shopping.ShoppingMainActivity;
import com.weltano.platform.supermarket.SuperMarketDetailActivity;
import com.weltano.platform.supermarket.SuperMarketMainActivity;
import com.weltano.unite.service.platform.R;

import java.util.ArrayList;

/**
 * Use the {@link MainFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class MainFragment extends BaseAppCompatFragment {
    /**
     * Page size sent with every recommendation request; queryLike asks for this many items per
     * page.
     */
    private static final int PAGE_COUNT = 10;

    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    @BindView(R.id.pager_indicator)
    CircleIndicator mPagerIndicator;
    @BindView(R.id.advertising_view_pager)
    ViewPager mAdvertisingViewPager;
    @BindView(R.id.advertising_pager_indicator)
    CircleIndicator mAdvertisingPagerIndicator;
    @BindView(R.id.no_scroll_grid_view)
    NoScrollGridView mNoScrollGridView;
    @BindView(R.id.main_excellent_grid_view)
    GridView mMainExcellentGridView;
    @BindView(R.id.main_supermarket_grid_view)
    NoScrollGridView mMainSupermarketGridView;
    @BindView(R.id.like_recycler_view)
    NoScrollRecyclerView mLikeRecyclerView;
    @BindView(R.id.pull_scroll_view)
    PullToRefreshScrollView mPullScrollView;
    @BindView(R.id.merchant_free_to_register_layout)
    RelativeLayout entry;

    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView; the bound view
     * fields must not be used after that.
     */
    Unbinder unbinder;

    /**
     * Drives the upper carousel; its listener moves mCount and selects that page in mViewPager.
     */
    private SimpleTimer mSimpleTimer;
    /**
     * Index of the upper carousel page last selected by the timer; onStart resets it to 0 and
     * onBuzz wraps it to 0 when it reaches the adapter count.
     */
    private int mCount = 0;

    /**
     * Drives the second carousel in the same way, using its own index mAdvertisingCount so the two
     * carousels advance independently.
     */
    private SimpleTimer mAdvertisingSimpleTimer;
    private int mAdvertisingCount = 0;
    /**
     * These adapters are created once in onViewCreated and later only given new data by
     * setContentModel and queryLike, so network replies never rebuild the views.
     */
    private SimpleListAdapter<MainModel.ActivityModel> mActivityModelSimpleListAdapter;
    private SimpleListAdapter<MainModel.SellersModel> mSellersModelSimpleListAdapter;
    private SimpleListAdapter<MainModel.SupermaketModel> mSupermaketModelSimpleListAdapter;
    private SimpleRecyclerAdapter<MainLikeModel.ListModel> mListModelSimpleListAdapter;

    public MainFragment() {
        // Required empty public constructor
    }

    public static MainFragment newInstance() {
        return new MainFragment();
    }

    /**
     * Pull-down restarts from the location step, so every section is reloaded and the list returns
     * to page 1; pull-up only asks for the next list page. The refresh indicator is closed by the
     * request callbacks, not here.
     */
    private PullToRefreshBase.OnRefreshListener2<ScrollView> mScrollViewOnRefreshListener2 = new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
            page = 1;
            startLocation();
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
            // Incremented before the request is sent; queryLike's failure callback steps it back
            // so the same page is asked for again next time.
            page++;
            queryLike(page);
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main, container, false);
        // Binding must happen here, before onViewCreated, which uses the bound views right away.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // BOTH enables pull-down and pull-up, matching the two methods of
        // mScrollViewOnRefreshListener2.
        mPullScrollView.setMode(PullToRefreshBase.Mode.BOTH);
        mPullScrollView.setOnRefreshListener(mScrollViewOnRefreshListener2);
        // Goods Advertizing
        mSimpleTimer = new SimpleTimer(4000);
        // Both timers are built with the same value, 4000, but they are only started in
        // setContentModel when their carousel has more than one page.
        mAdvertisingSimpleTimer = new SimpleTimer(4000);
        mSimpleTimer.setOnTimerBuzzListener(new SimpleTimer.OnTimerBuzzListener() {
            @Override
            public void onBuzz() {
                mCount++;
                // Wraps the index: with 3 pages the ticks select 1, 2, then 0 again. It reads the
                // adapter on each tick, so the timer must only run after setContentModel has set
                // one.
                if (mCount == mViewPager.getAdapter().getCount()) {
                    mCount = 0;
                }
                mViewPager.setCurrentItem(mCount);
            }

            @Override
            public void onStart() {
                mCount = 0;
                // Guards against an empty adapter, where there is no item 0 to select.
                if (mViewPager.getAdapter().getCount() != 0) {
                    mViewPager.setCurrentItem(0);
                }
            }
        });
        mAdvertisingSimpleTimer.setOnTimerBuzzListener(new SimpleTimer.OnTimerBuzzListener() {
            @Override
            public void onBuzz() {
                mAdvertisingCount++;
                if (mAdvertisingCount == mAdvertisingViewPager.getAdapter().getCount()) {
                    mAdvertisingCount = 0;
                }
                mAdvertisingViewPager.setCurrentItem(mAdvertisingCount);
            }

            @Override
            public void onStart() {
                mAdvertisingCount = 0;
                if (mAdvertisingViewPager.getAdapter().getCount() != 0) {
                    mAdvertisingViewPager.setCurrentItem(0);
                }
            }
        });
        // Starts the load chain; its results reach the adapters created below through callbacks.
        startLocation();
        mNoScrollGridView.setAdapter(mActivityModelSimpleListAdapter = new SimpleListAdapter<MainModel.ActivityModel>(R.layout.item_main_fragment_no_scroll_grid_content).setOnBindViewListener(new SimpleListAdapter.OnBindViewListener<MainModel.ActivityModel>() {
            @Override
            public void onBindViewHolder(int position, final MainModel.ActivityModel model, View view) {
                ImageView iconView = ButterKnife.findById(view, R.id.icon_view);
                TextView titleView = ButterKnife.findById(view, R.id.title_view);
                TextView descView = ButterKnife.findById(view, R.id.desc_view);
                titleView.setText(model.title);
                descView.setText(model.desc);
                // The image is only requested when a URL is present; an empty one leaves the icon
                // view as it is.
                if (!TextUtils.isEmpty(model.icon)) {
                    ImageUtil.displayDefault(mActivity, model.icon, iconView);
                }
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Each activity item opens the action list for its own id, captured
                        // through the final model parameter.
                        startActivity(new Intent(mActivity, ActionListActivity.class).putExtra(ActionListActivity.ACTION_ID, model.id));
                    }
                });
            }
        }));

        // Shared by every seller item: the same small default image is shown while loading and
        // when loading fails.
        final RequestOptions mOptions = new RequestOptions().placeholder(R.mipmap.loading_default_image_small).error(R.mipmap.loading_default_image_small);
        mMainExcellentGridView.setAdapter(mSellersModelSimpleListAdapter = new SimpleListAdapter<MainModel.SellersModel>(R.layout.item_order_delivery_excellent_grid).setOnBindViewListener(new SimpleListAdapter.OnBindViewListener<MainModel.SellersModel>() {
            @Override
            public void onBindViewHolder(int position, final MainModel.SellersModel model, View view) {
                ImageView itemOrderDeliveryIvLogo = ButterKnife.findById(view, R.id.item_order_delivery_iv_logo);
                TextView itemOrderDeliveryTvName = ButterKnife.findById(view, R.id.item_order_delivery_tv_name);
                TextView superView = ButterKnife.findById(view, R.id.super_view);
                itemOrderDeliveryTvName.setText(model.name);
                // Only isHq equal to 1 shows the badge; INVISIBLE rather than GONE keeps its space
                // so items stay aligned.
                superView.setVisibility(model.isHq == 1 ? View.VISIBLE : View.INVISIBLE);
                if (!TextUtils.isEmpty(model.logo)) {
                    ImageUtil.displayDefaultWithOptions(mActivity, model.logo, itemOrderDeliveryIvLogo, mOptions);
                }
            }
        }));
        mMainSupermarketGridView.setAdapter(mSupermaketModelSimpleListAdapter = new SimpleListAdapter<MainModel.SupermaketModel>(R.layout.item_main_supermarket_grid_content).setOnBindViewListener(new SimpleListAdapter.OnBindViewListener<MainModel.SupermaketModel>() {
            @Override
            public void onBindViewHolder(int position, final MainModel.SupermaketModel model, View view) {
                ImageView iconView = ButterKnife.findById(view, R.id.icon_view);
                TextView titleView = ButterKnife.findById(view, R.id.title_view);
                TextView distanceView = ButterKnife.findById(view, R.id.distance_view);
                titleView.setText(model.nickname);
                distanceView.setText(model.distanceText);
                if (!TextUtils.isEmpty(model.avatar)) {
                    ImageUtil.displayDefault(mActivity, model.avatar, iconView);
                }
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final Intent i = new Intent(getContext(), SuperMarketDetailActivity.class);
                        // The detail screen receives the supermarket id under the literal key used
                        // here.
                        i.putExtra("supermarket.id", model.id);
                        startActivity(i);
                    }
                });
            }
        }));

        //设置Adapter
        mLikeRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        // The two-column staggered layout set above lets items of different heights pack into
        // columns; rows are bound by the listener below.
        mLikeRecyclerView.setAdapter(mListModelSimpleListAdapter = new SimpleRecyclerAdapter<MainLikeModel.ListModel>(R.layout.item_shopping_main_like_layout).setOnBindViewListener(new SimpleRecyclerAdapter.OnBindViewListener<MainLikeModel.ListModel>() {
            @Override
            public void onBindViewHolder(int position, final MainLikeModel.ListModel model, View view) {
                ImageView ivLikeGoodsPic = ButterKnife.findById(view, R.id.iv_like_goods_pic);
                TextView tvLikeGoodsName = ButterKnife.findById(view, R.id.tv_like_goods_name);
                TextView tvLikeGoodsNameTwo = ButterKnife.findById(view, R.id.tv_like_goods_name_two);
                TextView tvLikeGoodsPrice = ButterKnife.findById(view, R.id.tv_like_goods_price);
                TextView countView = ButterKnife.findById(view, R.id.count_view);
                ImageView share = ButterKnife.findById(view, R.id.share);

                tvLikeGoodsName.setText(model.title);
                // Views are recycled, so both branches set the text and the visibility; GONE
                // removes the second title's space when it is null or empty.
                if (model.two_title != null && model.two_title.length() > 0) {
                    tvLikeGoodsNameTwo.setText(model.two_title);
                    tvLikeGoodsNameTwo.setVisibility(View.VISIBLE);
                } else {
                    tvLikeGoodsNameTwo.setText("");
                    tvLikeGoodsNameTwo.setVisibility(View.GONE);
                }
                tvLikeGoodsPrice.setText(Utils.getCombinationValue("￥", model.money));
                countView.setText(Utils.getCombinationValue(model.sales,"人已购买"));

                if (!TextUtils.isEmpty(model.defaultIcon)) {
                    ImageUtil.displayDefault(mActivity, model.defaultIcon, ivLikeGoodsPic);
                }
                // The share button starts sharing for this item's id, while tapping elsewhere on
                // the item opens its goods page.
                share.setVisibility(View.VISIBLE);
                share.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Share share = new Share();
                        share.shareWithHttp(getActivity(),"2","shop",String.valueOf(model.id));
                    }
                });
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final Intent i = new Intent(getContext(), CommodityActivity.class);
                        i.putExtra(CommodityActivity.GOODS_ID, model.id);
                        startActivity(i);
                    }
                });
            }
        }));
    }

    /**
     * Loading dialog shown only while a fresh location is being requested; the location listener
     * dismisses it on success and on refusal.
     */
    private AlertDialog mLoadingDialogUtil;
    /**
     * The single active location client: startLocation destroys the previous one before creating a
     * new one, and onDestroyView and onRequestPermissionsResult act on the current one.
     */
    private LocationClient mLocationClient;

    private void startLocation() {
        // Read before the client is replaced, so the cached location can also serve as the
        // fallback in refuse.
        final Location location = LocationHelper.getLocation(mActivity);
        if (mLocationClient != null) {
            mLocationClient.destroyLocation();
        }
        mLocationClient = new LocationClient(mActivity);
        // 10 * 60 * 1000 is 600000 ms, or ten minutes. A location saved 5 minutes ago is reused
        // directly, while one saved 11 minutes ago triggers a new request. A null cache always
        // takes the request path.
        if (location != null && System.currentTimeMillis() - location.createTimeMillis < 10 * 60 * 1000) {
            queryContent(location.latitude, location.longitude);
        } else {
            mLoadingDialogUtil = LoadingDialogUtil.show(mActivity, "", true);
            mLocationClient.startLocation();
            mLocationClient.setOnLocationListener(new LocationClient.OnLocationListener() {
                @Override
                public void success(Location location) {
                    mLoadingDialogUtil.dismiss();
                    // Stamps the new location so that any startLocation within the next ten
                    // minutes reuses it instead of asking again.
                    location.createTimeMillis = System.currentTimeMillis();
                    LocationHelper.save(mActivity, location);
                    queryContent(location.latitude, location.longitude);
                }

                @Override
                public void refuse() {
                    mLoadingDialogUtil.dismiss();
                    ToastUtil.showShortToast(mActivity, "获取定位失败");
                    // On refusal, a cached location of any age is used; without one, fixed default
                    // coordinates are used. Either way the content request still runs.
                    if (location != null) {
                        queryContent(location.latitude, location.longitude);
                    } else {
                        queryContent(39.9, 116.38);
                    }
                }
            });
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Timers are stopped so their ticks no longer move the view pagers whose bindings are
        // released just below.
        if (mSimpleTimer != null) {
            mSimpleTimer.stop();
        }
        if (mAdvertisingSimpleTimer != null) {
            mAdvertisingSimpleTimer.stop();
        }
        unbinder.unbind();
        // A client exists here because onViewCreated always calls startLocation, which creates
        // one.
        mLocationClient.destroyLocation();
    }

    private void queryContent(double latitude, double longitude) {
        // Two independent requests are started: the main content, which on success also triggers
        // page 1 of the list, and the merchant entry picture.
        HttpUtil.startRetrofitCall(mActivity, App.getApiService().getMainContent(latitude, longitude), new RxRetrofitCallback<MainModel>() {
            @Override
            public void onSuccess(MainModel model, Object cookie) {
                setContentModel(model);
                // Resets the field so that later pull-ups continue from page 1 after a content
                // reload.
                page = 1;
                queryLike(page);
            }

            @Override
            public void onFailure(int code, String msg) {
                // After a failure the list is never requested, so this is where a pull-down
                // refresh ends in that case.
                if (mPullScrollView.isRefreshing()) {
                    mPullScrollView.onRefreshComplete();
                }
                ToastUtil.showShortToast(mActivity, msg);
            }
        });
        HttpUtil.startRetrofitCall(mActivity, App.getApiService().getAdmissionImg(), new RxRetrofitCallback<EntryIncludeModel>() {
            @Override
            public void onSuccess(EntryIncludeModel model, Object cookie) {
                EntryIncludeHandler.handle(getContext(), entry, "商家入驻", model.pic, "免费入住    提升品牌形象");
            }

            // Failure is ignored; the entry layout keeps its current state.
            @Override
            public void onFailure(int code, String msg) {

            }
        });
    }

    /**
     * 分页
     */
    int page = 1;



    /**
     * The parameter shadows the page field inside the callbacks, so each reply is judged by the
     * page it asked for, not by the field's current value.
     */
    private void queryLike(int page) {
        HttpUtil.startRetrofitCall(mActivity, App.getApiService().getMainLike(page, PAGE_COUNT, 0, "asc", 0), new RxRetrofitCallback<MainLikeModel>() {
            @Override
            public void onSuccess(MainLikeModel model, Object cookie) {
                // Success ends any pending pull in either direction.
                if (mPullScrollView.isRefreshing()) {
                    mPullScrollView.onRefreshComplete();
                }
                // Page 1 replaces the list (a pull-down loads it again); later pages are appended.
                if (page == 1) {
                    mListModelSimpleListAdapter.setDataList(model.list);
                } else {
                    mListModelSimpleListAdapter.addDataList(model.list);
                }
                mListModelSimpleListAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(int code, String msg) {
                mPullScrollView.onRefreshComplete();
                // Rolls back a failed next-page request only when no newer request has changed the
                // field. With the field at 3 and page 3 failing, the field becomes 2, so the next
                // pull-up asks for 3 again. Page 1 is never rolled back.
                if (page > 1 && MainFragment.this.page == page) {
                    MainFragment.this.page = page - 1;
                }
                ToastUtil.showShortToast(mActivity, msg);
                if (mPullScrollView.isRefreshing()) {
                    mPullScrollView.onRefreshComplete();
                }
            }
        });
    }

    private void setContentModel(final MainModel model) {
        // A missing or empty list becomes a single blank item, so the pager shows one placeholder
        // page instead of none.
        if (model.carousel == null || model.carousel.size() == 0) {
            model.carousel = new ArrayList<>();
            model.carousel.add(new MainModel.AdvertisementsModel());
        }
        ImageHorizontalPagerAdapter imageHorizontalPagerAdapter = new ImageHorizontalPagerAdapter(model.carousel);
        mViewPager.setAdapter(imageHorizontalPagerAdapter);
        mPagerIndicator.setViewPager(mViewPager);
        // Auto-advance only starts with two or more pages; a single page has nothing to cycle to.
        if (model.carousel.size() > 1) {
            mSimpleTimer.start();
        }

        if (model.advertisements == null || model.advertisements.size() == 0) {
            model.advertisements = new ArrayList<>();
            model.advertisements.add(new MainModel.AdvertisementsModel());
        }
        ImageHorizontalPagerAdapter advertisingAdapter = new ImageHorizontalPagerAdapter(model.advertisements);
        mAdvertisingViewPager.setAdapter(advertisingAdapter);
        mAdvertisingPagerIndicator.setViewPager(mAdvertisingViewPager);
        if (model.advertisements.size() > 1) {
            mAdvertisingSimpleTimer.start();
        }

        mActivityModelSimpleListAdapter.setDataList(model.activity);
        mActivityModelSimpleListAdapter.notifyDataSetChanged();

        mSellersModelSimpleListAdapter.setDataList(model.sellers);
        mSellersModelSimpleListAdapter.notifyDataSetChanged();
        // Set again on each content load with the new model captured, so a tapped position is
        // looked up in model.sellers, the list just handed to the adapter.
        mMainExcellentGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                final Intent intent = new Intent(getContext(), RestaurantActivity.class);
                intent.putExtra("bid", model.sellers.get(position).bid);
                startActivity(intent);
            }
        });
        mSupermaketModelSimpleListAdapter.setDataList(model.supermaket);
        mSupermaketModelSimpleListAdapter.notifyDataSetChanged();
    }

    /**
     * One handler serves all top-level buttons and the two 'more' links, dispatched by view id.
     */
    @OnClick({R.id.search, R.id.qr_code_view, R.id.main_action_shopping_view, R.id.main_action_food_view, R.id.main_action_service_view, R.id.main_action_supermarket_view, R.id.merchant_free_to_register_layout, R.id.excellent_more, R.id.supermarket_more})
    public void onActionViewClicked(View view) {
        switch (view.getId()) {
            case R.id.main_action_shopping_view:
                Utils.startIntent(mActivity, ShoppingMainActivity.class);
                break;
            case R.id.main_action_food_view:
                Utils.startIntent(mActivity, OrderDeliveryMainActivity.class);
                break;
            case R.id.main_action_service_view:
                Utils.startIntent(mActivity,ServiceMainActivity.class);
                break;
            case R.id.main_action_supermarket_view:
                Utils.startIntent(mActivity, SuperMarketMainActivity.class);
                break;
            case R.id.merchant_free_to_register_layout:
                // The merchant entry screen only opens for a logged-in user; otherwise a long
                // toast is shown instead.
                if (!GateHelper.isLogin(getActivity())) {
                    ToastUtil.showLongToast(getContext(),"请登录!");
                } else {
                    Utils.startIntent(getActivity(), EntryActivity.class);
                }
                break;
            case R.id.search:
                SearchActivity.showSearch(getActivity(), 1);
                break;
            case R.id.excellent_more: {
                final Location location = LocationHelper.getLocation(mActivity);
                // No saved location yet: fall back to the same default position as a refused location request
                double latitude = location != null ? location.latitude : 39.9;
                double longitude = location != null ? location.longitude : 116.38;
                startActivity(new Intent(mActivity, RestaurantListActivity.class).putExtra("cateName", "优选商家").putExtra("cateId", "0")
                        .putExtra("latitude", latitude).putExtra("longitude", longitude));
            }
            break;
            case R.id.qr_code_view:
                startQRScan();
                break;
            case R.id.supermarket_more:
                Utils.startIntent(mActivity, SuperMarketMainActivity.class);
                break;
        }
    }

    private void startQRScan() {
        // The integrator is created for this fragment, so the scan result comes back through this
        // fragment's onActivityResult.
        IntentIntegrator.forSupportFragment(this).setPrompt("请对准二维码").initiateScan();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // parseActivityResult returns null for request codes other than the scan's, and those
        // results are handed to super.
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        if (result != null) {
            // Null contents means the scan was cancelled or read nothing, and then nothing is
            // opened.
            if (result.getContents() != null) {
                try {
                    Uri uri = Uri.parse(result.getContents());
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    // Clearing the component and selector keeps the intent implicit, so it is
                    // resolved only by activities that accept browsable VIEW links for the scanned
                    // URI.
                    intent.setComponent(null);
                    intent.setSelector(null);
                    startActivity(intent);
                } catch (Exception e) {
                    // Any failure, such as no app handling the link, is printed and the scan
                    // result is dropped.
                    e.printStackTrace();
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The location client receives the permission outcome, so a location request waiting on
        // the permission prompt can continue.
        mLocationClient.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
