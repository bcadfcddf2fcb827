/*
 * Lets the user pick Alipay, WeChat or balance for an existing order and runs that payment. Each
 * path asks getPayParams for the order with a type of "1", "2" or "3"; only balance payment sends
 * a password. Alipay and WeChat hand the returned order string to their SDK wrappers, and an SDK
 * success is confirmed with the backend before it counts. A balance request that succeeds counts
 * as paid right away. Every success goes through paySuccess and every failure through payError,
 * which post PayEvent codes 0 and 1, while a cancel does nothing.
 */
package com.weltano.platform.common.pay;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dortatix.library.activity.BaseAppCompatActivity;
import com.dortatix.library.network.retrofit.RxRetrofitCallback;
import com.dortatix.library.utils.HttpUtil;
import com.dortatix.library.utils.ToastUtil;
import com.dortatix.library.utils.Utils;
import com.dortatix.library.widget.pwd.PassValitationPopwindow;
import com.weltano.platform.App;
import com.weltano.platform.main.GateHelper;
import com.weltano.unite.service.platform.R;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 支付方式选择
 */
public class PayTypeSelectActivity extends BaseAppCompatActivity {

    @BindView(R.id.ali_pay_checked_view)
    AppCompatImageView mAliPayCheckedView;
    @BindView(R.id.wx_pay_checked_view)
    AppCompatImageView mWxPayCheckedView;
    @BindView(R.id.balance_pay_checked_view)
    AppCompatImageView mBalanceCheckedView;
    @BindView(R.id.amount_count_view)
    AppCompatTextView mAmountView;

    /**
     * Starts at 1, so pressing next without picking a method pays with Alipay.
     */
    private int currentPayType = 1;//1 支付宝  2微信  3余额

