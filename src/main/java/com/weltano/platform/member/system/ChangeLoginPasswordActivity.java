/*
 * Lets a user reset or change their login password with a code sent to their phone. The
 * startIntent helper puts a user name into the intent, and onCreate uses it to pick the title and,
 * when present, to fill and lock the phone field. Both bound clicks go through onViewClicked. One
 * requests a code, and on success starts a Countdown on the get-code view. The other sends phone,
 * code and new password to changePwd and finishes the screen on success. Server failures only show
 * the returned message.
 */
package com.weltano.platform.member.system;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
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
import com.weltano.platform.main.GateHelper;
import com.weltano.unite.service.platform.R;

/**
 * 找回登录密码
 */
public class ChangeLoginPasswordActivity extends BaseAppCompatActivity {

    @BindView(R.id.edit_phone_view)
    AppCompatEditText mEditPhoneView;
    @BindView(R.id.edit_code_view)
    AppCompatEditText mEditCodeView;
    @BindView(R.id.get_code_view)
    AppCompatTextView mGetCodeView;
    @BindView(R.id.edit_pwd_view)
    AppCompatEditText mEditPwdView;

    /**
     * Stores userName under KEY_DATA; a null or empty name makes the screen open in reset mode
     * with an editable phone field.
     */
    public static void startIntent(Activity activity, String userName) {
        Intent intent = new Intent(activity, ChangeLoginPasswordActivity.class);
        intent.putExtra(KEY_DATA,userName);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_login_password);
        // Binding must follow setContentView, since it looks the views up in that layout, and must
        // come before any bound field such as mEditPhoneView is used.
        ButterKnife.bind(this);
        setEnabledHorizontalLine(true);
        setEnabledNavigation(true);
        String userName = getIntent().getStringExtra(KEY_DATA);
        if (TextUtils.isEmpty(userName)) {
            setCenterTitle("找回登录密码");
        } else {
            setCenterTitle("修改登录密码");
            // In change mode the phone number is fixed to the passed name, so the code can only be
            // requested for that account.
            mEditPhoneView.setText(userName);
            mEditPhoneView.setEnabled(false);
        }
    }

    @OnClick({R.id.get_code_view, R.id.submit_but})
    public void onViewClicked(View view) {
        // Only the two ids in the annotation reach this switch; any other id would fall through
        // and do nothing.
        switch (view.getId()) {
            case R.id.get_code_view:
                sendCodeToPhone();
                break;
            case R.id.submit_but:
                submitFrame();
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
        // The format check runs only after the empty case, so each problem gets its own message.
        if (!Utils.isMobile(getUserNameValue())) {
            ToastUtil.showLongToast(mActivity, "输入的电话号码不正确!");
            return;
        }
        // Passes 2 as the second argument to sendSms; the pay-password screen passes 3 for its
        // code.
        HttpUtil.startRetrofitCall(mActivity, App.getApiService().sendSms(userName, 2), new RxRetrofitCallback<JsonElement>() {
            @Override
            public void onSuccess(JsonElement model, Object cookie) {
                ToastUtil.showShortToast(mActivity, "短信发送成功!");
                // The Countdown starts only after the SMS call succeeds; no Countdown is started
                // on failure here, unlike the pay-password screen.
                new Countdown(ChangeLoginPasswordActivity.this, mGetCodeView, 60).start();
            }

            @Override
            public void onFailure(int code, final String msg) {
                ToastUtil.showShortToast(mActivity, msg);
            }
        });

    }

    /**
     * 提交数据
     */
    private void submitFrame() {
        // All three fields must be non-empty; this step does not check the phone format again and
        // sets no length rule for the password.
        if (TextUtils.isEmpty(getUserNameValue()) || TextUtils.isEmpty(getPwdValue()) || TextUtils.isEmpty(getCodeValue())) {
            ToastUtil.showShortToast(mActivity, "请填写所有信息");
            return;
        }
        // The final argument is 0 here and 1 on the pay-password screen; the user id comes from
        // GateHelper even in reset mode.
        HttpUtil.startRetrofitCall(mActivity, App.getApiService().changePwd(GateHelper.getUserId(mActivity),
                        getUserNameValue(), getCodeValue(), getPwdValue(), 0),
                new RxRetrofitCallback<JsonElement>() {

                    @Override
                    public void onSuccess(JsonElement jsonElement, Object cookie) {
                        ToastUtil.showShortToast(mActivity, "修改成功!");
                        // Finishing on success returns the user to the screen that started this
                        // one; on failure the fields keep their values for another try.
                        finish();
                    }

                    @Override
                    public void onFailure(int code, final String msg) {
                        ToastUtil.showShortToast(mActivity, msg);
                    }

                });
    }

    /**
     * These getters return the raw field text with no trimming, so a value made only of spaces
     * passes the emptiness checks.
     */
    private String getUserNameValue() {
        return mEditPhoneView.getText().toString();
    }

    private String getPwdValue() {
        return mEditPwdView.getText().toString();
    }

    private String getCodeValue() {
        return mEditCodeView.getText().toString();
    }
}
