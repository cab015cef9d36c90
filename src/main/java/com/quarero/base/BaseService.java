/*
 * Subclasses run initService once per creation, after Service.onCreate. onBind returns null, so
 * the service can only be started, not bound.
 */
package com.quarero.base;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Unbound service base; initService runs in onCreate.
 */
public abstract class BaseService extends Service {

    @Override
    public void onCreate() {
        super.onCreate();
        initService();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public abstract void initService();
}
