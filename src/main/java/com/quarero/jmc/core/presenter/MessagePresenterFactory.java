/*
 * Builds MessagePresenter objects for Dagger from five injected dependencies. get() pulls the
 * MessageService model, the MessageView view, an RxErrorHandler and an RxPermissions from their
 * providers, constructs the presenter, and then applies the members injector to it. create()
 * returns a new factory for the same five arguments.
 */
package com.quarero.jmc.core.presenter;

import com.tbruyelle.rxpermissions.RxPermissions;
import com.quarero.jmc.core.contract.MessageContract;
import com.quarero.rxerrorhandler.core.RxErrorHandler;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class MessagePresenterFactory implements Factory<MessagePresenter> {
  private final MembersInjector<MessagePresenter> membersInjector;

  private final Provider<MessageContract.MessageService> modelProvider;

  private final Provider<MessageContract.MessageView> viewProvider;

  private final Provider<RxErrorHandler> errorHandlerProvider;

  /**
   * Provides the fourth MessagePresenter constructor argument, fetched again on each get().
   */
  private final Provider<RxPermissions> permissionsProvider;

  public MessagePresenterFactory(MembersInjector<MessagePresenter> membersInjector,
      Provider<MessageContract.MessageService> modelProvider,
      Provider<MessageContract.MessageView> viewProvider,
      Provider<RxErrorHandler> errorHandlerProvider, Provider<RxPermissions> permissionsProvider) {
    // These asserts run only when Java assertions are enabled; otherwise a null provider is kept
    // and fails on the first get().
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

  @Override
  public MessagePresenter get() {
    // Each call constructs a new MessagePresenter; the members injector then fills any injectable
    // members on that object before it is returned.
    return MembersInjectors.injectMembers(
        membersInjector,
        new MessagePresenter(
            modelProvider.get(),
            viewProvider.get(),
            errorHandlerProvider.get(),
            permissionsProvider.get()));
  }

  /**
   * Static counterpart of the constructor, returning the factory under the Factory interface type.
   */
  public static Factory<MessagePresenter> create(
      MembersInjector<MessagePresenter> membersInjector,
      Provider<MessageContract.MessageService> modelProvider,
      Provider<MessageContract.MessageView> viewProvider,
      Provider<RxErrorHandler> errorHandlerProvider, Provider<RxPermissions> permissionsProvider) {
    return new MessagePresenterFactory(
        membersInjector, modelProvider, viewProvider, errorHandlerProvider, permissionsProvider);
  }
}
