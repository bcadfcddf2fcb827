/*
 * Shows a shop's rating summary and a paged, filterable list of customer comments. onViewCreated
 * binds the views, collects the five filter tags and sets up pull-to-refresh in both directions.
 * It then starts two requests keyed by the activity's "bid" extra: one for the summary scores and
 * one for a page of comments. The fields type, page and isRefresh form shared request state. Tag
 * clicks and pull-down reset to page 1 and replace the list, pull-up keeps the next page and
 * appends, and each successful reply sets page to the server's page plus one. The tag counts
 * arrive with every comment reply.
 */
package com.weltano.platform.orderdelivery;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatCheckedTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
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
import com.dortatix.library.utils.Utils;
import com.dortatix.library.widget.DiverItemDecoration;
import com.dortatix.library.widget.NoScrollGridView;
import com.dortatix.library.widget.StarsBar;
import com.weltano.platform.App;
import com.weltano.platform.common.StoreEvlauateSynthesizeBean;
import com.weltano.platform.orderdelivery.bean.Comment;
import com.weltano.unite.service.platform.R;

import java.util.ArrayList;
import java.util.List;

public class RestaurantGradeFragment extends BaseAppCompatFragment {

    @BindView(R.id.fragement_reataurantgrade_sb_ps)
    StarsBar fragement_reataurantgrade_sb_ps;
    @BindView(R.id.fragement_reataurantgrade_sb_sj)
    StarsBar fragement_reataurantgrade_sb_sj;
    @BindView(R.id.fragement_reataurantgrade_tv_deliver_time)
    TextView fragement_reataurantgrade_tv_deliver_time;
    @BindView(R.id.fragement_reataurantgrade_tv_sjfs)
    TextView fragement_reataurantgrade_tv_sjfs;
    @BindView(R.id.fragement_reataurantgrade_tv_psfs)
    TextView fragement_reataurantgrade_tv_psfs;
    @BindView(R.id.fragement_reataurantgrade_tv_zh)
    TextView fragement_reataurantgrade_tv_zh;
    @BindView(R.id.fragement_reataurantgrade_tv_gy)
    TextView fragement_reataurantgrade_tv_gy;

    @BindView(R.id.fragement_reataurantgrade_tv_all)
    AppCompatCheckedTextView fragement_reataurantgrade_tv_all;
    @BindView(R.id.fragement_reataurantgrade_tv_fcmy)
    AppCompatCheckedTextView fragement_reataurantgrade_tv_fcmy;
    @BindView(R.id.fragement_reataurantgrade_tv_my)
    AppCompatCheckedTextView fragement_reataurantgrade_tv_my;
    @BindView(R.id.fragement_reataurantgrade_tv_yb)
    AppCompatCheckedTextView fragement_reataurantgrade_tv_yb;
    @BindView(R.id.fragement_reataurantgrade_tv_bmy)
    AppCompatCheckedTextView fragement_reataurantgrade_tv_bmy;
    @BindView(R.id.restaurantgrade_comment_pull_recycler_view)
    PullToRefreshRecyclerView restaurantgrade_comment_pull_recycler_view;


    private RecyclerView recyclerView;
    /**
     * A single adapter lives for the fragment's lifetime; its items are replaced or appended but
     * the adapter itself is never recreated.
     */
    private SimpleRecyclerAdapter<Comment.ListBean> simpleRecyclerAdapter = new SimpleRecyclerAdapter(R.layout.item_restaurantgrade_comment);
    /**
     * Comment filter sent to the server: 0 all, 1 very satisfied, 2 satisfied, 3 average, 4
     * dissatisfied, which matches both the tag order and the index order of the numbers list.
     */
    private int type = 0;
    /**
     * Next page to request, starting at 1; it is rewritten from each successful reply.
     */
    private int page = 1;
    /**
     * Page size sent with every comment request.
     */
    private int count = 10;
    private int total = 0;
    /**
     * True when the next reply should replace the list, false when it should be appended.
     */
    private boolean isRefresh = true;

