/*
 * Contract for electronic-fence management: Api lists a vin's fences page by page, reads the car's
 * location, and creates, edits, deletes or changes the status of single fences, each reporting
 * through a BaseResponseCallback. View2 shows the fence page and car location, and is handed the
 * response of a status change together with the row it came from.
 */
package com.quarero.jmc.core.contract;

import android.widget.CheckBox;

import com.quarero.jmc.core.model.api.service.BaseResponseCallback;
import com.quarero.jmc.core.model.entity.Geo;
import com.quarero.jmc.core.model.entity.response.BaseResponse;
import com.quarero.jmc.core.model.entity.response.CarLocationResponse;
import com.quarero.jmc.core.model.entity.response.EFenceResponse;
import com.quarero.mvp.BaseView;

/**
 * @desc 电子围栏模块契约类
 */
public interface GeoFenceContract {

    interface View2 extends BaseView {

        void showEFence(EFenceResponse eFenceResponse);

        void showCarLocation(CarLocationResponse response);

        /**
         * Returns the CheckBox, list position and status alongside the response, so the view can
         * find the row that triggered the change.
         */
        void showFenceStatusUpdated(BaseResponse response, CheckBox cb, int position, int status);
    }

    interface Api {

        /**
         * pageNo and pageSize are plain ints; whether pages count from zero or one is decided by
         * the implementation.
         */
        void getLocationFanceByPage(String vin, int pageNo, int pageSize, BaseResponseCallback<EFenceResponse> callback);

        void getVehicleLocation(String vin, BaseResponseCallback<CarLocationResponse> callback);

        void deleteEFanceItem(String id, BaseResponseCallback<BaseResponse> callback);

        /**
         * Takes the same fence fields as newEFanceItem plus the id of the fence being changed;
         * radius is a float and basePoint a Geo.
         */
        void updateEFanceItem(String id, String vin, String fenceName, String address, float radius, String shape, String reloadDate,
                              Geo basePoint, BaseResponseCallback<BaseResponse> callback);

        /**
         * status is a String here while showFenceStatusUpdated takes an int, so a conversion sits
         * between the request and the view callback.
         */
        void updateFanceStatus(String id, String status, String vin, BaseResponseCallback<BaseResponse> callback);

        void newEFanceItem(String vin, String fenceName, String address, float radius, String shape, String reloadDate,
                           Geo basePoint, BaseResponseCallback<BaseResponse> callback);

    }
}
