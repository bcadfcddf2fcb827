/*
 * Runs an Alipay payment through the SDK and, separately, confirms an order with the backend; one
 * shared instance holds the callbacks. startToPay stores mCallback and runs PayTask.payV2 on a new
 * thread. The result map is posted to mHandler, which sorts resultStatus into a success parse, a
 * cancel or an error, all reported to mCallback. analyzeAlipayResponse pulls the merchant order
 * number out of the SDK result for onSuccess. checkOrderStatus calls the backend payNotify
 * endpoint and reports to checkOrderCB.
 */
package com.weltano.platform.common.pay;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.google.gson.JsonElement;
import com.dortatix.library.network.retrofit.RxRetrofitCallback;
import com.dortatix.library.utils.HttpUtil;
import com.weltano.platform.App;
import com.weltano.platform.main.GateHelper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AliPay {
    private static final int SDK_PAY_FLAG = 1;
    private static AliPay instance = null;


    private PayCallback mCallback;//点击支付的回调
    private PayCallback checkOrderCB;

    /**
     * Built without an explicit Looper, so it binds to the looper of the thread that first calls
     * getInstance. SDK results posted from the pay thread are handled there.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    AliPayResult payResult = new AliPayResult((Map<String, String>) msg.obj);
                   /*
                    对于支付结果，请商户依赖服务端的异步通知结果。
                    同步通知参数中的支付结果仅作为支付完成的通知。
                    */
                    String resultInfo = payResult.getResult();

                    // Statuses 9000, 8000 and 6004 all go to analyzeAlipayResponse, so an unknown
                    // outcome is still treated as success if the result text parses. Status 6001
                    // is a cancel, and any other status becomes an error message that carries the
                    // code.
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        analyzeAlipayResponse(resultInfo);
                    } else if (TextUtils.equals(resultStatus, "8000") || TextUtils.equals(resultStatus, "6004")) {
                        //8000==（支付结果未知[有可能已经支付成功]，请查询商户订单列表中订单的支付状态）;
                        //6004==（支付结果未知，请查询商户订单列表中订单的支付状态）
                        analyzeAlipayResponse(resultInfo);
                    } else if (TextUtils.equals(resultStatus, "6001")) {
                        mCallback.onCancel();
                    } else {
                        // 其他值就可以判断为支付失败，可能是用户主动放弃支付，
                        // 也可能是直接失败或者网络问题
                        mCallback.onError("支付宝返回错误码:" + resultStatus);
                    }
                    break;
                }
                default:
                    break;
            }
            // Returning false lets Handler fall through to its own handleMessage, which does
            // nothing here.
            return false;
        }
    });

    private AliPay() {
    }

    public static AliPay getInstance() {
        if (instance == null) {
            synchronized (AliPay.class) {
                if (instance == null) {
                    instance = new AliPay();
                }
            }
        }
        return instance;
    }

    /**
     * 支付宝支付业务
     *
     * @param activity
     * @param orderInfo
     */
    public void startToPay(final Activity activity, final String orderInfo, PayCallback callback) {
        // Set before the thread starts. A second startToPay made before the first result arrives
        // replaces it, so both results reach the newer callback.
        mCallback = callback;
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(activity);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                // Hands the map to the handler so the callback code runs on the handler's thread,
                // not on the pay thread.
                mHandler.sendMessage(msg);
            }
        };
        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Any success response from payNotify, whatever its body, counts as paid and calls onSuccess
     * with null payInfo. The user id must be a numeric string, or Integer.valueOf throws before
     * the request starts.
     */
    public void checkOrderStatus(Activity activity, String order_sn, PayCallback callback) {
        this.checkOrderCB = callback;
        HttpUtil.startRetrofitCall(activity,
                App.getApiService().payNotify(order_sn, Integer.valueOf(GateHelper.getUserId(activity))),
                new RxRetrofitCallback<JsonElement>() {
                    @Override
                    public void onSuccess(JsonElement model, Object cookie) {
                        checkOrderCB.onSuccess(null);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        checkOrderCB.onError(msg);
                    }
                }
        );
    }

    /**
     * 解析支付结果
     *
     * @param alipayResponseBody
     */
    private void analyzeAlipayResponse(String alipayResponseBody) {
        // Expects a JSON object whose alipay_trade_app_pay_response value holds out_trade_no,
        // trade_no and total_amount. getString returns that value as text whether it is stored as
        // a string or as an object, and the text is then parsed again.
        try {
            JSONObject result = new JSONObject(alipayResponseBody);
            String resultString = result.getString("alipay_trade_app_pay_response");
            JSONObject resultJson = new JSONObject(resultString);
            String order_sn = resultJson.getString("out_trade_no");
            // 校验字段存在，缺失时抛出JSONException
            resultJson.getString("trade_no");
            resultJson.getString("total_amount");
            // Only the order number is passed on, under the key order_sn; trade_no and
            // total_amount are only checked to be present.
            HashMap<String, String> payInfo = new HashMap<>();
            payInfo.put("order_sn", order_sn);
            mCallback.onSuccess(payInfo);
        } catch (JSONException e) {
            e.printStackTrace();
            // Malformed text or any missing key ends here, reporting the JSON exception's message
            // through onError.
            mCallback.onError(e.getMessage());
        }
    }
}
