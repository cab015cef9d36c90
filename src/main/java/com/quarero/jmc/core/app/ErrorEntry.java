package com.quarero.jmc.core.app;

import android.app.Application;
import android.util.Log;

/**
 * Entry point for uncaught errors: logs the crash of any thread, then hands it on to the
 * handler that was installed before.
 */
public class ErrorEntry implements Thread.UncaughtExceptionHandler {

    private static final String TAG = "ErrorEntry";

    private final Thread.UncaughtExceptionHandler previousHandler;

    private ErrorEntry(Thread.UncaughtExceptionHandler previousHandler) {
        this.previousHandler = previousHandler;
    }

    public static void init(Application application) {
        Thread.setDefaultUncaughtExceptionHandler(
                new ErrorEntry(Thread.getDefaultUncaughtExceptionHandler()));
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        Log.e(TAG, "Uncaught exception in thread " + thread.getName(), throwable);
        if (previousHandler != null) {
            previousHandler.uncaughtException(thread, throwable);
        }
    }
}
