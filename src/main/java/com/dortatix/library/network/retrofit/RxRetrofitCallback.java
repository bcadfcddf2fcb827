package com.dortatix.library.network.retrofit;

public abstract class RxRetrofitCallback<T> {

    /**
     * 调用成功执行的方法
     * @param data
     * @param cookie
     */
    public abstract void onSuccess(T data, Object cookie);

    /**
     * 调用失败执行的方法
     * @param statusCode
     * @param errorMessage
     */
    public abstract void onFailure(final int statusCode, final String errorMessage);

}
