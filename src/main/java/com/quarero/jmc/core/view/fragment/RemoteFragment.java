/*
 * Shows the remote-control screen and turns taps on its buttons into remote commands for the
 * current car. A tap looks its command up in RemoteCommandRegistry by a key string, checks the
 * command's code against WEApplication.cachedRequests and asks the presenter to request service
 * accounting with the stored aid and vin. showAccountingDialog hands the command on to start
 * PinActivity, and PIN data given to handleActivityResult is forwarded to
 * presenter.requestRemoteControl. showMessage shows each outcome and, after a successful PM2.5
 * query, opens PM25Activity. The fragment stays registered with EventBus from onCreate until
 * onDestroy.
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
import com.quarero.jmc.core.component.AppComponent;
import com.quarero.jmc.core.component.RemoteFragmentComponent;
import com.quarero.jmc.core.app.MessageEvent;
import com.quarero.jmc.core.app.WEApplication;
import com.quarero.jmc.core.contract.VehicleSnapshotContract;
import com.quarero.jmc.core.di.RemoteModelModule;
import com.quarero.jmc.core.model.api.UserContext;
import com.quarero.jmc.core.model.entity.request.CarRemoteServiceItem;
import com.quarero.jmc.core.model.entity.response.CarSnapshotResponse;
import com.quarero.jmc.core.presenter.RemoteControlPresenter2;
import com.quarero.jmc.core.util.PreferenceHelper;
import com.quarero.jmc.core.util.RemoteCommandRegistry;
import com.quarero.jmc.core.view.adapter.RemoteCommand;
import com.quarero.jmc.core.view.activity.JMHAirTemperatureControlActivity;
import com.quarero.jmc.core.view.activity.PM25Activity;
import com.quarero.jmc.core.view.activity.PinActivity;
import com.quarero.jmc.core.view.base.JmcGeocodeFragment;
import com.quarero.util.UiUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * 远控fragment
 */
public class RemoteFragment extends JmcGeocodeFragment<RemoteControlPresenter2> implements VehicleSnapshotContract.View2 {
    /**
     * Follow-up to run on a success message; reset on every click and set only by the PM2.5
     * button, so success from any other command opens nothing.
     */
    String pendingAction = null;
    @BindView(R.id.iv_car)
    ImageView iv_car;
    @BindView(R.id.remote_state)
    ImageView State;
    @BindView(R.id.remote_lock)
    ImageView Lock;
    @BindView(R.id.remote_whistle)
    ImageView Whistle;
    @BindView(R.id.remote_unlocking)
    ImageView Unlocking;
    @BindView(R.id.remote_remove)
    ImageView Remove;
    @BindView(R.id.iv_remote_wendu)
    ImageView iv_remote_wendu;
    @BindView(R.id.remote_pm25)
    ImageView remote_pm25;
    @BindView(R.id.remote_clean_cockpit_open)
    ImageView remote_clean_cockpit_open;

    @BindView(R.id.remote_clean_cockpit_close)
    ImageView remote_clean_cockpit_close;

    @BindView(R.id.rl_remote_background)
    RelativeLayout rl_remote_background;

    private ArrayList<RemoteCommand> serviceItems = new ArrayList<>();
    private String vin = null;

    private CarRemoteServiceItem remoteServiceItem;

    /**
     * sender is a key into the registry's button map, not a view. The found command is stored as
     * the registry's temp item and read back from there, so later readers of getTempButtonItem see
     * the last command sent. aid and vin come from preferences, not from the vin field.
     */
    private void sendCommand(String sender) {
        RemoteCommand temp = (RemoteCommand) RemoteCommandRegistry.getRemoteButtonMap().get(sender);
        RemoteCommandRegistry.setTempButtonItem(temp);
        String aid = PreferenceHelper.getInstance(getContext()).getString("aid");
        String carVin = PreferenceHelper.getInstance(getContext()).getString("vin");
        // Only codes found in WEApplication.cachedRequests are sent; for any other code a
        // not-supported toast is shown and no request is made.
        if (WEApplication.cachedRequests.contains(RemoteCommandRegistry.getTempButtonItem().getCode())) {
            presenter.requestServiceAccounting(aid, carVin, RemoteCommandRegistry.getTempButtonItem());
        } else {
            UiUtil.showToast("此车型不支持该功能！");
        }
    }

