/*
 * Shows the food-delivery home screen: category pages, featured shops, ad banners and a paged list
 * of nearby shops, all tied to one shared position. On start, startLocation reuses a saved
 * location if it is recent, or otherwise runs a fresh fix. Either way it stores the result in
 * position and fires both network loads: getOrderDeliveryMainData for categories, featured shops
 * and ads, and getBusinessData for the shop list. Pull-to-refresh and a picked address from
 * SearchLocationActivity reuse the same two loads. The page and refresh fields decide whether the
 * shop list is replaced or extended. searchByPoint runs an asynchronous reverse geocode whose
 * callback, onRegeocodeSearched, rewrites the address label.
 */
package com.weltano.platform.orderdelivery;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.dortatix.library.activity.BaseAppCompatActivity;
import com.dortatix.library.adapter.FragmentPagerAdapter;
import com.dortatix.library.adapter.SimpleListAdapter;
import com.dortatix.library.adapter.SimpleRecyclerAdapter;
import com.dortatix.library.network.retrofit.RxRetrofitCallback;
import com.dortatix.library.pull.PullToRefreshBase;
import com.dortatix.library.pull.PullToRefreshScrollView;
import com.dortatix.library.utils.HttpUtil;
import com.dortatix.library.utils.ImageUtil;
import com.dortatix.library.utils.LoadingDialogUtil;
import com.dortatix.library.utils.ThemeUtil;
import com.dortatix.library.utils.ToastUtil;
import com.dortatix.library.utils.Utils;
import com.dortatix.library.widget.CircleIndicator;
import com.dortatix.library.widget.DiverItemDecoration;
import com.dortatix.library.widget.NoScrollGridView;
import com.dortatix.library.widget.NoScrollRecyclerView;
import com.dortatix.library.widget.StarsBar;
import com.weltano.platform.App;
import com.weltano.platform.common.EntryIncludeHandler;
import com.weltano.platform.common.EntryIncludeModel;
import com.weltano.platform.common.entry.EntryActivity;
import com.weltano.platform.common.gaode.Location;
import com.weltano.platform.common.gaode.LocationClient;
import com.weltano.platform.common.gaode.LocationHelper;
import com.weltano.platform.common.search.SearchActivity;
import com.weltano.platform.main.GateHelper;
import com.weltano.platform.orderdelivery.bean.Business;
import com.weltano.platform.orderdelivery.bean.OrderDeliveryMain;
import com.weltano.platform.supermarket.widget.SearchLocationActivity;
import com.weltano.unite.service.platform.R;

import java.util.ArrayList;
import java.util.List;

