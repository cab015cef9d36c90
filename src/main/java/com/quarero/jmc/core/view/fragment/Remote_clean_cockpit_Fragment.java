/*
 * Runs the cockpit-cleaning screen of the remote vehicle control and sends boot, cancel-boot,
 * flash-and-siren, status and cleaning commands. A tap reaches onClikeView, which calls
 * sendRemoteCommand. That method looks the command up in RemoteCommandRegistry and asks the
 * presenter to check accounting. The View2 callback showAccountingDialog then either opens
 * PinActivity or supplies the channel value as the PIN and calls onPinResult, which sends the
 * actual remote-control request. The result text comes back through showMessage. If that text is
 * the success message, pendingOperation decides whether the car picture switches to the
 * cleaning-open or the closed image.
 */
package com.quarero.jmc.core.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.quarero.jmc.core.R;
import com.quarero.jmc.core.app.MessageEvent;
import com.quarero.jmc.core.app.WEApplication;
import com.quarero.jmc.core.component.AppComponent;
import com.quarero.jmc.core.component.RemoteFragmentComponent;
import com.quarero.jmc.core.contract.VehicleSnapshotContract;
import com.quarero.jmc.core.di.RemoteModelModule;
import com.quarero.jmc.core.model.api.UserContext;
import com.quarero.jmc.core.model.entity.request.CarRemoteServiceItem;
import com.quarero.jmc.core.model.entity.response.CarSnapshotResponse;
import com.quarero.jmc.core.presenter.RemoteControlPresenter2;
import com.quarero.jmc.core.util.PreferenceHelper;
import com.quarero.jmc.core.util.RemoteCommandRegistry;
import com.quarero.jmc.core.view.activity.JMHAirTemperatureControlActivity;
import com.quarero.jmc.core.view.activity.PinActivity;
import com.quarero.jmc.core.view.adapter.RemoteCommand;
import com.quarero.jmc.core.view.base.JmcGeocodeFragment;
import com.quarero.util.UiUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/*驾驶舱清洁*/
public class Remote_clean_cockpit_Fragment extends JmcGeocodeFragment<RemoteControlPresenter2> implements VehicleSnapshotContract.View2 {

    /**
     * These fields are filled and cleared by the generated binding class, so they are null before
     * binding and after unbind.
     */
    @BindView(R.id.remote_state)
    ImageView State;
    @BindView(R.id.remote_remove)
    ImageView Remove;
    @BindView(R.id.remote_whistle)
    ImageView Whistle;
    @BindView(R.id.iv_remote_wendu)
    ImageView iv_remote_wendu;
    @BindView(R.id.rl_remote_background)
    RelativeLayout rl_remote_background;
    @BindView(R.id.iv_car)
    ImageView iv_car;
    @BindView(R.id.remote_clean_cockpit_open)
    ImageView remote_clean_cockpit_open;
    @BindView(R.id.remote_clean_cockpit_close)
    ImageView remote_clean_cockpit_close;
    @BindView(R.id.remote_pm25)
    ImageView remote_pm25;
    /**
     * Built in initData from the remoteOperations entry named "远程空调"; it stays null if no entry
     * matches and is passed as-is to the temperature screen.
     */
    private CarRemoteServiceItem airConditionerItem;
    /**
     * Names the last cleaning command sent, so a later success message knows which car image to
     * show; reset on every click.
     */
    String pendingOperation = null;
    /**
     * Set when the fragment becomes visible, so the image is reset only on a visible-to-hidden
     * transition and not on an initial hidden hint.
     */
    private boolean wasVisible=false;
    private ArrayList<RemoteCommand> remoteOperations = new ArrayList<>();
    /**
     * Stores the looked-up command as the registry's temporary item. The presenter call and the
     * later PIN flow read that shared item, so it has to be set before the request. Example:
     * "REMOTE_BOOT" is sent only if its code is in WEApplication.cachedRequests, otherwise a "not
     * supported by this model" toast is shown.
     */
    private void sendRemoteCommand(String type)
    {
        UserContext.remoteType = this.getClass().getSimpleName();
        RemoteCommandRegistry.setTempButtonItem((RemoteCommand) RemoteCommandRegistry.getRemoteButtonMap().get(type));
        String aid = PreferenceHelper.getInstance(getContext()).getString("aid");
        String vehicleVin = PreferenceHelper.getInstance(getContext()).getString("vin");
        //判断缓存列表有当前请求
        if (WEApplication.cachedRequests.contains(RemoteCommandRegistry.getTempButtonItem().getCode())) {
            presenter.requestServiceAccounting(aid, vehicleVin, RemoteCommandRegistry.getTempButtonItem());
        } else {
            UiUtil.showToast("此车型不支持该功能！");
        }
    }
    private String vin = null;

    /**
     * Null data means no result was delivered, so nothing is sent.
     */
    public void onPinResult(int requestCode, int resultCode, Intent data) {
        if (data == null) {
            return;
        }
        // In MOCK login no request is made; the success text is shown directly, which also updates
        // the car image through showMessage.
        if(UserContext.loginType.equals(UserContext.LoginType.MOCK)){
            showMessage("远程指令执行成功");
            return;
        }
        vin = PreferenceHelper.getInstance(getContext()).getString("vin");
        String pin = data.getStringExtra("pin");
        String opType = data.getStringExtra("opType");
        String op = data.getStringExtra("op");
        presenter.requestRemoteControl(pin,vin, opType, op);
    }
    @Override
    public void startActivity2(Intent intent)
    {
        // Activities opened by the presenter start for a result with request code 1000.
        startActivityForResult(intent, 1000);
    }
    @Override
    protected void setupComponent(AppComponent appComponent) {
        // Builds the dependency component with this fragment as the view for RemoteModelModule and
        // injects the fragment's dependencies.
        RemoteFragmentComponent.builder().appComponent(appComponent).remoteModelModule(new RemoteModelModule(this)).build().inject(this);
    }

