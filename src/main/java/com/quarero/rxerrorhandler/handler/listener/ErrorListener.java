package com.quarero.rxerrorhandler.handler.listener;

import android.content.Context;

/**
 * Receives the errors reported to the RxErrorHandler.
 */
public interface ErrorListener {
    void onError(Context context, Exception e);
}