    Unbinder unbinder;

    public static RestaurantGradeFragment newInstance() {
        Bundle args = new Bundle();
        RestaurantGradeFragment fragment = new RestaurantGradeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragement_restaurantgrade, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        unbinder = ButterKnife.bind(this,view);
        initTags();
        // BOTH enables pull-down (reload from page 1) and pull-up (load the next page).
        restaurantgrade_comment_pull_recycler_view.setMode(PullToRefreshBase.Mode.BOTH);
        recyclerView = restaurantgrade_comment_pull_recycler_view.getRefreshableView();
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView.addItemDecoration(new DiverItemDecoration(ContextCompat.getColor(mActivity, R.color.lighter_gray), 1));
        restaurantgrade_comment_pull_recycler_view.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                page = 1;
                isRefresh = true;
                getRestaurantGradeData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                // page is left as the last reply set it, so pull-up asks for the following page;
                // for example, after page 2 arrives, page is 3.
                isRefresh = false;
                getRestaurantGradeData();
            }
        });
        // Both requests start together and their replies may arrive in either order; they update
        // separate views.
        getRestaurantGradeData();
        getStoreEvaluate();
    }

    private List<AppCompatCheckedTextView> tags = new ArrayList<>();

    private void initTags() {
        // Clearing first keeps the list at exactly five views when the view is recreated, and
        // drops references to the old views.
        tags.clear();
        tags.add(fragement_reataurantgrade_tv_all);
        tags.add(fragement_reataurantgrade_tv_fcmy);
        tags.add(fragement_reataurantgrade_tv_my);
        tags.add(fragement_reataurantgrade_tv_yb);
        tags.add(fragement_reataurantgrade_tv_bmy);

    }

    /**
     * 获取时间，商家服务，配送服务，综合评价
     */
    private void getStoreEvaluate() {
        // With no "bid" extra, shop id 0 is requested.
        int bid = mActivity.getIntent().getIntExtra("bid", 0);
        HttpUtil.startRetrofitCall(getActivity(), App.getFoodApiService().getStoreEvaluate(bid), new RxRetrofitCallback<StoreEvlauateSynthesizeBean>() {
            @Override
            public void onSuccess(StoreEvlauateSynthesizeBean storeEvlauateSynthesizeBean, Object cookie) {
                // The delivery time gets a minutes suffix, the three scores are shown through
                // Utils.moneyNumber, and the star bars take the raw rates.
                fragement_reataurantgrade_tv_deliver_time.setText(storeEvlauateSynthesizeBean.deliver_time + "分钟");
                fragement_reataurantgrade_tv_sjfs.setText(Utils.moneyNumber(storeEvlauateSynthesizeBean.b_rate));
                fragement_reataurantgrade_tv_psfs.setText(Utils.moneyNumber(storeEvlauateSynthesizeBean.d_rate));
                fragement_reataurantgrade_tv_zh.setText(Utils.moneyNumber(storeEvlauateSynthesizeBean.rate));
                fragement_reataurantgrade_sb_ps.setRating(storeEvlauateSynthesizeBean.d_rate);
                fragement_reataurantgrade_sb_sj.setRating(storeEvlauateSynthesizeBean.b_rate);
                // over is appended as is to the "higher than nearby shops" label.
                fragement_reataurantgrade_tv_gy.setText("高于周围商家" + (storeEvlauateSynthesizeBean.over));
            }

            @Override
            public void onFailure(int code, String msg) {
                ToastUtil.showLongToast(getContext(),msg);
            }
        });
    }

    /**
     * 网络请求数据
     */
    private void getRestaurantGradeData() {
        // All parameters are sent as strings: shop id, page size, page and filter type.
        HttpUtil.startRetrofitCall(mActivity, App.getFoodApiService().getCommentListData(mActivity.getIntent().getIntExtra("bid", 0) + "", count + "", page + "", type + ""), new RxRetrofitCallback<Comment>() {
            @Override
            public void onSuccess(Comment restaurantGrade, Object cookie) {
                // The spinner is stopped only if a pull started it; tag clicks and the first load
                // run without one.
                if (restaurantgrade_comment_pull_recycler_view.isRefreshing()) {
                    restaurantgrade_comment_pull_recycler_view.onRefreshComplete();
                }
                // An empty or null list leaves the shown items untouched; clearing for an empty
                // filter happens only in onFailure.
                if (restaurantGrade.list != null && restaurantGrade.list.size() > 0) {
                    setRestaurantGradeData(restaurantGrade.list);
                }
                if (restaurantGrade.numbers != null && restaurantGrade.numbers.size() > 0) {
                    setTypeData(restaurantGrade.numbers);
                }
                // The next page follows the page the server reports, not the local counter: a
                // reply for page 1 sets page to 2.
                page = restaurantGrade.page;
                page++;
                total = restaurantGrade.total;

            }

            @Override
            public void onFailure(int code, final String msg) {
                ToastUtil.showShortToast(mActivity,msg);
                if (restaurantgrade_comment_pull_recycler_view.isRefreshing()) {
                    restaurantgrade_comment_pull_recycler_view.onRefreshComplete();
                }
                // When a refresh finds nothing, such as a tag with no comments, the server's
                // no-more-data message clears the list so items from the previous filter
                // disappear; on pull-up the list stays.
                if(msg.equals("暂无更多数据") && isRefresh){
                    simpleRecyclerAdapter.clearDataList();
                }
            }
        });
    }

    private void setTypeData(List<Comment.NumbersBean> numbers) {
        // numbers must hold at least five entries, indexed like type: 0 all, 1 very satisfied, 2
        // satisfied, 3 average, 4 dissatisfied; fewer entries throw IndexOutOfBoundsException.
        fragement_reataurantgrade_tv_bmy.setText("不满意(" + numbers.get(4).number + ")");
        fragement_reataurantgrade_tv_yb.setText("一般(" + numbers.get(3).number + ")");
        fragement_reataurantgrade_tv_my.setText("满意(" + numbers.get(2).number + ")");
        fragement_reataurantgrade_tv_all.setText("全部(" + numbers.get(0).number + ")");
        fragement_reataurantgrade_tv_fcmy.setText("非常满意(" + numbers.get(1).number + ")");
    }

    /**
     * On a refresh the data replaces the list; otherwise it is appended. The bind listener is set
     * again on every call; the adapter is attached once and notified after that.
     */
    private void setRestaurantGradeData(List<Comment.ListBean> dataBean) {
        if (isRefresh) {
            simpleRecyclerAdapter.setDataList(dataBean);
        } else {
            simpleRecyclerAdapter.addDataList(dataBean);
        }
        simpleRecyclerAdapter.setOnBindViewListener(new SimpleRecyclerAdapter.OnBindViewListener<Comment.ListBean>() {
            @Override
            public void onBindViewHolder(int position, final Comment.ListBean dataBean, View itemView) {
                ImageView userimg = ButterKnife.findById(itemView, R.id.restaurantgrade_comment_userimg);
                TextView username = ButterKnife.findById(itemView, R.id.restaurantgrade_comment_username);
                TextView create_time = ButterKnife.findById(itemView, R.id.restaurantgrade_comment_create_time);
                TextView content = ButterKnife.findById(itemView, R.id.restaurantgrade_comment_content);

                TextView comment_spzjtext = ButterKnife.findById(itemView, R.id.restaurantgrade_comment_tv_spzjtext);
                TextView comment_psfwtext = ButterKnife.findById(itemView, R.id.restaurantgrade_comment_tv_psfwtext);
                NoScrollGridView pics = ButterKnife.findById(itemView, R.id.restaurantgrade_comment_pics);

                ImageUtil.displayDefault(getContext().getApplicationContext(), dataBean.user_image, userimg);
                username.setText(dataBean.username);
                create_time.setText(dataBean.create_time);
                content.setText(dataBean.content);
                // Each of the two per-comment rates is turned into a word and a color through
                // chooiseType.
                chooiseType(comment_spzjtext, dataBean.b_rate);
                chooiseType(comment_psfwtext, dataBean.d_rate);
                // A fresh image adapter is built on every bind, so a recycled row never shows
                // another comment's pictures.
                pics.setAdapter(new SimpleListAdapter(R.layout.item_service_company_comment_images).addDataList(dataBean.pics).setOnBindViewListener(new SimpleListAdapter.OnBindViewListener<String>() {
                    @Override
                    public void onBindViewHolder(int position, final String s, View itemView) {
                        ImageView commnetpic = ButterKnife.findById(itemView, R.id.item_service_comment_pic);
                        ImageUtil.displayDefault(getContext().getApplicationContext(), s, commnetpic);
                    }

                }));
            }

        });
        if (recyclerView.getAdapter() != simpleRecyclerAdapter) {
            recyclerView.setAdapter(simpleRecyclerAdapter);
        } else {
            simpleRecyclerAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 选择评论等级
     */
    private void chooiseType(TextView textView, float rate) {
        // Bands: up to 1 is dissatisfied, above 1 and below 3 is average, 3 up to below 5 is
        // satisfied, and 5 or more is very satisfied; for example, 2.5 is average and 3.0 is
        // satisfied. NaN fails every test and falls into the last branch.
        if (rate <= 1f) {
            textView.setText("不满意");
            textView.setTextColor(getResources().getColor(R.color.colorbot));
        } else if (rate > 1f && rate < 3f) {
            textView.setText("一般");
            textView.setTextColor(getResources().getColor(R.color.colorcomname));
        } else if (rate >= 3f && rate < 5f) {
            textView.setText("满意");
            textView.setTextColor(getResources().getColor(R.color.theme_color));
        } else {
            textView.setText("非常满意");
            textView.setTextColor(getResources().getColor(com.dortatix.library.R.color.theme_orange));
        }
    }

    @OnClick({R.id.fragement_reataurantgrade_tv_all, R.id.fragement_reataurantgrade_tv_fcmy, R.id.fragement_reataurantgrade_tv_my, R.id.fragement_reataurantgrade_tv_yb, R.id.fragement_reataurantgrade_tv_bmy})
    public void onViewClicked(View view) {
        // Each tag is compared by identity against the clicked view, so exactly one tag stays
        // checked.
        for (AppCompatCheckedTextView tv : tags) {
            if (tv != view) {
                tv.setChecked(false);
            } else{
                tv.setChecked(true);
            }
        }
        switch (view.getId()) {
            case R.id.fragement_reataurantgrade_tv_all:
                // Every tag resets to page 1 and a replacing load, with type equal to that tag's
                // position in tags.
                isRefresh = true;
                type = 0;
                page = 1;
                getRestaurantGradeData();
                break;
            case R.id.fragement_reataurantgrade_tv_fcmy:
                isRefresh = true;
                type = 1;
                page = 1;
                getRestaurantGradeData();
                break;
            case R.id.fragement_reataurantgrade_tv_my:
                isRefresh = true;
                type = 2;
                page = 1;
                getRestaurantGradeData();
                break;
            case R.id.fragement_reataurantgrade_tv_yb:
                isRefresh = true;
                type = 3;
                page = 1;
                getRestaurantGradeData();
                break;
            case R.id.fragement_reataurantgrade_tv_bmy:
                isRefresh = true;
                type = 4;
                page = 1;
                getRestaurantGradeData();
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the bound fields are null until the view is created again.
        unbinder.unbind();
    }
}
