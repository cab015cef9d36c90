/*
 * Bridges an RxJava timer to a TimerCallback. On subscribe it hands the subscription back to its
 * RxTimerUtil so the timer can be cancelled, and each emitted value is passed to the callback;
 * errors and completion are ignored.
 */
package com.garrelio.utils.timer;

import android.support.annotation.NonNull;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observer;

class TimerObserver implements Observer<Long> {
    final TimerCallback callback;
    final RxTimerUtil timerUtil;

    TimerObserver(RxTimerUtil timerUtil,TimerCallback callback) {

        this.timerUtil = timerUtil;
        this.callback = callback;
    }

    @Override
    public void onSubscribe(@NonNull Disposable d) {
        timerUtil.disposable=d;
    }

    /**
     * 将定时结果转发给回调
     *
     * @param timespan 定时结果
     */
    public void dispatchTick(@NonNull Long timespan) {
        if(null!=callback){
            // Observable.timer emits 0L, so onTick receives 0 rather than the elapsed time.
            callback.onTick(timespan);
        }
    }

    @Override
    public void onNext(@NonNull Long aLong) {
        dispatchTick(aLong);
    }

    @Override
    public void onError(@NonNull Throwable throwable) {

    }

    @Override
    public void onComplete() {

    }
}