    @Override
    public void showSnapshot(CarSnapshotResponse data) {

    }

    @Override
    public void showAccountingDialog(RemoteCommand item, String msg) {
        // With an empty channel value the user enters a PIN in PinActivity. Otherwise the channel
        // value is used as the PIN and onPinResult is called at once with request and result codes
        // 0, skipping that screen.
        if (TextUtils.isEmpty(WEApplication.appChannel)) {
            presenter.startActivityWithParams(getContext(), item.getOpType(), item.getOp(), msg, PinActivity.class);
        } else {
            Intent data = new Intent();
            data.putExtra("opType", item.getOpType());
            data.putExtra("op", item.getOp());
            data.putExtra("pin", WEApplication.appChannel);
            onPinResult(0, 0, data);
        }
    }

    @Override
    public void showMessage(String message) {
        UiUtil.showToast(message);
        // The toast is always shown. The image changes only for the exact success text paired with
        // an open or close pendingOperation, so "pm25" or a null pendingOperation leave the
        // picture as it is.
        if (message.equalsIgnoreCase("远程指令执行成功") && !TextUtils.isEmpty(pendingOperation)
                && pendingOperation.equalsIgnoreCase("REMOTE_HVAC_CockpitCleaning_OPEN")) {
            iv_car.setImageResource(R.mipmap.e315_car_clean_open);
        } else if (message.equalsIgnoreCase("远程指令执行成功") && !TextUtils.isEmpty(pendingOperation)
                && pendingOperation.equalsIgnoreCase("REMOTE_HVAC_CockpitCleaning_CLOSE")) {

            iv_car.setImageResource(R.mipmap.e315_car_clean);
        }

    }

    @Override
    protected View createView() {
        // Inflated without a parent and not attached; the base class handles adding the view.
        return LayoutInflater.from(getContext()).inflate(R.layout.fragment_remote_clean_cockpit, null, false);
    }

    @OnClick({R.id.remote_state, R.id.remote_remove, R.id.remote_whistle, R.id.iv_remote_wendu, R.id.iv_car,
    R.id.remote_clean_cockpit_open, R.id.remote_clean_cockpit_close, R.id.remote_pm25})
    public void onClikeView(View view){
        // Clearing first means buttons that do not set it, such as remote_state, cannot let a
        // later success message change the cleaning image.
        pendingOperation=null;
        switch (view.getId()) {
            case R.id.iv_remote_wendu:
                // The temperature screen opens only when request code "vctl0012" is cached for
                // this vehicle.
                if (WEApplication.cachedRequests.contains("vctl0012")) {
                    Intent intent = new Intent(getContext(), JMHAirTemperatureControlActivity.class);
                    intent.putExtra("item", airConditionerItem);
                    presenter.dispatchIntent(intent);
                } else {
                    UiUtil.showToast("此车型不支持该功能！");
                }
                break;
            case R.id.iv_car:
                break;
            case R.id.remote_clean_cockpit_open:
                // In debug mode only the image is toggled locally and no command is sent.
                if (WEApplication.debugMode) {

                    iv_car.setImageResource(R.mipmap.e315_car_clean_open);
                } else {
                    sendRemoteCommand("REMOTE_HVAC_CockpitCleaning_OPEN");
                    // Set only after sendRemoteCommand returns, then checked when the success
                    // message arrives.
                    pendingOperation = "REMOTE_HVAC_CockpitCleaning_OPEN";
                }
                break;
            case R.id.remote_clean_cockpit_close:
                if (WEApplication.debugMode) {
                    iv_car.setImageResource(R.mipmap.e315_car_clean);
                } else {
                    sendRemoteCommand("REMOTE_HVAC_CockpitCleaning_CLOSE");
                    pendingOperation = "REMOTE_HVAC_CockpitCleaning_CLOSE";
                }
                break;
            case R.id.remote_pm25:
                sendRemoteCommand("REMOTE_STATUS_QUERY");
                // "pm25" matches neither branch in showMessage, so a status query never changes
                // the car image.
                pendingOperation = "pm25";
                break;
            case R.id.remote_state:
                sendRemoteCommand("REMOTE_BOOT");
                break;
            case R.id.remote_remove:
                sendRemoteCommand("REMOTE_CANCEL_BOOT");
                break;
            case R.id.remote_whistle:
                sendRemoteCommand("REMOTE_FLASHING_SIREN");
                break;
        }
    }

    @Override
    protected void initData() {
        // If several entries share the name, the last match wins.
        for (RemoteCommand item : remoteOperations) {
            if (item.getName().equals("远程空调")) {
                airConditionerItem = new CarRemoteServiceItem(Integer.valueOf(item.getId()), item.getName(),
                        "", item.getIcon(), item.getOpType(), item.getOp());
            }
        }
         // Returning false leaves the long press unconsumed, so default long-click handling
         // continues.
         iv_car.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return false;
            }
        });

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
    public void finishView() {

    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so onEventMainThread receives
        // MessageEvent on the main thread during the fragment's lifetime.
        EventBus.getDefault().register(this);
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
    public void onEventMainThread(MessageEvent event) {
        String type = event.getType();
        if (type.equals("CHANGE_JMHAIR")) {
        }
    }
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            wasVisible = true;
        } else {
            // Leaving the page puts the car back to the closed-cleaning image, so returning shows
            // the default state.
            if (wasVisible) {
                wasVisible = false;
                    iv_car.setImageResource(R.mipmap.e315_car_clean);

            }
        }
    }
}