    @OnClick({R.id.iv_remote_wendu,
            R.id.remote_state,
            R.id.remote_lock,
            R.id.remote_whistle,
            R.id.remote_unlocking,
            R.id.remote_remove,
            R.id.remote_pm25,
            R.id.remote_clean_cockpit_open,
            R.id.remote_clean_cockpit_close,
            R.id.iv_car})
    public void onClikeView(View view) {
        // Cleared first so a pm25 follow-up left from an earlier tap cannot fire after a different
        // command.
        pendingAction = null;
        switch (view.getId()) {
            case R.id.iv_remote_wendu:
                // Air temperature is gated by the fixed code vctl0012 instead of a registry key,
                // and opens its own screen with remoteServiceItem from initData.
                if (!WEApplication.cachedRequests.contains("vctl0012")) {
                    UiUtil.showToast("此车型不支持该功能！");
                    return;
                } else {
                    Intent intent = new Intent(getContext(), JMHAirTemperatureControlActivity.class);
                    intent.putExtra("item", remoteServiceItem);
                    presenter.dispatchIntent(intent);
                }
                break;
            case R.id.remote_pm25:
                // Sends the status query and marks pm25 as pending; PM25Activity opens later only
                // if showMessage receives the success text.
                sendCommand("REMOTE_STATUS_QUERY");
                pendingAction = // If the command is successful this will trigger another action
                        "pm25";
                break;
            case R.id.remote_state:
                sendCommand("REMOTE_BOOT");
                break;
            case R.id.remote_lock:
                sendCommand("REMOTE_DOOR_LOCK");
                break;
            case R.id.remote_whistle:
                sendCommand("REMOTE_FLASHING_SIREN");
                break;
            case R.id.remote_unlocking:
                sendCommand("REMOTE_DOOR_UNLOCK");
                break;
            case R.id.remote_remove:
                sendCommand("REMOTE_CANCEL_BOOT");
                break;
            case R.id.remote_clean_cockpit_open:
                sendCommand("REMOTE_HVAC_CockpitCleaning_OPEN");
                break;
            case R.id.remote_clean_cockpit_close:
                sendCommand("REMOTE_HVAC_CockpitCleaning_CLOSE");
                break;
            // A plain tap on the car does nothing; its long press is set up in initData.
            case R.id.iv_car:
                break;
        }
    }

    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Null data, as from a screen closed without a result, is ignored. Otherwise data must
        // carry the pin, opType and op extras.
        if (data == null) return;
        // With a MOCK login no request is made; the success text is shown directly, which also
        // runs a pending pm25 follow-up in showMessage.
        if (UserContext.loginType.equals(UserContext.LoginType.MOCK)) {
            showMessage("远程指令执行成功");
        } else {
            vin = PreferenceHelper.getInstance(getContext()).getString("vin");
            String pinCode = data.getStringExtra("pin");
            String type = data.getStringExtra("opType");
            String value = data.getStringExtra("op");
            presenter.requestRemoteControl(pinCode, vin, type, value);
        }
    }

    @Override
    public void startActivity2(Intent intent) {
        startActivityForResult(intent, 1000);
    }

    @Override
    protected void setupComponent(AppComponent appComponent) {
        RemoteFragmentComponent.builder()
                .appComponent(appComponent).remoteModelModule(new RemoteModelModule(this)).build().inject(this);
    }

    @Override
    public void showSnapshot(CarSnapshotResponse response) {

    }

    @Override
    public void showAccountingDialog(RemoteCommand item, String vin) {
        presenter.startActivityWithParams(getContext(), item.getOpType(), item.getOp(), vin, PinActivity.class);
    }

    @Override
    public void showMessage(String message) {
        UiUtil.showToast(message);

        // Success is recognised only by this exact text, case ignored, the same text the MOCK
        // branch of handleActivityResult shows.
        if (message.equalsIgnoreCase("远程指令执行成功")) {
            if (!TextUtils.isEmpty(pendingAction) && pendingAction.equalsIgnoreCase("pm25")) {
                getActivity().startActivity(new Intent(getContext(), PM25Activity.class));
            }
        }
    }

    @Override
    protected View createView() {
        return LayoutInflater.from(getContext()).inflate(R.layout.activity_jmh_remote, null, false);
    }

    @Override
    protected void initData() {
        // Builds remoteServiceItem from the command named 远程空调; with several matches the last
        // wins, with none it stays null. Integer.valueOf throws if that command's id is not
        // numeric.
        for (RemoteCommand item : serviceItems) {
            if (item.getName().equals("远程空调")) {
                remoteServiceItem = new CarRemoteServiceItem(Integer.valueOf(item.getId()), item.getName(), "", item.getIcon(), item.getOpType(), item.getOp());
            }
        }
        iv_car.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning false leaves the long press unconsumed, so a click may still follow;
                // that click does nothing here.
                sendCommand("AUTO_DRAEW_OUT");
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
        // Registered in onCreate and unregistered in onDestroy, so events reach the fragment for
        // its whole life, not only while it is shown.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus finds this method by its name and calls it on the main thread for each posted
     * MessageEvent.
     */
    public void onEventMainThread(MessageEvent msg) {
        msg.getMessage().equals("CHANGE_JMHAIR");
    }


}
