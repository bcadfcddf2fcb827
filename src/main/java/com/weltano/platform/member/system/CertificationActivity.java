/*
 * Real-name certification screen whose layout depends on the "real_status" extra. A null status
 * shows an empty read-only form with an error toast. Status "1" shows the stored name and ID
 * number read-only. Any other value shows the editable form, where the user requests an SMS code
 * for the phone field and then submits name, ID number and code. CertificationBean is the status
 * model that AccountSafeActivity fetches and passes here field by field.
 */
package com.weltano.platform.member.system;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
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
import com.weltano.platform.main.GateHelper;
import com.weltano.unite.service.platform.R;

/**
 * 功能描述:实名认证页面
 */
public class CertificationActivity extends BaseAppCompatActivity {

    /**
     * Fields are public so the generated binding class can assign them.
     */
    @BindView(R.id.code_layout)
    public FrameLayout codeLayout;
    @BindView(R.id.edit_user_name_view)
    public EditText nameET;
    @BindView(R.id.edit_user_idcard_view)
    public EditText idcardET;
    @BindView(R.id.edit_code_view)
    public EditText codeET;
    @BindView(R.id.get_code_view)
    public TextView getCodeBtn;
    @BindView(R.id.edit_phone_view)
    public TextView phoneET;
    @BindView(R.id.action_submit_but)
    public Button certificationBtn;

    /**
     * The binding class wires both ids to this method.
     */
    @OnClick({R.id.get_code_view, R.id.action_submit_but})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.get_code_view:
                getCode();
                break;
            case R.id.action_submit_but:
                certification();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_certification);
        setCenterTitle("实名认证");
        setEnabledNavigation(true);

        // Must follow setContentView so the views exist. Before this line every bound field is
        // still null.
        ButterKnife.bind(this);

        // AccountSafeActivity sets this from the fetched status, and BankCardBindActivity passes
        // "2".
        String real_status = getIntent().getStringExtra("real_status");
        if (real_status == null){
            // A missing status hides the submit button and code entry and locks both fields empty.
            certificationBtn.setVisibility(View.GONE);
            codeLayout.setVisibility(View.GONE);
            codeET.setVisibility(View.GONE);
            nameET.setEnabled(false);
            nameET.setText("");
            idcardET.setEnabled(false);
            idcardET.setText("");
            ToastUtil.showShortToast(this,"实名认证数据获取错误,请重试！");
        }else if (real_status.equals("1")){
            // Status "1" means already certified: the form is read-only and shows the realname and
            // id_card extras centered.
            certificationBtn.setVisibility(View.GONE);
            codeLayout.setVisibility(View.GONE);
            codeET.setVisibility(View.GONE);
            nameET.setEnabled(false);
            nameET.setGravity(Gravity.CENTER);
            nameET.setText(getIntent().getStringExtra("realname"));
            idcardET.setEnabled(false);
            idcardET.setGravity(Gravity.CENTER);
            idcardET.setText(getIntent().getStringExtra("id_card"));
        }else {
            Drawable drawable = getResources().getDrawable(R.mipmap.gate_user_icon);
            // setCompoundDrawablesRelative draws using the drawable's own bounds, so they are set
            // to its minimum size first.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            nameET.setCompoundDrawablesRelative(drawable, null, null, null);
            idcardET.setCompoundDrawablesRelative(drawable, null, null, null);
        }

    }

    /**
     * 获取验证码
     */
    private void getCode() {
        // Reads the phone number typed in phoneET and asks for SMS type 1.
        String phone = phoneET.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.showShortToast(mActivity, "请输入手机号!");
        } else if (!Utils.isMobile(phone)) {//是否是手机号
            ToastUtil.showLongToast(mActivity, "输入的电话号码不正确!");
        } else {
            HttpUtil.startRetrofitCall(mActivity,
                    App.getApiService()
                            .sendSms(phone,
                                    1),
                    new RxRetrofitCallback<JsonElement>() {
                        @Override
                        public void onSuccess(JsonElement model, Object cookie) {
                            ToastUtil.showShortToast(mActivity, "短信发送成功!");
                            Countdown countdown = new Countdown(
                                    CertificationActivity.this,
                                    getCodeBtn,
                                    60);//60s
                            countdown.start();
                        }
                        @Override
                        public void onFailure(int code, String msg) {
                            ToastUtil.showShortToast(mActivity, msg);
                        }
                    });
        }
    }

    /**
     * 实名认证请求
     */
    private void certification() {
        String name = nameET.getText().toString();
        String idNumber = idcardET.getText().toString();
        String code = codeET.getText().toString();
        // Checks run in this order, so only the first problem is reported. The ID format is
        // checked only after all three fields are filled.
        if (TextUtils.isEmpty(name)) {
            ToastUtil.showShortToast(mActivity, "请输入姓名!");
        } else if (TextUtils.isEmpty(idNumber)) {
            ToastUtil.showShortToast(mActivity, "请输入身份证号码!");
        } else if (TextUtils.isEmpty(code)) {
            ToastUtil.showShortToast(mActivity, "请输入验证码!");
        } else if (!Utils.isIDCardNumber(idNumber)) {//是否是身份证号码
            ToastUtil.showShortToast(mActivity, "请输入正确的身份证号码!");
        } else {
            // Integer.valueOf throws NumberFormatException for a non-numeric user id. On success
            // only a toast is shown; the screen stays open and no result is set.
            HttpUtil.startRetrofitCall(this, App.getApiService()
                            .userCertification(Integer.valueOf(GateHelper.getUserId(this)),code, name, idNumber),
                    new RxRetrofitCallback<JsonElement>() {
                        @Override
                        public void onSuccess(JsonElement s, Object cookie) {
                            ToastUtil.showShortToast(mActivity, "实名认证成功!");
                        }

                        @Override
                        public void onFailure(int code, String msg) {
                            ToastUtil.showShortToast(mActivity, msg);
                        }
                    });
        }
    }

    /**
     * Holds the certification status fetched by AccountSafeActivity. real_status is "1" for
     * certified and "0" for not.
     */
    public class CertificationBean{
        public String id_card,real_status,realname;
    }

}