public class OrderDeliveryMainActivity extends BaseAppCompatActivity
        implements GeocodeSearch.OnGeocodeSearchListener {
    @BindView(R.id.order_deliver_gv_more)
    NoScrollRecyclerView order_deliver_gv_more;
    @BindView(R.id.order_delivery_tv_more)
    TextView order_delivery_tv_more;
    @BindView(R.id.order_delivery_gv_advertisement)
    ImageView order_delivery_gv_advertisement;
    @BindView(R.id.order_delivery_gv_goodchoice)
    NoScrollGridView order_delivery_gv_goodchoice;
    @BindView(R.id.order_delivery_fl_search)
    FrameLayout order_delivery_fl_search;
    @BindView(R.id.back_btn)
    ImageView mBackBtn;
    @BindView(R.id.category)
    ViewPager category;
    @BindView(R.id.pager_indicator)
    CircleIndicator pager_indicator;
    @BindView(R.id.order_delivery_tv_addressname)
    TextView order_delivery_tv_addressname;
    @BindView(R.id.order_delivery_psv_pull_scroll_view)
    PullToRefreshScrollView order_delivery_psv_pull_scroll_view;
    @BindView(R.id.order_deliver_rl_bestsellers)
    RelativeLayout order_deliver_rl_bestsellers;
    @BindView(R.id.order_delivery_tv_nameone)
    TextView order_delivery_tv_nameone;
    @BindView(R.id.order_delivery_tv_namethree)
    TextView order_delivery_tv_namethree;
    @BindView(R.id.order_delivery_tv_nametwo)
    TextView order_delivery_tv_nametwo;
    @BindView(R.id.order_deliver_rl_limitedpurchase)
    RelativeLayout order_deliver_rl_limitedpurchase;
    @BindView(R.id.iv_limited_pic)
    ImageView limited_pic;
    @BindView(R.id.merchant_free_to_register_layout)
    RelativeLayout merchant_free_to_register_layout;
    @BindView(R.id.iv_hot)
    ImageView iv_hot;

    /**
     * Coordinates used by every request and passed to category pages and the shop-list screen;
     * null until a saved, fresh or picked location arrives, which getBusinessData and the "more"
     * click check for.
     */
    private Location position;
    /**
     * One-based page of the shop list; pull-up increments it before the request, success
     * overwrites it with the server's page, and failure undoes the increment.
     */
    private int page = 1;
    private int count = 10;
    private int total = 5;
    /**
     * True when the next shop-list response should replace the adapter's rows (first load,
     * pull-down, new address), false when it should be appended (pull-up).
     */
    private boolean refresh = true;
    private int NUM = 4;
    private int hSpacing = 20;
    /**
     * Kept for the activity's lifetime so pages loaded by pull-up accumulate in one adapter
     * instead of being rebuilt per response.
     */
    private SimpleRecyclerAdapter<Business.ListBean> simpleRecyclerAdapter = new SimpleRecyclerAdapter<>(R.layout.item_order_delivery_main_more);
    private LocationClient mLocationClient;
    private AlertDialog mLoadingDialogUtil;
    /**
     * Created lazily by searchByPoint and reused for later reverse-geocode queries.
     */
    private GeocodeSearch geocodeSearch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hideToolBar();
        ThemeUtil.translucentStatusBar(mActivity);
        setContentView(R.layout.activity_order_delivery_main);
        ButterKnife.bind(this);
        // BOTH enables pull-down (reload page 1) and pull-up (next page) on the scroll view,
        // handled by the listener below.
        order_delivery_psv_pull_scroll_view.setMode(PullToRefreshBase.Mode.BOTH);
        order_deliver_gv_more.setLayoutManager(new LinearLayoutManager(mActivity));
        order_deliver_gv_more.addItemDecoration(new DiverItemDecoration(ContextCompat.getColor(mActivity, R.color.lighter_gray), 1));
        // Starts the location flow, which in turn triggers the first data loads; nothing is
        // requested here until a position exists.
        startLocation();
        getScreenDen();
        order_delivery_psv_pull_scroll_view.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Resetting page and setting refresh makes the response replace the list instead
                // of appending to it.
                page = 1;
                refresh = true;
                getBusinessData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Incremented before the call; getBusinessData's failure path decrements it again
                // because refresh is false.
                page++;
                refresh = false;
                getBusinessData();
            }
        });

        mBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               finish();
            }
        });


        // Loads the image for the merchant sign-up banner independently of location; a failure is
        // ignored and leaves the layout as it was.
        HttpUtil.startRetrofitCall(mActivity, App.getFoodApiService().getAdmissionImg(), new RxRetrofitCallback<EntryIncludeModel>() {
            @Override
            public void onSuccess(EntryIncludeModel model, Object cookie) {
                EntryIncludeHandler.handle(mActivity, merchant_free_to_register_layout, "商家入驻", model.pic,
                        "免费入住    提升品牌形象");
            }

            @Override
            public void onFailure(int code, String msg) {
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the permission result to the location client; mLocationClient is only assigned
        // on the fresh-location path of startLocation.
        mLocationClient.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Sends a reverse-geocode query with radius 10 and AMAP coordinates; the answer arrives later
     * in onRegeocodeSearched, not as a return value.
     */
    public void searchByPoint(double latitude, double longitude) {
        // The search object and its listener registration are made once and reused by later calls.
        if (geocodeSearch == null) {
            geocodeSearch = new GeocodeSearch(this);
            geocodeSearch.setOnGeocodeSearchListener(this);
        }
        RegeocodeQuery query = new RegeocodeQuery(new LatLonPoint(latitude, longitude), 10, GeocodeSearch.AMAP);
        geocodeSearch.getFromLocationAsyn(query);
    }

    private void startLocation() {
        Location location = LocationHelper.getLocation(this);
        // A saved location is reused only if it is under 1000*60*10 = 600000 ms (ten minutes) old;
        // for example one saved 9 minutes ago skips the loading dialog and GPS fix entirely.
        if(location!=null && System.currentTimeMillis()-location.createTimeMillis<1000*60*10){
            position = location;
            searchByPoint(location.latitude, location.longitude);
            getOrderDeliveryMainData();
            getBusinessData();
        }else {
            // The dialog is cancelable, and cancelling stops the location request, in which case
            // neither callback below loads any data.
            mLoadingDialogUtil = LoadingDialogUtil.show(mActivity, "", true, new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    mLocationClient.stopLocation();
                }
            });
            mLocationClient = new LocationClient(mActivity);
            mLocationClient.startLocation();
            // The label shows a fixed text while locating and is replaced by the address once a
            // fix arrives.
            order_delivery_tv_addressname.setText("定位中");
            mLocationClient.setOnLocationListener(new LocationClient.OnLocationListener() {
                @Override
                public void success(Location location) {
                    position = location;
                    order_delivery_tv_addressname.setText(position.address);
                    getOrderDeliveryMainData();
                    getBusinessData();
                    // The dialog is dismissed only after both loads are started; the requests
                    // themselves complete asynchronously.
                    mLoadingDialogUtil.dismiss();
                    // Stamping the time before saving is what lets the next startLocation within
                    // ten minutes take the cached branch above.
                    location.createTimeMillis = System.currentTimeMillis();
                    LocationHelper.save(mActivity, location);
                    // The reverse geocode runs after the label was set from position.address, so
                    // its township result overwrites that text when it returns.
                    searchByPoint(location.latitude, location.longitude);

                }

                @Override
                public void refuse() {
                    mLoadingDialogUtil.dismiss();
                    // With no fix, a new Location with fixed fallback coordinates is used so both
                    // sections still load; no reverse geocode is run for it.
                    position = new Location();
                    position.longitude = 116.38;
                    position.latitude = 39.90;
                    order_delivery_tv_addressname.setText("定位失败");
                    getOrderDeliveryMainData();
                    getBusinessData();
                    ToastUtil.showShortToast(mActivity, "获取定位失败");
                }
            });
        }
    }

    private void getOrderDeliveryMainData() {
        // Coordinates are sent as strings built by concatenation, longitude first, matching the
        // order the API method takes them.
        HttpUtil.startRetrofitCall(mActivity, App.getFoodApiService().getOrderDeliveryMainData(position.longitude + "", position.latitude + ""), new RxRetrofitCallback<OrderDeliveryMain>() {
            @Override
            public void onSuccess(OrderDeliveryMain model, Object cookie) {
                // An empty or missing category or featured list leaves the views from any earlier
                // response in place; advs is passed on without such a check.
                if (model.category != null && model.category.size() > 0) {
                    setOrder_delivery_gv_category(model.category);
                }
                if (model.business_hq != null && model.business_hq.size() > 0) {
                    setOrder_delivery_gv_goodchoice(model.business_hq);
                }
                setAdvsData(model.advs);
            }

            @Override
            public void onFailure(int code, String msg) {
                ToastUtil.showShortToast(mActivity, msg);
            }
        });
    }

    private void getBusinessData() {
        // Without a position there is nothing to query, but a pending pull gesture must still be
        // ended or the refresh indicator keeps spinning.
        if (position == null) {
            if (order_delivery_psv_pull_scroll_view.isRefreshing()) {
                order_delivery_psv_pull_scroll_view.onRefreshComplete();
            }
            return;
        }
        // Requests count (10) shops for the current page at the current position.
        HttpUtil.startRetrofitCall(mActivity, App.getFoodApiService().getBusinessData(count + "", page + "",
                position.longitude + "", position.latitude + "", 0 + "", 0 + ""), new RxRetrofitCallback<Business>() {
            @Override
            public void onSuccess(Business model, Object cookie) {
                // An empty page leaves the adapter untouched, so a pull-down returning no shops
                // keeps the old rows.
                if (model.list != null && model.list.size() > 0) {
                    setOrder_deliver_gv_more(model.list);
                }
                total = model.count;
                // The page echoed by the server replaces the local counter, so the next pull-up
                // continues from it.
                page = model.page;
                if (order_delivery_psv_pull_scroll_view.isRefreshing()) {
                    order_delivery_psv_pull_scroll_view.onRefreshComplete();
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                ToastUtil.showShortToast(mActivity, msg);
                // Only a pull-up pre-incremented page, so only then is it rolled back; on a
                // refresh load page is already 1.
                if (!refresh) {
                    page--;
                }
                if (order_delivery_psv_pull_scroll_view.isRefreshing()) {
                    order_delivery_psv_pull_scroll_view.onRefreshComplete();
                }
            }
        });
    }

    private void getScreenDen() {
        // Fills dm with the default display's metrics.
        dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
    }

    DisplayMetrics dm;

    private void setOrder_delivery_gv_category(List<OrderDeliveryMain.CategoryBean> categoryList) {
        FragmentPagerAdapter fragmentAdaper = new FragmentPagerAdapter(getSupportFragmentManager());
        int fragmentCount;
        // Categories are split into pages of 8 with ceiling division; for example 19 categories
        // give 19 / 8 = 2 plus 1 for the remainder 3, so 3 pages.
        if (categoryList.size() % 8 == 0) {
            fragmentCount = categoryList.size() / 8;
        } else {
            fragmentCount = categoryList.size() / 8 + 1;
        }
        List<Fragment> fragments = new ArrayList<>();
        List<String> tabList = new ArrayList<>();
        for (int i = 0; i < fragmentCount; i++) {
            int from = i * 8;
            int to;
            // Every page but the last takes a full block of 8; the last runs to the list end, so
            // with 19 items the ranges are 0-8, 8-16 and 16-19.
            if (i != (fragmentCount - 1)) {
                to = from + 8;
            } else {
                to = categoryList.size();
            }
            // Each page gets its slice of the list plus the current position.
            fragments.add(CategoryFragment.create(categoryList.subList(from, to), position));
            // All pages share the same tab title; the pager is shown with a dot indicator, not
            // tabs.
            tabList.add("cate");
        }
        fragmentAdaper.setFragments(fragments);
        fragmentAdaper.setTabTitleList(tabList);
        category.setAdapter(fragmentAdaper);

        // The indicator is attached after the adapter so it sees the final page count.
        pager_indicator.setViewPager(category);
        fixViewPagerHeight();
    }

    /**
     * Gives the pager an explicit height equal to its tallest currently attached child, since the
     * pager itself does not size to its content.
     */
    private void fixViewPagerHeight() {
        int height = 0;
        for (int i = 0; i < category.getChildCount(); i++) {
            View child = category.getChildAt(i);
            // (1 << 30) - 1 is the largest size a MeasureSpec can carry alongside its mode bits,
            // so AT_MOST with it lets each child measure to its natural size.
            int measureSpec = View.MeasureSpec.makeMeasureSpec((1 << 30) - 1, View.MeasureSpec.AT_MOST);
            child.measure(measureSpec, measureSpec);
            if (child.getMeasuredHeight() > height) {
                height = child.getMeasuredHeight();
            }
        }
        // -1 is MATCH_PARENT for the width; if no children are attached at this point the height
        // stays 0.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, height);
        category.setLayoutParams(params);
    }

    private void setOrder_delivery_gv_goodchoice(List<OrderDeliveryMain.BusinessHqBean> businessHqBeans) {
        order_delivery_gv_goodchoice.setAdapter(new SimpleListAdapter(R.layout.item_order_delivery_excellent_grid).setDataList(businessHqBeans).setOnBindViewListener(new SimpleListAdapter.OnBindViewListener<OrderDeliveryMain.BusinessHqBean>() {
            @Override
            public void onBindViewHolder(int position, OrderDeliveryMain.BusinessHqBean s, View view) {
                ImageView imem_order_delivery_iv_logo = ButterKnife.findById(view, R.id.item_order_delivery_iv_logo);
                TextView imem_order_delivery_tv_name = ButterKnife.findById(view, R.id.item_order_delivery_tv_name);
                ImageUtil.displayDefault(mActivity, s.logo, imem_order_delivery_iv_logo);
                imem_order_delivery_tv_name.setText(s.name);
                // The bid is copied to a final local so each row's click listener opens the shop
                // of that row.
                final int bid = s.bid;
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent=new Intent(mActivity,RestaurantActivity.class);
                        intent.putExtra("bid",bid);
                        startActivity(intent);
                    }
                });
            }
        }));
    }

    private void setOrder_deliver_gv_more(final List<Business.ListBean> businessReBeans) {
        // refresh, set by the caller of getBusinessData, chooses between replacing the rows and
        // appending the new page after the existing ones.
        if (refresh)
            simpleRecyclerAdapter.setDataList(businessReBeans);
        else
            simpleRecyclerAdapter.addDataList(businessReBeans);

        // The bind listener and the adapter are set again on every response; the adapter instance
        // itself stays the same.
        simpleRecyclerAdapter.setOnBindViewListener(new SimpleRecyclerAdapter.OnBindViewListener<Business.ListBean>() {
            @Override
            public void onBindViewHolder(int position, Business.ListBean s, View view) {

                ImageView item_order_delivery_more_iv_logo = ButterKnife.findById(view, R.id.item_order_delivery_more_iv_logo);
                TextView item_order_delivery_more_tv_name = ButterKnife.findById(view, R.id.item_order_delivery_more_tv_name);
                TextView item_order_delivery_more_tv_b_rateandmonth_order = ButterKnife.findById(view, R.id.item_order_delivery_more_tv_b_rateandmonth_order);
                TextView item_order_delivery_more_tv_min_priceanddeliver_fee = ButterKnife.findById(view, R.id.item_order_delivery_more_tv_min_priceanddeliver_fee);
                TextView item_order_delivery_more_tv_type = ButterKnife.findById(view, R.id.item_order_delivery_more_tv_type);
                //范围  配送时间
                TextView item_order_delivery_more_tv_mandmini = ButterKnife.findById(view, R.id.item_order_delivery_more_tv_mandmini);
                StarsBar item_order_delivery_more_starsbar_zhonghe = ButterKnife.findById(view, R.id.item_order_delivery_more_starsbar_zhonghe);

                // The rating is shown read-only; dragging is disabled so a tap on the row reaches
                // the click listener instead.
                item_order_delivery_more_starsbar_zhonghe.setRating((float) s.b_rate);
                item_order_delivery_more_starsbar_zhonghe.setCanDrag(false);

                ImageUtil.displayDefault(mActivity, s.logo, item_order_delivery_more_iv_logo);
                item_order_delivery_more_tv_b_rateandmonth_order.setText(s.b_rate + " 月销 " + s.month_order + "单");
                // min_price and deliver_fee fill the two %.2f slots of the pattern, in that order.
                item_order_delivery_more_tv_min_priceanddeliver_fee.setText(Utils.moneyNumber("￥%.2f起送 | 配送费￥%.2f", s.min_price, s.deliver_fee));
                item_order_delivery_more_tv_name.setText(s.name);
                // Only is_new == 1 shows the badge; INVISIBLE rather than GONE keeps the row
                // layout the same for other shops.
                if (s.is_new == 1) {
                    item_order_delivery_more_tv_type.setText("新店");
                    item_order_delivery_more_tv_type.setVisibility(View.VISIBLE);
                } else {
                    item_order_delivery_more_tv_type.setVisibility(View.INVISIBLE);
                }
                item_order_delivery_more_tv_mandmini.setText(s.range + "|" + s.deliver_time);
                final int bid = s.bid;
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent=new Intent(mActivity,RestaurantActivity.class);
                        intent.putExtra("bid",bid);
                        startActivity(intent);
                    }
                });

            }
        });
        order_deliver_gv_more.setAdapter(simpleRecyclerAdapter);
    }

    private void setAdvsData(final OrderDeliveryMain.AdvsBean advs) {
        // All three banner images come from one advs object; the main banner is the only one made
        // clickable here.
        ImageUtil.displayDefault(this, advs.adv, order_delivery_gv_advertisement);
        ImageUtil.displayDefault(this, advs.limited_pic, limited_pic);
        ImageUtil.displayDefault(this, advs.hot, iv_hot);
        order_delivery_gv_advertisement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(mActivity,RestaurantActivity.class);
                // adv_bid is parsed into an int so the restaurant screen receives the same extra
                // type as the list and grid clicks.
                intent.putExtra("bid",Integer.valueOf(advs.adv_bid));
                startActivity(intent);
            }
        });
    }


    @OnClick({R.id.order_deliver_rl_bestsellers, R.id.order_delivery_tv_nametwo,
            R.id.order_delivery_tv_namethree, R.id.order_delivery_fl_search,
            R.id.order_delivery_tv_nameone, R.id.order_delivery_tv_more, R.id.order_delivery_tv_addressname,
            R.id.order_deliver_rl_limitedpurchase, R.id.merchant_free_to_register_layout})
    public void onViewClicked(View view) {
        // Handles the shared click targets bound by the annotation; each case opens a different
        // screen.
        switch (view.getId()) {
            case R.id.order_deliver_rl_bestsellers:
                Utils.startIntent(mActivity, BestsellersActivity.class);
                break;

            case R.id.order_delivery_fl_search:
                // Opens search with mode argument 4.
                SearchActivity.showSearch(this,4);
                break;
            case R.id.order_delivery_tv_addressname:
                Intent i = new Intent(this, SearchLocationActivity.class);
                // The picked address comes back through onActivityResult under this same request
                // code.
                startActivityForResult(i, SearchLocationActivity.MAREKT_SELECT_LOCATION_REQUEST_CODE);
                break;
            case R.id.order_delivery_tv_more:
                // The shop-list screen needs coordinates, so the tap does nothing until a position
                // exists.
                if (position == null) {
                    break;
                }
                startActivity(new Intent(mActivity, RestaurantListActivity.class).putExtra("cateName", "优选商家").putExtra("cateId", "0").putExtra("latitude", position.latitude).putExtra("longitude", position.longitude));
                break;

            case R.id.order_deliver_rl_limitedpurchase:
                Utils.startIntent(mActivity, LimitedPurchaseActivity.class);
                break;

            case R.id.merchant_free_to_register_layout:
                // Signing up as a merchant requires a login; otherwise a toast is shown and no
                // screen opens.
                if (!GateHelper.isLogin(this)) {//未登录
                    ToastUtil.showLongToast(this, "请登录!");
                    return;
                }

                Intent intent = new Intent(this, EntryActivity.class);
                intent.putExtra("module", 2);
                startActivity(intent);
                break;

            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == SearchLocationActivity.MAREKT_SELECT_LOCATION_REQUEST_CODE && resultCode == RESULT_OK) {
            // Only a successful result for the address-picker request code is handled, and the
            // location is read from its serializable extra.
            position = (Location) data.getSerializableExtra("MAREKT_SELECT_LOCATION_RESULT");
            order_delivery_tv_addressname.setText(position.address);
            // A picked address replaces the position, and both sections reload for it. The page
            // number is reset and the list is replaced.
            page = 1;
            refresh = true;
            getOrderDeliveryMainData();
            getBusinessData();
        }
    }

    @Override
    @CallSuper
    protected void onDestroy() {
        super.onDestroy();
        // The client exists only if a fresh fix was requested; the cached-location path never
        // creates it.
        if (mLocationClient != null) {
            mLocationClient.destroyLocation();
        }
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int rCode) {
        // Failed codes, a null result or a result without an address are ignored, leaving the
        // label as the location step set it.
        if (rCode != AMapException.CODE_AMAP_SUCCESS || regeocodeResult == null
                || regeocodeResult.getRegeocodeAddress() == null) {
            return;
        }
        RegeocodeAddress regeocodeAddress = regeocodeResult.getRegeocodeAddress();
        // The label shows the township from the reverse geocode, replacing the address text set by
        // the location callback or the address picker.
        order_delivery_tv_addressname.setText(regeocodeAddress.getTownship());
    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

    }
}
