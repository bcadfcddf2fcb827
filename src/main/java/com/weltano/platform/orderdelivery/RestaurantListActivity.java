/*
 * Shows restaurants of one category near a location: a grid of best-selling dishes on top, and
 * below it a paged, sortable business list with pull-to-refresh. onCreate reads the category and
 * coordinates from the launching intent. If either coordinate is 0 it first resolves a location,
 * from a ten-minute cache or from the location client, and only then fires both requests. The
 * shared fields page, count, total, sort and isRefresh drive getBusinessData, and setBusinessData
 * either replaces or appends the adapter's rows. A sort change or a pull down restarts at page 1
 * and replaces the rows; a pull up advances one page and appends.
 */
package com.weltano.platform.orderdelivery;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonElement;
import com.dortatix.library.activity.BaseAppCompatActivity;
import com.dortatix.library.adapter.SimpleListAdapter;
import com.dortatix.library.adapter.SimpleRecyclerAdapter;
import com.dortatix.library.network.retrofit.RxRetrofitCallback;
import com.dortatix.library.pull.PullToRefreshBase;
import com.dortatix.library.pull.PullToRefreshRecyclerView;
import com.dortatix.library.utils.HttpUtil;
import com.dortatix.library.utils.ImageUtil;
import com.dortatix.library.utils.LoadingDialogUtil;
import com.dortatix.library.utils.ToastUtil;
import com.dortatix.library.utils.Utils;
import com.dortatix.library.widget.DiverItemDecoration;
import com.dortatix.library.widget.NoScrollGridView;
import com.dortatix.library.widget.StarsBar;
import com.weltano.platform.App;
import com.weltano.platform.common.NumberFormatHelper;
import com.weltano.platform.common.gaode.Location;
import com.weltano.platform.common.gaode.LocationClient;
import com.weltano.platform.common.gaode.LocationHelper;
import com.weltano.platform.common.search.SearchActivity;
import com.weltano.platform.main.GateActivity;
import com.weltano.platform.main.GateHelper;
import com.weltano.platform.orderdelivery.bean.Bestsellers;
import com.weltano.platform.orderdelivery.bean.Business;
import com.weltano.platform.shopping.widget.SortLinearLayout;
import com.weltano.platform.supermarket.widget.SortDelegate;
import com.weltano.platform.supermarket.widget.SortView;
import com.weltano.unite.service.platform.R;

import java.util.List;

public class RestaurantListActivity extends BaseAppCompatActivity {

    @BindView(R.id.restaurant_list_gv_bestsellers)
    NoScrollGridView restaurant_list_gv_bestsellers;
    @BindView(R.id.restaurant_list_pr_business)
    PullToRefreshRecyclerView restaurant_list_pr_business;
    @BindView(R.id.restaurant_list_tv_bestsellers)
    TextView restaurant_list_tv_bestsellers;

    /**
     * Inner RecyclerView taken from the pull-to-refresh wrapper in onCreate; ButterKnife does not
     * bind it.
     */
    RecyclerView recyclerView;

    @BindView(R.id.restaurant_list_iv_cart)
    ImageView restaurant_list_iv_cart;

    @BindView(R.id.restaurant_sort_layout)
    SortLinearLayout layoutGoodsListSort;

    /**
     * Category id sent with both requests; onCreate replaces the default "0" with the "cateId"
     * extra.
     */
    private String categroy = "0";

    private LocationClient mLocationClient;
    /**
     * 0.0 marks an unknown coordinate; onCreate requests data directly only when both coordinates
     * are nonzero.
     */
    private double latitude = 0.0;
    private double longitude = 0.0;

    /**
     * Business rows; setBusinessData replaces or appends its list depending on isRefresh.
     */
    private SimpleRecyclerAdapter<Business.ListBean> simpleRecyclerAdapter = new SimpleRecyclerAdapter(R.layout.item_order_delivery_main_more);

    /**
     * 1-based page last requested; a successful response overwrites it with the page the server
     * reports.
     */
    private int page = 1;
    private int count = 10;
    /**
     * Item count reported by the server, used to decide whether another page exists. It starts at
     * 2, below page * count (1 * 10), so pulling up loads nothing until the first response sets
     * it.
     */
    private int total = 2;
    /**
     * True means the next business result replaces the rows; false means it is appended, and a
     * failed request rolls page back.
     */
    private boolean isRefresh = true;
    /**
     * Index of the selected sort tab, sent as the sort parameter of getBusinessData.
     */
    private int sort = 0;

