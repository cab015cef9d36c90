/*
 * Vehicle status screen that shows fuel, total distance, last report time and a reverse-geocoded
 * address, and starts remote snapshot queries. initData resets the views, binds MQTT and asks the
 * presenter for the model's services, vehicles and unread count. showModelServices fills the four
 * shared WEApplication code sets and, for vquy0 children, requests a snapshot, which showSnapshot
 * renders before starting a reverse geocode that onRegeocodeResult finishes. queryVehicleStatus
 * sends a command to presenter.serviceAccounting only when its code is in
 * WEApplication.cachedRequests; showAccountingDialog opens PinActivity, and handleActivityResult
 * sends the returned pin through requestControl. The static snapshotResults and isPinPending are
 * shared by every instance.
 */
package com.quarero.jmc.core.view.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.dorlavia.dvr.SkyMainActivity;
import com.quarero.jmc.core.R;
import com.quarero.jmc.core.app.WEApplication;
import com.quarero.jmc.core.constant.AppConstants;
import com.quarero.jmc.core.component.AppComponent;
import com.quarero.jmc.core.component.DaggerVehicleStatusComponent;
import com.quarero.jmc.core.contract.VehicleDataContract;
import com.quarero.jmc.core.di.MainModelModule;
import com.quarero.jmc.core.model.api.ModelServiceContext;
import com.quarero.jmc.core.model.api.UserContext;
import com.quarero.jmc.core.model.entity.ChildrenList;
import com.quarero.jmc.core.model.entity.response.CarLocation;
import com.quarero.jmc.core.model.entity.response.CarSnapshotResponse;
import com.quarero.jmc.core.model.entity.response.MessageUnReadCountResponse;
import com.quarero.jmc.core.model.entity.response.ModelServicesResponse;
import com.quarero.jmc.core.model.entity.response.VehicleInfo;
import com.quarero.jmc.core.model.entity.response.VehicleStatusResponse;
import com.quarero.jmc.core.presenter.VehiclePresenter;
import com.quarero.jmc.core.util.PreferenceHelper;
import com.quarero.jmc.core.util.RemoteCommandRegistry;
import com.quarero.jmc.core.view.activity.AutoQueryDiagnoseActivity;
import com.quarero.jmc.core.view.activity.CarLocationActivity;
import com.quarero.jmc.core.view.activity.JMHtabMainActivity;
import com.quarero.jmc.core.view.activity.PinActivity;
import com.quarero.jmc.core.view.adapter.RemoteCommand;
import com.quarero.jmc.core.view.base.JmcGeocodeFragment;
import com.quarero.util.StorageHelper;
import com.quarero.util.UiUtil;
import com.garrelio.utils.date.DateUtils;

