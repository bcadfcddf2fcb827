/*
 * Receives WeChat's payment result. onCreate passes the launching intent to the WeChat API's
 * handleIntent with this activity as the event handler, which delivers the result to onResp.
 * onResp turns the response code into a success, cancel or error report on the WeChatPay singleton
 * and then closes the activity.
 */
package com.weltano.unite.service.platform.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.weltano.platform.common.pay.WeChatPay;

/**
 * 微信支付回调: WeChat reports a payment to this activity of the app package, which hands the
 * response on to WeChatPay.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If the intent is not a WeChat callback, handleIntent returns false and no onResp
        // follows, so the activity closes at once.
        if (!WXAPIFactory.createWXAPI(this, WeChatPay.APP_ID).handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Responses of any other type are not reported, but the activity still finishes below.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                WeChatPay.getInstance().reportSuccess();
            } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
                WeChatPay.getInstance().reportCancel();
            } else {
                // Any code other than success or user cancel ends up here, with the numeric code
                // appended to the message.
                WeChatPay.getInstance().reportError("微信支付失败:" + resp.errCode);
            }
        }
        // The activity finishes after every response, so it never stays on screen.
        finish();
    }
}
