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
    public Observable<T> call(RxRetrofitResponse<T> RxRetrofitResponse) {
        LogUtil.e("回调 == " + RxRetrofitResponse.toString());
        Observable resultObservable;
        if (RxRetrofitResponse.status != 1) {
            resultObservable = Observable.error(new Throwable(RxRetrofitResponse.message));
            resultObservable.compose(RxLifecycle.bindUntilEvent(lifecycleSubject, ActivityEvent.DESTROY));
        } else {
            resultObservable = Observable.just(RxRetrofitResponse.data);
            resultObservable.compose(RxLifecycle.bindUntilEvent(lifecycleSubject, ActivityEvent.DESTROY));
        }
        return (Observable<T>) resultObservable;
    }
}
