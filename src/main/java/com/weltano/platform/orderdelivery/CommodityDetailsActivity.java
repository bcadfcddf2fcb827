/*
 * Shows one product's detail screen. It reads the "good_id" and "bid" extras from the launching
 * intent, fetches the product's picture, name, monthly sales, praise rate and price in one call,
 * and loads the product's comments page by page into a pull-to-load list. The fields page, count
 * and isRefresh are shared by the pull listener, the comment request and setCommodityListData. A
 * pull down returns to page 1 and replaces the list, while a pull up asks for the next page and
 * appends it. The add-to-cart button needs a user id; on success it opens the restaurant screen
 * for the same "bid" and closes this one.
 */
package com.weltano.platform.orderdelivery;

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
import com.dortatix.library.utils.ThemeUtil;
import com.dortatix.library.utils.ToastUtil;
import com.dortatix.library.utils.Utils;
import com.dortatix.library.widget.DiverItemDecoration;
import com.dortatix.library.widget.NoScrollGridView;
import com.weltano.platform.App;
import com.weltano.platform.main.GateActivity;
import com.weltano.platform.main.GateHelper;
import com.weltano.platform.orderdelivery.bean.CommentDetailsList;
import com.weltano.platform.orderdelivery.bean.CommodityDetails;
import com.weltano.unite.service.platform.R;

import java.util.List;

/**
 * 功能描述:商品详情
 */

public class CommodityDetailsActivity extends BaseAppCompatActivity {


    @BindView(R.id.activtiy_commodity_details_iv_pic)
    ImageView activtiy_commodity_details_iv_pic;
    @BindView(R.id.activtiy_commodity_details_iv_left)
    ImageView activtiy_commodity_details_iv_left;
    @BindView(R.id.activtiy_commodity_details_tv_name)
    TextView activtiy_commodity_details_tv_name;
    @BindView(R.id.activtiy_commodity_details_tv_month_num)
    TextView activtiy_commodity_details_tv_month_num;
    @BindView(R.id.activtiy_commodity_details_tv_price)
    TextView activtiy_commodity_details_tv_price;
    @BindView(R.id.activtiy_commodity_details_tv_addcart)
    TextView activtiy_commodity_details_tv_addcart;
    @BindView(R.id.activtiy_commodity_details_pull_recycler_view)
    PullToRefreshRecyclerView activtiy_commodity_details_pull_recycler_view;

