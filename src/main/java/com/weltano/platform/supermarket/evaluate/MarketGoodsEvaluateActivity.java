/*
 * Lets the user rate and review one goods item from an order. onCreate binds the views, builds the
 * image grid and reads the goods id, name, icon and order serial from intent extras, then shows
 * the name and icon. On commit, any chosen images are uploaded first and the returned paths are
 * collected in thumb_list. Then doCommit sends the user id, the paths as JSON, the star rating,
 * the text, the order serial and the goods id. Picker results reach the image adapter through
 * onActivityResult.
 */
package com.weltano.platform.supermarket.evaluate;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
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
import com.weltano.platform.common.widget.TagLayout;
import com.weltano.platform.main.GateHelper;
import com.weltano.unite.service.platform.R;

import java.util.ArrayList;
import java.util.List;

public class MarketGoodsEvaluateActivity extends BaseAppCompatActivity {
  /**
   * Callers must put the goods id as an int; if it is absent, getIntExtra yields 0 and that 0 is
   * submitted unchanged.
   */
  public static final String MARKET_GOODS_EVALUATE_GOODS_ID = "MARKET_GOODS_EVALUATE_GOODS_ID";
  public static final String MARKET_GOODS_EVALUATE_GOODS_NAME = "MARKET_GOODS_EVALUATE_GOODS_NAME";
  public static final String MARKET_GOODS_EVALUATE_GOODS_ICON = "MARKET_GOODS_EVALUATE_GOODS_ICON";
  public static final String MARKET_GOODS_EVALUATE_ORDER_SN = "MARKET_GOODS_EVALUATE_ORDER_SN";

  protected int goods_id;
  protected String goodsName;
  @BindView(io.rong.imkit.R.id.icon)
  protected ImageView iv;
  @BindView(io.rong.imkit.R.id.title)
  protected TextView title;
  @BindView(R.id.goods_level)
  protected StarsBar goods_level;
  @BindView(R.id.tag)
  protected TagLayout tagLayout;
  @BindView(R.id.content)
  protected EditText content;
  @BindView(R.id.image_grid)
  protected NoScrollRecyclerView imageGrid;
  protected ImageUploadAdapter imageAdapter;

  protected String pic;
  protected String orderSn;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_market_goods_evaluate);
    ButterKnife.bind(this);
    hideToolBar();
    tagLayout.setVisibility(View.GONE);
    // This call creates imageAdapter, which commit and onActivityResult both dereference, so it
    // must run in onCreate.
    initImageSelector();
    initParams();
  }

  private void initParams() {
    goods_id = getIntent().getIntExtra(MARKET_GOODS_EVALUATE_GOODS_ID, 0);
    goodsName = getIntent().getStringExtra(MARKET_GOODS_EVALUATE_GOODS_NAME);
    title.setText(goodsName);
    pic = getIntent().getStringExtra(MARKET_GOODS_EVALUATE_GOODS_ICON);
    ImageUtil.displayDefault(this, pic, iv);
    orderSn = getIntent().getStringExtra(MARKET_GOODS_EVALUATE_ORDER_SN);
  }


  @OnClick(R.id.bt_commit)
  public void commit() {
    // Clears the paths left by an earlier attempt. Suppose an upload succeeded but the submission
    // failed: a retry uploads again, and without this step the old paths would be sent twice.
    thumb_list.clear();
    // With one or more images, doCommit runs only from the upload success callback. If the upload
    // fails, the user sees the message and nothing is submitted.
    if (imageAdapter.getVailableSize() >= 1) {//有图片先上传图片
      new UploadImageUtil(mActivity)
          .uploadImages(imageAdapter.getUploadData(), new UploadImageUtil.UploadCallback() {
            @Override
            public void onSuccess(UploadImageBean model) {
              thumb_list.addAll(model.path);
              doCommit();
            }

            @Override
            public void onFail(int code, String msg) {
              ToastUtil.showLongToast(mActivity, msg);
            }
          });
    } else {//没有图片直接评论
      doCommit();
    }

  }


  /**
   * Shared between commit and doCommit. Only the upload callback fills it, so it stays empty when
   * no image was chosen.
   */
  protected List<String> thumb_list = new ArrayList<>();

  protected void doCommit() {
    // Gson writes the path list as a JSON array. For example, two paths a and b are sent as
    // ["a","b"], and an empty list is sent as [].
    HttpUtil.startRetrofitCall(
        this
        , App.getSuperApiService()
            .commitMarketGoodsEvaluate(
                GateHelper.getUserId(this.mActivity)
                , new Gson().toJson(thumb_list)
                , goods_level.getRating()
                , content.getText().toString()
                , orderSn
                , goods_id)
        , new RxRetrofitCallback<JsonElement>() {

          @Override
          public void onSuccess(JsonElement model, Object cookie) {
            ToastUtil.showLongToast(mActivity, "评论已提交!");
            // RESULT_OK tells the launching screen that the review was accepted before this screen
            // closes.
            setResult(RESULT_OK);
            finish();
          }

          @Override
          public void onFailure(int code, String msg) {
            // On failure the screen stays open with the text and images intact, so the user can
            // press commit again.
            ToastUtil.showLongToast(mActivity, msg);
          }
        });
  }


  private void initImageSelector() {
    // Lays out the image items four per row, scrolling vertically and not reversed.
    imageGrid.setLayoutManager(new GridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false));
    imageGrid.addItemDecoration(new GridSpacingDecoration(10, false));
    imageGrid.setAdapter(imageAdapter = new ImageUploadAdapter(this, 8));
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Every result is passed on whatever its request code, so the adapter must ignore results that
    // are not its own.
    imageAdapter.onResult(requestCode, resultCode, data);
  }
}
