/*
 * Shows a vehicle's latest snapshot (fuel level, total mileage, report time and a reverse-geocoded
 * address) and an unread-message badge, and starts remote status queries. initData resets the
 * views, binds tracking, copies the stored vin into WEApplication.deviceId and asks the presenter
 * for model services, vehicles and the unread count. showModelServices rebuilds the shared static
 * code sets in WEApplication, and the vquy0 branch fills failedRequests and requests a snapshot,
 * which showSnapshot then renders and filters against those sets. A remote command runs as
 * requestStatus, then presenter accounting, then showAccountingDialog opening PinActivity, then
 * handleActivityResult calling requestControl. The fixed success message passed to showMessage
 * triggers a fresh snapshot.
 */
package com.quarero.jmc.core.view.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.quarero.jmc.core.R;
import com.quarero.jmc.core.constant.AppConstants;
import com.quarero.jmc.core.component.AppComponent;
import com.quarero.jmc.core.component.DaggerVehicleStatusComponent;
import com.quarero.jmc.core.app.WEApplication;
import com.quarero.jmc.core.contract.VehicleDataContract;
import com.quarero.jmc.core.di.MainModelModule;
import com.quarero.jmc.core.presenter.VehiclePresenter;
import com.quarero.jmc.core.model.api.ModelServiceContext;
import com.quarero.jmc.core.model.api.UserContext;
import com.quarero.jmc.core.model.entity.ChildrenList;
import com.quarero.jmc.core.model.entity.response.CarLocation;
import com.quarero.jmc.core.model.entity.response.CarSnapshotResponse;
import com.quarero.jmc.core.model.entity.response.MessageUnReadCountResponse;
import com.quarero.jmc.core.model.entity.response.ModelServicesResponse;
import com.quarero.jmc.core.model.entity.response.VehicleInfo;
import com.quarero.jmc.core.model.entity.response.VehicleStatusResponse;
import com.quarero.jmc.core.util.PreferenceHelper;
import com.quarero.jmc.core.util.RemoteCommandRegistry;
import com.quarero.jmc.core.view.activity.AutoQueryDiagnoseActivity;
import com.quarero.jmc.core.view.activity.CarLocationActivity;
import com.quarero.jmc.core.view.activity.JMHtabMainActivity;
import com.quarero.jmc.core.view.activity.MessageCenterActivity;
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

public class VehicleStatusFragment extends JmcGeocodeFragment<VehiclePresenter> implements VehicleDataContract.View2 {
    /**
     * Static flag set when a PIN screen is opened for a command; while it is true, showSnapshot
     * suppresses its no-data dialog.
     */
    public static boolean pinInProgress;
    @BindView(R.id.tv_location_address)
    TextView tvLocationAddress;
    @BindView(R.id.ll_location_address)
    RelativeLayout reLocationAddress;
    @BindView(R.id.tv_oil_state)
    TextView tv_oil_state;
    @BindView(R.id.tv_total_distance)
    TextView tv_total_distance;
    @BindView(R.id.iv_icon_arrow)
    ImageView imgTimaArrow;
    @BindView(R.id.tv_refresh_date)
    TextView tv_refresh_date;
    @BindView(R.id.iv_title_back)
    ImageView ivRefresh;
    @BindView(R.id.tv_title_title)
    TextView tvTitle;
    @BindView(R.id.iv_refresh)
    ImageView ivMsgIcon;
    @BindView(R.id.tv_vehicle_notation)
    TextView tv_vehicle_notation;
    private VehicleInfo vehicleInfo;
    private JMHtabMainActivity mainActivity;
    private CarLocation carLocation;
    /**
     * Static list shared beyond this fragment, refilled on each snapshot with only the results
     * whose status code is in WEApplication.failedRequests.
     */
    public static List<CarSnapshotResponse.Result> snapshotResults = new ArrayList<>();
    Intent autoQueryIntent = null;
    /**
     * Built once on the first no-data snapshot and reused on later ones.
     */
    AlertDialog noDataDialog;

    private ArrayList<RemoteCommand> vehicleItems = new ArrayList<>();
    String unreadCountText;

    private String savedText = null;
    private String savedTitle = null;
    /**
     * Last known coordinates, kept across snapshots: a snapshot without a GPS value reuses the
     * previous value, or 0.0 if none has arrived yet.
     */
    Double latitude = 0.0;
    Double longitude = 0.0;
    /**
     * Set by the arrow click so that the next success message also opens the auto-diagnosis
     * screen; cleared once that screen is started.
     */
    public Boolean autoQueryPending = false;
    int count = 0;

