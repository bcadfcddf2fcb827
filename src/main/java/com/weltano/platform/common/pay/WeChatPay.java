/*
 * Starts a WeChat payment through the open SDK and relays its outcome to the caller, using one
 * shared instance. startToPay stores the callback and the ids, registers the app id and sends a
 * PayReq. The result is not returned there: it arrives when other code calls reportSuccess,
 * reportError or reportCancel, which forward it to the stored callback. checkOrderStatus confirms
 * the order with the backend's payNotify endpoint through a separate callback field.
 */
package com.weltano.platform.common.pay;

import android.app.Activity;
import android.content.Context;

import com.google.gson.JsonElement;
import com.dortatix.library.network.retrofit.RxRetrofitCallback;
import com.dortatix.library.utils.HttpUtil;
import com.weltano.platform.App;
import com.weltano.platform.main.GateHelper;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WeChatPay {
    private static WeChatPay instance = null;
    /**
     * Public static fields that each startToPay overwrites, so other code reads the ids of the
     * most recent payment.
     */
    public static String APP_ID;
    public static String PARTNER_ID;

    private PayCallback mCallback;//点击支付的回调
    private PayCallback checkOrderCB;

    private WeChatPay() {
    }

    public static WeChatPay getInstance() {
        if (instance == null) {
            synchronized (WeChatPay.class) {
                if (instance == null) {
                    instance = new WeChatPay();
                }
            }
        }
        return instance;
    }

    /**
     * 微信支付
     * @param context
     * @param appId
     * @param partnerId
     * @param prepayId
     * @param packageValue
     * @param nonceStr
     * @param timeStamp
     * @param sign
     * @param callback
     */
    public void startToPay(Context context, String appId, String partnerId, String prepayId, String packageValue, String nonceStr, String timeStamp, String sign, PayCallback callback) {
        mCallback = callback;
        APP_ID = appId;
        PARTNER_ID = partnerId;
        // Uses the application context, and the app id is registered before sendReq.
        IWXAPI api = WXAPIFactory.createWXAPI(context.getApplicationContext(), null);
        api.registerApp(APP_ID);
        PayReq request = new PayReq();
        request.appId = APP_ID;
        request.partnerId = PARTNER_ID; // 商户号
        request.prepayId = prepayId; // 预支付订单
        request.packageValue = packageValue;
        request.nonceStr = nonceStr; // 随机字符串
        request.timeStamp = timeStamp; // 时间戳
        request.sign = sign; // 签名
        // This only hands the request to WeChat; the outcome comes back later through the report
        // methods.
        api.sendReq(request);
    }

    /**
     * 获取订单状态
     *
     * @param order_sn
     * @param callback
     */
    public void checkOrderStatus(Activity activity, String order_sn, PayCallback callback) {
        // Kept apart from mCallback, so a status check does not replace the pending payment
        // callback.
        this.checkOrderCB = callback;
        //去业务服务器查询订单状态
        HttpUtil.startRetrofitCall(activity,
                App.getApiService().payNotify(order_sn, Integer.valueOf(GateHelper.getUserId(activity))),
                new RxRetrofitCallback<JsonElement>() {
                    @Override
                    public void onSuccess(JsonElement data, Object cookie) {
                        // Any success response counts as paid, whatever its body, and passes null
                        // payInfo.
                        checkOrderCB.onSuccess(null);
                    }

                    @Override
                    public void onFailure(int code, String error) {
                        checkOrderCB.onError(error);
                    }
                }
        );
    }


    /**
     * 支付成功
     */
    public void reportSuccess() {
        // Needs a prior startToPay, since that is the only place mCallback is set; payInfo is
        // always null here.
        mCallback.onSuccess(null);
    }

    /**
     * 支付失败
     *
     * @param errMsg
     */
    public void reportError(String errMsg) {
        mCallback.onError(errMsg);
    }

    /**
     * 支付取消
     */
    public void reportCancel() {
        mCallback.onCancel();
    }
}
