/*
 * Contract for service billing: Api checks billing for a serviceCode on a vin and answers with a
 * ServiceAccountingResponse, and View2 shows a dialog with a message for the RemoteCommand
 * concerned.
 */
package com.quarero.jmc.core.contract;

import com.quarero.jmc.core.model.api.service.BaseResponseCallback;
import com.quarero.jmc.core.model.entity.response.ServiceAccountingResponse;
import com.quarero.jmc.core.view.adapter.RemoteCommand;
import com.quarero.mvp.BaseView;

/**
 * @desc 远程控车模块契约类
 */
public interface ServiceAccountingContract {

    interface View2 extends BaseView {

        //显示服务计费
        void showAccountingDialog(RemoteCommand remoteCommand, String msg);

    }

    interface Api {

        //服务计费
        void serviceAccounting(String vin, String serviceCode, String type, BaseResponseCallback<ServiceAccountingResponse> callback);
    }
}
