/*
 * Lists the member's evaluations for one module at a time, chosen by tab, in a pull-to-refresh
 * list of read-only rows. The field type holds the current module and is read by every request,
 * and a tab change updates it and reloads page 1. Pull-down and the first load also ask for page
 * 1, which replaces the rows. Pull-up asks for the page after the rows already held, which
 * appends.
 */
package com.weltano.platform.member.order;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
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
import com.dortatix.library.widget.StarsBar;
import com.weltano.platform.App;
import com.weltano.platform.main.GateHelper;
import com.weltano.unite.service.platform.R;

/**
 * 我的评价: the member's evaluations of one module per tab (1 商城 2 超市 3 外卖 4 预约, as in
 * OrderListActivity), loaded in pages.
 */
public class CommentListActivity extends BaseAppCompatActivity {

    /**
     * Rows per request; getNextPage uses the same value with the item count to find the next page.
     */
    private static final int PAGE_COUNT = 10;

    @BindView(R.id.tab_layout)
    TabLayout mTabLayout;
    @BindView(com.dortatix.library.R.id.pull_recycler_view)
    PullToRefreshRecyclerView mPullRecyclerView;

    private SimpleRecyclerAdapter<Evaluate.ListModel> mAdapter;
    /**
     * Starts at TYPE_SHOP, so the first load, sent before any tab is tapped, asks for that module.
     */
    private int type = OrderUtils.TYPE_SHOP;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_list);
        ButterKnife.bind(this);
        setCenterTitle("我的评价");
        setEnabledNavigation(true);

        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The module number is the tab position plus one, so the third tab (position 2)
                // asks for type 3; tab order must match that numbering.
                type = tab.getPosition() + 1;
                // Page 1 clears the previous tab's rows when the answer arrives.
                queryData(1);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            // Tapping the tab that is already selected does not reload.
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        mPullRecyclerView.setMode(PullToRefreshBase.Mode.BOTH);
        mPullRecyclerView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                queryData(1);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                int nextPage = Utils.getNextPage(mAdapter.getItemCount(), PAGE_COUNT);
                // -1 is taken to mean there is no further page, so the spinner is closed here
                // without a request.
                if (nextPage == -1) {
                    mPullRecyclerView.onRefreshComplete();
                } else {
                    queryData(nextPage);
                }
            }
        });
        RecyclerView recyclerView = mPullRecyclerView.getRefreshableView();
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView.addItemDecoration(new DiverItemDecoration(ContextCompat.getColor(mActivity, R.color.lighter_gray), 1));
        recyclerView.setAdapter(mAdapter = new SimpleRecyclerAdapter<Evaluate.ListModel>(R.layout.item_comment_list)
                .setOnBindViewListener(new SimpleRecyclerAdapter.OnBindViewListener<Evaluate.ListModel>() {
                    @Override
                    public void onBindViewHolder(int position, Evaluate.ListModel model, View view) {
                        // Rows get no click listener; they only show the evaluation.
                        ImageUtil.displayDefault(mActivity, model.default_icon, (ImageView) ButterKnife.findById(view, R.id.iv_icon));
                        ((TextView) ButterKnife.findById(view, R.id.tv_title)).setText(model.title);
                        ((StarsBar) ButterKnife.findById(view, R.id.stars_bar)).setRating(model.level);
                        ((TextView) ButterKnife.findById(view, R.id.tv_content)).setText(model.content);
                        ((TextView) ButterKnife.findById(view, R.id.tv_time)).setText(model.create_time);
                    }
                }));

        // Initial load of page 1 for the starting type; no pull is active, so no spinner is
        // closed.
        queryData(1);
    }

    /**
     * type is read when the request is sent, so each request carries the tab selected at that
     * moment.
     */
    private void queryData(final int page) {
        HttpUtil.startRetrofitCall(mActivity, App.getApiService().getEvaluate(GateHelper.getUserId(mActivity), page, PAGE_COUNT, type),
                new RxRetrofitCallback<Evaluate>() {
                    @Override
                    public void onSuccess(Evaluate model, Object cookie) {
                        // Only pulls start the spinner, so tab changes and the first load skip
                        // onRefreshComplete.
                        if (mPullRecyclerView.isRefreshing()) {
                            mPullRecyclerView.onRefreshComplete();
                        }
                        // Page 1 replaces the list (also when switching tabs), later pages append.
                        if (page == 1) {
                            mAdapter.clearDataList();
                        }
                        // A null list adds nothing; after a page-1 clear this leaves the tab
                        // empty.
                        if (model.list != null) {
                            mAdapter.addDataList(model.list);
                        }
                        mAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        // On failure the rows already shown stay, including those of the previous
                        // tab after a switch.
                        if (mPullRecyclerView.isRefreshing()) {
                            mPullRecyclerView.onRefreshComplete();
                        }
                        ToastUtil.showShortToast(mActivity, msg);
                    }
                });
    }
}