    /**
     * The sort view currently shown as checked; the listener unchecks it before checking the new
     * one, so only one tab stays marked.
     */
    private SortDelegate mShowDelegate;
    SortView.OnCheckedClickListener mOnCheckedClickListener = new SortView.OnCheckedClickListener() {
        @Override
        public void onCheck(SortDelegate view, boolean isCheck) {
            SortView sortView = (SortView) view;
            int sortIdByView = (int) sortView.getTag();
            // The tag is the tab's index set in initSortView. Tapping the already selected tab
            // does nothing. Any other tab moves the check mark, restarts at page 1 in replace mode
            // and reloads.
            if (sortIdByView != sort) {
                mShowDelegate.setChecked(false);
                mShowDelegate = view;
                mShowDelegate.setChecked(true);
                page = 1;
                isRefresh = true;
                // Tags 0 to 3 map to the same sort value; any other tag leaves sort unchanged, but
                // the list still reloads.
                switch (sortIdByView) {
                    case 0:
                        sort = 0;
                        break;
                    case 1:
                        sort = 1;
                        break;
                    case 2:
                        sort = 2;
                        break;
                    case 3:
                        sort = 3;
                        break;
                }
                getBusinessData();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_restaurant_list);
        ButterKnife.bind(this);

        setCenterTitle(getIntent().getStringExtra("cateName"));
        categroy = getIntent().getStringExtra("cateId");
        latitude = getIntent().getDoubleExtra("latitude", 0.0);
        longitude = getIntent().getDoubleExtra("longitude", 0.0);

        setEnabledNavigation(true);
        setEnabledHorizontalLine(true);
        initSortView();

        // BOTH enables pull down (refresh) and pull up (next page).
        restaurant_list_pr_business.setMode(PullToRefreshBase.Mode.BOTH);
        recyclerView = restaurant_list_pr_business.getRefreshableView();
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView.addItemDecoration(new DiverItemDecoration(ContextCompat.getColor(mActivity, R.color.lighter_gray), 1));

        restaurant_list_pr_business.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                page = 1;
                isRefresh = true;
                getBusinessData();
                // Called right after the request starts, so the refresh indicator closes before
                // the response arrives.
                restaurant_list_pr_business.onRefreshComplete();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                isRefresh = false;
                // Another page is fetched only if the reported total can fill the pages so far.
                // Example: total 25, count 10; at page 2, 25 >= 20 loads page 3; at page 3, 25 >=
                // 30 fails, so nothing is requested.
                if (total >= page * count) {
                    page += 1;
                    getBusinessData();
                }
                restaurant_list_pr_business.onRefreshComplete();
            }
        });


        mLocationClient = new LocationClient(mActivity);
        // Both coordinates must be nonzero; a 0.0 in either one sends the flow through
        // startLocation.
        if (latitude != 0.0 && longitude != 0.0) {
            getBestsellersData();
            getBusinessData();
        } else {
            startLocation();
        }

        simpleRecyclerAdapter.setOnBindViewListener(new SimpleRecyclerAdapter.OnBindViewListener<Business.ListBean>() {
            @Override
            public void onBindViewHolder(int position, Business.ListBean bean, View view) {
                ImageView item_order_delivery_more_iv_logo = ButterKnife.findById(view, R.id.item_order_delivery_more_iv_logo);
                TextView item_order_delivery_more_tv_name = ButterKnife.findById(view, R.id.item_order_delivery_more_tv_name);
                TextView item_order_delivery_more_tv_b_rateandmonth_order = ButterKnife.findById(view, R.id.item_order_delivery_more_tv_b_rateandmonth_order);
                TextView item_order_delivery_more_tv_min_priceanddeliver_fee = ButterKnife.findById(view, R.id.item_order_delivery_more_tv_min_priceanddeliver_fee);
                TextView item_order_delivery_more_tv_type = ButterKnife.findById(view, R.id.item_order_delivery_more_tv_type);
                TextView item_order_delivery_more_tv_mandmini = ButterKnife.findById(view, R.id.item_order_delivery_more_tv_mandmini);
                StarsBar item_order_delivery_more_starsbar_zhonghe = ButterKnife.findById(view, R.id.item_order_delivery_more_starsbar_zhonghe);
                // b_rate is shown as stars and drag is disabled, so the bar only displays the
                // rating.
                item_order_delivery_more_starsbar_zhonghe.setRating((float) bean.b_rate);
                item_order_delivery_more_starsbar_zhonghe.setCanDrag(false);
                ImageUtil.displayDefault(mActivity, bean.logo, item_order_delivery_more_iv_logo);
                item_order_delivery_more_tv_b_rateandmonth_order.setText(bean.b_rate + " 月销" + bean.month_order + "单");
                item_order_delivery_more_tv_min_priceanddeliver_fee.setText("￥" + bean.min_price + "起送 | 配送费￥" + bean.deliver_fee);
                item_order_delivery_more_tv_name.setText(bean.name);
                // Only is_new == 1 shows the label; INVISIBLE keeps its space so rows stay
                // aligned.
                if (bean.is_new == 1) {
                    item_order_delivery_more_tv_type.setText("新店");
                    item_order_delivery_more_tv_type.setVisibility(View.VISIBLE);
                } else {
                    item_order_delivery_more_tv_type.setVisibility(View.INVISIBLE);
                }
                item_order_delivery_more_tv_mandmini.setText(bean.range + "|" + bean.deliver_time);
                // Copied into a final local so the click listener can open RestaurantActivity with
                // this row's "bid".
                final int bid = bean.bid;
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mActivity, RestaurantActivity.class);
                        intent.putExtra("bid", bid);
                        startActivity(intent);
                    }
                });
            }
        });
        recyclerView.setAdapter(simpleRecyclerAdapter);
    }


    /**
     * Resolves coordinates, then loads both lists. A saved location stamped less than ten minutes
     * ago is used at once; otherwise the location client is started behind a loading dialog. No
     * data is requested until one of these paths sets latitude and longitude.
     */
    private void startLocation() {
        Location location = LocationHelper.getLocation(mActivity);
        // a cached location younger than ten minutes is reused
        if (location != null && System.currentTimeMillis() - location.createTimeMillis < 600000L) {
            latitude = location.latitude;
            longitude = location.longitude;
            getBestsellersData();
            getBusinessData();
        } else {
            // Kept in a field so both listener callbacks can dismiss it.
            mLoadingDialogUtil = LoadingDialogUtil.show(mActivity, "", true);
            mLocationClient.startLocation();
            mLocationClient.setOnLocationListener(new LocationClient.OnLocationListener() {
                @Override
                public void success(Location location) {
                    mLoadingDialogUtil.dismiss();
                    // Stamping the time before saving lets the next startLocation within ten
                    // minutes skip the client.
                    location.createTimeMillis = System.currentTimeMillis();
                    LocationHelper.save(mActivity, location);
                    latitude = location.latitude;
                    longitude = location.longitude;
                    getBestsellersData();
                    getBusinessData();
                }

                @Override
                public void refuse() {
                    mLoadingDialogUtil.dismiss();
                    ToastUtil.showShortToast(mActivity, "获取定位失败");
                }
            });
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_supermarket_main_search, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.supermarket_search:
                // Opens search with the mode value 4 as the code passes it.
                SearchActivity.showSearch(mActivity, 4);
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Sends the current page, "3", latitude, longitude and category. A non-empty result rebuilds
     * the grid; an empty or null list leaves it unchanged; a failure shows the server message.
     */
    private void getBestsellersData(){
        HttpUtil.startRetrofitCall(mActivity,
                App.getFoodApiService().getBestsellersData(page+"","3",latitude+"",longitude+"",categroy),
                new RxRetrofitCallback<Bestsellers>() {
                    @Override
                    public void onSuccess(Bestsellers model, Object cookie) {
                        if(model.list != null && model.list.size() > 0){
                            setBestsellers(model.list);
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        ToastUtil.showShortToast(mActivity,msg);
                    }
                });
    }

    /**
     * Passes longitude before latitude, the opposite order to getBestsellersData.
     */
    private void getBusinessData(){
        HttpUtil.startRetrofitCall(mActivity,
                App.getFoodApiService().getBusinessData(count+"",page+"",longitude+"",latitude+"",sort+"",categroy+""),
                new RxRetrofitCallback<Business>() {
                    @Override
                    public void onSuccess(Business model, Object cookie) {
                        // An empty result skips setBusinessData, so a refresh that returns nothing
                        // keeps the old rows, while total and page are still taken from the
                        // response.
                        if(model.list != null && model.list.size() > 0){
                            setBusinessData(model.list);
                        }
                        total = model.count;
                        page = model.page;
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        // Only a load-more failure undoes the page += 1 from onPullUpToRefresh;
                        // refresh requests already use page 1.
                        if (!isRefresh) {
                            page -= 1;
                        }
                        ToastUtil.showShortToast(mActivity,msg);
                    }
                });
    }

    /**
     * Replacing on refresh and appending on load-more keep earlier pages visible while scrolling
     * down.
     */
    private void setBusinessData(List<Business.ListBean> businessReBeans) {
        if (isRefresh) {
            simpleRecyclerAdapter.setDataList(businessReBeans);
        } else {
            simpleRecyclerAdapter.addDataList(businessReBeans);
        }
        simpleRecyclerAdapter.notifyDataSetChanged();
    }

    /**
     * Builds a new grid adapter on each call, so the grid always shows exactly the latest list.
     */
    private void setBestsellers(List<Bestsellers.ListBean> model) {
        restaurant_list_gv_bestsellers.setAdapter(new SimpleListAdapter(R.layout.item_restaurant_list_head).setDataList(model)
                .setOnBindViewListener(new SimpleListAdapter.OnBindViewListener<Bestsellers.ListBean>(){
                    @Override
                    public void onBindViewHolder(int position, Bestsellers.ListBean bean, View view) {
                        ImageView item_restaurant_list_iv_logo = ButterKnife.findById(view, R.id.item_restaurant_list_iv_logo);
                        TextView item_restaurant_list_tv_name = ButterKnife.findById(view, R.id.item_restaurant_list_tv_name);
                        TextView item_restaurant_list_tv_month_num = ButterKnife.findById(view, R.id.item_restaurant_list_tv_month_num);
                        TextView item_restaurant_list_tv_price = ButterKnife.findById(view, R.id.item_restaurant_list_tv_price);
                        TextView item_restaurant_list_tv_old_price = ButterKnife.findById(view, R.id.item_restaurant_list_tv_old_price);
                        ImageUtil.displayDefault(mActivity, bean.pic,item_restaurant_list_iv_logo);
                        item_restaurant_list_tv_name.setText(bean.b_name);
                        item_restaurant_list_tv_month_num.setText("月销售"+bean.month_num+"份");
                        item_restaurant_list_tv_price.setText("￥"+bean.price);
                        // The old price is shown with a strike-through only when it is non-null
                        // and parses to something other than 0; otherwise its view is removed from
                        // the layout.
                        if(bean.old_price != null && NumberFormatHelper.tryParseDouble(bean.old_price) != 0){
                            item_restaurant_list_tv_old_price.setText("￥"+bean.old_price);
                            item_restaurant_list_tv_old_price.setVisibility(View.VISIBLE);
                            item_restaurant_list_tv_old_price.setPaintFlags(item_restaurant_list_tv_old_price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                        }else {
                            item_restaurant_list_tv_old_price.setVisibility(View.GONE);
                        }
                        final int bid = bean.bid;
                        final int id = bean.id;
                        view.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Without a stored user id the tap shows the login error and opens
                                // GateActivity instead of the restaurant.
                                if (GateHelper.getUserId(mActivity)==null) {
                                    ToastUtil.showShortToast(mActivity, getResources().getString(R.string.login_error));
                                    Utils.startIntent(mActivity,GateActivity.class);
                                } else {
                                    Intent intent = new Intent(mActivity, RestaurantActivity.class);
                                    intent.putExtra("bid", bid);
                                    startActivity(intent);
                                }
                            }
                        });
                    }
                }));
    }

    /**
     * Posts the user id, business id and goods id; on success it opens that business in
     * RestaurantActivity, and on failure it shows the server message.
     */
    private void addCart(int  goods_id,int bid){
        HttpUtil.startRetrofitCall(mActivity,
                App.getFoodApiService().addCartData(GateHelper.getUserId(mActivity), bid+"",goods_id+""),
                new RxRetrofitCallback<JsonElement>() {
                    @Override
                    public void onSuccess(JsonElement model, Object cookie) {
                        Intent intent = new Intent(mActivity, RestaurantActivity.class);
                        intent.putExtra("bid", bid);
                        startActivity(intent);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        ToastUtil.showShortToast(mActivity,msg);
                    }
                });
    }
    /**
     * Bound through ButterKnife: the cart icon opens FoodCartActivity and the bestsellers title
     * opens BestsellersActivity.
     */
    @OnClick({R.id.restaurant_list_iv_cart, R.id.restaurant_list_tv_bestsellers})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.restaurant_list_iv_cart:
                startActivity(new Intent(mActivity, FoodCartActivity.class));
                break;
            case R.id.restaurant_list_tv_bestsellers:
                Utils.startIntent(mActivity, BestsellersActivity.class);
                break;
        }
    }

    /**
     * 初始化排序
     */
    private void initSortView() {
        // Tags each SortView with its list index, which the listener reads back as the sort id.
        List<SortView> checkDelegates = layoutGoodsListSort.getCheckDelegates();
        for (int i = 0; i < checkDelegates.size(); i++) {
            SortView sortDelegate = checkDelegates.get(i);
            sortDelegate.setTag(i);
            sortDelegate.setOnCheckedClickListener(mOnCheckedClickListener);
            if (sortDelegate.isChecked()) {
                mShowDelegate = sortDelegate;
            }
        }
        // If the layout checked no view, the first one is checked so mShowDelegate is never null
        // when the listener runs.
        if (mShowDelegate == null) {
            mShowDelegate = checkDelegates.get(0);
            mShowDelegate.setChecked(true);
        }
        // sort is reset to 0 whichever view ended up checked.
        sort = 0;
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarded so the location client can continue after the permission dialog.
        mLocationClient.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }


    /**
     * Loading dialog shown while the location client resolves a position.
     */
    private AlertDialog mLoadingDialogUtil;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the location client along with the activity.
        mLocationClient.destroyLocation();
    }

}
