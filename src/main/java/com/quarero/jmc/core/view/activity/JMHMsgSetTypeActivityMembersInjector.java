/*
 * Binds JMHMsgSetTypeActivity to a MsgTypeSetPresenter provider. create constructs the injector,
 * and injectMembers passes the stored provider on to the shared base-activity injector.
 */
package com.quarero.jmc.core.view.activity;

import com.quarero.base.BaseActivity_MembersInjector;
import com.quarero.jmc.core.presenter.MsgTypeSetPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Injects a MsgTypeSetPresenter into JMHMsgSetTypeActivity through the base activity's presenter slot.
 */
public final class JMHMsgSetTypeActivityMembersInjector implements MembersInjector<JMHMsgSetTypeActivity> {
    private final Provider<MsgTypeSetPresenter> mPresenterProvider;

    public JMHMsgSetTypeActivityMembersInjector(Provider<MsgTypeSetPresenter> mPresenterProvider) {
        // Runs only with Java assertions enabled; without them a null provider is kept as is.
        assert mPresenterProvider != null;
        this.mPresenterProvider = mPresenterProvider;
    }

    public static MembersInjector<JMHMsgSetTypeActivity> create(Provider<MsgTypeSetPresenter> mPresenterProvider) {
        return new JMHMsgSetTypeActivityMembersInjector(mPresenterProvider);
    }

    @Override
    public void injectMembers(JMHMsgSetTypeActivity instance) {
        // A null activity throws immediately with a clear message instead of reaching the base
        // injector.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        BaseActivity_MembersInjector.injectPresenter(instance, mPresenterProvider);
    }
}
