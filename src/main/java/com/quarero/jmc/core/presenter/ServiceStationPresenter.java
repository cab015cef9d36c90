/*
 * Loads the service stations for a user, vehicle and city code and passes them to the view.
 * requestServiceStations calls getKoriyasuList. onNext routes to handleStationList, which hides
 * loading and, for a success status, shows either the station list or a no-data message; onError
 * hides loading and hands the throwable to ErrorHandler.
 */
package com.quarero.jmc.core.presenter;

import com.tbruyelle.rxpermissions.RxPermissions;
import com.quarero.jmc.core.contract.ServiceStationContract;
import com.quarero.jmc.core.exception.ErrorHandler;
import com.quarero.jmc.core.model.api.service.BaseResponseCallback;
import com.quarero.jmc.core.model.entity.ServiceStation;
import com.quarero.jmc.core.model.entity.response.BaseResponse;
import com.quarero.jmc.core.model.entity.response.KoriyasuListResponse;
import com.quarero.mvp.BaseMvpPresenter;
import com.quarero.rxerrorhandler.core.RxErrorHandler;

import java.util.List;

public class ServiceStationPresenter extends BaseMvpPresenter<ServiceStationContract.Api, ServiceStationContract.View2>{

    private long timeoutMs = 10;

    public ServiceStationPresenter(ServiceStationContract.Api model, ServiceStationContract.View2 view, RxErrorHandler handleError, RxPermissions permissions) {
        super(model, view);
    }

    public void requestServiceStations(String userId, String vin, String cityCode) {
    	if (view == null)
    		return;
    	model.getKoriyasuList(userId, vin, cityCode, new BaseResponseCallback<KoriyasuListResponse>() {
            public void handleStationList(KoriyasuListResponse response) {
            	if (view == null)
            		return;
            	view.hideLoading();
            	// The status must equal BaseResponse.Status.SUCCESS exactly, since equals is
            	// case-sensitive; any other status only hides loading and shows nothing.
            	if (response.getStatus().equals(BaseResponse.Status.SUCCESS.getStatus())) {
            	    // An empty list shows the no-data message and returns before
            	    // showServiceStations, so this path never passes an empty list to the view.
            	    if (response.getServiceStationInfoVOList().size() == 0) {
            	        view.showMessage("没有维修站数据");
            	        return;
            	    }
            		List<ServiceStation> serviceStations = response.getServiceStationInfoVOList();
            		view.showServiceStations(serviceStations);
            	}
            }

            @Override
            public void onNext(KoriyasuListResponse t) {
                handleStationList((KoriyasuListResponse) t);
            }

            @Override
            public void onError(Throwable e) {
            	if (view == null)
            		return;
            	view.hideLoading();
            	ErrorHandler.handle(e);
            }
        });
    }

}
