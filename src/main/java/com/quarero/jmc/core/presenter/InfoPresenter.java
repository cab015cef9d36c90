/*
 * Binds a model and view for the reserved contract to the base presenter and adds no methods, so
 * all its behavior comes from BaseMvpPresenter.
 */
package com.quarero.jmc.core.presenter;

import com.quarero.jmc.core.contract.ReservedContract;
import com.quarero.mvp.BaseMvpPresenter;
import com.quarero.rxerrorhandler.core.RxErrorHandler;

public class InfoPresenter extends BaseMvpPresenter<ReservedContract.Api, ReservedContract.View2> {
    public InfoPresenter(ReservedContract.Api model, ReservedContract.View2 view, RxErrorHandler handler) {
        super(model, view);
    }
}
