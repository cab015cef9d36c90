/*
 * Binds a placeholder service and view to the base MVP presenter, with no behaviour of its own
 * beyond that constructor.
 */
package com.quarero.jmc.core.presenter;

import com.quarero.jmc.core.contract.PlaceholderContract;
import com.quarero.mvp.BaseMvpPresenter;
import com.quarero.rxerrorhandler.core.RxErrorHandler;

public class VehiclePresenter2 extends BaseMvpPresenter<PlaceholderContract.PlaceholderService, PlaceholderContract.PlaceholderView> {

    public VehiclePresenter2(PlaceholderContract.PlaceholderService service, PlaceholderContract.PlaceholderView view, RxErrorHandler handler) {
        super(service, view);
    }

}
