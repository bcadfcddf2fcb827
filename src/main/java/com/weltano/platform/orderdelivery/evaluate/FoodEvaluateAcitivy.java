/*
 * Food-delivery version of the order evaluation screen: it keeps the supermarket screen's views
 * and flow and only swaps in the food API service and the goods screen to open. query loads the
 * order's store and goods into the header and list and keeps the response in model. doCommit and
 * toEvaluateGoods then read the order number from that model, so both depend on a successful load
 * first.
 */
package com.weltano.platform.orderdelivery.evaluate;

import android.content.Intent;

import com.google.gson.Gson;
import com.dortatix.library.network.retrofit.RxRetrofitCallback;
import com.dortatix.library.utils.HttpUtil;
import com.dortatix.library.utils.ImageUtil;
import com.dortatix.library.utils.ToastUtil;
import com.weltano.platform.App;
import com.weltano.platform.main.GateHelper;
import com.weltano.platform.supermarket.evaluate.MarketEvaluateActivity;
import com.weltano.platform.supermarket.evaluate.MarketEvaluateBean;

/**
 * 外卖订单评价界面
 */

public class FoodEvaluateAcitivy extends MarketEvaluateActivity {
    @Override
    protected void query() {
        // Loads by the inherited orderSn; the one response fills both the store header and the
        // goods list.
        HttpUtil.startRetrofitCall(this, App.getFoodApiService().getStoreEvaluatePageInfo(orderSn), new RxRetrofitCallback<MarketEvaluateBean>() {


            @Override
            public void onSuccess(MarketEvaluateBean model, Object cookie) {
                // The callback parameter shadows the inherited field, so the outer instance is
                // named explicitly; without this the stored model would stay unset for later
                // commits.
                FoodEvaluateAcitivy.this.model = model;
                ImageUtil.displayDefault(mActivity, model.order.business.logo, market_icon);
                market_name.setText(model.order.business.name);
                // Replace the list, then notify the adapter so the rows redraw with the loaded
                // goods.
                adapter.setDataList(model.goods);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(int code, String msg) {
                // A failed load only shows the server message and leaves model as it was.
                ToastUtil.showLongToast(mActivity, msg);
            }
        });
    }

    @Override
    protected void doCommit() {
        // One request carries the goods and delivery ratings, the text and the image list as a
        // JSON string, keyed by the signed-in user and the loaded order number.
        HttpUtil.startRetrofitCall(mActivity, App.getFoodApiService().commitStoreEvaluate(GateHelper.getUserId(mActivity),
                model.order.order_sn, goods_level.getRating(), distribution_level.getRating(),
                content.getText().toString(), new Gson().toJson(thumb_list)), new RxRetrofitCallback<MarketEvaluateBean>() {

            @Override
            public void onSuccess(MarketEvaluateBean model, Object cookie) {
                ToastUtil.showLongToast(mActivity, "评论已提交");
                // The screen closes only on success; on failure it stays open with the entered
                // data so the user can retry.
                finish();
            }

            @Override
            public void onFailure(int code, String msg) {
                ToastUtil.showLongToast(mActivity, msg);
            }
        });
    }


    @Override
    protected void toEvaluateGoods(MarketEvaluateBean.Goods goods) {
        Intent i = new Intent(mActivity, FoodGoodsEvaluateAcitivy.class);
        // The goods id, picture, name and order number go to the goods screen as string-keyed
        // extras.
        i.putExtra("MARKET_GOODS_EVALUATE_GOODS_ID", goods.id);
        i.putExtra("MARKET_GOODS_EVALUATE_GOODS_ICON", goods.pic);
        i.putExtra("MARKET_GOODS_EVALUATE_GOODS_NAME", goods.name);
        i.putExtra("MARKET_GOODS_EVALUATE_ORDER_SN", model.order.order_sn);
        // The goods screen sets RESULT_OK only after its own submit succeeds.
        startActivityForResult(i, REQUEST_GOODS_EVALUATE);
    }
}
