/*
 * Lets a signed-in user set a password for a back-office account tied to a record whose id arrives
 * as an intent extra. The phone number shown comes from the stored user info and serves as the
 * mobile for both requests. One button asks the server to send an SMS code. The other submits the
 * code, mobile and password together with the record id. Both clicks share one handler, which
 * validates the mobile and user id first and then branches on the clicked view.
 */
package com.weltano.platform.common.entry;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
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
import com.weltano.platform.main.Gate;
import com.weltano.platform.main.GateHelper;
import com.weltano.unite.service.platform.R;

public class SetBackAccountActivity extends BaseAppCompatActivity {
	/**
	 * Intent extra key for the record id. Callers put an int under it, and onCreate reads it back
	 * with 0 as the default when it is absent.
	 */
	public static final String SET_BACK_PWD_ID = "SET_BACK_PWD_ID";

	@BindView(R.id.edit_user_name_view)
	TextView edit_user_name_view;
	@BindView(R.id.edit_code_view)
	EditText edit_code_view;
	@BindView(R.id.get_code_view)
	TextView get_code_view;
	@BindView(R.id.edit_pwd_view)
	EditText edit_pwd_view;
	@BindView(R.id.action_submit_but)
	Button action_submit_but;

	private Gate user;
	private int id;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_set_back_account);
		ButterKnife.bind(this);
		showToolBar();
		setCenterTitle("设置后台账号");
		setEnabledNavigation(true);
		user = GateHelper.getUserInfo(this);
		// The user name doubles as the phone number: onViewClick reads it back from this view and
		// checks it with Utils.isMobile.
		edit_user_name_view.setText(user.userName);
		// Without the extra, 0 is what gets sent to setBackPasswrod.
		id = getIntent().getIntExtra(SET_BACK_PWD_ID, 0);
	}

	@OnClick({R.id.action_submit_but, R.id.get_code_view})
	public void onViewClick(final View v) {
		final String uid = GateHelper.getUserId(this);
		final String mobile = edit_user_name_view.getText().toString();
		// These checks run before the switch, so even requesting a code needs a valid mobile and a
		// non-empty user id. A bad mobile shows its toast before the login check is reached.
		if (!Utils.isMobile(mobile)) {
			ToastUtil.showLongToast(this, "输入的电话号码不正确!");
			return;
		}
		if (TextUtils.isEmpty(uid)) {
			ToastUtil.showLongToast(this, "请先登录!");
			return;
		}
		switch (v.getId()) {
			case R.id.action_submit_but:
				String code = edit_code_view.getText().toString();
				String password = edit_pwd_view.getText().toString();
				// Only emptiness is checked here; the format and length of the code and password
				// are left to the server.
				if (TextUtils.isEmpty(code) || TextUtils.isEmpty(mobile) || TextUtils.isEmpty(password)) {
					ToastUtil.showLongToast(this, "请完善信息!");
					return;
				}
				HttpUtil.startRetrofitCall(this, App.getApiService().setBackPasswrod(id, uid, code, mobile, password),
						new RxRetrofitCallback<JsonElement>() {

							@Override
							public void onSuccess(JsonElement model, Object cookie) {
								ToastUtil.showShortToast(SetBackAccountActivity.this, "设置成功!");
								// The screen closes only after the server confirms. A failure
								// keeps it open and shows the server's message.
								finish();
							}

							@Override
							public void onFailure(int code, String msg) {
								ToastUtil.showShortToast(SetBackAccountActivity.this, msg);
							}
						});
				break;
			case R.id.get_code_view:
				HttpUtil.startRetrofitCall(this, App.getApiService().sendSms(mobile, 2),
						new RxRetrofitCallback<JsonElement>() {

							@Override
							public void onSuccess(JsonElement model, Object cookie) {
								ToastUtil.showShortToast(SetBackAccountActivity.this, "发送验证码成功!");
								// The countdown on get_code_view starts only after the send
								// succeeds, so a failed send leaves the view unchanged.
								new Countdown(SetBackAccountActivity.this, get_code_view, 60).start();
							}

							@Override
							public void onFailure(int code, String msg) {
								ToastUtil.showShortToast(SetBackAccountActivity.this, msg);
							}
						});
				break;
		}
	}
}
