/*
 * Dagger members injector for AutoQueryTypeFuelFragment that keeps one RemoteControlPresenter3
 * provider and, on each injectMembers call, forwards the fragment and that provider to
 * BaseFragmentMembersInjector.injectPresenter.
 */
package com.quarero.jmc.core.view.fragment;

import com.quarero.base.BaseFragmentMembersInjector;
import com.quarero.jmc.core.presenter.RemoteControlPresenter3;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Injects the RemoteControlPresenter3 into the fragment through BaseFragmentMembersInjector. A null instance
 * throws.
 */
public final class AutoQueryTypeFuelFragmentMembersInjector implements MembersInjector<AutoQueryTypeFuelFragment> {
  private final Provider<RemoteControlPresenter3> presenterProvider;

  public AutoQueryTypeFuelFragmentMembersInjector(Provider<RemoteControlPresenter3> presenterProvider) {  
    // This check runs only when the JVM has assertions enabled; without them a null provider is
    // accepted and stored.
    assert presenterProvider != null; 
    this.presenterProvider = presenterProvider;
  }

  /**
   * Each call builds a fresh injector, the same as calling the constructor.
   */
  public static MembersInjector<AutoQueryTypeFuelFragment> create(Provider<RemoteControlPresenter3> presenterProvider) {  
      return new AutoQueryTypeFuelFragmentMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(AutoQueryTypeFuelFragment instance) {  
    if (instance == null) {  
      throw new NullPointerException("Cannot inject members into a null reference"); 
    }  
    BaseFragmentMembersInjector.injectPresenter(instance, presenterProvider);
  }
}
