/*
 * Shows a supermarket's rating summary and a paged list of customer comments that can be filtered
 * by satisfaction level. After the views are bound, onViewCreated sets up a list that loads more
 * on pull-up and starts two independent requests: one for the summary scores and one for comments.
 * The comment request is driven by shared state: type picks the filter, page picks which page to
 * fetch, and refresh decides whether results replace or extend the list. A tap on a filter tab
 * resets to page 1 in replace mode, while a pull-up keeps the page number advanced by the last
 * success and appends. Each successful response also updates the count shown on each tab.
 */
package com.weltano.platform.supermarket;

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
import com.dortatix.library.utils.GeneralPreferencesUtil;
import com.dortatix.library.utils.HttpUtil;
import com.dortatix.library.utils.ImageUtil;
import com.dortatix.library.utils.ToastUtil;
import com.dortatix.library.utils.Utils;
import com.dortatix.library.widget.DiverItemDecoration;
import com.dortatix.library.widget.NoScrollGridView;
import com.dortatix.library.widget.StarsBar;
import com.weltano.platform.App;
import com.weltano.platform.common.StoreEvlauateSynthesizeBean;
import com.weltano.platform.supermarket.bean.Comment;
import com.weltano.unite.service.platform.R;

import java.util.ArrayList;
import java.util.List;

public class SuperMarketGradeFragment extends BaseAppCompatFragment {
    /**
     * The five checked text views are the filter tabs; their selected state is managed by hand in
     * onViewClicked.
     */
    @BindView(R.id.fragement_reataurantgrade_tv_bmy)
    AppCompatCheckedTextView fragement_reataurantgrade_tv_bmy;
    @BindView(R.id.fragement_reataurantgrade_tv_yb)
    AppCompatCheckedTextView fragement_reataurantgrade_tv_yb;
    @BindView(R.id.fragement_reataurantgrade_tv_my)
    AppCompatCheckedTextView fragement_reataurantgrade_tv_my;
    @BindView(R.id.fragement_reataurantgrade_tv_fcmy)
    AppCompatCheckedTextView fragement_reataurantgrade_tv_fcmy;
    @BindView(R.id.fragement_reataurantgrade_tv_all)
    AppCompatCheckedTextView fragement_reataurantgrade_tv_all;
    /**
     * The text views and star bars from here down show the store-wide scores filled in by
     * getStoreEvaluate.
     */
    @BindView(R.id.fragement_reataurantgrade_tv_deliver_time)
    TextView fragement_reataurantgrade_tv_deliver_time;
    @BindView(R.id.fragement_reataurantgrade_tv_sjfs)//商家服务
    TextView fragement_reataurantgrade_tv_sjfs;
    @BindView(R.id.fragement_reataurantgrade_tv_psfs)//配送服务
    TextView fragement_reataurantgrade_tv_psfs;
    @BindView(R.id.fragement_reataurantgrade_tv_zh)//综合
    TextView fragement_reataurantgrade_tv_zh;
    @BindView(R.id.fragement_reataurantgrade_sb_sj)//商家
    StarsBar fragement_reataurantgrade_sb_sj;
    @BindView(R.id.fragement_reataurantgrade_sb_ps)//配送
    StarsBar fragement_reataurantgrade_sb_ps;
    @BindView(R.id.fragement_reataurantgrade_tv_gy)
    TextView fragement_reataurantgrade_tv_gy;
    @BindView(R.id.restaurantgrade_comment_pull_recycler_view)
    PullToRefreshRecyclerView restaurantgrade_comment_pull_recycler_view;
    /**
     * Set in onViewCreated and used in onDestroyView, so those two calls must come in that order.
     */
    Unbinder unbinder;
    private RecyclerView recyclerView;
    /**
     * Created once with the row layout and reused across filter changes and page loads;
     * setRestaurantGradeData only swaps or appends its data.
     */
    private SimpleRecyclerAdapter<Comment.ListBean> simpleRecyclerAdapter = new SimpleRecyclerAdapter<>(R.layout.item_restaurantgrade_comment);
    private int type = 0;  //0全部 1非常满意 2满意 3一般 4不满意
    /**
     * 1-based number of the next page to request; a success sets it to the server's page plus one.
     */
    private int page = 1;
    /**
     * Page size sent with every comment request.
     */
    private int count = 10;
    /**
     * Holds the total from the most recent successful comment response.
     */
    private int total = 0;
    /**
     * True means the next results replace the list, and a "no more data" failure clears it; false
     * means results are appended.
     */
    private boolean refresh = true;
    /**
     * Ordered so each tab's index equals its type code: all 0, very satisfied 1, satisfied 2,
     * average 3, dissatisfied 4.
     */
    private List<AppCompatCheckedTextView> tags = new ArrayList<>();

