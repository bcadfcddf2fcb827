/*
 * Shows a paged, pull-to-refresh list of comments for the id passed as the hosting activity's
 * "bid" intent extra, with a summary star bar and score text computed from each loaded page.
 * onViewCreated binds the views, sets up the list and makes the first request; pull-down and
 * pull-up then set page and isRefresh before calling getCommentListData again. The network
 * callbacks read those same fields: on success setDataBeanList replaces or appends rows, and
 * setStarBar averages the ratings; on failure a load-more rolls page back.
 */
package com.weltano.platform.service;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dortatix.library.adapter.SimpleListAdapter;
import com.dortatix.library.adapter.SimpleRecyclerAdapter;
import com.dortatix.library.fragment.BaseAppCompatFragment;
import com.dortatix.library.network.retrofit.RxRetrofitCallback;
import com.dortatix.library.pull.PullToRefreshBase;
import com.dortatix.library.pull.PullToRefreshRecyclerView;
import com.dortatix.library.utils.HttpUtil;
import com.dortatix.library.utils.ImageUtil;
import com.dortatix.library.utils.ToastUtil;
import com.dortatix.library.widget.DiverItemDecoration;
import com.dortatix.library.widget.NoScrollGridView;
import com.dortatix.library.widget.StarsBar;
import com.weltano.platform.App;
import com.weltano.platform.service.bean.CommentList;
import com.weltano.unite.service.platform.R;

import java.util.ArrayList;
import java.util.List;

public class ServiceCompanyCommentFragment extends BaseAppCompatFragment {
    @BindView(com.dortatix.library.R.id.pull_recycler_view)
    PullToRefreshRecyclerView mPullRecyclerView;
    private RecyclerView recyclerView;
    Unbinder unbinder;
    /**
     * One-based page number; on success it is overwritten by the page the server reports.
     */
    private int page = 1;
    private int count = 10;
    private int total = 1;
    /**
     * Starts at 4 and is replaced only when a response carries at least one comment.
     */
    private double averageRating=4;
    private SimpleRecyclerAdapter<CommentList.ListBean> simpleRecyclerAdapter = new SimpleRecyclerAdapter<>(R.layout.item_service_company_comment);
    /**
     * True means the next response replaces the list, false means it is appended; it starts true
     * so the first load replaces.
     */
    private boolean isRefresh = true;
    @BindView(com.dortatix.library.R.id.serivce_comment_starsbar_zhonghe)
    StarsBar serivce_comment_starsbar_zhonghe;
    @BindView(com.dortatix.library.R.id.serivce_comment_starsbar_fs)
    TextView serivce_comment_starsbar_fs;

    /**
     * The arguments bundle stays empty; the id is read from the activity's intent instead.
     */
    public static ServiceCompanyCommentFragment newInstance() {
        Bundle args = new Bundle();
        ServiceCompanyCommentFragment fragment = new ServiceCompanyCommentFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public ServiceCompanyCommentFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(com.dortatix.library.R.layout.simple_pull_recycler_layout, container, false);
    }

    private void getCommentListData() {
        // A missing "bid" extra falls back to 0, and all three values are sent as strings, e.g.
        // bid 12, page 2, count 10 becomes "12", "2", "10".
        HttpUtil.startRetrofitCall(mActivity, App.getServiceApiService().getCommentList(mActivity.getIntent().getIntExtra("bid", 0) + "", "" + page, "" + count),
                new RxRetrofitCallback<CommentList>() {
                    @Override
                    public void onSuccess(CommentList model, Object cookie) {
                        if (mPullRecyclerView.isRefreshing()) {
                            mPullRecyclerView.onRefreshComplete();
                        }
                        // model.page is parsed as an int, so a non-numeric value throws inside the
                        // callback.
                        page = Integer.valueOf(model.page);
                        total = model.total;
                        // A null or empty list leaves the adapter untouched, so rows from earlier
                        // pages stay on screen.
                        if (model.list != null && model.list.size() > 0) {
                            setDataBeanList(model.list);
                        }
                       // Called even for an empty list, where it changes nothing.
                       setStarBar(model);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        ToastUtil.showShortToast(mActivity, msg);
                        // Only a load-more undoes its increment: if page 3 fails, page drops back
                        // to 2, so the next pull-up asks for 3 again.
                        if (!isRefresh) {
                            page--;
                        }
                        if (mPullRecyclerView.isRefreshing()) {
                            mPullRecyclerView.onRefreshComplete();
                        }
                    }
                });
    }

