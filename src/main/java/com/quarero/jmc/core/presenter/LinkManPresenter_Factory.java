/*
 * Creates LinkManPresenter objects for Dagger from a members injector and four providers. The
 * constructor stores them, get delegates to newInstance, and newInstance draws one value from each
 * provider, builds the presenter and then runs member injection on it before returning.
 */
package com.quarero.jmc.core.presenter;

import com.tbruyelle.rxpermissions.RxPermissions;
import com.quarero.jmc.core.contract.LinkManContract;
import com.quarero.rxerrorhandler.core.RxErrorHandler;
import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

public final class LinkManPresenter_Factory implements Factory<LinkManPresenter> {
    private final MembersInjector<LinkManPresenter> membersInjector;
    private final Provider<LinkManContract.Api> modelProvider;
    private final Provider<LinkManContract.View2> viewProvider;
    private final Provider<RxErrorHandler> errorHandlerProvider;
    private final Provider<RxPermissions> permissionsProvider;

    /**
     * Each assert rejects a null argument only when assertions are enabled at runtime; otherwise a
     * null provider surfaces later as a NullPointerException in newInstance.
     */
    public LinkManPresenter_Factory(MembersInjector<LinkManPresenter> membersInjector, Provider<LinkManContract.Api> modelProvider, Provider<LinkManContract.View2> viewProvider, Provider<RxErrorHandler> errorHandlerProvider, Provider<RxPermissions> permissionsProvider) {
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert modelProvider != null;
        this.modelProvider = modelProvider;
        assert viewProvider != null;
        this.viewProvider = viewProvider;
        assert errorHandlerProvider != null;
        this.errorHandlerProvider = errorHandlerProvider;
        assert permissionsProvider != null;
        this.permissionsProvider = permissionsProvider;
    }

    @java.lang.Override
    public LinkManPresenter get() {
        return newInstance();
    }

    /**
     * Static alternative to the constructor with the same arguments, typed as Factory.
     */
    public static Factory<LinkManPresenter> create(MembersInjector<LinkManPresenter> membersInjector, Provider<LinkManContract.Api> modelProvider, Provider<LinkManContract.View2> viewProvider, Provider<RxErrorHandler> errorHandlerProvider, Provider<RxPermissions> permissionsProvider) {
        return new com.quarero.jmc.core.presenter.LinkManPresenter_Factory(membersInjector, modelProvider, viewProvider, errorHandlerProvider, permissionsProvider);
    }

    public LinkManPresenter newInstance() {
        // Providers are queried on every call, in model, view, error handler, permissions order to
        // match the constructor; fields set by the members injector are not yet filled while the
        // constructor runs.
        return MembersInjectors.injectMembers(membersInjector, new com.quarero.jmc.core.presenter.LinkManPresenter(modelProvider.get(), viewProvider.get(), errorHandlerProvider.get(), permissionsProvider.get()));
    }
}
