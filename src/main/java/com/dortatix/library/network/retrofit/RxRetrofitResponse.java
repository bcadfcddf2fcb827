/*
 * Envelope the converter fills from each reply: status 1 means data holds the payload; any other
 * status makes message the error text that reaches onFailure.
 */
package com.dortatix.library.network.retrofit;

/**
 * retrofit用于接收数据的实体类,返回的数据中包含这三个字段：message，status，data
 */
public class RxRetrofitResponse<T> {
    public String message;
    public int status;
    public T data;

    @Override
    public String toString() {
        return "RxRetrofitResponse{" +
                "message='" + message + '\'' +
                ", status=" + status +
                ", data=" + data +
                '}';
    }
}
