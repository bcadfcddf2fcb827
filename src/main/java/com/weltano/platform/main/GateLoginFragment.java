/*
 * Signs a user in with a username and password, or through a QQ or WeChat authorization via
 * App.mShareAPI, and on server success stores the returned Gate with GateHelper.save and finishes
 * the host activity. ButterKnife binds the views in onViewCreated, and init3rdLogin then hides the
 * buttons for clients that aren't installed. Clicks go to doLogin, to the forget-password screen,
 * or to the third-party path. On that path the tapped button records type, the auth listener
 * stores the openid in token, and loginFrom3rd sends both. If that server call fails with code
 * 1003 or the matching message, BindTelFragment is pushed with the same type and token.
 */
package com.weltano.platform.main;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dortatix.library.fragment.BaseAppCompatFragment;
import com.dortatix.library.network.retrofit.RxRetrofitCallback;
import com.dortatix.library.utils.HttpUtil;
import com.dortatix.library.utils.ToastUtil;
import com.weltano.platform.App;
import com.weltano.unite.service.platform.R;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

public class GateLoginFragment extends BaseAppCompatFragment {

	/**
	 * These two values are what loginFrom3rd sends as the type argument, and they are handed on to
	 * BindTelFragment.
	 */
	private static final String LOGIN_TYPE_3RD_QQ = "QQ";
	private static final String LOGIN_TYPE_3RD_WEIXIN = "wechat";
	/**
	 * Set in onViewCreated and released in onDestroyView, so the bound views may only be touched
	 * between those two calls.
	 */
	Unbinder unbinder;
	@BindView(R.id.wx)
	ImageView wx;
	@BindView(R.id.edit_user_name_view)
	EditText mEditUserNameView;
	@BindView(R.id.edit_pwd_view)
	EditText mEditPwdView;
	@BindView(R.id.qq)
	ImageView qq;
	/**
	 * Holds both third-party buttons; it is hidden only when neither client is installed.
	 */
	@BindView(R.id.rl_3rd)
	RelativeLayout relativeLayout;
	/**
	 * Shared state for the third-party path: type is written on the button tap, token when the
	 * auth completes, and loginFrom3rd reads both.
	 */
	private String token;
	private String type;

	public static GateLoginFragment newInstance() {
		return new GateLoginFragment();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_gate_login, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		unbinder = ButterKnife.bind(this, view);
		init3rdLogin();
	}

	/**
	 * Each button is hidden on its own, so with QQ installed and WeChat missing the container
	 * stays visible with only the QQ icon.
	 */
	private void init3rdLogin() {
		if(!App.mShareAPI.isInstall(getActivity(), SHARE_MEDIA.QQ)) {
			qq.setVisibility(View.GONE);
		}
		if(!App.mShareAPI.isInstall(getActivity(), SHARE_MEDIA.WEIXIN)) {
			wx.setVisibility(View.GONE);
		}
		if(!App.mShareAPI.isInstall(getActivity(), SHARE_MEDIA.QQ) && !App.mShareAPI.isInstall(getActivity(), SHARE_MEDIA.WEIXIN)){
			relativeLayout.setVisibility(View.GONE);
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		unbinder.unbind();
	}

	@OnClick({R.id.action_submit_but, R.id.tv_forget_password, R.id.qq, R.id.wx})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.action_submit_but:
				doLogin();
				break;
			case R.id.tv_forget_password:
				Intent intent = new Intent(getActivity(), ForgetPasswordActivity.class);
				startActivity(intent);
				break;
			case R.id.qq:
				// type must be set before getPlatformInfo, because the listener's onComplete calls
				// loginFrom3rd, which reads it.
				this.type = LOGIN_TYPE_3RD_QQ;
				App.mShareAPI.getPlatformInfo(getActivity(), SHARE_MEDIA.QQ, listener);
				break;
			case R.id.wx:
				this.type = LOGIN_TYPE_3RD_WEIXIN;
				App.mShareAPI.getPlatformInfo(getActivity(), SHARE_MEDIA.WEIXIN, listener);
				break;
		}
	}

	/**
	 * Both fields must be non-empty. TextUtils.isEmpty checks only length, so a field of spaces
	 * passes. On failure the server message is shown and the typed values stay in place for a
	 * retry.
	 */
	private void doLogin() {
		if (!TextUtils.isEmpty(getUserNameValue()) && !TextUtils.isEmpty(getPwdValue())) {
			HttpUtil.startRetrofitCall(mActivity, App.getApiService().login(getUserNameValue(), getPwdValue()), new RxRetrofitCallback<Gate>() {
				@Override
				public void onSuccess(Gate model, Object cookie) {
					GateHelper.save(mActivity, model);
					mActivity.finish();
					ToastUtil.showShortToast(mActivity, "登录成功!");
				}

				@Override
				public void onFailure(int code, String msg) {
					ToastUtil.showShortToast(mActivity, msg);
				}
			});
		} else {
			ToastUtil.showShortToast(mActivity, "请填写账号密码");
		}
	}

	private String getUserNameValue() {
		return mEditUserNameView.getText().toString();
	}

	private String getPwdValue() {
		return mEditPwdView.getText().toString();
	}


	/**
	 * One listener serves both buttons; it never checks the platform because type was already
	 * recorded by the click.
	 */
	private UMAuthListener listener = new UMAuthListener() {
		@Override
		public void onStart(SHARE_MEDIA share_media) {

		}

		@Override
		public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
			// Only the openid entry of the auth result is used, and it becomes the token sent to
			// the server.
			token = map.get("openid");
			loginFrom3rd();
		}

		@Override
		public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
			ToastUtil.showShortToast(getContext(), throwable.getMessage());
		}

		@Override
		public void onCancel(SHARE_MEDIA share_media, int i) {
			ToastUtil.showShortToast(getContext(), "您取消了登录授权");
		}
	};

	/**
	 * Unlike the password login, success here shows no toast. A failure always shows the server
	 * message, and only the unbound-phone case opens the bind screen.
	 */
	private void loginFrom3rd(){
		HttpUtil.startRetrofitCall(getActivity(), App.getApiService().loginFrom3rd(token,type), new RxRetrofitCallback<Gate>() {
			@Override
			public void onSuccess(Gate model, Object cookie) {
				GateHelper.save(getActivity(),model);
				getActivity().finish();
			}

			@Override
			public void onFailure(int code, String msg) {
				ToastUtil.showShortToast(mActivity, msg);
				// No phone number bound yet: open the bind screen with the third-party credentials
				if(code == 1003 || "未绑定手机号".equals(msg)) {
					BindTelFragment fragment =  new BindTelFragment();
					fragment.setType(type);
					fragment.setToken(token);
					// add with addToBackStack keeps this login form underneath, so a back press
					// from the bind screen pops back to it.
					getActivity().getSupportFragmentManager().beginTransaction().addToBackStack("bindtel").add(R.id.content_container,fragment).commit();
				}
			}
		});
	}
}
