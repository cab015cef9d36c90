/*
 * Supplies RxPermissions. get() resolves the Application from its provider, hands it to
 * AppDependency.provideRxPermissions and rejects a null result.
 */
package com.quarero.base.di;

import android.app.Application;
import com.tbruyelle.rxpermissions.RxPermissions;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Factory of AppDependency.provideRxPermissions().
 */
public final class RxPermissionsFactory implements Factory<RxPermissions> {
    private final AppDependency module;
    private final Provider<Application> applicationProvider;

    public RxPermissionsFactory(AppDependency module, Provider<Application> applicationProvider) {
        assert module != null;
        this.module = module;
        assert applicationProvider != null;
        this.applicationProvider = applicationProvider;
    }

    @Override
    public RxPermissions get() {
        // The Application is looked up anew on each call, and a null from the module becomes a
        // NullPointerException.
        return Preconditions.checkNotNull(
                module.provideRxPermissions(applicationProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<RxPermissions> provideRxPermissions(AppDependency module, Provider<Application> applicationProvider) {
        return new RxPermissionsFactory(module, applicationProvider);
    }
}
