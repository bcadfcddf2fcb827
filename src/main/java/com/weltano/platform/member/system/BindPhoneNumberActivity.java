/*
 * Rebinds the user's phone in two steps. First the user proves control of the current number,
 * shown read-only from userName, with an SMS code. Then they enter a new number and its code to
 * bind it. mVerifySuccess records which step is active and decides both the SMS type sent and
 * which request submit issues. After a successful bind the user is sent to GateActivity.
 */
package com.weltano.platform.member.system;

import android.os.Bundle;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonElement;
import com.dortatix.library.activity.BaseAppCompatActivity;
import com.dortatix.library.network.retrofit.RxRetrofitCallback;
import com.dortatix.library.utils.HttpUtil;
import com.dortatix.library.utils.ToastUtil;
import com.dortatix.library.utils.Utils;
import com.weltano.platform.App;
import com.weltano.platform.common.Countdown;
import com.weltano.platform.main.GateActivity;
import com.weltano.platform.main.GateHelper;
import com.weltano.unite.service.platform.R;

public class BindPhoneNumberActivity extends BaseAppCompatActivity {

    @BindView(R.id.edit_phone_view)
    AppCompatEditText mEditPhoneView;
    @BindView(R.id.edit_code_view)
    AppCompatEditText mEditCodeView;
    @BindView(R.id.get_code_view)
    AppCompatTextView mGetCodeView;
    @BindView(R.id.submit_but)
    AppCompatButton mSubmitBut;
    /**
     * False during the old-phone step. Only verifyOldPhone's success callback sets it to true, and
     * nothing sets it back.
     */
    private boolean mVerifySuccess;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_phone_number);
        ButterKnife.bind(this);
        setCenterTitle("验证原手机");
        setEnabledHorizontalLine(true);
        setEnabledNavigation(true);

        // The user name stands in for the current phone number, and the field is locked so the
        // first SMS goes to that number.
        mEditPhoneView.setText(GateHelper.getUserInfo(mActivity).userName);
        mEditPhoneView.setEnabled(false);
    }

    @OnClick({R.id.get_code_view, R.id.submit_but})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.get_code_view:
                // Sends SMS type 5 during the old-phone step and type 4 during the new-phone step,
                // passed to sendSms as is.
                sendCodeToPhone(mVerifySuccess ? 4 : 5);
                break;
            case R.id.submit_but:
                if (mVerifySuccess) {
                    submitNewPhone();
                } else {
                    verifyOldPhone();
                }
                break;
        }
    }

    /**
     * 验证原手机
     */
    private void verifyOldPhone() {
        // Only the code is checked locally. The request carries the user id and code, not the
        // phone field.
        String code = getCodeValue();
        if (TextUtils.isEmpty(code)) {
            ToastUtil.showShortToast(mActivity, "请输入验证码!");
        } else {
            HttpUtil.startRetrofitCall(mActivity,
                    App.getApiService()
                            .verifyOldPhone(GateHelper.getUserId(mActivity), code),
                    new RxRetrofitCallback<JsonElement>() {
                        @Override
                        public void onSuccess(JsonElement model, Object cookie) {
                            // Moves the screen to step two: it relabels the button and title,
                            // clears both fields, and unlocks the phone field for a new number.
                            mSubmitBut.setText("提交");
                            mVerifySuccess = true;
                            mEditPhoneView.setText(null);
                            mEditCodeView.setText(null);
                            mEditPhoneView.setEnabled(true);
                            setCenterTitle("绑定新手机");
                        }
                        @Override
                        public void onFailure(int code, String msg) {
                            ToastUtil.showShortToast(mActivity, msg);
                        }
                    });

        }
    }

    /**
     * 提交新手机,绑定手机
     */
    private void submitNewPhone() {
        // Both fields must be non-empty. Unlike sendCodeToPhone, this method does not recheck the
        // phone format.
        String phone = getUserNameValue();
        String code = getCodeValue();
        if (!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(code)) {
            HttpUtil.startRetrofitCall(mActivity,
                    App.getApiService()
                            .bindNewPhone(GateHelper.getUserId(mActivity),phone,code),
                    new RxRetrofitCallback<JsonElement>() {
                        @Override
                        public void onSuccess(JsonElement model, Object cookie) {
                            ToastUtil.showShortToast(mActivity,"绑定成功!");

                            // After a successful bind the user goes through Utils.restartIntent to
                            // GateActivity instead of returning to the account screen.
                            Utils.restartIntent(mActivity, GateActivity.class);
                        }

                        @Override
                        public void onFailure(int code, String msg) {
                            ToastUtil.showShortToast(mActivity, msg);
                        }
                    });
        } else {
            ToastUtil.showShortToast(mActivity, "请输入所有内容!");
        }
    }


    /**
     * 发送验证码到手机上
     *
     * @param type 发送短信类型
     */
    private void sendCodeToPhone(final int type) {
        // In step one this is the locked old number; in step two it is the number the user typed.
        String phone = getUserNameValue();
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.showShortToast(mActivity, "请输入手机号!");
        } else if (!Utils.isMobile(phone)) {//是否是手机号
            ToastUtil.showLongToast(mActivity, "输入的电话号码不正确!");
        } else {
            HttpUtil.startRetrofitCall(mActivity,
                    App.getApiService()
                            .sendSms(phone, type),
                    new RxRetrofitCallback<JsonElement>() {
                        @Override
                        public void onSuccess(JsonElement model, Object cookie) {
                            ToastUtil.showShortToast(mActivity, "短信发送成功!");
                            // A successful send starts a 60-second Countdown on the get-code view.
                            Countdown countdown = new Countdown(
                                    BindPhoneNumberActivity.this,
                                    mGetCodeView,
                                    60);//60s
                            countdown.start();
                        }

                        @Override
                        public void onFailure(int code, String msg) {
                            ToastUtil.showShortToast(mActivity, msg);
                            // A failed send still starts a Countdown on the same view, but only
                            // for 10 seconds.
                            Countdown countdown = new Countdown(
                                    BindPhoneNumberActivity.this,
                                    mGetCodeView,
                                    10);//10s
                            countdown.start();
                        }
                    });
        }
    }

    /**
     * 获取电话号码
     *
     * @return 返回电话号码
     */
    private String getUserNameValue() {
        // An empty field yields "", which the TextUtils.isEmpty checks in the callers catch.
        return mEditPhoneView.getText().toString();
    }

    /**
     * 获取验证码
     *
     * @return 返回验证码
     */
    private String getCodeValue() {
        return mEditCodeView.getText().toString();
    }

}