    @Override
    protected View createView() {
        return LayoutInflater.from(getContext())
                .inflate(R.layout.fragment_jmh_vehicle, null, false);
    }

    /**
     * Can run again from reloadOnResume, so every step here re-issues its requests and recreates
     * carLocation.
     */
    @Override
    protected void initData() {
        // Clears the views and the shared snapshot list before any response can fill them.
        resetStatusViews();
        initGeocodeSearch(getActivity());
        initTracking();
        // The presenter calls below and later snapshot requests all read the vin from this static
        // field, so it must be set first.
        WEApplication.deviceId = PreferenceHelper.getInstance(getContext())
                .getString("vin");

        presenter.getModelServicebyVin(WEApplication.deviceId);
        presenter.getVehiclesByToken();
        presenter.getMessageUnReadCount(0L);
        carLocation = new CarLocation();
        // In MOCK login mode a one-button notice is shown; its listener does nothing, so pressing
        // OK only closes it.
        if(UserContext.loginType.equals(UserContext.LoginType.MOCK)){
            new android.app.AlertDialog.Builder(getContext())
                    .setMessage(getString(R.string.str_vehicle_mock_notification))
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    })
                    .show();
        }
        if (autoQueryIntent == null) {
            WeakReference<Intent> tmpintent = new WeakReference(new Intent(getContext(), AutoQueryDiagnoseActivity.class));
            autoQueryIntent = tmpintent.get();
        }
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
        // Only this exact success string triggers a snapshot refresh and, if autoQueryPending is
        // set, the diagnosis screen. Any other message is just toasted. handleActivityResult
        // passes the same string in MOCK mode to take this path.
        if (message.equals("远程指令执行成功")) {
            presenter.getVehicleSnapshotData(WEApplication.deviceId, "", "");
            if (autoQueryPending) {
                autoQueryIntent = new Intent(getContext(), AutoQueryDiagnoseActivity.class);
                getActivity().startActivity(autoQueryIntent);
                autoQueryPending = false;
            }
        }
        UiUtil.showToast(message);
    }

    @Override
    public void finishView() {
    }

    @Override
    public void showSnapshot(CarSnapshotResponse mCarSnapshotResponse) {
        // Null response, null result list or status "NO_DATA" all count as no data and end here
        // without touching the views.
        if (mCarSnapshotResponse == null
                || mCarSnapshotResponse.getResult() == null
                || mCarSnapshotResponse.getStatus().equals("NO_DATA")) {
            if(pinInProgress) {
                return;
            }

            // A dialog that is already showing is dismissed and shown again instead of stacking a
            // second one.
            if (noDataDialog != null && noDataDialog.isShowing()){
                noDataDialog.dismiss();
            }

            if (noDataDialog == null) {
                noDataDialog = new AlertDialog.Builder(getActivity())
                        .setTitle("提示")
                        .setMessage("暂无车辆数据，请做车况查询")
                        .setPositiveButton("查询", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Runs the same remote snapshot query as the arrow click, but
                                // without setting autoQueryPending.
                                requestSnapshot();
                                dialog.dismiss();
                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .setCancelable(false)
                        .create();
            }
            noDataDialog.show();
            return;
        }

        tv_refresh_date.setText(getString(R.string.data_update_date_time,
                DateUtils.format2(mCarSnapshotResponse.getReportTime(),"MM-dd HH:mm")));
        // The report time is also published as a static field on WEApplication for use elsewhere.
        WEApplication.startupTime=mCarSnapshotResponse.getReportTime();
        List<CarSnapshotResponse.Result> result = mCarSnapshotResponse.getResult();
        snapshotResults.clear();
        if (null != result) {
            if (result.size() > 0) {
                for (CarSnapshotResponse.Result i : result) {
                    if (i == null || i.getStatusCode() == null) {
                        continue;
                    }
                    // V015 is only stored in config as a whole number, never shown. Rounding is
                    // HALF_UP, so "12345.5" is stored as "12346" and "12345.4" as "12345".
                    if (i.getStatusCode().equals("V015") && i.getStatusVal() != null) {
                        BigDecimal b = new BigDecimal(i.getStatusVal());
                        int mileage = b.setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
                        StorageHelper.putConfigString(getContext(), AppConstants.accountMileageKey, "" + mileage);
                    }

                    // total accumulated mileage
                    if (i.getStatusCode().equals("V052") && i.getStatusVal() != null) {
                        BigDecimal b = new BigDecimal(i.getStatusVal());
                        int mileage = b.setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
                        // A status of 0 shows the rounded mileage, and any other status shows the
                        // invalid-value text instead. The value is still parsed first, so a
                        // non-numeric value throws before the status is checked.
                        if (Float.valueOf(i.getStatus()) == 0) {
                            tv_total_distance.setText("" + mileage);
                        } else {
                            if (!TextUtils.isEmpty("" + mileage)) {
                                tv_total_distance.setText(getString(R.string.str_tima_sky_invalid));
                            }
                        }
                    }
                    if (i.getStatusCode().equals("V067") && i.getStatusVal() != null) {
                        float fuelLevel = Float.valueOf(i.getStatusVal());
                        // Same status rule as mileage, but the fuel value is shown as a float:
                        // "45" displays as "45.0".
                        if (Float.valueOf(i.getStatus()) == 0) {
                            tv_oil_state.setText(fuelLevel + "");
                        } else {
                            if (!TextUtils.isEmpty(fuelLevel + "")) {
                                tv_oil_state.setText(getString(R.string.str_tima_sky_invalid));
                            }
                        }
                    }
                    // Keeps only codes registered under vquy0 by showModelServices, so
                    // snapshotResults is empty until the model services have arrived.
                    if (WEApplication.failedRequests.contains(i.getStatusCode())) {
                        snapshotResults.add(i);
                    }
                    // GPS003 is treated as latitude and GPS002 as longitude. Each is saved to
                    // config even when its value is missing, in which case the previous coordinate
                    // is saved again.
                    if (i.getStatusCode().equals("GPS003")) {
                        if (i.getStatusVal() != null) {
                            latitude = Double.valueOf(i.getStatusVal());
                        }
                        StorageHelper.putConfigString(getContext(), "CarLocationLatitude", latitude + "");
                    }
                    if (i.getStatusCode().equals("GPS002")) {
                        if (i.getStatusVal() != null) {
                            longitude = Double.valueOf(i.getStatusVal());
                        }
                        StorageHelper.putConfigString(getContext(), "CarLocationLongitude", longitude + "");
                    }

                }
            }
        }
        // Runs for every non-empty response, even when no GPS entries were present, so 0.0/0.0 may
        // be geocoded. The outcome arrives asynchronously in onRegeocodeResult.
        geocodeLocation(latitude, longitude);
    }

    @Override
    public void showVehicleStatus(VehicleStatusResponse response) {
    }

    @Override
    public void showVehicleInfo(VehicleInfo vehicleInfo) {
        // A null response keeps whatever vehicle info was stored before.
        if (vehicleInfo == null) {
            return;
        }
        this.vehicleInfo = vehicleInfo;
    }

    @Override
    public void showUnReadCount(MessageUnReadCountResponse mMessageUnReadCountResponse) {
        if (mMessageUnReadCountResponse == null) {
            return;
        }
        String countText;
        // Counts above 99 are capped for display: 150 becomes "99+", 5 becomes "5", and 0 or less
        // clears the badge. mainActivity must have been set through setMainActivity before this
        // runs.
        if (mMessageUnReadCountResponse.getCount() > 0) {
            unreadCountText = mMessageUnReadCountResponse.getCount() > 99 ? "99+"
                    : String.valueOf(mMessageUnReadCountResponse.getCount());

            mainActivity.showNewMsgBadge(unreadCountText);
            countText = unreadCountText;
        } else {
            mainActivity.clearNewMsgBadge();
            countText = "";
        }
        // The badge text, or "" when there are no unread messages, is stored in the static
        // WEApplication.appVersion field.
        WEApplication.appVersion = countText;
    }

    @Override
    public void showModelServices(ModelServicesResponse response) {
        // All four shared sets are emptied first, so they reflect only this response. A null
        // response or a null service list leaves them all empty, which makes requestStatus refuse
        // every command.
        WEApplication.pendingRequests.clear();
        WEApplication.failedRequests.clear();
        WEApplication.cachedRequests.clear();
        WEApplication.retryRequests.clear();
        if (response != null) {
            List<ChildrenList> mModelServices = response.getModelServices();
            if (mModelServices == null) {
                return;
            }
            for (ChildrenList o : mModelServices) {
                if (o == null) {
                    continue;
                }
                // Every top-level code is registered as available, but child codes are added only
                // for vctl0 and vscu0. requestStatus checks command codes against this set.
                WEApplication.cachedRequests.add(o.getCode());
                // This check stands apart from the else-if chain that starts at vscu0, so a vctl0
                // entry is still tested against the later branches.
                if (o.getCode().equals("vctl0")) {
                    vehicleItems.clear();
                    if (o.getChildrenList() != null) {
                        for (ChildrenList.Children children : o.getChildrenList()) {
                            WEApplication.cachedRequests.add(children.getCode());
                        }
                    }
                }
                if (o.getCode().equals("vscu0")) {
                    vehicleItems.clear();
                    if (o.getChildrenList() != null) {
                        for (ChildrenList.Children children : o.getChildrenList()) {
                            WEApplication.cachedRequests.add(children.getCode());
                        }
                    }
                } else if (o.getCode().equals("vdig0")) {
                    if (o.getChildrenList() != null) {
                        for (ChildrenList.Children children : o.getChildrenList()) {
                            WEApplication.pendingRequests.add(children.getCode());
                        }
                    }
                } else if (o.getCode().equals("vdh0")) {
                    if (o.getChildrenList() != null) {
                        for (ChildrenList.Children children : o.getChildrenList()) {
                            WEApplication.retryRequests.add(children.getCode());
                        }
                    } else {
                        WEApplication.retryRequests.clear();
                    }
                } else if (o.getCode().equals("vquy0")) {
                    PreferenceHelper.getInstance(getContext()).getString("vehicleEnergyType");
                    if (o.getChildrenList() != null) {
                        for (ChildrenList.Children children : o.getChildrenList()) {
                            WEApplication.failedRequests.add(children.getCode());
                        }
                        // The snapshot is requested only after the query codes are in
                        // failedRequests, because showSnapshot filters its results against them.
                        presenter.getVehicleSnapshotData(WEApplication.deviceId, "", "");
                    }
                }else if(o.getCode().equals("vset0")){
                    if (o.getChildrenList() != null) {
                        for (ChildrenList.Children children : o.getChildrenList()) {
                            // Finding child vset0000 turns the static HOT flag on. Nothing here
                            // turns it off, so it stays on for the process once set.
                            if (children.getCode().equals("vset0000")){
                                ModelServiceContext.HOT = true;
                            }
                        }
                    }
                }
            }
        }
    }

    @OnClick({R.id.ll_location_address, R.id.tv_oil_state, R.id.iv_icon_arrow, R.id.iv_title_back, R.id.iv_refresh})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Hands the current carLocation, whose address onRegeocodeResult fills, to the map
            // screen. Any exception while building or starting the intent is only printed.
            case R.id.ll_location_address:
                try {
                    Intent intent = new Intent(getContext(), CarLocationActivity.class);
                    intent.putExtra("CarLocation", carLocation);
                    intent.putExtra("CARLOCATION_TIME", carLocation.getTime());
                    getActivity().startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.tv_oil_state:
                break;
            case R.id.iv_icon_arrow:
                // The flag is set before the request so the success message that follows also
                // opens the diagnosis screen.
                autoQueryPending = true;
                requestSnapshot();
                break;
            case R.id.iv_title_back:
                break;
            // The view bound as ivMsgIcon opens the message center.
            case R.id.iv_refresh:
                getActivity().startActivity(new Intent(getContext(), MessageCenterActivity.class));
                break;
        }
    }

    public void requestSnapshot() {
        requestStatus("VEHICLE_SNAPSHOT");

    }

    /**
     * Looks up the command for key k in the registry and stores it as the temporary item, which is
     * then read back for its code and passed to accounting. If the code is not in cachedRequests,
     * a toast is shown and nothing is sent. An unknown key leaves a null item, so getCode throws.
     */
    private void requestStatus(String k) {
        RemoteCommandRegistry.setTempButtonItem(RemoteCommandRegistry.getRemoteButtonMap().get(k));
            String vin = PreferenceHelper.getInstance(getContext()).getString("vin");
            String aid = PreferenceHelper.getInstance(getContext()).getString("aid");
            String code = RemoteCommandRegistry.getTempButtonItem().getCode();
            boolean contains = WEApplication.cachedRequests.contains(code);

            if (!contains) {
                UiUtil.showToast("你本月流量已超出套餐值，请购买流量");
                return;
            }
            presenter.serviceAccounting(aid, vin, RemoteCommandRegistry.getTempButtonItem());
    }

    @Override
    public void onRegeocodeResult(RegeocodeResult regeocodeResult, int i) {
        // Only result code 1000 is read as an address. Every other code clears the stored address
        // and toasts the number itself.
        if (i == 1000) {
            if (regeocodeResult != null && regeocodeResult.getRegeocodeAddress() != null
                    && regeocodeResult.getRegeocodeAddress().getFormatAddress() != null
                    && !regeocodeResult.getRegeocodeAddress().getFormatAddress().isEmpty()) {
                // A fixed suffix is appended to the formatted address before it is shown, set on
                // carLocation and saved to config under "CARLOCATION".
                String address = regeocodeResult.getRegeocodeAddress().getFormatAddress() + "附近";
                if (null != address) {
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
            // the result code is a plain number, not a string resource id
            Toast.makeText(getContext(), String.valueOf(i), Toast.LENGTH_SHORT).show();
        }
    }

    private void geocodeLocation(double latitude, double longitude) {
        LatLonPoint mLatLonPoint = new LatLonPoint(latitude, longitude);
        reverseGeocode(mLatLonPoint);
    }

    /**
     * Puts the unknown placeholder in all four value labels and empties the shared list, so stale
     * values never remain while new requests are pending.
     */
    private void resetStatusViews() {
        snapshotResults.clear();
        tv_oil_state.setText(R.string.str_tima_unknown_center);
        tv_total_distance.setText(R.string.str_tima_unknown_center);
        tv_refresh_date.setText(R.string.str_tima_unknown_center);
        tvLocationAddress.setText(R.string.str_tima_unknown_center);
    }

    private void initTracking() {
        presenter.bindToMqttServer(getContext());
    }


    @Override
    protected void setupComponent(AppComponent componentShared) {

        // Injection must finish before initData runs, because presenter comes from this component.
        DaggerVehicleStatusComponent
                .builder()
                .initialize(componentShared)
                .mainModelModule(new MainModelModule(this))
                .build()
                .inject(this);
    }


    @Override
    public void startActivity2(Intent mIntent) {
        // Starts the intent from the host activity with request code 1000, so the result is
        // delivered to that activity rather than to this fragment.
        getActivity().startActivityForResult(mIntent, 1000);
    }

    boolean resumed = false;

    /**
     * The first call only sets the flag. Each later call requests a snapshot and reruns initData,
     * which repeats every startup request.
     */
    public void reloadOnResume() {
        if(resumed) {
            presenter.getVehicleSnapshotData(WEApplication.deviceId, "", "");
            initData();
        }
        resumed = true;
    }

    public void resetPolling() {
        presenter.getMessageUnReadCount(0L);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Marks the user as logged in for as long as this fragment exists; onDestroy sets the flag
        // back to false.
        super.onCreate(savedInstanceState);
        // set is_login true
        PreferenceHelper.getInstance(getContext()).putBoolean("is_login", true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // set is_login false
        PreferenceHelper.getInstance(getContext()).putBoolean("is_login", false);
    }

    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        // MOCK mode skips the real command and fakes the success message, which triggers a
        // snapshot refresh. Otherwise data must be non-null and carry the pin, opType and op
        // extras from the PIN screen.
        if (UserContext.loginType.equals(UserContext.LoginType.MOCK)) {
            showMessage("远程指令执行成功");
        } else {

            String pin = data.getStringExtra("pin");
            String opType = data.getStringExtra("opType");
            String op = data.getStringExtra("op");
            presenter.requestControl(pin, WEApplication.deviceId,opType,op);
        }
    }

    @Override
    public void showAccountingDialog(RemoteCommand commandItem,String pin) {
        // The flag is set before the PIN screen opens so that no-data snapshots arriving meanwhile
        // do not raise a dialog over it.
        pinInProgress = true;
        presenter.startActivityWithParams(getContext(), commandItem.getOpType(), commandItem.getOp(), pin, PinActivity.class);
    }

    public void setMainActivity(JMHtabMainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }
}
