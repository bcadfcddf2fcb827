/*
 * Shows a paged list of best-selling items near the user and lets a logged-in user add one to the
 * cart. Every load goes through startLocation, whether it is the first load, a pull-down or a
 * pull-up. startLocation uses a cached location if it is under ten minutes old and otherwise asks
 * a location client; then getBestsellersData requests one page for those coordinates. The pull
 * listener and the response callbacks share page, total and isRefresh: the listener sets them
 * before the request, and the response uses them to decide whether rows replace or extend the
 * adapter. Tapping a row or its button posts to the cart and then opens the restaurant screen.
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
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.JsonElement;
import com.dortatix.library.activity.BaseAppCompatActivity;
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
import com.weltano.platform.App;
import com.weltano.platform.common.NumberFormatHelper;
import com.weltano.platform.common.gaode.Location;
import com.weltano.platform.common.gaode.LocationClient;
import com.weltano.platform.common.gaode.LocationHelper;
import com.weltano.platform.main.GateActivity;
import com.weltano.platform.main.GateHelper;
import com.weltano.platform.orderdelivery.bean.Bestsellers;
import com.weltano.unite.service.platform.R;

import java.util.List;

public class BestsellersActivity extends BaseAppCompatActivity {
    /**
     * Pull-to-refresh wrapper whose inner RecyclerView shows the rows; ButterKnife.bind in
     * onCreate must run before init uses it.
     */
    @BindView(R.id.activity_bestsellers_pr_bestsellers)
    PullToRefreshRecyclerView activity_bestsellers_pr_bestsellers;
    private RecyclerView recyclerView;
    private LocationClient mLocationClient;

    /**
     * Single adapter kept for the activity's lifetime; each response either replaces or appends to
     * its data list, and the first non-empty response attaches it to the RecyclerView.
     */
    private SimpleRecyclerAdapter<Bestsellers.ListBean> simpleRecyclerAdapter = new SimpleRecyclerAdapter<Bestsellers.ListBean>(R.layout.item_orderdelivery_bestsellers);
    /**
     * One-based page number sent to the server. It is incremented before a pull-up request, reset
     * to 1 on pull-down, and overwritten with the page the server reports back.
     */
    private int page = 1;
    /**
     * Page size sent with every request, also used to turn total into a page count.
     */
    private int count = 10;
    /**
     * Total item count from the last successful response. It is 0 until then, so a pull-up before
     * any response finds (0 + 9) / 10 = 0 pages and sends no request.
     */
    private int total = 0;
    /**
     * Starts true so the initial load replaces the list; onFailure also reads it to roll back the
     * page of a failed pull-up.
     */
    private boolean isRefresh = true;
    /**
     * Loading dialog shown only while waiting for a fresh location fix; each listener callback
     * dismisses it.
     */
    private AlertDialog mLoadingDialogUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bestsellers);
        ButterKnife.bind(this);
        setCenterTitle("热卖套餐");
        setEnabledNavigation(true);
        setEnabledHorizontalLine(true);
        init();
    }

    private void init() {
        // BOTH enables pull-down to reload from page 1 and pull-up to fetch the next page.
        activity_bestsellers_pr_bestsellers.setMode(PullToRefreshBase.Mode.BOTH);
        recyclerView = activity_bestsellers_pr_bestsellers.getRefreshableView();
        //设置布局管理器
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView.addItemDecoration(new DiverItemDecoration(ContextCompat.getColor(mActivity, R.color.lighter_gray), 8));
        // Starts the first page load; this call also creates the location client that
        // onRequestPermissionsResult and onDestroy dereference.
        startLocation();
        activity_bestsellers_pr_bestsellers.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                page = 1;
                isRefresh = true;
                startLocation();
                // The spinner is closed right away rather than when the response arrives, because
                // the request completes through its own callbacks.
                activity_bestsellers_pr_bestsellers.onRefreshComplete();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                page = page + 1;
                isRefresh = false;
                // Ceiling division turns total into a page count. With total 25 and count 10, (25
                // + 9) / 10 = 3, so pages 2 and 3 load and a pull-up to page 4 sends no request.
                if ((total + count - 1) / count >= page) {
                    startLocation();
                }
                activity_bestsellers_pr_bestsellers.onRefreshComplete();
            }
        });
    }

    private void startLocation() {
        // Location saved from an earlier fix; it can be null when nothing has been saved yet.
        Location location = LocationHelper.getLocation(mActivity);
        // A new client is created on every load, after the previous one is destroyed. The latest
        // one gets permission results and is destroyed in onDestroy.
        if (mLocationClient != null) {
            mLocationClient.destroyLocation();
        }
        mLocationClient = new LocationClient(mActivity);
        // 600000 ms is ten minutes. A saved fix younger than that is used directly, with no dialog
        // and no new location request.
        if (location != null && System.currentTimeMillis() - location.createTimeMillis < 600000L) {//首先在这里获取是否已经定位成功
            getBestsellersData(location.latitude, location.longitude);

        } else {//定位失败就在获取定位信息
            mLoadingDialogUtil = LoadingDialogUtil.show(mActivity, "", true);

            // The listener is set after startLocation is called; both callbacks dismiss the dialog
            // before loading a page.
            mLocationClient.startLocation();
            mLocationClient.setOnLocationListener(new LocationClient.OnLocationListener() {
                @Override
                public void success(Location location) {
                    mLoadingDialogUtil.dismiss();
                    // The fix is stamped with the current time before saving, so any load within
                    // the next ten minutes reuses it without locating again.
                    location.createTimeMillis = System.currentTimeMillis();
                    //保存定位信息到本地
                    LocationHelper.save(mActivity, location);
                    getBestsellersData(location.latitude, location.longitude);
                }

                @Override
                public void refuse() {
                    mLoadingDialogUtil.dismiss();
                    ToastUtil.showShortToast(mActivity, "获取定位失败");
                    // Here location is the saved fix read at the top of the method. It is used
                    // whenever it exists, even if it is older than ten minutes.
                    if (location != null) {
                        getBestsellersData(location.latitude, location.longitude);
                    } else {
                        getBestsellersData(39.900000, 116.380000);//当第一次安装或清除应用数据后没有定位，并定位失败。设一个固定的坐标，可以请求数据
                    }
                }
            });
        }
    }

    private void getBestsellersData(double latitude, double longitude) {
        // Sends page, count and the coordinates as strings, plus a constant "0" argument; the
        // callbacks then update the paging state shared with the pull listener.
        HttpUtil.startRetrofitCall(mActivity, App.getFoodApiService().getBestsellersData("" + page, "" + count, "" + latitude, "" + longitude, "0"), new RxRetrofitCallback<Bestsellers>() {
            @Override
            public void onSuccess(Bestsellers model, Object cookie) {
                // A null or empty list leaves the adapter unchanged, so a refresh that returns no
                // rows keeps showing the old ones.
                if (model.list != null && model.list.size() > 0) {
                    setBestsellersData(model.list);
                }
                total = model.total;
                // page is taken from the server's reply, so the next pull-up increments from the
                // page the server says it returned.
                page = model.page;

            }

            @Override
            public void onFailure(int code, String msg) {
                // A failed pull-up rolls page back so the next pull-up asks for the same page
                // again; a failed refresh leaves page at 1.
                if (!isRefresh) {
                    page = page - 1;
                }
                ToastUtil.showShortToast(mActivity, msg);
            }
        });
    }

    private void setBestsellersData(List<Bestsellers.ListBean> model) {
        // isRefresh is set by the refresh listener before the request starts. true (first load or
        // pull-down) replaces the rows; false (pull-up) appends them.
        if (isRefresh) {
            simpleRecyclerAdapter.setDataList(model);
        } else {
            simpleRecyclerAdapter.addDataList(model);
        }

        // The bind listener is set again on every response; the adapter is attached once.
        simpleRecyclerAdapter.setOnBindViewListener(new SimpleRecyclerAdapter.OnBindViewListener<Bestsellers.ListBean>() {
            @Override
            public void onBindViewHolder(int position, Bestsellers.ListBean item, View view) {
                // Views are looked up by id on every bind rather than held in a view holder.
                ImageView imem_bestsellers_iv_pic = ButterKnife.findById(view, R.id.imem_bestsellers_iv_pic);
                TextView imem_bestsellers_tv_brateanddeliverfee = ButterKnife.findById(view, R.id.imem_bestsellers_tv_brateanddeliverfee);
                TextView imem_bestsellers_tv_businessname = ButterKnife.findById(view, R.id.imem_bestsellers_tv_businessname);
                TextView imem_bestsellers_tv_name = ButterKnife.findById(view, R.id.imem_bestsellers_tv_name);
                TextView imem_bestsellers_tv_month_num = ButterKnife.findById(view, R.id.imem_bestsellers_tv_month_num);
                TextView imem_bestsellers_tv_price = ButterKnife.findById(view, R.id.imem_bestsellers_tv_price);
                TextView imem_bestsellers_tv_old_price = ButterKnife.findById(view, R.id.imem_bestsellers_tv_old_price);
                Button imem_bestsellers_btn_subit = ButterKnife.findById(view, R.id.imem_bestsellers_btn_subit);
                TextView imem_bestsellers_tv_praise_rate = ButterKnife.findById(view, R.id.imem_bestsellers_tv_praise_rate);

                ImageUtil.displayDefault(mActivity,
                        item.pic,
                        imem_bestsellers_iv_pic);
                // Fields are joined with string concatenation, so a null value prints as "null".
                imem_bestsellers_tv_brateanddeliverfee.setText("评价" + item.b_rate + " | " + "配送费￥" + item.deliver_fee);
                imem_bestsellers_tv_businessname.setText(item.b_name);
                imem_bestsellers_tv_praise_rate.setText("好评率" + item.praise_rate + "%");
                imem_bestsellers_tv_name.setText(item.name);
                imem_bestsellers_tv_month_num.setText("月售" + item.month_num + "份");
                imem_bestsellers_tv_price.setText(item.price);
                // The old price is hidden when it is null or tryParseDouble yields 0; otherwise it
                // is shown struck through with a currency sign.
                if (item.old_price == null || (NumberFormatHelper.tryParseDouble(item.old_price) == 0)) {
                    imem_bestsellers_tv_old_price.setVisibility(View.GONE);
                } else {
                    imem_bestsellers_tv_old_price.setVisibility(View.VISIBLE);
                    // The strike-through flag is OR-ed into the existing paint flags, so the text
                    // keeps its other paint settings.
                    imem_bestsellers_tv_old_price.setPaintFlags(imem_bestsellers_tv_old_price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //设置为中间横线
                    imem_bestsellers_tv_old_price.setText("￥" + item.old_price);
                }

                // Captured for the click listeners below, so each listener sends this row's ids.
                final int id = item.id;
                final int bid = item.bid;
                // The button and the whole row act the same way: a guest is sent to the login
                // screen, and a logged-in user's tap adds this item to the cart.
                imem_bestsellers_btn_subit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (GateHelper.getUserId(mActivity) == null) {
                            ToastUtil.showShortToast(mActivity, getResources().getString(R.string.login_error));
                            Utils.startIntent(mActivity, GateActivity.class);
                        } else {
                            addCart(id, bid);
                        }
                    }
                });
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (GateHelper.getUserId(mActivity) == null) {
                            ToastUtil.showShortToast(mActivity, getResources().getString(R.string.login_error));
                            Utils.startIntent(mActivity, GateActivity.class);
                        } else {
                            addCart(id, bid);
                        }
                    }
                });
            }
        });

        // The first non-empty response attaches the adapter; later responses only notify it after
        // setDataList or addDataList has changed its data.
        if (recyclerView.getAdapter() != simpleRecyclerAdapter) {
            recyclerView.setAdapter(simpleRecyclerAdapter);
        } else {
            simpleRecyclerAdapter.notifyDataSetChanged();
        }
    }

    private void addCart(final int goods_id, final int bid) {
        // The user id is read again when the request is built; the click handler has already
        // checked that it is not null.
        HttpUtil.startRetrofitCall(mActivity, App.getFoodApiService().addCartData(GateHelper.getUserId(mActivity), "" + bid, "" + goods_id), new RxRetrofitCallback<JsonElement>() {
            @Override
            public void onSuccess(JsonElement model, Object cookie) {
                // The restaurant screen opens only after the server accepts the cart item, with
                // bid passed as the "bid" extra.
                Intent intent = new Intent(mActivity, RestaurantActivity.class);
                intent.putExtra("bid", bid);
                startActivity(intent);
            }

            @Override
            public void onFailure(int code, String msg) {
                ToastUtil.showShortToast(mActivity, msg);
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result to the newest client, since each load replaces mLocationClient; init
        // always assigns it through startLocation.
        mLocationClient.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the current client; startLocation has already destroyed each earlier one when it
        // created the next.
        mLocationClient.destroyLocation();
    }
}
