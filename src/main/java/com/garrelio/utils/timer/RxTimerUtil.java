/*
 * One-shot timer built on RxJava. startTimer emits once after the given delay and delivers that
 * value on the Android main thread to a TimerObserver. The observer stores its subscription in
 * disposable so that cancel can stop a timer that is still pending.
 */
package com.garrelio.utils.timer;

import android.util.Log;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

/**
 *  轻量级的RxJava定时器
 */
public class RxTimerUtil {
    Disposable disposable;

    public RxTimerUtil() {
    }

    /**
     * 取消定时器
     */
    public void cancel() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
            Log.e("RxTimerUtil","====定时器取消======");
        }
    }

    /**
     * 开始定时器
     * @param millisecond       延迟时间（毫秒）
     * @param timerCallback     回调
     */
    public void startTimer(long millisecond, TimerCallback timerCallback) {
        // Starting again replaces the stored subscription, so cancel reaches only the most
        // recently started timer.
        Observable.timer(millisecond, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TimerObserver(this,timerCallback));
    }
}
