/*
 * Builds RemoteControlPresenter instances for Dagger. The constructor stores a members injector
 * and three providers. Each get call reads fresh values from the model, view and error-handler
 * providers and constructs a new presenter from them. The presenter then passes through the
 * members injector before it is returned.
 */
package com.quarero.jmc.core.presenter;

import com.quarero.jmc.core.contract.ServiceControlContract;
import com.quarero.rxerrorhandler.core.RxErrorHandler;
import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

public final class RemoteControlPresenterInjectorFactory
    implements Factory {
  /**
   * The static block sets this to true. As a result the membersInjector condition and every
   * provider null check are skipped, and the constructor stores whatever it receives, nulls
   * included.
   */
  private static final boolean $assertionsOff;
  private final MembersInjector<RemoteControlPresenter> membersInjector;
  private final Provider<ServiceControlContract.Api> controlModel;
  private final Provider<ServiceControlContract.View2> controlView;
  private final Provider<RxErrorHandler> errorHandler;

  static {
    $assertionsOff = true;
  }

  public RemoteControlPresenterInjectorFactory(
      MembersInjector<RemoteControlPresenter> membersInjector,
      Provider<ServiceControlContract.Api> controlModel,
      Provider<ServiceControlContract.View2> controlView,
      Provider<RxErrorHandler> errorHandler) {
    if (($assertionsOff) || (membersInjector != null)) {
      this.membersInjector = membersInjector;
      if (!$assertionsOff) {
        if (controlModel == null) {
          throw new AssertionError();
        }
      }
      this.controlModel = controlModel;
      if (!$assertionsOff) {
        if (controlView == null) {
          throw new AssertionError();
        }
      }
      this.controlView = controlView;
      if (!$assertionsOff) {
        if (errorHandler == null) {
          throw new AssertionError();
        }
      }
      this.errorHandler = errorHandler;
      return;
    }
    throw new AssertionError();
  }

  /**
   * Only wraps the constructor, returning it typed as a Factory of RemoteControlPresenter.
   */
  public static Factory<RemoteControlPresenter> create(
      MembersInjector<RemoteControlPresenter> membersInjector,
      Provider<ServiceControlContract.Api> controlModel,
      Provider<ServiceControlContract.View2> controlView,
      Provider<RxErrorHandler> errorHandler) {
    return new RemoteControlPresenterInjectorFactory(membersInjector, controlModel, controlView,
        errorHandler);
  }

  public RemoteControlPresenter newInstance() {
    RemoteControlPresenter presenter =
        new RemoteControlPresenter(this.controlModel
            .get(), this.controlView.get(), this.errorHandler
            .get());
    return MembersInjectors.<RemoteControlPresenter> injectMembers(
        this.membersInjector, presenter);
  }

  /**
   * Each call builds and injects a new presenter, with nothing cached.
   */
  @Override
  public Object get() {
    return newInstance();
  }
}