import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class VehicleStatusFragment_e315 extends JmcGeocodeFragment<VehiclePresenter>
        implements VehicleDataContract.View2 {
    /**
     * Badge text last built by showUnReadCount, either the count itself or "99+".
     */
    String unreadCountText;
    /**
     * Shared by every instance: showSnapshot clears it and refills it with the snapshot items
     * whose status codes are in WEApplication.failedRequests, and resetStatusViews also clears it.
     */
    static public List<CarSnapshotResponse.Result> snapshotResults = new ArrayList<>();
    /**
     * Built on the first empty snapshot and reused afterwards, so repeated empty snapshots show
     * the same dialog instead of stacking new ones.
     */
    AlertDialog noDataDialog;
    /**
     * Set by showAccountingDialog before the PIN screen opens; while it is true, showSnapshot
     * skips the no-data dialog.
     */
    public static boolean isPinPending = false;
    /**
     * Intent for AutoQueryDiagnoseActivity; initData builds one when it is null, and showMessage
     * replaces it right before starting the activity.
     */
    Intent autoQueryIntent = null;
    /**
     * Created in initData; onRegeocodeResult writes the address into it and the location click
     * passes it to CarLocationActivity, so both rely on initData having run.
     */
    private CarLocation carLocation;

    @BindView(R.id.tv_location_address)
    TextView tvLocationAddress;
    @BindView(R.id.ll_location_address)
    LinearLayout reLocationAddress;
    @BindView(R.id.tv_oil_state)
    TextView tv_oil_state;
    @BindView(R.id.tv_total_distance)
    TextView tv_total_distance;
    @BindView(R.id.iv_icon_arrow)
    ImageView imgTimaArrow;
    @BindView(R.id.tv_refresh_date)
    TextView tv_refresh_date;
    @BindView(R.id.tv_vehicleNumber)
    TextView tv_vehicleNumber;

    private JMHtabMainActivity mainActivity;
    private VehicleInfo vehicleInfo;
    private ArrayList<RemoteCommand> vehicleItems = new ArrayList<>();

    /**
     * Last coordinates parsed from GPS003 and GPS002 items; a snapshot without them keeps the
     * previous values, initially 0.0.
     */
    Double latitude = 0.0;
    Double longitude = 0.0;
    /**
     * Set by the query clicks; the next remote-command success message opens the diagnose screen
     * and clears it.
     */
    public Boolean diagnoseRequested = false;

    int retryCount=0;
    /**
     * False until the first onResumeRefresh call, so the first resume does not reload what
     * initData already loaded.
     */
    boolean hasResumed = false;

    /**
     * Wraps the coordinates in an AMap LatLonPoint for the base class's reverseGeocode.
     */
    private void geocodeLocation(double lat, double lng) {
        LatLonPoint latLonPoint = new LatLonPoint(lat, lng);
        reverseGeocode(latLonPoint);
    }

    /**
     * Turns an API code into a remote command: the registry entry for apiCode becomes the
     * temporary button item that serviceAccounting later receives. apiCode must be a key of the
     * remote button map, because getCode is called on the stored item right after.
     */
    private void queryVehicleStatus(String apiCode) {
        RemoteCommandRegistry.setTempButtonItem((RemoteCommand) RemoteCommandRegistry.getRemoteButtonMap().get(apiCode));
        String vin = PreferenceHelper.getInstance(getContext()).getString("vin");
        String aid = PreferenceHelper.getInstance(getContext()).getString("aid");
        String tempKey = RemoteCommandRegistry.getTempButtonItem().getCode();

        // cachedRequests holds the service codes collected by showModelServices, so the command is
        // sent only if this model offers it; otherwise only a toast is shown and nothing is sent.
        if (WEApplication.cachedRequests.contains(tempKey)) {
            presenter.serviceAccounting(aid, vin, RemoteCommandRegistry.getTempButtonItem());
        } else {
            UiUtil.showToast("你本月流量已超出套餐值，请购买流量");
        }
    }

    /**
     * Clears the shared snapshot list and puts the unknown placeholder into all four status
     * fields, so old values do not stay on screen while new data loads.
     */
    private void resetStatusViews() {
        snapshotResults.clear();
        tv_oil_state.setText(R.string.str_tima_unknown_center);
        tv_total_distance.setText(R.string.str_tima_unknown_center);
        tv_refresh_date.setText(R.string.str_tima_unknown_center);
        tvLocationAddress.setText(R.string.str_tima_unknown_center);
    }

    /**
     * Asks the presenter to bind to the MQTT server; initData calls it on every run, including
     * reloads from onResumeRefresh.
     */
    private void connectService() {
        presenter.bindToMqttServer(getContext());
    }
    /**
     * Sends the PIN result as a remote command: the pin, opType and op extras go to
     * presenter.requestControl together with WEApplication.deviceId. In mock login nothing is sent
     * and the success text goes straight to showMessage, which also triggers its snapshot refresh.
     * requestCode and resultCode are not examined, and outside mock mode data must be non-null
     * because its extras are read directly.
     */
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (UserContext.loginType.equals(UserContext.LoginType.MOCK)) {
            showMessage("远程指令执行成功");
            return;
        }
        String pin = data.getStringExtra("pin");
        String opType = data.getStringExtra("opType");
        String cmdCode = data.getStringExtra("op");
        presenter.requestControl(pin, WEApplication.deviceId, opType, cmdCode);
    }
    @Override
    public void startActivity2(Intent intent) {
        Activity activity = getActivity();
        activity.startActivityForResult(intent, 1000);
    }
    @Override
    public void onRegeocodeResult(RegeocodeResult result, int rCode) {
        if (rCode == 1000) {
            if (result != null && result.getRegeocodeAddress() != null
                    && result.getRegeocodeAddress().getFormatAddress() != null
                    && !result.getRegeocodeAddress().getFormatAddress().isEmpty()) {
                String address = result.getRegeocodeAddress().getFormatAddress() + "附近";
                if (address != null) {
                    tvLocationAddress.setText(address);
                    carLocation.setAddress(address);
                    StorageHelper.putConfigString(getContext(), "CARLOCATION", address);
                } else {
                    carLocation.setAddress("");
                }
            } else {
                carLocation.setAddress("");
                Toast.makeText(getContext(), "没有搜索到结果", Toast.LENGTH_SHORT).show();
            }
        } else {
            carLocation.setAddress("");
            Toast.makeText(getContext(), String.valueOf(rCode), Toast.LENGTH_SHORT).show();
        }
    }
    @Override
    protected void setupComponent(AppComponent appComponent) {
        DaggerVehicleStatusComponent.builder()
                .appComponent(appComponent)
                .mainModelModule(new MainModelModule(this))
                .build()
                .inject(this);
    }
    @Override
    public void showSnapshot(CarSnapshotResponse carSnapshot) {
        if (carSnapshot == null || carSnapshot.getResult() == null || carSnapshot.getStatus().equals("NO_DATA")) {
            if (isPinPending) {
                return;
            }
            // Dismissing a visible dialog before show() below keeps a single instance on screen.
            if (noDataDialog != null && noDataDialog.isShowing()) {
                noDataDialog.dismiss();
            }
            if (noDataDialog == null) {
                noDataDialog = new AlertDialog.Builder(getActivity())
                        .setTitle("提示")
                        .setMessage("暂无车辆数据，请做车况查询")
                        .setPositiveButton("查询", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                queryVehicleSnapshot();
                                dialog.dismiss();
                            }
                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).setCancelable(false)
                        .create();
            }

            noDataDialog.show();

        } else {
            tv_refresh_date.setText(getString(R.string.data_update_date_time, DateUtils.format2(carSnapshot.getReportTime(),"MM-dd HH:mm")));
            WEApplication.startupTime=carSnapshot.getReportTime();
            List<CarSnapshotResponse.Result> results = carSnapshot.getResult();
            // Cleared before the loop so the shared list holds only this snapshot's items; an
            // empty result list leaves it empty.
            snapshotResults.clear();
            if (results != null && results.size() > 0) {


                for (CarSnapshotResponse.Result item : results) {
                    if (item != null && item.getStatusCode() != null) {

                        // V015 is rounded half up to a whole number and saved as the mileage
                        // config value, e.g. "12345.5" becomes 12346 and "12345.4" becomes 12345;
                        // nothing is shown on screen for it.
                        if (item.getStatusCode().equals("V015") && item.getStatusVal() != null) {
                            BigDecimal b = new BigDecimal(item.getStatusVal());
                            int miles = b.setScale(0, BigDecimal.ROUND_HALF_UP) .intValue();
                            StorageHelper.putConfigString(getContext(), AppConstants.accountMileageKey, miles+"");
                        }

                        // V052 uses the same rounding for the distance label. Its status must
                        // parse as a float: 0 shows the number, any other value shows the invalid
                        // text, because miles+"" is never empty.
                        if (item.getStatusCode().equals("V052") && item.getStatusVal() != null) {
                            BigDecimal b = new BigDecimal(item.getStatusVal());
                            int miles = b.setScale(0, BigDecimal.ROUND_HALF_UP) .intValue();
                            if(Float.valueOf(item.getStatus()) == 0)
                            {
                                tv_total_distance.setText(miles+"");
                            }
                            else if(!TextUtils.isEmpty(miles+""))
                            {
                                tv_total_distance.setText(getString(R.string.str_tima_sky_invalid));
                            }
                        }
                        // V067 is shown as float text only when its status is 0, e.g. "45" appears
                        // as "45.0"; any other status shows the invalid text.
                        if (item.getStatusCode().equals("V067") && item.getStatusVal() != null) {
                            float oilS = Float.valueOf(item.getStatusVal());
                            if(Float.valueOf(item.getStatus()) == 0) {
                                tv_oil_state.setText(oilS+"");
                            }
                            else if(!TextUtils.isEmpty(oilS+""))
                                tv_oil_state.setText(getString(R.string.str_tima_sky_invalid));
                        }
                        // failedRequests holds the vquy0 child codes from showModelServices, which
                        // requests this snapshot only after filling that set.
                        if (WEApplication.failedRequests.contains(item.getStatusCode())) {
                            snapshotResults.add(item);
                        }

                        // GPS003 feeds latitude and GPS002 longitude; each is saved to config even
                        // when its value is null, in which case the previous coordinate is saved
                        // again.
                        if (item.getStatusCode().equals("GPS003")) {
                            if (item.getStatusVal() != null)
                                latitude = Double.valueOf(item.getStatusVal());
                            StorageHelper.putConfigString(getContext(), "CarLocationLatitude", latitude+"");
                        }
                        if (item.getStatusCode().equals("GPS002")) {
                            if (item.getStatusVal() != null)
                                longitude = Double.valueOf(item.getStatusVal());
                            StorageHelper.putConfigString(getContext(), "CarLocationLongitude", longitude+"");
                        }
                    }
                }
            }
            // Runs for every non-empty snapshot, even with no GPS items, and then uses the last
            // known coordinates or the initial 0.0. The result arrives in onRegeocodeResult.
            geocodeLocation(latitude, longitude);

         }

    }
    @Override
    public void showUnReadCount(MessageUnReadCountResponse messageUnReadCountResponse) {
        if (messageUnReadCountResponse==null)  {
            return;
        }
        if (messageUnReadCountResponse.getCount() > 0) {
            if (messageUnReadCountResponse.getCount() > 99) {
                unreadCountText = "99+";
            } else
                unreadCountText = String.valueOf(messageUnReadCountResponse.getCount());
            mainActivity.showNewMsgBadge(unreadCountText);
            WEApplication.appVersion=unreadCountText;
        } else {
            mainActivity.clearNewMsgBadge();
            WEApplication.appVersion="";
        }

    }
    @Override
    public void showModelServices(ModelServicesResponse modelServiceList) {
        WEApplication.pendingRequests.clear();
        WEApplication.failedRequests.clear();
        WEApplication.cachedRequests.clear();
        WEApplication.retryRequests.clear();
        if(modelServiceList != null)
        {
            List<ChildrenList> modelAllServiceList = modelServiceList.getModelServices();
            if(modelAllServiceList==null)return;
            // collect the service codes enabled for this model
            for (ChildrenList model : modelAllServiceList) {
                if(model==null)  continue;
                WEApplication.cachedRequests.add(model.getCode());
                // vctl0 is tested in its own if, outside the else-if chain below; because the
                // codes differ, each model still takes at most one branch.
                if (model.getCode().equals("vctl0")) {
                    vehicleItems.clear();
                    if (model.getChildrenList() != null) {
                        for (ChildrenList.Children children : model.getChildrenList()) {
                            WEApplication.cachedRequests.add(children.getCode());
                        }
                    }
                }
                if (model.getCode().equals("vscu0")) {
                    vehicleItems.clear();
                    if (model.getChildrenList() != null) {
                        for (ChildrenList.Children children : model.getChildrenList()) {
                            WEApplication.cachedRequests.add(children.getCode());
                        }
                    }
                }
                else if (model.getCode().equals("vdig0")) {
                    if (model.getChildrenList() != null) {
                        for (ChildrenList.Children children : model.getChildrenList()) {
                            WEApplication.pendingRequests.add(children.getCode());
                        }
                    }
                }
                else if (model.getCode().equals("vdh0")) {
                    if (model.getChildrenList() != null) {
                        for (ChildrenList.Children children : model.getChildrenList()) {
                            WEApplication.retryRequests.add(children.getCode());
                        }
                    } else {
                        WEApplication.retryRequests.clear();
                    }
                }
                else if (model.getCode().equals("vquy0")) {
                    PreferenceHelper.getInstance(getContext()).getString("vehicleEnergyType");
                    if (model.getChildrenList() != null) {
                        for (ChildrenList.Children children : model.getChildrenList()) {
                            WEApplication.failedRequests.add(children.getCode());
                        }
                        // The snapshot is requested only after failedRequests is filled, so
                        // showSnapshot can match items against it; a vquy0 model without children
                        // requests nothing.
                        presenter.getVehicleSnapshotData(WEApplication.deviceId, "", "");
                    }
                }
                else if (model.getCode().equals("vset0")) {
                    if (model.getChildrenList() != null) {
                        for (ChildrenList.Children children : model.getChildrenList()) {
                            if (children.getCode().equals("vset0000")) {
                                // This method never sets HOT back to false, so a later list
                                // without vset0000 does not reset it here.
                                ModelServiceContext.HOT = true;
                            }
                        }
                    }
                }
            }

        }
    }
    @Override
    public void showVehicleStatus(VehicleStatusResponse vehicleStatus) {
    }
    @Override
    public void showVehicleInfo(VehicleInfo vehicleInfo) {
        if (vehicleInfo==null)
            return;
        this.vehicleInfo = vehicleInfo;
    }


    @Override
    public void showAccountingDialog(RemoteCommand cmdData, String queryType) {
        VehicleStatusFragment_e315.isPinPending = true;
        presenter.startActivityWithParams(getContext(), cmdData.getOpType(), cmdData.getOp(), queryType,
                PinActivity.class);
    }

    /**
     * Must be called before showUnReadCount runs or the DVR click is used, since both use
     * mainActivity directly.
     */
    public void setMainActivity(JMHtabMainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }
    @Override
    public void showLoading() {
        showLoadingDialog("");
    }
    @Override
    public void hideLoading() {
        hideLoading3();
    }

    @Override
    public void showMessage(String message) {
        if (message.equals("远程指令执行成功")) {
            presenter.getVehicleSnapshotData(WEApplication.deviceId,"","");
            if (diagnoseRequested) {
                this.autoQueryIntent = new Intent(getContext(), AutoQueryDiagnoseActivity.class);
                getActivity().startActivity(autoQueryIntent);
                diagnoseRequested=false;
            }
        }
        UiUtil.showToast(message);
    }

    @Override
    protected View createView() {
        // Inflated without a parent, so this call does not apply the XML root's layout parameters.
        View baseView = LayoutInflater.from(getContext()).inflate(R.layout.fragment_jmh_vehicle_e315, null, false);
        return baseView;
    }

    @Override
    protected void initData() {
        resetStatusViews();
        initGeocodeSearch(getActivity());
        connectService();
        WEApplication.deviceId = PreferenceHelper.getInstance(getContext()).getString("vin");
        tv_vehicleNumber.setText(UserContext.vehicleNumber);
        // An empty plate number is made INVISIBLE, so the label keeps its layout space.
        tv_vehicleNumber.setVisibility(TextUtils.isEmpty(UserContext.vehicleNumber)?View.INVISIBLE:View.VISIBLE);

        presenter.getModelServicebyVin(WEApplication.deviceId);
        presenter.getVehiclesByToken();
        presenter.getMessageUnReadCount(0L);

        // onRegeocodeResult and the location click both use this object.
        carLocation    = new CarLocation();

        if (UserContext.loginType.equals(UserContext.LoginType.MOCK)) {
            new android.app.AlertDialog.Builder(getContext())
                    .setMessage(getString(R.string.str_vehicle_mock_notification))
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The OK button only closes the notice, since AlertDialog buttons
                            // dismiss the dialog after their listener runs.
                            return;
                        }
                    }).show();
        }

        // Builds the diagnose intent only if none exists, so a rerun from onResumeRefresh keeps
        // the current one.
        if (autoQueryIntent == null) {
            this.autoQueryIntent = new WeakReference<Intent>(new Intent(getContext(), AutoQueryDiagnoseActivity.class)).get();
        }
    }
    @Override
    public void finishView() {

    }

    @OnClick({R.id.iv_icon_arrow, R.id.ll_next, R.id.oil_mileage,R.id.ll_location_address,R.id.rl_str_skyworth_dvr,
            R.id.ll_location_address_root})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_str_skyworth_dvr:
                Intent intent = new Intent(mainActivity,SkyMainActivity.class);
                intent.setClass(mainActivity, SkyMainActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_next:
            case R.id.oil_mileage:
            case R.id.iv_icon_arrow:
                diagnoseRequested = true;
                queryVehicleSnapshot();
                break;
            case R.id.ll_location_address:
            case R.id.ll_location_address_root:
                // Any exception while building or starting the location screen is printed and
                // swallowed, so the click just does nothing; carLocation is null before initData
                // has run.
                try
                {
                    Intent intent2 = new Intent(getContext(), CarLocationActivity.class);
                    intent2.putExtra("CarLocation", carLocation);
                    intent2.putExtra("CARLOCATION_TIME", carLocation.getTime());
                    getActivity().startActivity(intent2);
                }catch (Exception e){
                    e.printStackTrace();
                }
                break;
        }
    }
    /**
     * 立即查询车辆状态
     */
    public void queryVehicleSnapshot() {
        queryVehicleStatus("VEHICLE_SNAPSHOT");


    }

    /**
     * The first call only marks the fragment as resumed; each later call requests a fresh snapshot
     * and reruns initData, which also resets the views, rebinds MQTT and repeats the three
     * presenter requests.
     */
    public void onResumeRefresh() {
        if (hasResumed) {
            presenter.getVehicleSnapshotData(WEApplication.deviceId, "", "");
            initData();
        }
        hasResumed=true;
    }
    /**
     * Only refreshes the unread count, with the same 0L argument initData uses.
     */
    public void startPolling() {
        presenter.getMessageUnReadCount(0L);
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PreferenceHelper.getInstance(getContext()).putBoolean("is_login", true);
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        PreferenceHelper.getInstance(getContext()).putBoolean("is_login", false);
    }

}
