/*
 * Provides CommonService by handing the Retrofit instance from its provider to
 * ServiceModule.createCommonService. The Retrofit provider is consulted on each get(), and nothing
 * here caches the resulting service.
 */
package com.quarero.jmc.core.di;

import com.quarero.jmc.core.model.api.service.CommonService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import retrofit2.Retrofit;

public final class CommonServiceFactory implements Factory<CommonService> {
    private final ServiceModule module;

    private final Provider<Retrofit> retrofitProvider;

    public CommonServiceFactory(ServiceModule module, Provider<Retrofit> retrofitProvider) {
        // These asserts guard against null only when assertions are enabled.
        assert module != null;
        this.module = module;
        assert retrofitProvider != null;
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public CommonService get() {
        return provideCommonService();
    }

    public static Factory<CommonService> create(ServiceModule module,
                                            Provider<Retrofit> retrofitProvider) {
        return new CommonServiceFactory(module, retrofitProvider);
    }

    public CommonService provideCommonService() {
        // If createCommonService returns null, checkNotNull throws NullPointerException with the
        // message shown.
        return Preconditions.checkNotNull(
                module.createCommonService(retrofitProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
