/*
 * Registers a new account by phone number in two steps: the user first requests an SMS code, then
 * submits number, password and code. getCode checks the number, calls sendSms with 1 as its second
 * argument, and on success starts a 60-second Countdown on the code button. doRegister requires
 * all three fields, rechecks the number format, and on success saves the Gate with GateHelper.save
 * and finishes the activity, as the login screen does.
 */
package com.weltano.platform.main;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.gson.JsonElement;
import com.dortatix.library.fragment.BaseAppCompatFragment;
import com.dortatix.library.network.retrofit.RxRetrofitCallback;
import com.dortatix.library.utils.HttpUtil;
import com.dortatix.library.utils.ToastUtil;
import com.dortatix.library.utils.Utils;
import com.weltano.platform.App;
import com.weltano.platform.common.Countdown;
import com.weltano.unite.service.platform.R;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

public class GateRegisterFragment extends BaseAppCompatFragment {

	Unbinder unbinder;
	@BindView(R.id.edit_user_name_view)
	EditText mEditUserNameView;
	@BindView(R.id.edit_code_view)
	EditText mEditCodeView;
	@BindView(R.id.get_code_view)
	TextView mGetCodeView;
	@BindView(R.id.edit_pwd_view)
	EditText mEditPwdView;

	public static GateRegisterFragment newInstance() {
		return new GateRegisterFragment();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_gate_register, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		unbinder = ButterKnife.bind(this, view);

	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		unbinder.unbind();
	}

	@OnClick(R.id.get_code_view)
	public void onGetCodeViewClicked() {
		getCode();
	}

	@OnClick(R.id.action_submit_but)
	public void onViewClicked() {
		doRegister();
	}

	/**
	 * The empty check comes first, so an empty field gets the enter-number toast rather than the
	 * format one. The countdown starts only after the server accepts the request, so a failed send
	 * leaves the button usable.
	 */
	private void getCode() {
		String mobile = getUserNameValue();
		if (TextUtils.isEmpty(mobile)) {
			ToastUtil.showShortToast(mActivity, "请输入手机号!");
		} else {
			if (!Utils.isMobile(getUserNameValue())) {
				ToastUtil.showLongToast(mActivity, "输入的电话号码不正确!");
			} else {
				HttpUtil.startRetrofitCall(mActivity, App.getApiService().sendSms(mobile, 1), new RxRetrofitCallback<JsonElement>() {
					@Override
					public void onSuccess(JsonElement model, Object cookie) {
						ToastUtil.showShortToast(mActivity, "短信发送成功!");
						// The cast requires the host activity to be an RxAppCompatActivity.
						new Countdown((RxAppCompatActivity) getActivity(), mGetCodeView, 60).start();
					}

					@Override
					public void onFailure(int code, String msg) {
						ToastUtil.showShortToast(mActivity, msg);
					}
				});
			}
		}
	}

	/**
	 * Emptiness of all three fields is checked before the number format. Password and code get no
	 * local check beyond being non-empty, so the server decides whether they are valid.
	 */
	private void doRegister() {
		if (!TextUtils.isEmpty(getUserNameValue()) && !TextUtils.isEmpty(getPwdValue()) && !TextUtils.isEmpty(getCodeValue())) {
			if (!Utils.isMobile(getUserNameValue())) {
				ToastUtil.showLongToast(mActivity, "输入的电话号码不正确!");
			} else {
				HttpUtil.startRetrofitCall(mActivity, App.getApiService().register(getUserNameValue(), getPwdValue(), getCodeValue()), new RxRetrofitCallback<Gate>() {
					@Override
					public void onSuccess(Gate model, Object cookie) {
						GateHelper.save(mActivity, model);
						mActivity.finish();
						ToastUtil.showShortToast(mActivity, "注册成功!");
					}

					@Override
					public void onFailure(int code, String msg) {
						ToastUtil.showShortToast(mActivity, msg);
					}
				});
			}

		} else {
			ToastUtil.showShortToast(mActivity, "请填写所有信息");
		}
	}

	/**
	 * Each getter reads the field's current text on every call, so doRegister reads the number
	 * three separate times.
	 */
	private String getUserNameValue() {
		return mEditUserNameView.getText().toString();
	}

	private String getPwdValue() {
		return mEditPwdView.getText().toString();
	}

	private String getCodeValue() {
		return mEditCodeView.getText().toString();
	}
}
