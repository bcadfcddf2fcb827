/*
 * Unwraps each response envelope inside flatMap and logs it. A status of 1 yields a one-item
 * Observable of data, so the subscriber sees one onNext and then onCompleted. Any other status
 * yields an error carrying the envelope's message, which the subscriber reports as ERROR_OTHER.
 */
package com.dortatix.library.network.retrofit;

import com.dortatix.library.utils.LogUtil;
import com.trello.rxlifecycle.ActivityEvent;
import com.trello.rxlifecycle.RxLifecycle;

import rx.Observable;
import rx.functions.Func1;
import rx.subjects.BehaviorSubject;

/**
 * RxRetrofitResponse数据类转换
 *
 * @param <T>
 */
class RxRetrofitResponseFunc<T> implements Func1<RxRetrofitResponse<T>, Observable<T>> {
    private final BehaviorSubject<ActivityEvent> lifecycleSubject = BehaviorSubject.create();
    @Override
    public Observable<T> call(RxRetrofitResponse<T> response) {
        // Calls toString on the envelope, and through it on data, for every reply.
        LogUtil.e("回调 == " + response.toString());
        Observable resultObservable;
        if (response.status != 1) {
            resultObservable = Observable.error(new Throwable(response.message));
            resultObservable.compose(RxLifecycle.bindUntilEvent(lifecycleSubject, ActivityEvent.DESTROY));
        } else {
            resultObservable = Observable.just(response.data);
            resultObservable.compose(RxLifecycle.bindUntilEvent(lifecycleSubject, ActivityEvent.DESTROY));
        }
        return (Observable<T>) resultObservable;
    }
}
