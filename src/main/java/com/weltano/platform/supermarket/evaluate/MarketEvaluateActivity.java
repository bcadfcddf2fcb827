/*
 * Evaluation form for a supermarket order identified by the order sn in the intent. query loads
 * the store header and the goods list and keeps the response in model, and commit sends nothing
 * until model is set. Goods not yet rated open MarketGoodsEvaluateActivity for a result, and an OK
 * result reloads the list; every other result goes to the image grid's adapter. Submitting uploads
 * any picked images, keeps their paths in thumb_list, and doCommit then posts them as JSON
 * together with two ratings and the text. The members are protected, so a subclass can override
 * the calls.
 */
package com.weltano.platform.supermarket.evaluate;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.dortatix.library.activity.BaseAppCompatActivity;
import com.dortatix.library.adapter.SimpleRecyclerAdapter;
import com.dortatix.library.network.retrofit.RxRetrofitCallback;
import com.dortatix.library.utils.HttpUtil;
import com.dortatix.library.utils.ImageUtil;
import com.dortatix.library.utils.ToastUtil;
import com.dortatix.library.widget.GridSpacingDecoration;
import com.dortatix.library.widget.NoScrollRecyclerView;
import com.dortatix.library.widget.StarsBar;
import com.weltano.platform.App;
import com.weltano.platform.common.ImageUploadAdapter;
import com.weltano.platform.common.UploadImageBean;
import com.weltano.platform.common.UploadImageUtil;
import com.weltano.platform.main.GateHelper;
import com.weltano.unite.service.platform.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 超市订单评价: rates the store and delivery of the order in "MARKET_EVALUATE_ORDER_SN"; each goods
 * row opens the goods evaluation. FoodEvaluateAcitivy reuses it with the food endpoints.
 */
public class MarketEvaluateActivity extends BaseAppCompatActivity {

    /**
     * Lets onActivityResult tell the goods screen's results apart from those meant for the image
     * adapter.
     */
    protected static final int REQUEST_GOODS_EVALUATE = 1231;

    @BindView(R.id.grid_upload_img)
    protected NoScrollRecyclerView imageGrid;
    @BindView(R.id.goods_list)
    protected NoScrollRecyclerView goodsList;
    @BindView(R.id.market_icon)
    protected ImageView market_icon;
    @BindView(R.id.market_name)
    protected TextView market_name;
    @BindView(R.id.distribution_level)
    protected StarsBar distribution_level;
    @BindView(R.id.goods_level)
    protected StarsBar goods_level;
    @BindView(R.id.content)
    protected EditText content;

