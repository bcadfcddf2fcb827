/*
 * Goods-level evaluation screen for food-delivery orders: it reuses the supermarket goods screen
 * and only changes where the review is sent. A successful submit returns RESULT_OK to the screen
 * that started it and closes.
 */
package com.weltano.platform.orderdelivery.evaluate;

import com.google.gson.Gson;
import com.dortatix.library.network.retrofit.RxRetrofitCallback;
import com.dortatix.library.utils.HttpUtil;
import com.dortatix.library.utils.ToastUtil;
import com.weltano.platform.App;
import com.weltano.platform.main.GateHelper;
import com.weltano.platform.supermarket.evaluate.MarketEvaluateBean;
import com.weltano.platform.supermarket.evaluate.MarketGoodsEvaluateActivity;

/**
 * 商品评价
 */

public class FoodGoodsEvaluateAcitivy extends MarketGoodsEvaluateActivity {

    @Override
    protected void doCommit() {
        // Posts one goods rating with the text and the image list as JSON, tied to the inherited
        // orderSn and goods_id.
        HttpUtil.startRetrofitCall(mActivity, App.getFoodApiService().commitGoodsEvaluate(
                GateHelper.getUserId(mActivity), new Gson().toJson(thumb_list), goods_level.getRating(), content.getText().toString(), orderSn, goods_id
        ), new RxRetrofitCallback<MarketEvaluateBean>() {
            @Override
            public void onSuccess(MarketEvaluateBean model, Object cookie) {
                ToastUtil.showLongToast(mActivity, "评论已提交");
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onFailure(int code, String msg) {
                // No result is set and the screen stays open, so the entry can be retried.
                ToastUtil.showLongToast(mActivity, msg);
            }
        });
    }
}
