/*
 * Wires GateLoginFragment to its login layout. The WeChat and QQ icons are stored as fields and
 * also get click listeners. The user name and password fields and the rl_3rd layout are only
 * stored, and the submit button and forget-password text only get listeners. All four clickable
 * views call the same onViewClicked(View), so the fragment tells them apart by the view passed in.
 * unbind clears the fields, then the listeners, and may run once.
 */
package com.weltano.platform.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weltano.unite.service.platform.R;

/**
 * Binds the login form of GateLoginFragment. Submit, forget password, QQ and WeChat call
 * onViewClicked.
 */
public class GateLoginFragment_ViewBinding<T extends GateLoginFragment> implements Unbinder {
	protected T target;

	/**
	 * Held only so unbind can remove the listeners; wx and qq are also kept on the fragment
	 * itself.
	 */
	private View viewWx;

	private View viewQq;

	private View viewActionSubmitBut;

	private View viewTvForgetPassword;

	@UiThread
	public GateLoginFragment_ViewBinding(final T target, View source) {
		this.target = target;

		View view;
		// Throws if a view is missing from source or has another type.
		view = Utils.findRequiredView(source, R.id.wx, "field 'wx' and method 'onViewClicked'");
		target.wx = Utils.castView(view, R.id.wx, "field 'wx'", ImageView.class);
		viewWx = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		// The two edit fields are stored with no listener.
		target.mEditUserNameView = Utils.findRequiredViewAsType(source, R.id.edit_user_name_view, "field 'mEditUserNameView'", EditText.class);
		target.mEditPwdView = Utils.findRequiredViewAsType(source, R.id.edit_pwd_view, "field 'mEditPwdView'", EditText.class);
		view = Utils.findRequiredView(source, R.id.qq, "field 'qq' and method 'onViewClicked'");
		target.qq = Utils.castView(view, R.id.qq, "field 'qq'", ImageView.class);
		viewQq = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		// The rl_3rd layout is stored as relativeLayout, with no listener.
		target.relativeLayout = Utils.findRequiredViewAsType(source, R.id.rl_3rd, "field 'relativeLayout'", RelativeLayout.class);
		// Submit and forget password have no field on the fragment; only their listeners are set
		// here.
		view = Utils.findRequiredView(source, R.id.action_submit_but, "method 'onViewClicked'");
		viewActionSubmitBut = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.tv_forget_password, "method 'onViewClicked'");
		viewTvForgetPassword = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
	}

	@Override
	@CallSuper
	public void unbind() {
		T target = this.target;
		// A second unbind throws, because target is cleared below.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.wx = null;
		target.mEditUserNameView = null;
		target.mEditPwdView = null;
		target.qq = null;
		target.relativeLayout = null;

		// Detaching the listeners drops the views' hold on the target.
		viewWx.setOnClickListener(null);
		viewWx = null;
		viewQq.setOnClickListener(null);
		viewQq = null;
		viewActionSubmitBut.setOnClickListener(null);
		viewActionSubmitBut = null;
		viewTvForgetPassword.setOnClickListener(null);
		viewTvForgetPassword = null;

		this.target = null;
	}
}