    /**
     * Null when the extra is absent; it is sent unchanged with every call.
     */
    protected String orderSn;
    /**
     * Set only by a successful query; while it is null, commit returns at once.
     */
    protected MarketEvaluateBean model;
    protected SimpleRecyclerAdapter<MarketEvaluateBean.Goods> adapter;
    protected ImageUploadAdapter imageAdapter;
    /**
     * Paths of the uploaded images, sent as a JSON array.
     */
    protected List<String> thumb_list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_market_evaluate);
        ButterKnife.bind(this);
        setCenterTitle("评价");
        setEnabledNavigation(true);
        orderSn = getIntent().getStringExtra("MARKET_EVALUATE_ORDER_SN");

        goodsList.setLayoutManager(new LinearLayoutManager(mActivity));
        goodsList.setAdapter(adapter = new SimpleRecyclerAdapter<MarketEvaluateBean.Goods>(R.layout.item_evaluate_goods)
                .setOnBindViewListener(new SimpleRecyclerAdapter.OnBindViewListener<MarketEvaluateBean.Goods>() {
                    @Override
                    public void onBindViewHolder(int position, final MarketEvaluateBean.Goods goods, View view) {
                        ImageUtil.displayDefault(mActivity, goods.pic, (ImageView) ButterKnife.findById(view, R.id.iv_goods_icon));
                        ((TextView) ButterKnife.findById(view, R.id.tv_goods_title)).setText(goods.name);
                        TextView evaluate = ButterKnife.findById(view, R.id.tv_goods_evaluate);
                        // is_comment 1: this goods is already rated.
                        evaluate.setText(goods.is_comment == 1 ? "已评价" : "评价商品");
                        // Rated rows get a null listener, which also removes a listener left over
                        // from a recycled row that was unrated.
                        view.setOnClickListener(goods.is_comment == 1 ? null : new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                toEvaluateGoods(goods);
                            }
                        });
                    }
                }));

        imageGrid.setLayoutManager(new GridLayoutManager(this, 4));
        imageGrid.addItemDecoration(new GridSpacingDecoration(10, false));
        imageGrid.setAdapter(imageAdapter = new ImageUploadAdapter(this, 8));

        query();
    }

    protected void query() {
        HttpUtil.startRetrofitCall(this, App.getSuperApiService().marketEvaluate(GateHelper.getUserId(mActivity), orderSn),
                new RxRetrofitCallback<MarketEvaluateBean>() {
                    @Override
                    public void onSuccess(MarketEvaluateBean model, Object cookie) {
                        MarketEvaluateActivity.this.model = model;
                        ImageUtil.displayDefault(mActivity, model.order.business.logo, market_icon);
                        market_name.setText(model.order.business.name);
                        // The whole goods list is replaced, so a reload after a goods rating
                        // brings in each row's fresh is_comment.
                        adapter.setDataList(model.goods);
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        ToastUtil.showLongToast(mActivity, msg);
                    }
                });
    }

    @OnClick(R.id.bt_commit)
    public void commit() {
        // Nothing to rate until the order has loaded.
        if (model == null) {
            return;
        }
        // With nothing to upload, doCommit runs at once and thumb_list is left unchanged.
        if (imageAdapter.getVailableSize() >= 1) {
            new UploadImageUtil(mActivity).uploadImages(imageAdapter.getUploadData(), new UploadImageUtil.UploadCallback() {
                @Override
                public void onSuccess(UploadImageBean result) {
                    // Cleared first, so paths from an earlier upload are not sent a second time
                    // next to the new ones.
                    thumb_list.clear();
                    thumb_list.addAll(result.path);
                    doCommit();
                }

                @Override
                public void onFail(int code, String msg) {
                    ToastUtil.showLongToast(mActivity, msg);
                }
            });
        } else {
            doCommit();
        }
    }

    protected void doCommit() {
        // Gson turns thumb_list into a JSON array, e.g. a.jpg and b.jpg become ["a.jpg","b.jpg"]
        // and an empty list becomes "[]". Both ratings are read from the star bars at send time.
        HttpUtil.startRetrofitCall(mActivity, App.getSuperApiService().commitMarketEvaluate(GateHelper.getUserId(mActivity),
                new Gson().toJson(thumb_list), goods_level.getRating(), distribution_level.getRating(),
                content.getText().toString(), orderSn),
                new RxRetrofitCallback<JsonElement>() {
                    @Override
                    public void onSuccess(JsonElement model, Object cookie) {
                        ToastUtil.showLongToast(mActivity, "评论已提交");
                        finish();
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        ToastUtil.showLongToast(mActivity, msg);
                    }
                });
    }

    /**
     * Passes the goods id, picture and name plus the order sn, and starts for a result so an OK
     * return can trigger query.
     */
    protected void toEvaluateGoods(MarketEvaluateBean.Goods goods) {
        Intent i = new Intent(mActivity, MarketGoodsEvaluateActivity.class);
        i.putExtra(MarketGoodsEvaluateActivity.MARKET_GOODS_EVALUATE_GOODS_ID, goods.id);
        i.putExtra(MarketGoodsEvaluateActivity.MARKET_GOODS_EVALUATE_GOODS_ICON, goods.pic);
        i.putExtra(MarketGoodsEvaluateActivity.MARKET_GOODS_EVALUATE_GOODS_NAME, goods.name);
        i.putExtra(MarketGoodsEvaluateActivity.MARKET_GOODS_EVALUATE_ORDER_SN, orderSn);
        startActivityForResult(i, REQUEST_GOODS_EVALUATE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A rated goods reloads the list so its row shows as rated.
        if (requestCode == REQUEST_GOODS_EVALUATE && resultCode == RESULT_OK) {
            query();
        } else {
            // Every other result, including a goods evaluation that returned without RESULT_OK,
            // goes to the image adapter.
            imageAdapter.onResult(requestCode, resultCode, data);
        }
    }
}
