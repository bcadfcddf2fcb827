/*
 * Shows limited-time purchase goods in a paged pull-to-refresh list, and lets a logged-in user add
 * one item to the cart and then open that business's restaurant screen. Pulling down resets to
 * page 1 and replaces the rows. Pulling up moves to the next page and appends its rows. The
 * listeners and the network callbacks share page, total and isRefresh, so each listener sets
 * isRefresh before it calls getlimitedpurchaseData. The callback reads isRefresh when the response
 * arrives.
 */
package com.weltano.platform.orderdelivery;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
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
import com.dortatix.library.utils.ToastUtil;
import com.dortatix.library.utils.Utils;
import com.dortatix.library.widget.DiverItemDecoration;
import com.weltano.platform.App;
import com.weltano.platform.common.NumberFormatHelper;
import com.weltano.platform.main.GateActivity;
import com.weltano.platform.main.GateHelper;
import com.weltano.platform.orderdelivery.bean.LimitedPurchase;
import com.weltano.unite.service.platform.R;

import java.util.List;

public class LimitedPurchaseActivity extends BaseAppCompatActivity {
    private RecyclerView recyclerView;
    /**
     * Created once with the item layout and reused for every page; it is attached to recyclerView
     * only when the first non-empty response arrives.
     */
    private SimpleRecyclerAdapter<LimitedPurchase.ListBean> simpleRecyclerAdapter = new SimpleRecyclerAdapter<>(R.layout.item_orderdelivery_limitedpurchase);
    @BindView(R.id.activity_limitedpurchase_pr_limitedpurchase)
    PullToRefreshRecyclerView activity_limitedpurchase_pr_limitedpurchase;
    /**
     * 1-based page number sent with each request; pulling down resets it to 1 and pulling up
     * increments it.
     */
    private int page = 1;
    /**
     * Page size sent with every request.
     */
    private int count = 10;
    /**
     * Upper bound on page for loading more; pull-up requests a page only while total >= page.
     */
    private int total = 1;
    /**
     * True means the next response replaces the list, false means it is appended; it also decides
     * whether a failure rolls page back.
     */
    private boolean isRefresh = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_limitedpurchase);
        // Must follow setContentView so the pull-to-refresh view exists when init uses the bound
        // field.
        ButterKnife.bind(this);

        setCenterTitle("限时抢购");
        setEnabledNavigation(true);
        setEnabledHorizontalLine(true);
        init();
    }

    private void init() {
        // BOTH enables pull-down refresh and pull-up load-more on the same list.
        activity_limitedpurchase_pr_limitedpurchase.setMode(PullToRefreshBase.Mode.BOTH);
        recyclerView = activity_limitedpurchase_pr_limitedpurchase.getRefreshableView();
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView.addItemDecoration(new DiverItemDecoration(ContextCompat.getColor(mActivity, R.color.lighter_gray), 8));
        // First load runs with the initial page 1 and isRefresh true, so the response fills the
        // adapter with setDataList.
        getlimitedpurchaseData();

        activity_limitedpurchase_pr_limitedpurchase.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                page = 1;
                isRefresh = true;
                getlimitedpurchaseData();
                // Called right after starting the request, not in its callback, so the refresh
                // indicator closes before the data arrives.
                activity_limitedpurchase_pr_limitedpurchase.onRefreshComplete();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                page++;
                isRefresh = false;
                // For example, with total 1 a pull-up makes page 2, the check fails, and no
                // request is sent.
                if (total >= page) {
                    getlimitedpurchaseData();
                }
                activity_limitedpurchase_pr_limitedpurchase.onRefreshComplete();
            }
        });
    }

    private void getlimitedpurchaseData() {
        // Page and count are sent as strings; the outcome is handled by the callback below.
        HttpUtil.startRetrofitCall(mActivity, App.getFoodApiService().getLimitedPurchaseData(page + "", count + ""), new RxRetrofitCallback<LimitedPurchase>() {
            @Override
            public void onSuccess(LimitedPurchase model, Object cookie) {
                // A null or empty list leaves the adapter untouched, so a refresh that returns
                // nothing keeps the old rows on screen.
                if (model.list != null && model.list.size() > 0) {
                    setLimitedPurchaseData(model.list);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                // Only an append rolls page back, so the next pull-up asks for the same page
                // again; a failed refresh stays on page 1.
                if (!isRefresh) {
                    page--;
                }
                ToastUtil.showShortToast(mActivity, msg);
            }
        });
    }

    /**
     * Every response sets the data and re-sets the bind listener; the adapter is attached to the
     * RecyclerView once and notified after that.
     */
    private void setLimitedPurchaseData(List<LimitedPurchase.ListBean> model) {
        // isRefresh is read when the response arrives, so it reflects the last pull gesture.
        if (isRefresh) {
            simpleRecyclerAdapter.setDataList(model);
        } else {
            simpleRecyclerAdapter.addDataList(model);
        }
        simpleRecyclerAdapter.setOnBindViewListener(new SimpleRecyclerAdapter.OnBindViewListener<LimitedPurchase.ListBean>() {
            @Override
            public void onBindViewHolder(int position, LimitedPurchase.ListBean s, View view) {
                ImageView imem_limitedpurchase_iv_pic = ButterKnife.findById(view, R.id.imem_limitedpurchase_iv_pic);
                TextView imem_limitedpurchase_tv_brateanddeliverfee = ButterKnife.findById(view, R.id.imem_limitedpurchase_tv_brateanddeliverfee);
                TextView imem_limitedpurchase_tv_businessname = ButterKnife.findById(view, R.id.imem_limitedpurchase_tv_businessname);
                TextView imem_limitedpurchase_tv_name = ButterKnife.findById(view, R.id.imem_limitedpurchase_tv_name);
                TextView imem_limitedpurchase_tv_month_num = ButterKnife.findById(view, R.id.imem_limitedpurchase_tv_month_num);
                TextView imem_limitedpurchase_tv_price = ButterKnife.findById(view, R.id.imem_limitedpurchase_tv_price);
                TextView imem_limitedpurchase_tv_old_price = ButterKnife.findById(view, R.id.imem_limitedpurchase_tv_old_price);
                Button imem_limitedpurchase_btn_subit = ButterKnife.findById(view, R.id.imem_limitedpurchase_btn_subit);
                ProgressBar imem_limitedpurchase_pb_probar = ButterKnife.findById(view, R.id.imem_limitedpurchase_pb_probar);
                // Progress is 100 minus the remaining count, e.g. now_num 30 gives progress 70.
                imem_limitedpurchase_pb_probar.setProgress(100 - s.now_num);
                ImageUtil.displayDefault(mActivity, s.pic, imem_limitedpurchase_iv_pic);
                // Combines rating and delivery fee into one label separated by a bar.
                imem_limitedpurchase_tv_brateanddeliverfee.setText("评价" + s.b_rate + " | " + "配送费￥" + s.deliver_fee);
                imem_limitedpurchase_tv_businessname.setText(s.b_name);
                imem_limitedpurchase_tv_name.setText(s.name);
                imem_limitedpurchase_tv_month_num.setText("剩余" + s.now_num + "份");
                imem_limitedpurchase_tv_price.setText(s.limited_price);
                // Hides the original price when it is null or parses to 0, e.g. "0.00"; otherwise
                // the row must set it back to visible because views are recycled.
                if (s.price == null || NumberFormatHelper.tryParseDouble(s.price) == 0) {
                    imem_limitedpurchase_tv_old_price.setVisibility(View.GONE);
                } else {
                    imem_limitedpurchase_tv_old_price.setVisibility(View.VISIBLE);
                }
                // ORs the strike-through flag into the existing paint flags so other flags stay
                // intact; repeated binds leave it set.
                imem_limitedpurchase_tv_old_price.setPaintFlags(imem_limitedpurchase_tv_old_price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                imem_limitedpurchase_tv_old_price.setText("￥" + s.price);
                // Copied into finals so the anonymous click listeners can capture this row's goods
                // and business ids.
                final int id = s.goods_id;
                final int bid = s.bid;
                // The button and the whole row (below) run the same check: without a user id, show
                // the login error and open the login screen, otherwise add to the cart.
                imem_limitedpurchase_btn_subit.setOnClickListener(new View.OnClickListener() {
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
        // The first successful response attaches the adapter; later responses only notify it, so
        // scroll position and the layout manager stay in place.
        if (recyclerView.getAdapter() != simpleRecyclerAdapter) {
            recyclerView.setAdapter(simpleRecyclerAdapter);
        } else {
            simpleRecyclerAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Sends the user id, business id and goods id as strings; on success it opens
     * RestaurantActivity with the business id as an int extra "bid".
     */
    private void addCart(final int goods_id, final int bid) {
        HttpUtil.startRetrofitCall(mActivity, App.getFoodApiService().addCartData(GateHelper.getUserId(mActivity), bid + "", goods_id + ""), new RxRetrofitCallback<JsonElement>() {
            @Override
            public void onSuccess(JsonElement model, Object cookie) {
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

}