    private void setStarBar(CommentList model) {
        // Sums b_rate over the comments in this response only, not over all pages loaded so far.
        int rateSum = 0;
        if(model.list!=null&&model.list.size()>0){
            for (int i=0;i<model.list.size();i++){
                rateSum+=model.list.get(i).b_rate;
            }
            // The cast before dividing keeps the fraction, e.g. rates 5, 4, 4 give 13 / 3 =
            // 4.333…, and that full double is what the text shows.
            averageRating=(double)rateSum/model.list.size();
            serivce_comment_starsbar_zhonghe.setRating((float) averageRating);
            serivce_comment_starsbar_fs.setText(averageRating+"分");
        }
    }

    private void setDataBeanList(List<CommentList.ListBean> dataBeanList) {
        if (isRefresh) {
            simpleRecyclerAdapter.setDataList(dataBeanList);
        } else {
            simpleRecyclerAdapter.addDataList(dataBeanList);
        }
        // The listener is set again on every load, so the last assignment wins; the adapter is attached once.
        simpleRecyclerAdapter.setOnBindViewListener(new SimpleRecyclerAdapter.OnBindViewListener<CommentList.ListBean>() {
            @Override
            public void onBindViewHolder(int position, CommentList.ListBean s, View view) {
                ImageView userimg = ButterKnife.findById(view, R.id.serivce_comment_userimg);
                TextView username = ButterKnife.findById(view, R.id.serivce_comment_username);
                TextView create_time = ButterKnife.findById(view, R.id.serivce_comment_create_time);
                TextView content = ButterKnife.findById(view, R.id.serivce_comment_content);
                StarsBar startsbar = ButterKnife.findById(view, R.id.serivce_comment_starsbar);
                NoScrollGridView pics = ButterKnife.findById(view, R.id.serivce_comment_pics);
                ImageUtil.displayDefault(mActivity, s.user_image, userimg);
                username.setText(s.username);
                create_time.setText(s.create_time);
                content.setText(s.content);
                startsbar.setRating(s.b_rate);
                // A fresh image adapter is built for every bound row; null pics become an empty
                // list, so the grid shows no images.
                pics.setAdapter(new SimpleListAdapter(R.layout.item_service_company_comment_images).
                        addDataList(s.pics == null ? new ArrayList<>() : s.pics).
                        setOnBindViewListener(new SimpleListAdapter.OnBindViewListener<String>() {
                            @Override
                            public void onBindViewHolder(int position, String t, View view) {
                                ImageView commnetpic = ButterKnife.findById(view, R.id.item_service_comment_pic);
                                ImageUtil.displayDefault(mActivity, t, commnetpic);

                            }
                        }));
            }
        });
        // The first successful load attaches the adapter; later loads only refresh it.
        if (recyclerView.getAdapter() != simpleRecyclerAdapter) {
            recyclerView.setAdapter(simpleRecyclerAdapter);
        } else {
            simpleRecyclerAdapter.notifyDataSetChanged();
        }

    }
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        // BOTH enables pull-down (refresh) and pull-up (load more) on the same view.
        mPullRecyclerView.setMode(PullToRefreshBase.Mode.BOTH);
        recyclerView = mPullRecyclerView.getRefreshableView();
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView.addItemDecoration(new DiverItemDecoration(ContextCompat.getColor(mActivity, R.color.lighter_gray), 1));
        serivce_comment_starsbar_zhonghe.setCanDrag(false);
        // The first request runs with the field defaults, page 1 and isRefresh true, before any
        // refresh listener exists.
        getCommentListData();
        mPullRecyclerView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                // Resetting to page 1 with isRefresh true makes the response replace all rows.
                page = 1;
                isRefresh = true;
                getCommentListData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                // Page is advanced before the request; onFailure reverses this if the request
                // fails.
                page++;
                isRefresh = false;
                getCommentListData();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the view references bound in onViewCreated.
        unbinder.unbind();
    }
}
