/*
 * Pairs an integer event code, such as EVENT_CLOSE_ALL_ACTIVITY, with an optional payload of any
 * type; the code-only constructor leaves the payload null.
 */
package com.dortatix.library.utils;

/**
 * 事件封装
 */
public class Event<T> {
    /**
     * 关闭所有Activity
     */
    public static final int EVENT_CLOSE_ALL_ACTIVITY = 10001;
    private int eventCode = -1;
    private T data;

    public Event(int code, T data) {
        this.eventCode = code;
        this.data = data;
    }

    public Event(int code) {
        this(code, null);
    }

    public int getCode() {
        return eventCode;
    }

    public T getData() {
        return data;
    }
}
