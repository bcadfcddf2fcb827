/*
 * Process-wide event bus on one shared subject; toSerialized lets post be called from several
 * threads at once, and subscribers filter the Object events by type themselves.
 */
package com.dortatix.library.utils;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * 事件总线: post 的事件发给此刻所有订阅者,订阅之前发出的事件收不到
 */
public class RxBus {
    private static final RxBus DEFAULT = new RxBus();
    private final Subject<Object> mBus = PublishSubject.create().toSerialized();

    public static RxBus getDefault() {
        return DEFAULT;
    }

    public void post(Object event) {
        mBus.onNext(event);
    }

    public Observable<Object> toObservable() {
        return mBus;
    }
}
