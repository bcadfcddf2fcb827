/*
 * Shows one product's details and a paged list of its comments, both requested with the intent's
 * good_id extra. onCreate binds the views. init then sends the product request and the first
 * comment page, and wires the pull gestures. The fields page and isRefresh are shared between the
 * gesture callbacks and the response callbacks: a refresh replaces the adapter's rows, a load-more
 * appends them, and a failed load-more steps page back. Add-to-cart needs a logged-in user,
 * otherwise the login screen opens. A successful add closes the activity.
 */
package com.weltano.platform.supermarket;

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
import com.weltano.platform.common.LargeImageActivity;
import com.weltano.platform.main.GateActivity;
import com.weltano.platform.main.GateHelper;
import com.weltano.platform.supermarket.bean.CommentDetailsList;
import com.weltano.platform.supermarket.bean.CommodityDetails;
import com.weltano.unite.service.platform.R;

import java.util.List;

/**
 * 商品详情页
 */
public class CommodityDetailsActivity extends BaseAppCompatActivity {

    @BindView(R.id.activtiy_commodity_details_iv_pic)    ImageView activtiy_commodity_details_iv_pic;
    @BindView(R.id.activtiy_commodity_details_iv_left) ImageView activtiy_commodity_details_iv_left;

    @BindView(R.id.activtiy_commodity_details_tv_name)     TextView activtiy_commodity_details_tv_name;
    @BindView(R.id.activtiy_commodity_details_tv_month_num)    TextView activtiy_commodity_details_tv_month_num;
    @BindView(R.id.activtiy_commodity_details_tv_price)    TextView activtiy_commodity_details_tv_price;
    @BindView(R.id.activtiy_commodity_details_tv_addcart)  TextView activtiy_commodity_details_tv_addcart;
    @BindView(R.id.activtiy_commodity_details_pull_recycler_view) PullToRefreshRecyclerView activtiy_commodity_details_pull_recycler_view;


    /**
     * The inner RecyclerView of the pull-to-refresh wrapper; init sets it, and the adapter is
     * attached to it.
     */
    private RecyclerView recyclerView;
    /**
     * One adapter holds every comment page, so refresh and load-more both change the same list.
     */
    private SimpleRecyclerAdapter<CommentDetailsList.ListBean> simpleRecyclerAdapter = new SimpleRecyclerAdapter<>(R.layout.item_commoditydetails_comment);

