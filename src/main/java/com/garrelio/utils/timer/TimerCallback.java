package com.garrelio.utils.timer;

/**
 * Implemented by callers of RxTimerUtil.startTimer; TimerObserver forwards each emitted value
 * here.
 */
public interface TimerCallback {
    /**
     * 定时器回调接口
     * @param timespan 时间跨度
     */
    void onTick(long timespan);
}
