/*
 * Resets a password with an SMS code. onGetCodeViewClicked reads the phone field and checks it
 * with isMobile. It then calls sendSms with the number and the value 2, and on success starts a
 * countdown of 60 on the get-code view. onViewClicked reads phone, code and new password again
 * from their fields. It requires all three to be non-empty, calls forgetPwd, and finishes on
 * success. Both requests show the server's message as a long toast when they fail.
 */
package com.weltano.platform.main;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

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
import com.weltano.unite.service.platform.R;

public class ForgetPasswordActivity extends BaseAppCompatActivity {


  @BindView(R.id.edit_user_name_view)
  EditText mEditUserNameView;
  @BindView(R.id.edit_code_view)
  EditText mEditCodeView;
  @BindView(R.id.get_code_view)
  TextView mGetCodeView;
  @BindView(R.id.edit_pwd_view)
  EditText mEditPwdView;
  @BindView(R.id.action_submit_but)
  Button commit;
  /**
   * These fields are overwritten from the inputs on every click and used only by that click's
   * request.
   */
  private String tel;
  private String code;
  private String password;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The layout is shared with registration, so the submit button's label is replaced after
    // binding.
    setContentView(R.layout.fragment_gate_register);
    // Binding must come before commit.setText, because commit stays null until it is bound.
    ButterKnife.bind(this);
    setCenterTitle("找回密码");
    setEnabledNavigation(true);
    showToolBar();
    commit.setText("提交");
  }


  @OnClick(R.id.get_code_view)
  public void onGetCodeViewClicked() {
    tel = mEditUserNameView.getText().toString();
    if (!Utils.isMobile(tel)) {
      ToastUtil.showLongToast(mActivity, "输入的电话号码不正确!");
    } else if (TextUtils.isEmpty(tel)) {
      ToastUtil.showLongToast(this, "请完善信息!");
    } else {
      HttpUtil.startRetrofitCall(this, App.getApiService().sendSms(tel, 2),
          new RxRetrofitCallback<JsonElement>() {
            @Override
            public void onSuccess(JsonElement model, Object cookie) {
              ToastUtil.showLongToast(ForgetPasswordActivity.this, "短信验证码已发送!");
              new Countdown(ForgetPasswordActivity.this, mGetCodeView, 60).start();
            }

            @Override
            public void onFailure(int code, String msg) {
              ToastUtil.showLongToast(ForgetPasswordActivity.this, msg);
            }
          });
    }
  }

  @OnClick(R.id.action_submit_but)
  public void onViewClicked() {
    // The phone is read again here, so the request uses whatever the field holds at submit time,
    // not the number the code was requested for.
    tel = mEditUserNameView.getText().toString();
    code = mEditCodeView.getText().toString();
    password = mEditPwdView.getText().toString();
    // Only emptiness is checked before sending. A blank field of any of the three shows the
    // fill-in-all toast and sends nothing.
    if (TextUtils.isEmpty(tel) || TextUtils.isEmpty(code) || TextUtils.isEmpty(password)) {
      ToastUtil.showLongToast(this, "请完善信息!");
    } else {
      HttpUtil.startRetrofitCall(this, App.getApiService().forgetPwd(tel, code, password),
          new RxRetrofitCallback<JsonElement>() {
            @Override
            public void onSuccess(JsonElement model, Object cookie) {
              ToastUtil.showLongToast(ForgetPasswordActivity.this, "密码已修改!");
              finish();
            }

            @Override
            public void onFailure(int code, String msg) {
              ToastUtil.showLongToast(ForgetPasswordActivity.this, msg);
            }
          });
    }
  }
}
