/*
 * Dagger members injector for AutoDiagnoseFragment: create and the constructor keep one presenter
 * provider, and every injectMembers call passes the fragment along with that provider to
 * BaseFragmentMembersInjector.injectPresenter.
 */
package com.quarero.jmc.core.view.fragment;

import com.quarero.base.BaseFragmentMembersInjector;
import com.quarero.jmc.core.presenter.EcuDtcPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Injects the EcuDtcPresenter into the fragment through BaseFragmentMembersInjector. A null instance throws.
 */
public final class AutoDiagnoseFragmentMembersInjector implements MembersInjector<AutoDiagnoseFragment> {
  private final Provider<EcuDtcPresenter> presenterProvider;

  public AutoDiagnoseFragmentMembersInjector(Provider<EcuDtcPresenter> presenterProvider) {  
    // A Java assert runs only when assertions are enabled, so otherwise a null provider is stored
    // unchecked.
    assert presenterProvider != null; 
    this.presenterProvider = presenterProvider;
  }

  /**
   * Builds a new injector on each call, with the same effect as the constructor.
   */
  public static MembersInjector<AutoDiagnoseFragment> create(Provider<EcuDtcPresenter> presenterProvider) {  
      return new AutoDiagnoseFragmentMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(AutoDiagnoseFragment instance) {  
    if (instance == null) {  
      throw new NullPointerException("Cannot inject members into a null reference"); 
    }  
    BaseFragmentMembersInjector.injectPresenter(instance, presenterProvider);
  }
}
