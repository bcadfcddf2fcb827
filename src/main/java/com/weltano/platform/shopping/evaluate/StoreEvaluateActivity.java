/*
 * Evaluation form for one store order: it reads the order id from the intent, then loads the
 * order's goods and any earlier comment into a goods list, four star bars and a text field.
 * Submitting uploads the picked images first, if any, through UploadImageUtil. It then posts the
 * four ratings, the comma-joined image paths and the text, and success closes the screen. The
 * image grid's adapter also receives every activity result through onActivityResult.
 */
package com.weltano.platform.shopping.evaluate;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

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
import com.weltano.platform.shopping.evaluate.bean.StoreEvaluateBean;
import com.weltano.unite.service.platform.R;

/**
 * 商城订单评价: rates the store of the order in "ORDER_ID" (goods, store, logistics and delivery
 * levels, text and images). Each goods row opens GoodsEvaluateActivity for that goods.
 */
public class StoreEvaluateActivity extends BaseAppCompatActivity {

    @BindView(R.id.goods_list)
    NoScrollRecyclerView goods_list;
    @BindView(R.id.goods_level)
    StarsBar goods_level;
    @BindView(R.id.store_level)
    StarsBar store_level;
    @BindView(R.id.logistics_level)
    StarsBar logistics_level;
    @BindView(R.id.distribution_level)
    StarsBar distribution_level;
    @BindView(R.id.content)
    EditText content;
    @BindView(R.id.grid_upload_img)
    NoScrollRecyclerView imageGrid;

    /**
     * Order id from the "ORDER_ID" extra; it is 0 when the extra is missing and is sent unchanged
     * to both the load and the submit call.
     */
    private int id;
    private ImageUploadAdapter imageAdapter;
    private SimpleRecyclerAdapter<StoreEvaluateBean.Goods> goodsAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_evaluate);
        ButterKnife.bind(this);
        setCenterTitle("评价");
        setEnabledNavigation(true);
        id = getIntent().getIntExtra("ORDER_ID", 0);

        goods_list.setLayoutManager(new LinearLayoutManager(mActivity));
        goods_list.setAdapter(goodsAdapter = new SimpleRecyclerAdapter<StoreEvaluateBean.Goods>(R.layout.item_evaluate_goods)
                .setOnBindViewListener(new SimpleRecyclerAdapter.OnBindViewListener<StoreEvaluateBean.Goods>() {
                    @Override
                    public void onBindViewHolder(int position, final StoreEvaluateBean.Goods goods, View view) {
                        ImageUtil.displayDefault(mActivity, goods.default_icon, (ImageView) ButterKnife.findById(view, R.id.iv_goods_icon));
                        ((TextView) ButterKnife.findById(view, R.id.tv_goods_title)).setText(goods.title);
                        ((TextView) ButterKnife.findById(view, R.id.tv_goods_price)).setText("￥" + goods.price + " x" + goods.amount);
                        view.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Only the goods id is passed; no result is requested, so this
                                // screen does not reload afterwards.
                                startActivity(new Intent(mActivity, GoodsEvaluateActivity.class)
                                        .putExtra(GoodsEvaluateActivity.GOODS_EVALUATE_ID, goods.id));
                            }
                        });
                    }
                }));

        imageGrid.setLayoutManager(new GridLayoutManager(this, 4));
        imageGrid.addItemDecoration(new GridSpacingDecoration(10, false));
        imageGrid.setAdapter(imageAdapter = new ImageUploadAdapter(this, 8));

        query();
    }

    private void query() {
        HttpUtil.startRetrofitCall(mActivity, App.getShoppingApiService().getStoreEvaluatePage(id, GateHelper.getUserId(mActivity)),
                new RxRetrofitCallback<StoreEvaluateBean>() {
                    @Override
                    public void onSuccess(StoreEvaluateBean model, Object cookie) {
                        // A missing order leaves the goods list empty, while the comment part
                        // below is still applied.
                        if (model.order != null) {
                            goodsAdapter.setDataList(model.order.goods);
                            goodsAdapter.notifyDataSetChanged();
                        }
                        // An earlier comment fills the form.
                        if (model.comment != null) {
                            content.setText(model.comment.content);
                            // Levels arrive as strings and go through toLevel, so an empty or null
                            // level shows zero stars.
                            goods_level.setRating(toLevel(model.comment.goods_level));
                            store_level.setRating(toLevel(model.comment.store_level));
                            logistics_level.setRating(toLevel(model.comment.logistics_level));
                            distribution_level.setRating(toLevel(model.comment.distribution_level));
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        ToastUtil.showLongToast(mActivity, msg);
                    }
                });
    }

    /**
     * Maps null or empty to 0 and parses anything else, e.g. "4.5" gives 4.5f; a string that is
     * not a number throws NumberFormatException.
     */
    private static float toLevel(String level) {
        return TextUtils.isEmpty(level) ? 0 : Float.valueOf(level);
    }

    @OnClick(R.id.bt_commit)
    public void onViewClick(View view) {
        // Picked images are uploaded first; their paths go up joined by commas.
        if (imageAdapter.getVailableSize() >= 1) {
            new UploadImageUtil(this).uploadImages(imageAdapter.getUploadData(), new UploadImageUtil.UploadCallback() {
                @Override
                public void onSuccess(UploadImageBean result) {
                    // Paths ["a.jpg", "b.jpg"] become "a.jpg,b.jpg".
                    commit(TextUtils.join(",", result.path));
                }

                @Override
                public void onFail(int code, String msg) {
                    // A failed upload ends here: nothing is committed and the form keeps its
                    // input.
                    ToastUtil.showLongToast(mActivity, msg);
                }
            });
        } else {
            commit("");
        }
    }

    /**
     * Reads every rating and the text from the widgets at send time, so edits made after loading
     * are what go up. The argument order is id, user id, goods, store, logistics, pic, text,
     * distribution, and it must match the API method's parameters.
     */
    private void commit(String pic) {
        HttpUtil.startRetrofitCall(mActivity, App.getShoppingApiService().addStoreEvaluatePage(id, GateHelper.getUserId(mActivity),
                goods_level.getRating(), store_level.getRating(), logistics_level.getRating(), pic,
                content.getText().toString(), distribution_level.getRating()),
                new RxRetrofitCallback<JsonElement>() {
                    @Override
                    public void onSuccess(JsonElement model, Object cookie) {
                        ToastUtil.showLongToast(mActivity, "评价成功");
                        finish();
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        // On failure the screen stays open, so the user can submit again.
                        ToastUtil.showLongToast(mActivity, msg);
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result is forwarded to imageAdapter, the only consumer of results in this
        // screen.
        imageAdapter.onResult(requestCode, resultCode, data);
    }
}