    /**
     * Comes from the order_sn extra. It is sent with every pay-params request and used for the
     * WeChat status check.
     */
    private String order_sn;//订单号


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_type_select);
        ButterKnife.bind(this);
        setEnabledHorizontalLine(true);
        setEnabledNavigation(true);
        setCenterTitle("订单支付");

        String price = getIntent().getStringExtra("price");
        order_sn = getIntent().getStringExtra("order_sn");

        // The price extra must be present and numeric. Float.valueOf throws on null and on text
        // such as "abc", while "12.5" becomes 12.5f.
        mAmountView.setText(Utils.moneyNumber(Float.valueOf(price)));
    }

    @OnClick({R.id.balance_pay_panel, R.id.ali_pay_panel, R.id.wx_pay_panel})
    public void onViewClicked(View view) {
        // All three icons are reset first so that only the tapped one shows checked. For example,
        // tapping the WeChat panel clears all three, checks WeChat and sets the type to 2.
        mBalanceCheckedView.setImageResource(R.mipmap.common_unchecked_ic);
        mAliPayCheckedView.setImageResource(R.mipmap.common_unchecked_ic);
        mWxPayCheckedView.setImageResource(R.mipmap.common_unchecked_ic);
        switch (view.getId()) {
            case R.id.balance_pay_panel://余额支付
                mBalanceCheckedView.setImageResource(R.mipmap.common_checked_ic);
                currentPayType = 3;
                break;
            case R.id.ali_pay_panel://支付宝支付
                mAliPayCheckedView.setImageResource(R.mipmap.common_checked_ic);
                currentPayType = 1;
                break;
            case R.id.wx_pay_panel://微信支付
                mWxPayCheckedView.setImageResource(R.mipmap.common_checked_ic);
                currentPayType = 2;
                break;
        }
    }

    @OnClick(R.id.next_button)
    public void onViewClicked() {
        // Any value other than 1, 2 or 3 does nothing, but only the panel handler changes this
        // field, and it sets one of those three.
        switch (currentPayType) {
            case 1:
                getAlipayParams();

                break;
            case 2:
                getWechatParams();

                break;
            case 3:
                balancePay();
                break;
        }
    }

    /**
     * 获取支付宝支付参数
     */
    private void getAlipayParams() {
        // Type "1" with an empty password. The response's orderString goes to Alipay unchanged.
        HttpUtil.startRetrofitCall(this,
                App.getApiService().getPayParams(GateHelper.getUserId(this), order_sn, "1", ""),
                new RxRetrofitCallback<OrderSNModel>() {
                    @Override
                    public void onSuccess(OrderSNModel data, Object cookie) {

                        // AliPay keeps this callback in a field of its shared instance until the
                        // next startToPay.
                        AliPay.getInstance().startToPay(
                                PayTypeSelectActivity.this,
                                data.orderString,
                                new PayCallback() {
                                    @Override
                                    public void onSuccess(HashMap<String, String> payInfo) {
                                        // This order number is parsed from Alipay's out_trade_no,
                                        // not taken from this screen's order_sn field, which the
                                        // local variable hides.
                                        String order_sn = payInfo.get("order_sn");
                                        checkAlipayOrder(order_sn);
                                    }

                                    // A cancel leaves the screen as it is, with no toast and no
                                    // event.
                                    @Override
                                    public void onCancel() {

                                    }

                                    @Override
                                    public void onError(String errMsg) {
                                        payError(errMsg);
                                    }
                                });
                    }

                    @Override
                    public void onFailure(int code, String error) {
                        payError(error);
                    }
                });
    }

    private void checkAlipayOrder(String order_sn) {
        // The payment counts only once the backend confirms it; a failure here shows the backend
        // error through payError.
        AliPay.getInstance().checkOrderStatus(
                PayTypeSelectActivity.this,
                order_sn,
                new PayCallback() {
                    @Override
                    public void onSuccess(HashMap<String, String> payInfo) {
                        paySuccess();
                    }

                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onError(String errMsg) {
                        payError(errMsg);
                    }
                });
    }

    /**
     * 获取微信支付参数
     */
    private void getWechatParams() {
        // Type "2". The returned orderString must be a JSON object with appid, partnerid,
        // prepayid, package, noncestr, timestamp and sign.
        HttpUtil.startRetrofitCall(this,
                App.getApiService().getPayParams(GateHelper.getUserId(this), order_sn, "2", ""),
                new RxRetrofitCallback<OrderSNModel>() {
                    @Override
                    public void onSuccess(OrderSNModel data, Object cookie) {
                        try {
                            JSONObject wechatPayInfo = new JSONObject(data.orderString);
                            String appid = wechatPayInfo.getString("appid");
                            String partnerid = wechatPayInfo.getString("partnerid");
                            String prepayid = wechatPayInfo.getString("prepayid");
                            String packageValue = wechatPayInfo.getString("package");
                            String nonceStr = wechatPayInfo.getString("noncestr");
                            // getLong accepts a JSON number or numeric text. The value is turned
                            // back into a string for the WeChat request.
                            long timeStamp = wechatPayInfo.getLong("timestamp");
                            String sign = wechatPayInfo.getString("sign");
                            WeChatPay.getInstance().startToPay(
                                    PayTypeSelectActivity.this,
                                    appid,
                                    partnerid,
                                    prepayid,
                                    packageValue,
                                    nonceStr,
                                    String.valueOf(timeStamp),
                                    sign,
                                    new PayCallback() {
                                        @Override
                                        public void onSuccess(HashMap<String, String> payInfo) {
                                            // Reached only when other code calls
                                            // WeChatPay.reportSuccess after WeChat returns.
                                            // Because that call carries no order data, the
                                            // screen's own order_sn is checked.
                                            checkWechatOrder(order_sn);
                                        }

                                        @Override
                                        public void onCancel() {

                                        }

                                        @Override
                                        public void onError(String errMsg) {
                                            payError(errMsg);
                                        }
                                    });
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // Non-JSON text or any missing or badly typed key shows a fixed
                            // parse-failure message instead of the exception text.
                            payError("数据解析失败,无法支付！");
                        }
                    }

                    @Override
                    public void onFailure(int code, String error) {
                        payError(error);
                    }
                });
    }

    private void checkWechatOrder(String order_sn) {
        WeChatPay.getInstance().checkOrderStatus(
                this,
                order_sn,
                new PayCallback() {
                    @Override
                    public void onSuccess(HashMap<String, String> payInfo) {
                        paySuccess();
                    }

                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onError(String errMsg) {
                        payError(errMsg);
                    }
                });
    }

    //余额支付的逻辑
    private void balancePay() {
        // The popup is anchored to the next button, and the request is sent only after the popup
        // reports an entered code.
        new PassValitationPopwindow(
                this, 1, findViewById(R.id.next_button),
                new PassValitationPopwindow.OnInputNumberCodeCallback() {
                    @Override
                    public void onSuccess(String code) {
                        balancePay(code);
                    }
                });
    }

    private void balancePay(final String pass) {
        // Type "3" with the entered password. The response body is ignored, and any success is
        // treated as paid with no separate status check.
        HttpUtil.startRetrofitCall(this,
                App.getApiService().getPayParams(GateHelper.getUserId(this), order_sn, "3", pass),
                new RxRetrofitCallback<OrderSNModel>() {
                    @Override
                    public void onSuccess(OrderSNModel data, Object cookie) {
                        paySuccess();
                    }

                    @Override
                    public void onFailure(int code, String error) {
                        payError(error);
                    }
                });
    }

    private void paySuccess() {
        // Code 0 with no message marks success for EventBus subscribers. finish removes this
        // screen from behind the result screen.
        EventBus.getDefault().post(new PayEvent(0, null));
        Intent intent = new Intent();
        intent.setClass(getApplicationContext(), PayResultActivity.class);
        startActivity(intent);
        finish();
    }

    private void payError(String errMsg) {
        // The screen stays open so the user can retry. The event carries code 1 and the same
        // message shown in the toast.
        ToastUtil.showLongToast(this, errMsg);
        EventBus.getDefault().post(new PayEvent(1, errMsg));
    }
}
