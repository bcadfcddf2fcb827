/*
 * Binds a phone number to a third-party login account. The host calls setType and setToken first.
 * The user then asks for an SMS code for the typed number and submits that code. sendSms checks
 * the number and asks the API for a code; on success it stores the number in tel and starts a
 * countdown of 60 on the get-code view. bind sends token, type, tel and the typed code, and a
 * successful reply is a Gate that GateHelper saves before the host activity finishes.
 */
package com.weltano.platform.main;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.gson.JsonObject;
import com.dortatix.library.activity.BaseAppCompatActivity;
import com.dortatix.library.fragment.BaseAppFragment;
import com.dortatix.library.network.retrofit.RxRetrofitCallback;
import com.dortatix.library.utils.HttpUtil;
import com.dortatix.library.utils.ToastUtil;
import com.dortatix.library.utils.Utils;
import com.weltano.platform.App;
import com.weltano.platform.common.Countdown;
import com.weltano.unite.service.platform.R;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

/**
 * 绑定电话号码
 *
 */

public class BindTelFragment extends BaseAppFragment {

    @BindView(R.id.edit_phone_view)
    EditText etTel;
    @BindView(R.id.edit_code_view)
    EditText etCode;
    @BindView(R.id.get_code_view)
    AppCompatTextView getCode;
    @BindView(R.id.submit_but)
    Button submit;
    private Unbinder unbinder;
    /**
     * Login type passed unchanged to both the SMS request and the bind request; the host sets it
     * through setType.
     */
    private String type;
    /**
     * Used only by the bind request; the host sets it through setToken.
     */
    private String token;
    /**
     * Taken from the phone field only when a code request succeeds, so bind sends the number the code
     * went to, not whatever the field holds later.
     */
    private String tel;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_bind_tel_3rd_login, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The cast throws ClassCastException unless the host activity is a BaseAppCompatActivity.
        BaseAppCompatActivity activity = (BaseAppCompatActivity) getActivity();
        activity.setCenterTitle("绑定电话号码");
        activity.showToolBar();
        activity.setEnabledNavigation(true);
        // The Unbinder is kept so onDestroyView can release these views; the click handlers depend
        // on this binding.
        unbinder = ButterKnife.bind(this, view);
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * One handler serves both clickable views and picks the action from the clicked view's id.
     */
    @OnClick({R.id.get_code_view, R.id.submit_but})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.get_code_view:
                sendSms();
                break;
            case R.id.submit_but:
                bind();
                break;
        }
    }

    private void bind() {
        String code = etCode.getText().toString();
        HttpUtil.startRetrofitCall(getActivity(), App.getApiService().bind(token, type, tel, code), new RxRetrofitCallback<Gate>() {
            @Override
            public void onSuccess(Gate model, Object cookie) {
                // Saving the returned user first means GateHelper.isLogin reports a logged-in user
                // once this activity has finished.
                GateHelper.save(mActivity, model);
                getActivity().finish();
            }

            @Override
            public void onFailure(int code, String msg) {
                ToastUtil.showShortToast(getContext(), msg);
            }
        });
    }

    private void sendSms() {
        final String phone = etTel.getText().toString();
        // Both checks must pass. An empty or non-mobile number sends no request and shows the
        // invalid-number toast.
        if (!TextUtils.isEmpty(phone) && Utils.isMobile(phone)) {
            HttpUtil.startRetrofitCall(getActivity(), App.getApiService().sendSms3rdLogin(phone, type), new RxRetrofitCallback<JsonObject>() {
                @Override
                public void onSuccess(JsonObject model, Object cookie) {
                    // tel is set only here, after the server accepts the request, so a failed
                    // request leaves the earlier number in place.
                    tel = phone;
                    ToastUtil.showShortToast(getContext(), "发送验证码成功!");
                    new Countdown((RxAppCompatActivity) getActivity(), getCode, 60).start();
                }

                @Override
                public void onFailure(int code, String msg) {
                    ToastUtil.showShortToast(getContext(), msg);
                }
            });
        } else {
            ToastUtil.showShortToast(getContext(), "手机号不合法!");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the views bound in onViewCreated; calling unbind a second time on the same
        // Unbinder throws IllegalStateException.
        unbinder.unbind();
    }
}
