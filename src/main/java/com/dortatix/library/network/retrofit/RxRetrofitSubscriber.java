/*
 * Receives the outcome of one request on the main thread. When loading is enabled it shows a
 * dialog in onStart and closes it on the first result, error or completion. It forwards either the
 * payload with the cookie, or a failure code and text, to the callback. setModel must run before
 * subscription because onStart reads the stored context.
 */
package com.dortatix.library.network.retrofit;

import android.content.Context;
import android.support.v7.app.AlertDialog;

import com.dortatix.library.R;
import com.dortatix.library.utils.LoadingDialogUtil;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import rx.Subscriber;

/**
 * retrofit订阅者,此订阅者中，可以添加loading提示
 *
 */
class RxRetrofitSubscriber<T> extends Subscriber<T> {
    private AlertDialog mAlertDialog;
    private Context mActivity;
    private RxRetrofitCallback<T> mCallback;
    private boolean mLoadingEnabled;
    private String mLoadingMessage;
    private Object mCookie;

    RxRetrofitSubscriber(RxRetrofitCallback<T> callback) {
        mCallback = callback;
    }

    void setModel(final Context activity, final boolean loadingEnabled, final String loadingMessage, final Object cookie) {
        mActivity = activity;
        mLoadingEnabled = loadingEnabled;
        mLoadingMessage = loadingMessage;
        mCookie = cookie;
    }

    /**
     * Returns null when loading is off, which makes closeDialog a no-op.
     */
    private AlertDialog showLoadingDialog(Context context, String content, boolean enableLoad) {
        if (!enableLoad) {
            return null;
        }
        return LoadingDialogUtil.show(context, content);
    }
    private void closeDialog() {
        if (mAlertDialog != null && mAlertDialog.isShowing()) {
            mAlertDialog.cancel();
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // The context must be non-null even with loading disabled, since this label is read before
        // the enabled check; a non-null custom message replaces it.
        String loadingMsg = mActivity.getResources().getString(R.string.loading_label);
        if (mLoadingMessage != null) {
            loadingMsg = mLoadingMessage;
        }
        mAlertDialog = showLoadingDialog(mActivity, loadingMsg, mLoadingEnabled);
    }

    @Override
    public void onCompleted() {
        closeDialog();
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        closeDialog();
        int code;
        String error;
        // A SocketTimeoutException maps to ERROR_TIMEOUT and a ConnectException to ERROR_CONNECT,
        // each with fixed text. Anything else, such as a non-1 server status, maps to ERROR_OTHER
        // with the exception's message, which may be null.
        if (e instanceof SocketTimeoutException) {
            code = RxRetrofitCaller.ERROR_TIMEOUT;
            error = "请求超时";
        } else if (e instanceof ConnectException) {
            code = RxRetrofitCaller.ERROR_CONNECT;
            error = "连接失败";
        } else {
            code = RxRetrofitCaller.ERROR_OTHER;
            error = e.getMessage();
        }
        if (mCallback != null) {
            mCallback.onFailure(code, error);
        }
    }

    @Override
    public void onNext(T info) {
        // With the single item from RxRetrofitResponseFunc the dialog closes here, and the later
        // onCompleted finds it no longer showing.
        closeDialog();
        if (mCallback != null) {
            mCallback.onSuccess(info, mCookie);
        }
    }
}
