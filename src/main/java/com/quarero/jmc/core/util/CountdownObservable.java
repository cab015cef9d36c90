/*
 * Emits a once-per-second countdown from the given number of seconds down to zero, delivered on
 * the Android main thread, and then completes.
 */
package com.quarero.jmc.core.util;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

public class CountdownObservable {
    public static Observable<Integer> countdown(int durationInSeconds) {
        // Negative input is clamped to 0, so the stream then emits a single 0 immediately.
        if (durationInSeconds < 0) durationInSeconds = 0;
        final int initial = durationInSeconds;
        return Observable.interval(0, 1, TimeUnit.SECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Func1<Long, Integer>() {
                    @Override
                    public Integer call(Long aLong) {
                        return initial - aLong.intValue();
                    }
                })
                .take(durationInSeconds + 1);
    }
}
