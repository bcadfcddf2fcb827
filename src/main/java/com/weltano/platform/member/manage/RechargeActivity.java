/*
 * Lets the member top up their account by Alipay or WeChat Pay. Tapping a panel picks the method
 * in payType and updates the check marks. The pay button checks the amount, asks the server for
 * order parameters, and hands them to the chosen payment wrapper. When the wrapper reports
 * success, the order is checked with the server through the same wrapper. Only a confirmed order
 * opens PayResultActivity and closes this screen. A failure at any step ends in a toast.
 */
package com.weltano.platform.member.manage;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dortatix.library.activity.BaseAppCompatActivity;
import com.dortatix.library.network.retrofit.RxRetrofitCallback;
import com.dortatix.library.utils.HttpUtil;
import com.dortatix.library.utils.ToastUtil;
import com.weltano.platform.App;
import com.weltano.platform.common.pay.AliPay;
import com.weltano.platform.common.pay.OrderSNModel;
import com.weltano.platform.common.pay.PayCallback;
import com.weltano.platform.common.pay.PayResultActivity;
import com.weltano.platform.common.pay.WeChatPay;
import com.weltano.platform.main.GateHelper;
import com.weltano.unite.service.platform.R;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class RechargeActivity extends BaseAppCompatActivity {

  @BindView(R.id.amount_edit_view) AppCompatEditText mAmountEditView;
  @BindView(R.id.ali_pay_checked_view) AppCompatImageView mAliPayCheckedView;
  @BindView(R.id.wx_pay_checked_view) AppCompatImageView mWxPayCheckedView;
  /**
   * Limit notice for Alipay; it is shown while Alipay is selected and hidden for WeChat.
   */
  @BindView(R.id.alipay_limit_layout) LinearLayout mLayout;

  private int payType = 1;//1为支付宝，2位微信
  /**
   * Order number from the latest recharge-params response. The WeChat check uses it, while the
   * Alipay check uses the number in the SDK's result map.
   */
  private String order_sn;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_recharge);
    ButterKnife.bind(this);
    setEnabledHorizontalLine(true);
    setEnabledNavigation(true);
    setCenterTitle("账户充值");
  }

  @OnClick({ R.id.ali_pay_panel, R.id.wx_pay_panel }) public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.ali_pay_panel:
        // Tapping the method already selected does nothing; otherwise both marks are cleared and
        // the tapped one is set.
        if(payType!=1){
          mAliPayCheckedView.setImageResource(R.mipmap.common_unchecked_ic);
          mWxPayCheckedView.setImageResource(R.mipmap.common_unchecked_ic);
          mAliPayCheckedView.setImageResource(R.mipmap.common_checked_ic);
          mLayout.setVisibility(View.VISIBLE);
          payType=1;
        }
        break;
      case R.id.wx_pay_panel:
        if(payType!=2){
          mAliPayCheckedView.setImageResource(R.mipmap.common_unchecked_ic);
          mWxPayCheckedView.setImageResource(R.mipmap.common_unchecked_ic);
          mWxPayCheckedView.setImageResource(R.mipmap.common_checked_ic);
          mLayout.setVisibility(View.GONE);
          payType=2;
        }
        break;
    }
  }

  /**
   * Only the exact text "0" and an empty field are rejected here; any other text, for example
   * "00", is sent to the server unchanged.
   */
  @OnClick(R.id.payBtn) public void onViewClicked() {
    try {
      String price = mAmountEditView.getText().toString();
      if (price.equals("0") || price.equals("")) {
        ToastUtil.showShortToast(this, "请输入需要充值的金额");
        return;
      }
      // A non-numeric user id throws here, and the outer catch logs it and shows an error
      // message.
      int uid = Integer.valueOf(GateHelper.getUserId(this));
      switch (payType){
        case 1:
          // payType both selects this branch and is sent to the server, so a value of 1 requests
          // Alipay order parameters.
          HttpUtil.startRetrofitCall(this, App.getApiService().getRechargeParams(uid, payType, price),
              new RxRetrofitCallback<OrderSNModel>() {
                @Override public void onSuccess(OrderSNModel model, Object cookie) {
                  order_sn = model.order_sn;
                  // For Alipay, orderString goes to the SDK wrapper exactly as received.
                  AliPay.getInstance().startToPay(RechargeActivity.this, model.orderString, new PayCallback() {
                    @Override public void onSuccess(HashMap<String, String> payInfo) {
                      // Verification uses the order number carried in the Alipay result map, not
                      // the order_sn field.
                      String order_sn = payInfo.get("order_sn");
                      checkAlipayOrder(order_sn);
                    }
                    // A cancelled payment leaves the form as it is and shows no message.
                    @Override public void onCancel() {}
                    @Override public void onError(String errMsg) {
                      ToastUtil.showShortToast(RechargeActivity.this, errMsg);
                    }
                  });

                }
                @Override public void onFailure(int code, String msg) {
                  ToastUtil.showShortToast(RechargeActivity.this,msg);
                }
              });
          break;
        case 2:
          HttpUtil.startRetrofitCall(this, App.getApiService().getRechargeParams(uid, payType, price),
              new RxRetrofitCallback<OrderSNModel>() {
                @Override public void onSuccess(OrderSNModel model, Object cookie) {
                  try {
                    order_sn = model.order_sn;
                    // For WeChat, orderString is a JSON object whose appid, partnerid, prepayid,
                    // package, noncestr, timestamp and sign fields become the SDK call's
                    // arguments. Any missing key throws JSONException, which is caught below.
                    JSONObject wechatPayInfo = new JSONObject(model.orderString);
                    String appId = wechatPayInfo.getString("appid");
                    String partnerId = wechatPayInfo.getString("partnerid");
                    String prepayid = wechatPayInfo.getString("prepayid");
                    String packageValue = wechatPayInfo.getString("package");
                    String nonceStr = wechatPayInfo.getString("noncestr");
                    // timestamp is read as a number and passed on as its decimal string, e.g.
                    // 12345 becomes "12345".
                    long timeStamp = wechatPayInfo.getLong("timestamp");
                    String sign = wechatPayInfo.getString("sign");
                    WeChatPay.getInstance()
                        .startToPay(RechargeActivity.this, appId, partnerId, prepayid, packageValue, nonceStr, String.valueOf(timeStamp),
                            sign, new PayCallback() {
                              @Override public void onSuccess(HashMap<String, String> payInfo) {
                                // The order_sn field set above is the number sent for the server
                                // check.
                                checkWechatOrder(order_sn);
                              }
                              @Override public void onCancel() {}
                              @Override public void onError(String errMsg) {
                                ToastUtil.showShortToast(RechargeActivity.this, errMsg);
                              }
                            });
                  } catch (JSONException e) {
                    e.printStackTrace();
                    ToastUtil.showShortToast(RechargeActivity.this,"数据异常,无法支付！");
                  }
                }
                @Override public void onFailure(int code, String msg) {
                  // Unlike the Alipay branch, this one shows a fixed error message instead of the
                  // server's message.
                  ToastUtil.showShortToast(RechargeActivity.this,"数据异常,无法支付！");
                }
              });
          break;
      }
    } catch (Exception e) {
      e.printStackTrace();
      ToastUtil.showShortToast(this, "数据异常,无法支付！");
    }
  }

  /**
   * Asks the server, through the Alipay wrapper, whether the order is paid. On success it opens
   * the result screen and finishes this one, so going back does not return to the form.
   */
  private void checkAlipayOrder(String order_sn) {
    AliPay.getInstance().checkOrderStatus(this, order_sn, new PayCallback() {
      @Override public void onSuccess(HashMap<String, String> payInfo) {
        Intent intent = new Intent();
        intent.setClass(getApplicationContext(), PayResultActivity.class);
        startActivity(intent);
        finish();
      }
      @Override public void onCancel() {}
      @Override public void onError(String errMsg) {
        ToastUtil.showShortToast(RechargeActivity.this,"支付验证失败！");
      }
    });
  }

  /**
   * Same flow as checkAlipayOrder, but through the WeChat wrapper.
   */
  private void checkWechatOrder(String order_sn) {
    WeChatPay.getInstance().checkOrderStatus(this, order_sn, new PayCallback() {
      @Override public void onSuccess(HashMap<String, String> payInfo) {
        Intent intent = new Intent();
        intent.setClass(getApplicationContext(), PayResultActivity.class);
        startActivity(intent);
        finish();
      }
      @Override public void onCancel() {}
      @Override public void onError(String errMsg) {
        ToastUtil.showShortToast(RechargeActivity.this,"支付验证失败！");
      }
    });
  }
}
