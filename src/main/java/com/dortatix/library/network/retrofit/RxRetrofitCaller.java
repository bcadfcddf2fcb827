/*
 * Runs one Retrofit request per Builder: the Builder gathers a context, callback, loading flag and
 * text, cookie and response Observable into a NetworkParams, and subscription() passes them to the
 * shared singleton. That singleton configures the subscriber, unwraps each response envelope
 * through RxRetrofitResponseFunc, performs the request on the IO scheduler and delivers results on
 * the Android main thread. It also owns the one RxRetrofitWrapper whose create() builds service
 * implementations. setObservable and setRxRetrofitCallback must both be called before
 * subscription(), since both values are used without null checks.
 */
package com.dortatix.library.network.retrofit;

import android.content.Context;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Retrofit操作Caller
 */
public class RxRetrofitCaller {
    /**
     * Failure codes the subscriber hands to RxRetrofitCallback.onFailure: timeout, refused
     * connection, and everything else, including a non-success server status.
     */
    static final int ERROR_TIMEOUT = 2;
    static final int ERROR_CONNECT = 3;
    static final int ERROR_OTHER = 4;
    private static RxRetrofitCaller mCaller;
    private RxRetrofitWrapper mWrapper;
    private RxRetrofitCaller() {
        mWrapper = new RxRetrofitWrapper();
    }

    /**
     * Builds the instance, and with it the Retrofit client, on first use; later calls return that
     * same instance.
     */
    public static RxRetrofitCaller getInstance() {
        if (mCaller == null) {
            synchronized (RxRetrofitCaller.class) {
                mCaller = new RxRetrofitCaller();
            }
        }
        return mCaller;
    }

    /**
     * 相当于service
     * @param service
     * @param <T>
     * @return
     */
    public <T> T create(final Class<T> service) {
        return mWrapper.create(service);
    }

    /**
     * 网络params对象，用于存储网络实体对象，目的是减少函数参数传递
     * @param <T>
     */
    private static class NetworkParams<T> {
        public Context activity;
        Object cookie;
        boolean loadingEnabled;
        String loadingMessage;
        Observable<RxRetrofitResponse<T>> observable;
        RxRetrofitSubscriber<T> subscriber;
        NetworkParams(Context activity){
            this.activity = activity;
        }

    }

    /**
     * 构造参数对象
     * @param <T>
     */
    public static class Builder<T> {
        private NetworkParams<T> mNetworkParams;
        public Builder(Context activity){
            mNetworkParams = new NetworkParams<>(activity);
        }

        public Builder setObservable(Observable<RxRetrofitResponse<T>> observable) {
            mNetworkParams.observable = observable;
            return this;
        }

        public Builder setRxRetrofitCallback(RxRetrofitCallback<T> task) {
            mNetworkParams.subscriber = new RxRetrofitSubscriber<T>(task);
            return this;
        }

        public Builder setLoadingEnabled(boolean loadingEnabled) {
            mNetworkParams.loadingEnabled = loadingEnabled;
            return this;
        }

        /**
         * Also turns loading on, so only a later setLoadingEnabled(false) suppresses the dialog
         * again.
         */
        public Builder setLoadingMessage(String loadingMessage) {
            mNetworkParams.loadingMessage = loadingMessage;
            mNetworkParams.loadingEnabled = true;
            return this;
        }

        public Builder setCookie(Object cookie) {
            mNetworkParams.cookie = cookie;
            return this;
        }

        /**
         * Returns the shared singleton, not a new object.
         */
        public RxRetrofitCaller create() {
            return RxRetrofitCaller.getInstance();
        }

        //0.先设置对象，在调用连接进行网络访问
        public Builder subscription(){
            RxRetrofitCaller caller = create();
            caller.subscription(mNetworkParams);
            return this;
        }

    }

    private <T> void subscription(final NetworkParams<T> params) {
        // Fills the subscriber before subscribing, because subscribe() calls its onStart() first
        // and that reads the context to build the dialog.
        params.subscriber.setModel(params.activity, params.loadingEnabled, params.loadingMessage, params.cookie);
        Observable<T> observable = params.observable
                .flatMap(new RxRetrofitResponseFunc<T>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        observable.subscribe(params.subscriber);
    }

}
