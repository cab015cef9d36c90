/*
 * Hands out the application given at construction. provideGson builds a new default Gson on each
 * call, so callers do not share one instance.
 */
package com.quarero.base.di;

import android.app.Application;

import com.google.gson.Gson;

/**
 * Provides the application and the Gson instance.
 */
public class ApiModule {
    private final Application application;

    public ApiModule(Application application) {
        this.application = application;
    }

    public Application provideApplication() {
        return application;
    }

    public Gson provideGson() {
        return new Gson();
    }
}
