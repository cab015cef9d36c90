/*
 * Presenter that only hands the empty contract's service and view to the base presenter, adding no
 * requests or view logic of its own.
 */
package com.quarero.jmc.core.presenter;

import com.quarero.jmc.core.contract.EmptyContract;
import com.quarero.mvp.BaseMvpPresenter;
import com.quarero.rxerrorhandler.core.RxErrorHandler;

import javax.inject.Inject;

public class ContractPresenter extends BaseMvpPresenter<EmptyContract.EmptyService, EmptyContract.EmptyView> {

    @Inject
    public ContractPresenter(EmptyContract.EmptyService model, EmptyContract.EmptyView view, RxErrorHandler rxErrorHandler) {
        super(model, view);
    }
}
