/*
 * Changes the signed-in user's payment password using a phone code. The phone field is filled from
 * the stored user info and locked. Tapping the password view opens PassValitationPopwindow, whose
 * callback writes the entered password into that view. The get-code and submit taps work like the
 * login-password screen but send different request arguments. Unlike that screen, a failed code
 * request still starts a short Countdown on the get-code view.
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
import com.dortatix.library.widget.pwd.PassValitationPopwindow;
import com.weltano.platform.App;
import com.weltano.platform.common.Countdown;
import com.weltano.platform.main.GateHelper;
import com.weltano.unite.service.platform.R;

/**
 * 修改支付密码
 */
public class ChangePayPasswordActivity extends BaseAppCompatActivity {

    @BindView(R.id.edit_phone_view)
    AppCompatEditText mEditPhoneView;
    @BindView(R.id.edit_code_view)
    AppCompatEditText mEditCodeView;
    @BindView(R.id.get_code_view)
    AppCompatTextView mGetCodeView;
    /**
     * This is a text view, not an edit field: the password reaches it only through the popup
     * callback.
     */
    @BindView(R.id.edit_pwd_view)
    AppCompatTextView mEditPwdView;
    @BindView(R.id.submit_but)
    AppCompatButton mSubmitBut;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_pay_password);
        ButterKnife.bind(this);
        setCenterTitle("修改支付密码");
        setEnabledHorizontalLine(true);
        setEnabledNavigation(true);
        // The name comes from GateHelper's user info, so the code always goes to the signed-in
        // account's number.
        mEditPhoneView.setText(GateHelper.getUserInfo(mActivity).userName);
        mEditPhoneView.setEnabled(false);
    }

    @OnClick({R.id.get_code_view, R.id.submit_but,R.id.edit_pwd_view})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.get_code_view:
                sendCodeToPhone();
                break;
            case R.id.submit_but:
                submitFrame();
                break;
            case R.id.edit_pwd_view:
                // The 1 and the submit button are passed to the popup as they stand; its onSuccess
                // receives the entered password.
                new PassValitationPopwindow(ChangePayPasswordActivity.this, 1, findViewById(R.id.submit_but), new PassValitationPopwindow.OnInputNumberCodeCallback() {
                    @Override
                    public void onSuccess(final String pwd) {
                        // Setting this text is what makes getPwdValue non-empty, so submitting
                        // before this step stops at the empty-field check.
                        mEditPwdView.setText(pwd);
                    }
                });
                break;
        }
    }

    /**
     * 发送验证码到手机上
     */
    private void sendCodeToPhone() {
        String userName = getUserNameValue();
        if (TextUtils.isEmpty(userName)) {
            ToastUtil.showShortToast(mActivity, "请输入手机号!");
            return;
        }
        // The check runs on the locked, prefilled number, so it fails only when the stored user
        // name is not a mobile number as Utils judges it.
        if (!Utils.isMobile(userName)) {
            ToastUtil.showLongToast(mActivity, "输入的手机号不正确!");
            return;
        }
        // 3 is the second argument here, where the login-password screen passes 2.
        HttpUtil.startRetrofitCall(mActivity, App.getApiService().sendSms(userName, 3), new RxRetrofitCallback<JsonElement>() {
            @Override
            public void onSuccess(JsonElement model, Object cookie) {
                ToastUtil.showShortToast(mActivity, "短信发送成功!");
                new Countdown(ChangePayPasswordActivity.this, mGetCodeView, 60).start();
            }

            @Override
            public void onFailure(int code, final String msg) {
                ToastUtil.showShortToast(mActivity, msg);
                // After a failure the get-code view still gets a Countdown, built with 10 instead
                // of the 60 used on success.
                new Countdown(ChangePayPasswordActivity.this, mGetCodeView, 10).start();
            }
        });
    }

    /**
     * 提交数据
     */
    private void submitFrame() {
        // Uses the same three-field emptiness rule as the login screen; the code and password are
        // sent without further checks.
        if (TextUtils.isEmpty(getUserNameValue()) || TextUtils.isEmpty(getPwdValue()) || TextUtils.isEmpty(getCodeValue())) {
            ToastUtil.showShortToast(mActivity, "请填写所有信息");
            return;
        }
        // The final argument is 1 here, where the login-password screen passes 0.
        HttpUtil.startRetrofitCall(mActivity, App.getApiService().changePwd(GateHelper.getUserId(mActivity),
                        getUserNameValue(), getCodeValue(), getPwdValue(), 1),
                new RxRetrofitCallback<JsonElement>() {

                    @Override
                    public void onSuccess(JsonElement jsonElement, Object cookie) {
                        ToastUtil.showShortToast(mActivity, "修改成功!");
                        // Finishes only on success; on failure the fields keep their values so the
                        // user can retry.
                        finish();
                    }

                    @Override
                    public void onFailure(int code, final String msg) {
                        ToastUtil.showShortToast(mActivity, msg);
                    }

                });
    }

    private String getUserNameValue() {
        return mEditPhoneView.getText().toString();
    }

    private String getPwdValue() {
        // Reads the text that the popup callback set.
        return mEditPwdView.getText().toString();
    }

    private String getCodeValue() {
        return mEditCodeView.getText().toString();
    }
}
