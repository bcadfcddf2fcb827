/*
 * Shows a return form with a type choice, a text field and an image grid. On the commit tap it
 * first uploads any picked images, then sends the request with the uploaded paths. onViewClicked
 * chooses between the upload path and a direct commit, while commit builds the request from the
 * form and the goods ids extra and closes the screen on success. Results from image picking reach
 * the grid through onActivityResult, which forwards them to the adapter.
 */
package com.weltano.platform.member.manage;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.widget.EditText;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.dortatix.library.activity.BaseAppCompatActivity;
import com.dortatix.library.network.retrofit.RxRetrofitCallback;
import com.dortatix.library.utils.HttpUtil;
import com.dortatix.library.utils.ToastUtil;
import com.dortatix.library.widget.GridSpacingDecoration;
import com.dortatix.library.widget.NoScrollRecyclerView;
import com.weltano.platform.App;
import com.weltano.platform.common.ImageUploadAdapter;
import com.weltano.platform.common.UploadImageBean;
import com.weltano.platform.common.UploadImageUtil;
import com.weltano.platform.main.GateHelper;
import com.weltano.platform.shopping.evaluate.bean.StoreEvaluateBean;
import com.weltano.unite.service.platform.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 申请售后: asks a return for the order goods whose ids (a JSON array) arrive in
 * SALEAFTER_INITIATE_GOODS_ID, with a type, a reason and images.
 */
public class SaleAfterInitiateActivity extends BaseAppCompatActivity {

    /**
     * Intent extra key; its value goes to the server unchanged, and a missing extra is sent as
     * null.
     */
    public static final String SALEAFTER_INITIATE_GOODS_ID = "SALEAFTER_INITIATE_GOODS_ID";

    @BindView(R.id.type_group)
    RadioGroup mTypeGroup;
    @BindView(R.id.content)
    EditText mContent;
    @BindView(R.id.grid_upload_img)
    NoScrollRecyclerView mImageGrid;

    private ImageUploadAdapter imageAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sale_after_initiate);
        // Binding must follow setContentView, since it looks up views in the layout just set.
        ButterKnife.bind(this);
        setCenterTitle("申请售后");
        setEnabledNavigation(true);
        mImageGrid.setLayoutManager(new GridLayoutManager(this, 4));
        mImageGrid.addItemDecoration(new GridSpacingDecoration(10, false));
        // The adapter is kept in imageAdapter because both the commit tap and onActivityResult
        // read it.
        mImageGrid.setAdapter(imageAdapter = new ImageUploadAdapter(this, 8));
    }

    @OnClick(R.id.bt_commit)
    public void onViewClicked() {
        // With no picked image the upload is skipped and commit gets an empty list, which reaches
        // the server as "[]".
        if (imageAdapter.getVailableSize() >= 1) {
            new UploadImageUtil(mActivity).uploadImages(imageAdapter.getUploadData(), new UploadImageUtil.UploadCallback() {
                @Override
                public void onSuccess(UploadImageBean result) {
                    // The paths from the upload result become the thumb list sent by commit; if
                    // the upload fails, no request is made.
                    commit(result.path);
                }

                @Override
                public void onFail(int code, String msg) {
                    ToastUtil.showLongToast(mActivity, msg);
                }
            });
        } else {
            commit(new ArrayList<String>());
        }
    }

    /**
     * type 1: 退货退款, 2: 仅退款. The image paths go up as a JSON array.
     */
    private void commit(List<String> thumbList) {
        // Any id other than type_refund, including -1 when nothing is checked, gives type 1.
        int type = mTypeGroup.getCheckedRadioButtonId() == R.id.type_refund ? 2 : 1;
        // The image list goes through Gson, so two paths a and b are sent as ["a","b"].
        HttpUtil.startRetrofitCall(mActivity, App.getShoppingApiService().addRefunds(GateHelper.getUserId(mActivity),
                getIntent().getStringExtra(SALEAFTER_INITIATE_GOODS_ID), type, mContent.getText().toString(),
                new Gson().toJson(thumbList)),
                new RxRetrofitCallback<StoreEvaluateBean>() {
                    @Override
                    public void onSuccess(StoreEvaluateBean model, Object cookie) {
                        ToastUtil.showLongToast(mActivity, "申请已提交");
                        // finish runs only on success, so a failed request leaves the form filled
                        // for another try.
                        finish();
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        ToastUtil.showLongToast(mActivity, msg);
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is passed on, not just one request code, and the adapter picks out its own.
        imageAdapter.onResult(requestCode, resultCode, data);
    }
}
