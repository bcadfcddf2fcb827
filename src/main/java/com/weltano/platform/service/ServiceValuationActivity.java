/*
 * Lets the user rate a service order and submit text, two star scores and optional pictures.
 * onCreate reads the order serial from the SERVICE_EVALUATE_ORDER_SN extra, sets up the picture
 * grid, loads the order's image and name, and attaches listeners that copy each star bar's mark
 * into attitude or service. Tapping submit goes through uploadImage, which uploads any selected
 * pictures first and stores the returned paths in thumb_list. It then calls setValuationData() to
 * post everything, and a successful post closes the screen. The post is refused until the order
 * data has loaded into valuation.
 */
package com.weltano.platform.service;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.dortatix.library.activity.BaseAppCompatActivity;
import com.dortatix.library.helper.ImageSelectHelper;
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
import com.weltano.platform.service.bean.Valuation;
import com.weltano.unite.service.platform.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

/**
 * 服务评价界面
 */
public class ServiceValuationActivity extends BaseAppCompatActivity {


    @BindView(R.id.serivce_valuation_iv_img)
    ImageView serivce_valuation_iv_img;
    @BindView(R.id.serivce_valuation_tv_name)
    TextView serivce_valuation_tv_name;
    @BindView(R.id.serivce_valuation_sb_td)
    StarsBar serivce_valuation_sb_td;
    @BindView(R.id.serivce_valuation_sb_fw)
    StarsBar serivce_valuation_sb_fw;
    @BindView(R.id.serivce_valuation_et_content)
    EditText serivce_valuation_et_content;
    @BindView(R.id.serivce_valuation_btn_submit)
    Button serivce_valuation_btn_submit;
    @BindView(R.id.serivce_valuation_rv_picture_recycler_view)
    NoScrollRecyclerView serivce_valuation_rv_picture_recycler_view;


    /**
     * Intent extra key under which callers must put a non-empty order serial; without one,
     * initData shows 参数错误! and calls finish.
     */
    public static final String SERVICE_EVALUATE_ORDER_SN = "SERVICE_EVALUATE_ORDER_SN";

    private ImageSelectHelper mSelectHelper;

    private ImageUploadAdapter mAdapter;

    private int mPictureItemLength;

    private Map<String, RequestBody> map = new HashMap<>();

    /**
     * Paths returned by the picture upload; it stays empty when nothing is uploaded and is sent as
     * JSON, so an empty list goes out as [].
     */
    private List<String> thumb_list = new ArrayList<>();

    private Valuation valuation;

    /**
     * Latest star marks, written only by the StarsBar listeners; an untouched bar leaves 0, which
     * is sent as "0.0".
     */
    private float service;
    private float attitude;

    private String orderSn;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_valuation);
        ButterKnife.bind(this);
        hideToolBar();
        // initData has to run before getValuationData because it sets orderSn, which that request
        // sends.
        initData();
        setEnabledNavigation(true);
        getValuationData();
        getStarsBar();
    }

    private void getValuationData() {

        HttpUtil.startRetrofitCall(mActivity, App.getServiceApiService().getValuationData(GateHelper.getUserId(mActivity),
                orderSn), new RxRetrofitCallback<Valuation>() {
            @Override
            public void onSuccess(Valuation model, Object cookie) {
                // Only a non-null response is stored; otherwise valuation stays null and
                // setValuationData() keeps refusing to submit.
                if (model != null) {
                    valuation = model;
                    setValuationData(model);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                ToastUtil.showShortToast(mActivity, msg);
            }
        });
    }

    /**
     * This overload only fills the header with the order's image and name; the no-argument
     * setValuationData() does the submission.
     */
    private void setValuationData(Valuation model) {

        ImageUtil.displayCircle(mActivity, model.image, serivce_valuation_iv_img);
        serivce_valuation_tv_name.setText(model.name + "");
    }

    private void uploadImage() {
        // With one or more in mAdapter.getVailableSize(), the upload has to finish before
        // submitting so thumb_list holds the server paths; a failed upload shows a toast and
        // submits nothing.
        if (mAdapter.getVailableSize() >= 1) {
            //有点击图片的情况
            new UploadImageUtil(mActivity)
                    .uploadImages(mAdapter.getUploadData(), new UploadImageUtil.UploadCallback() {
                        @Override
                        public void onSuccess(UploadImageBean model) {
                            thumb_list = model.path;
                            setValuationData();
                        }

                        @Override
                        public void onFail(int code, String msg) {
                            ToastUtil.showLongToast(mActivity, msg);
                        }
                    });
        } else {
            setValuationData();
        }
    }

    private void setValuationData() {
        // Guards a tap on submit that arrives before getValuationData has answered.
        if (valuation == null) {
            ToastUtil.showShortToast(mActivity, "数据加载中,请稍后再试");
            return;
        }
        Gson gson = new Gson();

        // order_sn comes from the loaded valuation rather than from orderSn; scores go out as
        // text, so a mark of 4 becomes "4.0".
        HttpUtil.startRetrofitCall(mActivity, App.getServiceApiService().setValuationData(valuation.order_sn,
                GateHelper.getUserId(mActivity), serivce_valuation_et_content.getText().toString(),
                "" + service, "" + attitude, gson.toJson(thumb_list)), new RxRetrofitCallback<JsonElement>() {
            @Override
            public void onSuccess(JsonElement model, Object cookie) {
                // Closing only on success leaves the form filled in after a failure, so the user
                // can submit again.
                finish();
            }

            @Override
            public void onFailure(int code, String msg) {
                ToastUtil.showShortToast(mActivity, msg);
            }
        });

    }

    private void getStarsBar() {
        serivce_valuation_sb_td.setOnStarChangeListener(new StarsBar.OnStarChangeListener() {
            @Override
            public void onStarChange(float mark) {
                attitude = mark;
            }
        });
        serivce_valuation_sb_fw.setOnStarChangeListener(new StarsBar.OnStarChangeListener() {
            @Override
            public void onStarChange(float mark) {
                service = mark;
            }
        });
    }


    /**
     * 初始化数据
     */
    private void initData() {

        orderSn = getIntent().getStringExtra(SERVICE_EVALUATE_ORDER_SN);
        if (TextUtils.isEmpty(orderSn)) {
            ToastUtil.showLongToast(mActivity, "参数错误!");
            finish();
        } else {

            mAdapter = new ImageUploadAdapter(ServiceValuationActivity.this, 8);
            // Pictures are laid out in a grid of four columns.
            serivce_valuation_rv_picture_recycler_view.setLayoutManager(new GridLayoutManager(this, 4));
            serivce_valuation_rv_picture_recycler_view.addItemDecoration(new GridSpacingDecoration(10, false));
            serivce_valuation_rv_picture_recycler_view.setAdapter(mAdapter);
        }
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is handed to mAdapter, whatever its requestCode.
        mAdapter.onResult(requestCode, resultCode, data);
    }

    @OnClick({R.id.serivce_valuation_btn_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.serivce_valuation_btn_submit:
                // Submit always goes through uploadImage, even with no pictures, because that
                // method decides whether an upload is needed first.
                uploadImage();
                break;
        }
    }
}
