/*
 * Turns a TextView into a countdown button. start() disables clicks, then once a second shows the
 * remaining count followed by a resend suffix. When the count runs out it restores the original
 * text and re-enables clicks. The original text is captured in the constructor, so the view must
 * already show it then. startValue is decremented as the count runs and is not reset, so a later
 * start() on the same instance restores the view on its first tick.
 */
package com.weltano.platform.common;

import android.widget.TextView;

import com.trello.rxlifecycle.ActivityEvent;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

public class Countdown {

    private int startValue;

    private RxAppCompatActivity activity;

    private TextView view;

    private String text;

    public Countdown(RxAppCompatActivity activity, TextView view, int startValue){
        this.startValue = startValue;
        this.view = view;
        text = view.getText().toString();
        this.activity = activity;
    }

    public void start() {
        view.setClickable(false);
        Observable.interval(0, 1, TimeUnit.SECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(activity.<Long>bindUntilEvent(ActivityEvent.DESTROY))
                .flatMap(new Func1<Long, Observable<Integer>>() {
                    @Override
                    public Observable<Integer> call(Long aLong) {
                        Observable<Integer> o;
                        // Reaching zero is signalled as an error because that ends the interval
                        // stream, and onError does the restore. With startValue 3, the label shows
                        // 3, 2 and 1 at 0, 1 and 2 seconds and is reset at 3 seconds.
                        if (startValue <= 0) {
                            o = Observable.error(new Exception(""));
                        } else {
                            o = Observable.just(startValue);
                            --startValue;
                        }
                        return o;
                    }
                })
                .subscribe(new Subscriber<Integer>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        view.setClickable(true);
                        view.setText(text);
                    }

                    @Override
                    public void onNext(Integer i) {
                        view.setText(i + "秒后重新发送");
                    }
                });
    }
}