    /**
     * Page number sent with each comment request: it starts at 1, pull-up increments it, pull-down
     * resets it, and a failed load-more takes it back.
     */
    private int page = 1;
    /**
     * Page size sent with every comment request.
     */
    private int count = 10;
    private int total = 0;
    private boolean isRefresh = true;       // 是否是刷新
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setEnabledNavigation(true);
        hideToolBar();
        ThemeUtil.translucentStatusBar(mActivity);
        // The layout must be set before ButterKnife.bind, and bind must run before init, which
        // uses the bound views.
        setContentView(R.layout.activity_supermarket_commodity_details);
        ButterKnife.bind(this);
        init();
    }

    private void init(){
        // BOTH enables the pull-down (refresh) gesture and the pull-up (load more) gesture.
        activtiy_commodity_details_pull_recycler_view.setMode(PullToRefreshBase.Mode.BOTH);
        recyclerView = activtiy_commodity_details_pull_recycler_view.getRefreshableView();
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView.addItemDecoration(new DiverItemDecoration(ContextCompat.getColor(mActivity, R.color.lighter_gray), 8));
        // Both requests go out together, and the header and the first comment page (page 1,
        // isRefresh true) fill in independently as each response arrives.
        getCommodityData();
        getCommodityListData();
        activtiy_commodity_details_pull_recycler_view.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                // Back to the first page; isRefresh makes the result replace the rows instead of
                // appending to them.
                page = 1;
                isRefresh = true;
                getCommodityListData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                // Asks for the next page, and with isRefresh false its rows are appended. Example:
                // after pages 1 and 2 are shown, this requests page 3.
                page++;
                isRefresh = false;
                getCommodityListData();
            }
        });
    }

    private void getCommodityData() {
        // The good_id extra is sent as a string; when the extra is absent, it becomes "0".
        HttpUtil.startRetrofitCall(mActivity, App.getSuperApiService().getCommodityDetailsData(getIntent().getIntExtra("good_id", 0)+""), new RxRetrofitCallback<CommodityDetails>() {
            @Override
            public void onSuccess(CommodityDetails model, Object cookie) {
                // A null model leaves the header as it was.
                if(model!=null){
                    ImageUtil.displayDefault(mActivity,model.pic,activtiy_commodity_details_iv_pic);
                    // Tapping the picture opens LargeImageActivity with the same picture URL under
                    // the key imageUrl.
                    activtiy_commodity_details_iv_pic.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent=new Intent(CommodityDetailsActivity.this,LargeImageActivity.class);
                            intent.putExtra("imageUrl",model.pic);
                            startActivity(intent);
                        }
                    });
                    activtiy_commodity_details_tv_name.setText(model.name);
                    // Example: monthNum 120 and praiseRate 98 give "月销售120 份   好评率98%".
                    activtiy_commodity_details_tv_month_num.setText("月销售"+model.monthNum+" 份   "+"好评率"+model.praiseRate+"%");
                    activtiy_commodity_details_tv_price.setText(model.price);
                }
            }
            @Override
            public void onFailure(int code, String msg) {
                ToastUtil.showShortToast(mActivity,msg);
            }
        });

    }

    private void getCommodityListData() {
        // page and count go out as strings; for example, good_id 7 on the second page sends "7",
        // "2", "10".
        HttpUtil.startRetrofitCall(mActivity, App.getSuperApiService().getCommodityDetailsListData(getIntent().getIntExtra("good_id", 0)+"",page+"",count+""), new RxRetrofitCallback<CommentDetailsList>() {
            @Override
            public void onSuccess(CommentDetailsList model, Object cookie) {
                // The spinner is ended on success and on failure alike, so the pull view does not
                // stay in its refreshing state.
                if (activtiy_commodity_details_pull_recycler_view.isRefreshing()) {
                    activtiy_commodity_details_pull_recycler_view.onRefreshComplete();
                }
                // A null or empty page changes nothing, so the rows already shown stay.
                if(model.list!=null&&model.list.size()>0){
                    setCommodityListData(model.list);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                if (activtiy_commodity_details_pull_recycler_view.isRefreshing()) {
                    activtiy_commodity_details_pull_recycler_view.onRefreshComplete();
                }
                // A failed load-more rolls page back, so the next pull-up asks for the same page
                // again: page 3 fails, page returns to 2, and the next pull-up requests 3. A
                // failed refresh keeps page at 1.
                if (!isRefresh) {
                    page--;
                }
                ToastUtil.showShortToast(mActivity,msg);
            }
        });

    }

    private void setCommodityListData(List<CommentDetailsList.ListBean> dataBeanList) {
        // isRefresh was set by the gesture that started this request, and it picks replacing over
        // appending.
        if (isRefresh) {
            simpleRecyclerAdapter.setDataList(dataBeanList);
        } else {
            simpleRecyclerAdapter.addDataList(dataBeanList);
        }
        // The bind listener is set again on every load. The adapter is attached once and only
        // notified on later loads.
        simpleRecyclerAdapter.setOnBindViewListener(new SimpleRecyclerAdapter.OnBindViewListener<CommentDetailsList.ListBean>() {
            @Override
            public void onBindViewHolder(int position, CommentDetailsList.ListBean item, View view) {
                // Each bind looks up the row's views by id under the row's root view.
                ImageView userimg= ButterKnife.findById(view,R.id.item_commoditydetails_comment_userimg);
                TextView username=ButterKnife.findById(view,R.id.item_commoditydetails_comment_username);
                TextView create_time=ButterKnife.findById(view,R.id.item_commoditydetails_comment_create_time);
                TextView content=ButterKnife.findById(view,R.id.item_commoditydetails_comment_content);
                TextView item_commoditydetails_comment_tv_spzjtext=ButterKnife.findById(view,R.id.item_commoditydetails_comment_tv_spzjtext);
                TextView psfwText=ButterKnife.findById(view,R.id.item_commoditydetails_comment_tv_psfwtext);
                NoScrollGridView pics = ButterKnife.findById(view, R.id.item_commoditydetails_comment_pics);


                ImageUtil.displayDefault(mActivity,item.user_image,userimg);
                username.setText(item.username);
                create_time.setText(item.create_time);
                content.setText(item.content);
                // z_rate is shown as given, as text.
                item_commoditydetails_comment_tv_spzjtext.setText(item.z_rate);
                // Each bind builds a new grid adapter over the comment's picture URLs, and each
                // cell loads one URL into its image view.
                pics.setAdapter(new SimpleListAdapter(R.layout.item_service_company_comment_images).addDataList(item.pics).setOnBindViewListener(new SimpleListAdapter.OnBindViewListener<String>() {
                    @Override
                    public void onBindViewHolder(int position, String pic, View view) {
                        ImageView commnetpic =  ButterKnife.findById(view, R.id.item_service_comment_pic);
                        ImageUtil.displayDefault(mActivity, pic, commnetpic);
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
     * Maps a rating to a label and a colour: up to 1 gives 不满意, above 1 and under 3 gives 一般, 3 up
     * to under 5 gives 满意, and anything else gives 非常满意. For example, 2.5 gives 一般 and 5 gives
     * 非常满意.
     */
    private void chooiseType(TextView textView,Double rate){
        if(rate<=1){
            textView.setText("不满意");
            textView.setTextColor(getResources().getColor(R.color.colorbot));

        }else if(rate>1&&rate<3){
            textView.setText("一般");
            textView.setTextColor(getResources().getColor(R.color.colorcomname));
        }else if(rate>=3&&rate<5){
            textView.setText("满意");
            textView.setTextColor(getResources().getColor(R.color.theme_color));
        }else{
            textView.setText("非常满意");
            // This colour comes from the library's R class, not the app's.
            textView.setTextColor(getResources().getColor(com.dortatix.library.R.color.theme_orange));
        }
    }
    /**
     * One handler serves both bound clicks, which it tells apart by view id.
     */
    @OnClick({R.id.activtiy_commodity_details_tv_addcart, R.id.activtiy_commodity_details_iv_left})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.activtiy_commodity_details_iv_left:
                finish();
                break;
            case R.id.activtiy_commodity_details_tv_addcart:
                // A null user id means no login: a toast is shown, the login screen opens, and no
                // cart request is sent.
                if (GateHelper.getUserId(mActivity) == null) {
                    ToastUtil.showShortToast(mActivity, getResources().getString(R.string.login_error));
                    Utils.startIntent(mActivity, GateActivity.class);
                    return;
                }
                addCart();
                break;
        }
    }

    private void addCart(){
        // Sends the user id with the bid and good_id extras, each of which becomes "0" when
        // missing.
        HttpUtil.startRetrofitCall(mActivity, App.getSuperApiService().addCartData(GateHelper.getUserId(mActivity),getIntent().getIntExtra("bid",0)+"",getIntent().getIntExtra("good_id", 0)+""), new RxRetrofitCallback<JsonElement>() {
            @Override
            public void onSuccess(JsonElement model, Object cookie) {
                // Closing the page is the only sign of a successful add; a failure shows the
                // server's message instead.
                mActivity.finish();
            }

            @Override
            public void onFailure(int code, String msg) {
                ToastUtil.showShortToast(mActivity,msg);
            }
        });
    }
}
