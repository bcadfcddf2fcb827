/*
 * Lists the member's refunds in a pull-to-refresh list and opens a refund's details when its row
 * is tapped. Every load goes through queryData. The first call and a pull-down ask for page 1,
 * which replaces the rows. A pull-up asks for the page after the rows already held, which appends.
 * The adapter's item count is the shared state that decides the next page, and each row's click
 * carries its refund id to SaleAfterDetailsActivity.
 */
package com.weltano.platform.member.manage;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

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
import com.weltano.platform.main.GateHelper;
import com.weltano.platform.member.manage.bean.SaleAfterListBean;
import com.weltano.unite.service.platform.R;

/**
 * 售后列表: the member's refunds, loaded in pages; a row opens its details.
 */
public class SaleAfterListActivity extends BaseAppCompatActivity {

    /**
     * Rows per request; the same value also goes to getNextPage with the item count, so requests
     * and the next-page check agree on page size.
     */
    private static final int PAGE_COUNT = 10;

    @BindView(com.dortatix.library.R.id.pull_recycler_view)
    PullToRefreshRecyclerView mPullRecyclerView;

    private SimpleRecyclerAdapter<SaleAfterListBean.ListModel> mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sale_after_list);
        ButterKnife.bind(this);
        setCenterTitle("退款/售后");
        setEnabledNavigation(true);

        // BOTH turns on pull-down and pull-up; the listener below handles each.
        mPullRecyclerView.setMode(PullToRefreshBase.Mode.BOTH);
        mPullRecyclerView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                queryData(1);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                int nextPage = Utils.getNextPage(mAdapter.getItemCount(), PAGE_COUNT);
                // -1 is taken to mean there is no further page. The spinner is closed here with no
                // request, since no request callback would close it.
                if (nextPage == -1) {
                    mPullRecyclerView.onRefreshComplete();
                } else {
                    queryData(nextPage);
                }
            }
        });
        RecyclerView recyclerView = mPullRecyclerView.getRefreshableView();
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView.addItemDecoration(new DiverItemDecoration(
                ContextCompat.getColor(mActivity, com.dortatix.library.R.color.default_layout_color), 10));
        recyclerView.setAdapter(mAdapter = new SimpleRecyclerAdapter<SaleAfterListBean.ListModel>(R.layout.item_sale_after_list)
                .setOnBindViewListener(new SimpleRecyclerAdapter.OnBindViewListener<SaleAfterListBean.ListModel>() {
                    @Override
                    public void onBindViewHolder(int position, final SaleAfterListBean.ListModel model, View view) {
                        ((TextView) ButterKnife.findById(view, R.id.tv_store_name)).setText(model.store_name);
                        ((TextView) ButterKnife.findById(view, R.id.tv_status)).setText(model.status_str);
                        ImageUtil.displayDefault(mActivity, model.default_icon, (ImageView) ButterKnife.findById(view, R.id.iv_goods_icon));
                        ((TextView) ButterKnife.findById(view, R.id.tv_goods_title)).setText(model.title);
                        ((TextView) ButterKnife.findById(view, R.id.tv_goods_price)).setText("退款金额：¥" + model.price);
                        ((TextView) ButterKnife.findById(view, R.id.tv_time)).setText(model.create_time);
                        // A new listener is set on each bind because rows are reused. model is
                        // final, so the listener keeps this row's own refund and not the one bound
                        // last.
                        view.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                startActivity(new Intent(mActivity, SaleAfterDetailsActivity.class)
                                        .putExtra(SaleAfterDetailsActivity.SALE_AFTER_DETAIL_ID, model.id));
                            }
                        });
                    }
                }));

        // First load; no pull is in progress, so the spinner check in the callbacks skips
        // onRefreshComplete.
        queryData(1);
    }

    /**
     * page is final because the callback reads it to decide between replacing and appending.
     */
    private void queryData(final int page) {
        HttpUtil.startRetrofitCall(mActivity, App.getApiService().getRefundsList(GateHelper.getUserId(mActivity), page, PAGE_COUNT),
                new RxRetrofitCallback<SaleAfterListBean>() {
                    @Override
                    public void onSuccess(SaleAfterListBean model, Object cookie) {
                        // Only a pull starts the spinner, so the initial load arrives with nothing
                        // to complete.
                        if (mPullRecyclerView.isRefreshing()) {
                            mPullRecyclerView.onRefreshComplete();
                        }
                        // Page 1 replaces the list, later pages append.
                        if (page == 1) {
                            mAdapter.clearDataList();
                        }
                        // A null list adds nothing; on page 1 the rows are still cleared, so the
                        // list ends up empty.
                        if (model.list != null) {
                            mAdapter.addDataList(model.list);
                        }
                        // A full refresh covers both the cleared and the appended case.
                        mAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        // On failure the rows already shown stay as they are; only the spinner is
                        // closed and the message shown.
                        if (mPullRecyclerView.isRefreshing()) {
                            mPullRecyclerView.onRefreshComplete();
                        }
                        ToastUtil.showShortToast(mActivity, msg);
                    }
                });
    }
}