    public static final String SUPERMARKET_ID = "supermarket.id";

    /**
     * Both requests read the id back from the arguments, with 0 as the default if it is absent.
     */
    public static SuperMarketGradeFragment newInstance(int supermaeketId) {
        Bundle args = new Bundle();
        SuperMarketGradeFragment fragment = new SuperMarketGradeFragment();
        args.putInt(SUPERMARKET_ID, supermaeketId);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_supermarket_grade, container, false);
    }


    /**
     * Clearing first keeps the list at five entries if the view is created again.
     */
    private void initTags() {
        tags.clear();
        tags.add(fragement_reataurantgrade_tv_all);
        tags.add(fragement_reataurantgrade_tv_fcmy);
        tags.add(fragement_reataurantgrade_tv_my);
        tags.add(fragement_reataurantgrade_tv_yb);
        tags.add(fragement_reataurantgrade_tv_bmy);
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come before initTags and the list setup, because both read fields that only
        // exist once the views are bound.
        unbinder = ButterKnife.bind(this, view);
        initTags();
        // Only the end of the list takes the refresh gesture, which is used to load the next page.
        restaurantgrade_comment_pull_recycler_view.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        recyclerView = restaurantgrade_comment_pull_recycler_view.getRefreshableView();
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        // Adds a divider between comment rows in the light gray color, passing 1 as the divider
        // size.
        recyclerView.addItemDecoration(new DiverItemDecoration(ContextCompat.getColor(mActivity, R.color.lighter_gray), 1));
        restaurantgrade_comment_pull_recycler_view.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                // Pull-down goes back to the first page in replace mode while keeping the current
                // filter type.
                page = 1;
                refresh = true;
                getRestaurantGradeData();
                restaurantgrade_comment_pull_recycler_view.onRefreshComplete();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                // Page is not changed here; it still holds the value advanced by the last success,
                // so the next page is fetched and appended.
                refresh = false;
                getRestaurantGradeData();
                restaurantgrade_comment_pull_recycler_view.onRefreshComplete();
            }
        });
        init();
        getRestaurantGradeData();
        getStoreEvaluate();
    }

    private void getStoreEvaluate() {
        // Sends 0 as the store id if the arguments hold none.
        int bid = getArguments().getInt(SUPERMARKET_ID, 0);
        HttpUtil.startRetrofitCall(getActivity(),
                App.getSuperApiService().getStoreEvaluate(bid),
                new RxRetrofitCallback<StoreEvlauateSynthesizeBean>() {
                    @Override
                    public void onSuccess(StoreEvlauateSynthesizeBean model, Object cookie) {
                        // Adds the minutes unit to the delivery time; the other three texts are
                        // the scores formatted by Utils.moneyNumber.
                        fragement_reataurantgrade_tv_deliver_time.setText(model.deliver_time + "分钟");
                        fragement_reataurantgrade_tv_sjfs.setText(Utils.moneyNumber(Float.valueOf(model.b_rate)));
                        fragement_reataurantgrade_tv_psfs.setText(Utils.moneyNumber(Float.valueOf(model.d_rate)));
                        fragement_reataurantgrade_tv_zh.setText(Utils.moneyNumber(Float.valueOf(model.rate)));
                        fragement_reataurantgrade_sb_ps.setRating(model.d_rate);
                        fragement_reataurantgrade_sb_sj.setRating(model.b_rate);
                        // Puts a fixed label in front of the server's over value, which is shown
                        // exactly as received.
                        fragement_reataurantgrade_tv_gy.setText("高于周围商家" + model.over);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        ToastUtil.showLongToast(getContext(), msg);
                    }

                });
    }

    /**
     * Reads cached b_rate and d_rate strings from preferences, defaulting to "0". A stored value
     * that is not numeric makes Double.valueOf throw NumberFormatException.
     */
    private void init() {
        double b_rate = Double.valueOf(GeneralPreferencesUtil.
            getSharedPreference(mActivity, "b_rate", "0"));
        double d_rate = Double.valueOf(GeneralPreferencesUtil.getSharedPreference(mActivity, "d_rate", "0"));
    }

    private void getRestaurantGradeData() {
        // Every parameter is sent as a string built by concatenation; for example, store 12 on the
        // first page of the all filter sends "12", "10", "1", "0".
        HttpUtil.startRetrofitCall(mActivity,
            App.getSuperApiService().getCommentListData("" +
                getArguments().getInt(SUPERMARKET_ID, 0), "" + count, "" + page, "" + type),
                new RxRetrofitCallback<Comment>() {
                    @Override
                    public void onSuccess(Comment model, Object cookie) {
                        // Tab counts change only when exactly five entries arrive, because
                        // setTypeData reads indexes 0 to 4 without checking the size.
                        if (model.numbers != null && model.numbers.size() == 5)
                            setTypeData(model.numbers);
                        // An empty or missing list leaves the adapter untouched, so rows from an
                        // earlier load stay until the failure path clears them.
                        if (model.list != null && model.list.size() > 0)
                            setRestaurantGradeData(model.list);
                        // The next page is one past the server's page; for example, a response for
                        // page 2 sets page to 3. Note that this also changes the model.
                        ++model.page;
                        page = model.page;
                        total = model.total;
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        ToastUtil.showShortToast(mActivity, msg);
                        // Stops the refresh spinner if it is still showing when the request fails.
                        if (restaurantgrade_comment_pull_recycler_view.isRefreshing()) {
                            restaurantgrade_comment_pull_recycler_view.onRefreshComplete();
                        }
                        // The failure message text is matched literally. Only when refresh is true
                        // (a first-page load) is the list emptied, so a filter with no comments
                        // shows nothing; on load-more, the existing rows stay.
                        if (msg.equals("暂无更多数据")) {
                            if (refresh) {
                                simpleRecyclerAdapter.clearDataList();
                            }
                        }
                    }


                });
    }

    /**
     * The server's count order maps to the tabs by index: 0 all, 1 very satisfied, 2 satisfied, 3
     * average, 4 dissatisfied. This matches the type codes.
     */
    private void setTypeData(List<Comment.Number> numbersBeanList) {
        fragement_reataurantgrade_tv_bmy.setText("不满意(" + numbersBeanList.get(4).number + ")");
        fragement_reataurantgrade_tv_yb.setText("一般(" + numbersBeanList.get(3).number + ")");
        fragement_reataurantgrade_tv_my.setText("满意(" + numbersBeanList.get(2).number + ")");
        fragement_reataurantgrade_tv_all.setText("全部(" + numbersBeanList.get(0).number + ")");
        fragement_reataurantgrade_tv_fcmy.setText("非常满意(" + numbersBeanList.get(1).number + ")");
    }

    /**
     * Called only with a non-empty list. In replace mode it swaps in the new rows; otherwise it
     * appends them to the current rows.
     */
    private void setRestaurantGradeData(List<Comment.ListBean> dataBeanList) {
        if (refresh) {
            simpleRecyclerAdapter.setDataList(dataBeanList);
        } else {
            simpleRecyclerAdapter.addDataList(dataBeanList);
        }

        // The row binder is set again on every load. For each comment it fills the avatar, name,
        // time, text, two score labels and a picture grid.
        simpleRecyclerAdapter.setOnBindViewListener(new SimpleRecyclerAdapter.OnBindViewListener<Comment.ListBean>() {
            @Override
            public void onBindViewHolder(int position, Comment.ListBean restaurantGradeModel, View view) {
                ImageView userimg = ButterKnife.findById(view, R.id.restaurantgrade_comment_userimg);
                TextView username = ButterKnife.findById(view, R.id.restaurantgrade_comment_username);
                TextView create_time = ButterKnife.findById(view, R.id.restaurantgrade_comment_create_time);
                TextView content = ButterKnife.findById(view, R.id.restaurantgrade_comment_content);
                TextView restaurantgrade_comment_tv_spzjtext = ButterKnife.findById(view, R.id.restaurantgrade_comment_tv_spzjtext);
                TextView restaurantgrade_comment_tv_psfwtext = ButterKnife.findById(view, R.id.restaurantgrade_comment_tv_psfwtext);
                NoScrollGridView pics = ButterKnife.findById(view, R.id.restaurantgrade_comment_pics);
                // Images load with the application context rather than the fragment's context.
                ImageUtil.displayDefault(getContext().getApplicationContext(),restaurantGradeModel.user_image,userimg);
                username.setText(restaurantGradeModel.username);
                create_time.setText(restaurantGradeModel.create_time);
                content.setText(restaurantGradeModel.content);
                // Turns the shop score and the delivery score into a label and a color through
                // chooiseType.
                chooiseType(restaurantgrade_comment_tv_spzjtext, restaurantGradeModel.b_rate_n);
                chooiseType(restaurantgrade_comment_tv_psfwtext, restaurantGradeModel.d_rate_n);
                // Each bound row gets a new grid adapter that holds that comment's picture URLs
                // and loads each one into its cell.
                pics.setAdapter(new SimpleListAdapter<String>(R.layout.item_service_company_comment_images)
                        .addDataList(restaurantGradeModel.pics)
                        .setOnBindViewListener(new SimpleListAdapter.OnBindViewListener<String>() {
                            @Override
                            public void onBindViewHolder(int position, String s, View view) {
                                ImageView commnetpic = ButterKnife.findById(view, R.id.item_service_comment_pic);
                                ImageUtil.displayDefault(getContext().getApplicationContext(),s,commnetpic);
                            }
                        }));
            }
        });
        // The first successful load attaches the adapter; later loads only tell it that its data
        // changed.
        if (recyclerView.getAdapter() != simpleRecyclerAdapter) {
            recyclerView.setAdapter(simpleRecyclerAdapter);
        } else {
            simpleRecyclerAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 根据分数选择评价类型
     */
    private void chooiseType(TextView textView, double rate) {
        // The ranges are: up to 1 is dissatisfied, above 1 and below 3 is average, 3 up to but not
        // including 5 is satisfied, and 5 or more is very satisfied. For example, 3.0 gives
        // satisfied and 5.0 gives very satisfied.
        if (rate <= 1.0) {
            textView.setText("不满意");
            textView.setTextColor(getResources().getColor(R.color.colorbot));
        } else if (rate > 1.0 && rate < 3.0) {
            textView.setText("一般");
            textView.setTextColor(getResources().getColor(R.color.colorcomname));
        } else if (rate >= 3.0 && rate < 5.0) {
            textView.setText("满意");
            textView.setTextColor(getResources().getColor(R.color.theme_color));
        } else {
            textView.setText("非常满意");
            textView.setTextColor(getResources().getColor(com.dortatix.library.R.color.theme_orange));
        }
    }

    @OnClick({R.id.fragement_reataurantgrade_tv_all, R.id.fragement_reataurantgrade_tv_fcmy,
        R.id.fragement_reataurantgrade_tv_my, R.id.fragement_reataurantgrade_tv_yb,
        R.id.fragement_reataurantgrade_tv_bmy})
    public void onViewClicked(View view) {
        // Gives the tabs single-choice behavior: only the tapped tab stays checked.
        for (AppCompatCheckedTextView tv : tags) {
            if (tv != view) {
                tv.setChecked(false);
            } else {
                tv.setChecked(true);
            }
        }
        // Every tab case sets replace mode and page 1 with the matching type code, so the list
        // reloads from the start under the new filter.
        switch (view.getId()) {
            case R.id.fragement_reataurantgrade_tv_all:
                refresh = true;
                type = 0;
                page = 1;
                getRestaurantGradeData();
                break;
            case R.id.fragement_reataurantgrade_tv_fcmy:
                refresh = true;
                type = 1;
                page = 1;
                getRestaurantGradeData();
                break;
            case R.id.fragement_reataurantgrade_tv_my:
                refresh = true;
                type = 2;
                page = 1;
                getRestaurantGradeData();
                break;
            case R.id.fragement_reataurantgrade_tv_yb:
                refresh = true;
                type = 3;
                page = 1;
                getRestaurantGradeData();
                break;
            case R.id.fragement_reataurantgrade_tv_bmy:
                refresh = true;
                type = 4;
                page = 1;
                getRestaurantGradeData();
                break;
            default:
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound view fields, which were set up in onViewCreated.
        unbinder.unbind();
    }
}