    /**
     * The list inside the pull view, assigned in init; it is null until then.
     */
    private RecyclerView recyclerView;
    /**
     * A single adapter is reused for every page of comments, and each row uses the comment item
     * layout.
     */
    private SimpleRecyclerAdapter<CommentDetailsList.ListBean> simpleRecyclerAdapter = new SimpleRecyclerAdapter<>(R.layout.item_commoditydetails_comment);
    /**
     * Page numbers start at 1, and count is the page size sent with every comment request.
     */
    private int page = 1;
    private int count = 10;
    private int total = 0;
    /**
     * When true, the next comment result replaces the list; when false, it is appended. It starts
     * true so the first load fills an empty adapter.
     */
    private boolean isRefresh = true;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setEnabledNavigation(true);
        hideToolBar();
        ThemeUtil.translucentStatusBar(mActivity);//透明状态栏
        setContentView(R.layout.activity_commodity_details);
        // Binding must follow setContentView, because the views are looked up in the layout just
        // set.
        ButterKnife.bind(this);
        init();

    }

    private void init() {
        // The mode allows pulling from the end of the list, which is how the user loads more
        // comments.
        activtiy_commodity_details_pull_recycler_view.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        recyclerView = activtiy_commodity_details_pull_recycler_view.getRefreshableView();
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView.addItemDecoration(new DiverItemDecoration(ContextCompat.getColor(mActivity, R.color.lighter_gray), 8));
        // Both requests start at once and run independently, so their callbacks can arrive in
        // either order.
        getCommodityData();
        getCommodityListData();

        activtiy_commodity_details_pull_recycler_view.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                // Restarting at page 1 with isRefresh set makes the result replace the comments
                // already shown.
                page = 1;
                isRefresh = true;
                getCommodityListData();

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                // The page is advanced before the request, and onFailure moves it back. For
                // example, with page 2 shown, a pull up asks for page 3; if that fails, page
                // returns to 2 and the next pull asks for page 3 again.
                page++;
                isRefresh = false;
                getCommodityListData();
            }
        });

    }

    //获取商品的具体信息
    private void getCommodityData() {
        // A missing "good_id" extra becomes 0 and is sent as the string "0".
        HttpUtil.startRetrofitCall(mActivity, App.getFoodApiService().getCommodityDetailsData(getIntent().getIntExtra("good_id", 0) + ""), new RxRetrofitCallback<CommodityDetails>() {
            @Override
            public void onSuccess(CommodityDetails model, Object cookie) {
                if (model != null) {
                    ImageUtil.displayDefault(mActivity, model.pic, activtiy_commodity_details_iv_pic);
                    activtiy_commodity_details_tv_name.setText(model.name);
                    // For example, month_num 25 and praise_rate 98 display as "月销售25 份   好评率98%".
                    activtiy_commodity_details_tv_month_num.setText("月销售" + model.month_num + " 份   好评率" + model.praise_rate + "%");
                    activtiy_commodity_details_tv_price.setText(model.price);

                }

            }

            @Override
            public void onFailure(int code, String msg) {
                ToastUtil.showShortToast(mActivity, msg);
            }
        });
    }


    //获取商品评价列表
    private void getCommodityListData() {
        HttpUtil.startRetrofitCall(mActivity, App.getFoodApiService().getCommodityDetailsListData(getIntent().getIntExtra("good_id", 0) + "", page + "", count + ""), new RxRetrofitCallback<CommentDetailsList>() {
            @Override
            public void onSuccess(CommentDetailsList model, Object cookie) {
                // The pull indicator is stopped before any data check, so it ends even when the
                // page has no rows.
                if (activtiy_commodity_details_pull_recycler_view.isRefreshing()) {
                    activtiy_commodity_details_pull_recycler_view.onRefreshComplete();
                }
                // An empty or missing list leaves the adapter as it is.
                if (model.list != null && model.list.size() > 0) {
                    setCommodityListData(model.list);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                // Only a failed load-more rolls the page back; a refresh already asked for page 1.
                if (!isRefresh) {
                    page--;
                }
                if (activtiy_commodity_details_pull_recycler_view.isRefreshing()) {
                    activtiy_commodity_details_pull_recycler_view.onRefreshComplete();
                }
                ToastUtil.showShortToast(mActivity, msg);
            }
        });
    }

    //给商品评论列表赋数据
    private void setCommodityListData(List<CommentDetailsList.ListBean> dataBeanList) {
        // isRefresh chooses between replacing the data (pull down or first load) and appending a
        // further page.
        if (isRefresh) {
            simpleRecyclerAdapter.setDataList(dataBeanList);
        } else {
            simpleRecyclerAdapter.addDataList(dataBeanList);
        }
        // The bind listener is set again on each result; every row fills its views from its own
        // ListBean.
        simpleRecyclerAdapter.setOnBindViewListener(new SimpleRecyclerAdapter.OnBindViewListener<CommentDetailsList.ListBean>() {
            @Override
            public void onBindViewHolder(int position, CommentDetailsList.ListBean bean, View view) {
                // Row views are found by id on every bind instead of being cached in a holder.
                ImageView userimg = ButterKnife.findById(view, R.id.item_commoditydetails_comment_userimg);
                TextView username = ButterKnife.findById(view, R.id.item_commoditydetails_comment_username);
                TextView create_time = ButterKnife.findById(view, R.id.item_commoditydetails_comment_create_time);
                TextView content = ButterKnife.findById(view, R.id.item_commoditydetails_comment_content);
                TextView item_commoditydetails_comment_tv_spzjtext = ButterKnife.findById(view, R.id.item_commoditydetails_comment_tv_spzjtext);
                TextView psfwTextView = ButterKnife.findById(view, R.id.item_commoditydetails_comment_tv_psfwtext);
                NoScrollGridView pics = ButterKnife.findById(view, R.id.item_commoditydetails_comment_pics);
                //头像
                ImageUtil.displayDefault(mActivity, bean.user_image, userimg);
                //名字
                username.setText(bean.username);
                //时间
                create_time.setText(bean.create_time);
                //内容
                content.setText(bean.content);
                //食物质量
                chooiseType(item_commoditydetails_comment_tv_spzjtext, Double.valueOf(bean.b_rate));
                //评价图片
                pics.setAdapter(new SimpleListAdapter(R.layout.item_service_company_comment_images).addDataList(bean.pics).setOnBindViewListener(new SimpleListAdapter.OnBindViewListener<String>() {
                    // Each comment row gets its own grid adapter, filled with that comment's
                    // picture URLs.
                    @Override
                    public void onBindViewHolder(int position, String s, View view) {
                        ImageView commnetpic = ButterKnife.findById(view, R.id.item_service_comment_pic);
                        ImageUtil.displayDefault(mActivity, s, commnetpic);

                    }
                }));
            }
        });
        //适配到recyclerView
        if (recyclerView.getAdapter() != simpleRecyclerAdapter) {
            // The first result attaches the adapter; later results only notify it so the list
            // redraws with the changed data.
            recyclerView.setAdapter(simpleRecyclerAdapter);
        } else {
            simpleRecyclerAdapter.notifyDataSetChanged();
        }
    }

    //判断类型
    private void chooiseType(TextView textView, Double rate) {
        // Maps a rating to a label and colour. Ratings up to 1.0 give 不满意, ratings between 1.0 and
        // 3.0 give 一般, ratings from 3.0 up to 5.0 give 满意, and anything else falls to 非常满意. For
        // example, 1.0 gives 不满意, 2.5 gives 一般, 4.9 gives 满意 and 5.0 gives 非常满意.
        if ((rate <= 1.0)) {
            textView.setText("不满意");
            textView.setTextColor(getResources().getColor(R.color.colorbot));

        } else if ((rate > 1.0) && (rate < 3.0)) {

            textView.setText("一般");

            textView.setTextColor(getResources().getColor(R.color.colorcomname));

        } else if ((rate >= 3.0) && (rate < 5.0)) {

            textView.setText("满意");

            textView.setTextColor(getResources().getColor(R.color.theme_color));

        } else {
            textView.setText("非常满意");
            // This branch takes its colour from the library's R class, unlike the other branches.
            textView.setTextColor(getResources().getColor(com.dortatix.library.R.color.theme_orange));
        }
    }

    @OnClick({R.id.activtiy_commodity_details_iv_left, R.id.activtiy_commodity_details_tv_addcart})
    public void onViewClicked(View view) {
        // Both bound views share this handler, so the clicked view's id selects the action.
        switch (view.getId()) {
            case R.id.activtiy_commodity_details_iv_left:
                finish();
                break;
            case R.id.activtiy_commodity_details_tv_addcart:
                // A null user id counts as not logged in: the user sees the login_error message
                // and GateActivity is opened instead of the cart call.
                if (GateHelper.getUserId(mActivity) == null) {
                    ToastUtil.showShortToast(mActivity,getResources().getString(R.string.login_error));
                    Utils.startIntent(mActivity, GateActivity.class);
                } else {
                    addCart();
                }
                break;
        }
    }

    //加入购物车
    private void addCart() {
        // The cart request sends the current user id with "bid" and "good_id" from the intent,
        // each defaulting to 0 when absent.
        HttpUtil.startRetrofitCall(mActivity, App.getFoodApiService().addCartData(GateHelper.getUserId(mActivity), getIntent().getIntExtra("bid", 0) + "", getIntent().getIntExtra("good_id", 0) + ""), new RxRetrofitCallback<JsonElement>() {
            @Override
            public void onSuccess(JsonElement model, Object cookie) {

                // On success the restaurant screen opens for the same "bid", and this screen
                // finishes so Back does not return to it.
                Intent intent = new Intent(mActivity, RestaurantActivity.class);
                intent.putExtra("bid", getIntent().getIntExtra("bid", 0));
                startActivity(intent);
                finish();
            }

            @Override
            public void onFailure(int code, String msg) {
                ToastUtil.showShortToast(mActivity, msg);
            }
        });
    }


}
