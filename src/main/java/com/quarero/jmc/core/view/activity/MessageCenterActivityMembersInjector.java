/*
 * Links MessageCenterActivity to a MessagePresenter provider. create returns a new injector, and
 * injectMembers delegates to the shared base-activity injector with the stored provider.
 */
package com.quarero.jmc.core.view.activity;

import com.quarero.base.BaseActivity_MembersInjector;
import com.quarero.jmc.core.presenter.MessagePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Injects a MessagePresenter into MessageCenterActivity through the base activity's presenter slot.
 */
public final class MessageCenterActivityMembersInjector implements MembersInjector<MessageCenterActivity> {
    private final Provider<MessagePresenter> mPresenterProvider;

    public MessageCenterActivityMembersInjector(Provider<MessagePresenter> mPresenterProvider) {
        // Takes effect only when Java assertions are enabled; otherwise a null provider passes
        // through.
        assert mPresenterProvider != null;
        this.mPresenterProvider = mPresenterProvider;
    }

    public static MembersInjector<MessageCenterActivity> create(Provider<MessagePresenter> mPresenterProvider) {
        return new MessageCenterActivityMembersInjector(mPresenterProvider);
    }

    @Override
    public void injectMembers(MessageCenterActivity instance) {
        // A null activity is refused with an explicit NullPointerException before delegation.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        BaseActivity_MembersInjector.injectPresenter(instance, mPresenterProvider);
    }
}
