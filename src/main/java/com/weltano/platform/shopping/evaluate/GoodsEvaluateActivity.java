/*
 * Lets a user rate one goods item. It reads the item id from the launching intent and fetches the
 * goods with any earlier evaluation of it. The picture, title, star rating, text and a tag list
 * are filled from that response. On commit, the picked images are uploaded first and their paths
 * are then posted with the rating, text and chosen tag. Three pieces of state are shared: query
 * stores model, which commitEvaluate checks; the tag listener sets selectId, which commit sends;
 * and imageAdapter gets picked-image results through onActivityResult.
 */
package com.weltano.platform.shopping.evaluate;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonElement;
import com.dortatix.library.activity.BaseAppCompatActivity;
import com.dortatix.library.helper.ImageSelectHelper;
import com.dortatix.library.network.retrofit.RxRetrofitCallback;
import com.dortatix.library.utils.HttpUtil;
import com.dortatix.library.utils.ImageUtil;
import com.dortatix.library.utils.ToastUtil;
import com.dortatix.library.widget.DiverItemDecoration;
import com.dortatix.library.widget.NoScrollRecyclerView;
import com.dortatix.library.widget.StarsBar;
import com.weltano.platform.App;
import com.weltano.platform.common.ImageUploadAdapter;
import com.weltano.platform.common.UploadImageBean;
import com.weltano.platform.common.UploadImageUtil;
import com.weltano.platform.common.widget.TagLayout;
import com.weltano.platform.main.GateHelper;
import com.weltano.platform.shopping.evaluate.bean.GoodsEvaluateBean;
import com.weltano.unite.service.platform.R;

public class GoodsEvaluateActivity extends BaseAppCompatActivity {
    @BindView(io.rong.imkit.R.id.icon)
    ImageView iv;
    @BindView(io.rong.imkit.R.id.title)
    TextView title;
    @BindView(R.id.goods_level)
    StarsBar goods_level;
    @BindView(R.id.tag)
    TagLayout tagLayout;
    @BindView(R.id.content)
    EditText content;
    @BindView(R.id.image_grid)
    NoScrollRecyclerView image_grid;

    private ImageSelectHelper mHeaderSelectHelper;

    private GoodsEvaluateBean model;
    /**
     * Label id sent with the evaluation. It stays 0 until a tag is tapped, so an evaluation with
     * no tag chosen posts 0.
     */
    private int selectId = 0;

    public static final String GOODS_EVALUATE_ID = "GOODS_EVALUATE_ID";

    private int id;

    private ImageUploadAdapter imageAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_evaluate);
        hideToolBar();
        // Binding must come before initImageGrid and query, because both use the bound view
        // fields.
        ButterKnife.bind(this);

        initParams();
        initImageGrid();

        query();
    }

    @OnClick({R.id.bt_commit})
    public void onViewClick(View view){
        switch (view.getId()){
            case R.id.bt_commit:
                commitEvaluate();
                break;
        }
    }

    /**
     * 提交评价
     */
    private void commitEvaluate(){
        // Nothing happens until query has stored a model. A tap before the response arrives, or
        // after a failed or null response, is ignored.
        if(model!=null){
            if (imageAdapter.getVailableSize() >= 1){
                String[] data = imageAdapter.getUploadData();
                new UploadImageUtil(this).uploadImages(data, new UploadImageUtil.UploadCallback() {
                    @Override
                    public void onSuccess(final UploadImageBean result) {
                        StringBuilder sb = new StringBuilder();
                        for (String path : result.path) {
                            sb.append(path).append(",");
                        }
                        // Joins the uploaded paths with commas and drops the trailing one. For
                        // example, paths a and b give "a,b," and then "a,b".
                        String  pic = sb.toString().substring(0, sb.toString().length() - 1);
                        commit(pic);
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        ToastUtil.showLongToast(mActivity, msg);
                    }
                });
            } else {
                commit(",");
            }
        }
    }

    private void commit(String pic) {
        // Posts the goods id, the current user id, the star rating, the picture string, the typed
        // text and selectId. On success it shows a toast and closes the screen. On failure it
        // shows the server message and stays open, so the user can tap commit again.
        HttpUtil.startRetrofitCall(mActivity,
                App.getShoppingApiService().addGoodsEvaluatePage(id, GateHelper.getUserId(mActivity), goods_level.getRating(), pic, content.getText().toString(), selectId),
                new RxRetrofitCallback<JsonElement>() {
                    @Override
                    public void onSuccess(JsonElement model, Object cookie) {
                        ToastUtil.showLongToast(mActivity, "评价成功");

                        finish();
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        ToastUtil.showLongToast(mActivity, msg);
                    }
                });
    }

    private void initImageGrid(){
        imageAdapter = new ImageUploadAdapter(this, 8);
        // The picked images are shown four to a row.
        image_grid.setLayoutManager(new GridLayoutManager(this, 4));
        image_grid.addItemDecoration(new DiverItemDecoration(ContextCompat.getColor(mActivity, com.dortatix.library.R.color.white), 10));
        image_grid.setAdapter(imageAdapter);
    }

    private void initParams() {
        Intent i = getIntent();

        // Falls back to 0 when the extra is absent. The same id is used both to fetch the page and
        // to submit the evaluation.
        id = i.getIntExtra(GOODS_EVALUATE_ID, 0);
    }

    public void query(){

        HttpUtil.startRetrofitCall(this, App.getShoppingApiService().getGoodsEvaluatePage(id, GateHelper.getUserId(mActivity)), new RxRetrofitCallback<GoodsEvaluateBean>() {
            @Override
            public void onSuccess(GoodsEvaluateBean model, Object cookie) {

                if(model!=null){
                    GoodsEvaluateActivity.this.model = model;

                    // An existing evaluation prefills the text and rating, so reopening the screen
                    // shows what was entered before.
                    if(model.getGoodsEvaluate()!=null){
                        content.setText(model.getGoodsEvaluate().content);
                        goods_level.setRating(model.getGoodsEvaluate().level);
                    }

                    ImageUtil.displayDefault(mActivity, model.getGoods().getDefault_icon(), iv);
                    title.setText(model.getGoods().getTitle());

                    tagLayout.setDefaultSelect(-1);
                    tagLayout.setAdapter(new TagLayout.TagAdapter() {
                        @Override
                        public CheckBox getView(LayoutInflater layoutInflater, int position, ViewGroup parent) {
                            // Each tag's text is read from the label list of the model captured
                            // here. getCount uses the same list, so positions always match.
                            final CheckBox item = (CheckBox) LayoutInflater.from(GoodsEvaluateActivity.this).inflate(R.layout.item_entry_page_tag, parent, false);
                            item.setText(model.getLabel().get(position).getTitle());

                            return item;
                        }

                        @Override
                        public int getCount() {
                            return model.getLabel().size();
                        }
                    });

                    tagLayout.setOnSelectListener(new TagLayout.OnSelectListener() {
                        @Override
                        public void onSelect(int postion, View child) {
                            // Maps the tapped position to that label's id. Each new tap overwrites
                            // the previous choice.
                            selectId = model.getLabel().get(postion).getId();
                        }
                    });
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                ToastUtil.showLongToast(GoodsEvaluateActivity.this, msg);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // imageAdapter is built in onCreate, so it exists for every result delivered here.
        imageAdapter.onResult(requestCode, resultCode, data);
    }
}
