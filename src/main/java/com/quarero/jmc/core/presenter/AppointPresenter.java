/*
 * Drives two booking calls: adding an appointment and loading the free maintenance time slots.
 * addAppoint shows a loading indicator, then either fakes success after a delay in mock login mode
 * or sends the request through the model; a success status opens AppointAddResultActivity.
 * loadMaintainTime parses the response's dmsResult JSON with the shared Gson instance and
 * publishes the slot times twice: into the static AppointAddActivity.maintainTimeList and as a
 * broadcast. Each callback checks the view for null first, so a late response leaves the UI alone.
 */
package com.quarero.jmc.core.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.google.gson.Gson;
import com.quarero.jmc.core.contract.AppointmentContract;
import com.quarero.jmc.core.model.api.UserContext;
import com.quarero.jmc.core.model.api.service.BaseResponseCallback;
import com.quarero.jmc.core.model.entity.DmsResult;
import com.quarero.jmc.core.model.entity.request.AppointVoRequest;
import com.quarero.jmc.core.model.entity.request.MaintainTimeRequest;
import com.quarero.jmc.core.model.entity.response.BaseResponse;
import com.quarero.jmc.core.model.entity.response.MaintainTimeResponse;
import com.quarero.jmc.core.view.activity.AppointAddActivity;
import com.quarero.jmc.core.view.activity.AppointAddResultActivity;
import com.quarero.mvp.BaseMvpPresenter;
import com.quarero.rxerrorhandler.core.RxErrorHandler;

import java.util.ArrayList;
import java.util.List;

public class AppointPresenter extends BaseMvpPresenter<AppointmentContract.AppointmentService, AppointmentContract.AppointmentView> {
    /**
     * One Gson instance, reused for every maintain-time response parse.
     */
    Gson gson = new Gson();
    /**
     * Raw JSON from the latest maintain-time response; it is overwritten on each response and kept
     * afterwards.
     */
    String dmsResult;
    public AppointPresenter(AppointmentContract.AppointmentService model, AppointmentContract.AppointmentView view, RxErrorHandler errorHandler) {
        super(model, view);
    }

    /**
     * The mock path and both callbacks below hide this indicator again, as long as the view is
     * still non-null by then.
     */
    public void addAppoint(final Context context, AppointVoRequest request) {
        view.showLoading();
        if(UserContext.loginType.equals(UserContext.LoginType.MOCK)){
            // new Handler() binds to the calling thread's Looper, so this must run on a thread
            // that has one, such as the main thread; in mock mode the request is never sent.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    if (view==null){
                        return;
                    }
                    view.hideLoading();
                    Intent intent = new Intent(context, AppointAddResultActivity.class);
                    view.startActivity2(intent);
                }
            }, 1000);
        }else {
            //调用接口
            model.addAppoint(request, new BaseResponseCallback<BaseResponse>() {
                public void handleAddResponse(BaseResponse baseResponse) {
                    if (view==null){
                        return;
                    }
                    view.hideLoading();
                    // Status is compared ignoring case; any other status only clears the loading
                    // indicator and leaves the user on the current screen.
                    if (baseResponse.getStatus().equalsIgnoreCase(BaseResponse.Status.SUCCESS.getStatus())){
                        Intent intent=new Intent(context,AppointAddResultActivity.class);
                        view.startActivity2(intent);
                    }
                }

                @Override
                public void onError(Throwable e) {
                    if (view==null){
                        return;
                    }
                    view.hideLoading();
                }

                @Override
                public void onNext(BaseResponse baseResponse) {
                    handleAddResponse(baseResponse);
                }
            });
        }

    }
    public void loadMaintainTime(final Context context, MaintainTimeRequest request){
        view.showLoading();;
        //调用接口
        model.getMaintainTime( request,new BaseResponseCallback<MaintainTimeResponse>(){

            public void handleMaintainTime(MaintainTimeResponse maintainTimeResponse) {
                if (view==null){
                    return;
                }
                view.hideLoading();
                // The static list is emptied before parsing, so when SUCCESS is not 1, screens
                // reading it find no slots.
                AppointAddActivity.maintainTimeList.clear();
                dmsResult=maintainTimeResponse.getDmsResult();

                // This local named model hides the presenter's service field for the rest of the
                // method.
                DmsResult model=gson.fromJson(dmsResult, DmsResult.class);
                if (model.getSUCCESS()==1){
                    List<String> list = new ArrayList<>();
                    // A failure on any entry stops the loop but keeps the times already read; for
                    // three sections where the second throws, the list holds only the first time.
                    try {
                        for(int i=0;i<model.BookingTimeSectionVo.size();i++){
                            list.add(model.BookingTimeSectionVo.get(i).getTime());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    AppointAddActivity.maintainTimeList.addAll(list);

                    Intent intent = new Intent();
                    intent.setAction("com.quarero.MaintainTime");
                    // The cast holds because list was created as an ArrayList above.
                    intent.putStringArrayListExtra("MaintainTime", (ArrayList<String>) list);
                    context.sendBroadcast(intent);
                }

            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                if (view==null){
                    return;
                }
                view.hideLoading();

            }

            @Override
            public void onNext(MaintainTimeResponse maintainTimeResponse) {
                handleMaintainTime(maintainTimeResponse);
            }
        });
    }
}
