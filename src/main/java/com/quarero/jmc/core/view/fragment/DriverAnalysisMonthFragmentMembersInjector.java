/*
 * Dagger members injector for DriverAnalysisMonthFragment: the stored DriveInfoPresenter provider
 * is passed, together with each fragment given to injectMembers, to
 * BaseFragmentMembersInjector.injectPresenter.
 */
package com.quarero.jmc.core.view.fragment;

import com.quarero.base.BaseFragmentMembersInjector;
import com.quarero.jmc.core.presenter.DriveInfoPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Injects the DriveInfoPresenter into the fragment through BaseFragmentMembersInjector. A null instance
 * throws.
 */
public final class DriverAnalysisMonthFragmentMembersInjector implements MembersInjector<DriverAnalysisMonthFragment> {
  private final Provider<DriveInfoPresenter> presenterProvider;

  public DriverAnalysisMonthFragmentMembersInjector(Provider<DriveInfoPresenter> presenterProvider) {  
    // Only checked when assertions are enabled; otherwise a null provider is kept as given.
    assert presenterProvider != null; 
    this.presenterProvider = presenterProvider;
  }

  /**
   * Static factory equivalent to the constructor; every call returns a new injector.
   */
  public static MembersInjector<DriverAnalysisMonthFragment> create(Provider<DriveInfoPresenter> presenterProvider) {  
      return new DriverAnalysisMonthFragmentMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(DriverAnalysisMonthFragment instance) {  
    // The null check runs before the helper, so the helper never receives a null fragment.
    if (instance == null) {  
      throw new NullPointerException("Cannot inject members into a null reference"); 
    }  
    BaseFragmentMembersInjector.injectPresenter(instance, presenterProvider);
  }
}
