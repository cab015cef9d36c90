/*
 * Supplies the RxErrorHandler. get() resolves the Application from its provider and passes it to
 * AppDependency.provideRxErrorHandler, rejecting null.
 */
package com.quarero.base.di;

import android.app.Application;
import com.quarero.rxerrorhandler.core.RxErrorHandler;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Factory of AppDependency.provideRxErrorHandler().
 */
public final class RxErrorHandlerFactory implements Factory<RxErrorHandler> {
    private final AppDependency module;
    private final Provider<Application> applicationProvider;

    /**
     * The Application is kept as a provider rather than a value, so it is only resolved when get()
     * runs.
     */
    public RxErrorHandlerFactory(AppDependency module, Provider<Application> applicationProvider) {
        assert module != null;
        this.module = module;
        assert applicationProvider != null;
        this.applicationProvider = applicationProvider;
    }

    @Override
    public RxErrorHandler get() {
        return Preconditions.checkNotNull(
                module.provideRxErrorHandler(applicationProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<RxErrorHandler> provideRxErrorHandler(AppDependency module, Provider<Application> applicationProvider) {
        return new RxErrorHandlerFactory(module, applicationProvider);
    }
}
