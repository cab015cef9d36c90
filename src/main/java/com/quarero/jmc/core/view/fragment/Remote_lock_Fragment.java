/*
 * Drives a screen of remote vehicle buttons. onClikeView maps each tap to a command key, and
 * sendRemoteCommand checks that the vehicle supports that command before asking the presenter for
 * accounting. The presenter's showAccountingDialog callback then either opens PIN entry or passes
 * the app channel straight to onPinResult, which sends the remote control request. Replies come
 * back through showMessage, which shows a toast and uses currentOperation to decide whether a lock
 * or unlock success should swap the car image; setUserVisibleHint resets that image when the page
 * is hidden.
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

public class Remote_lock_Fragment extends JmcGeocodeFragment<RemoteControlPresenter2> implements VehicleSnapshotContract.View2
{
    @BindView(R.id.remote_state)
    ImageView State;
    @BindView(R.id.remote_remove)
    ImageView Remove;
    @BindView(R.id.remote_lock)
    ImageView Lock;
    @BindView(R.id.remote_unlocking)
    ImageView Unlocking;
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
     * Built in initData from the remote item named 远程空调 and passed to the air temperature screen;
     * it stays null when no such item exists.
     */
    private CarRemoteServiceItem airConditionerItem;

    /**
     * Command key of the last lock or unlock tap, or "pm25"; showMessage reads it to decide
     * whether a success message changes the car image.
     */
    String currentOperation = null;

    private ArrayList<RemoteCommand> remoteItems = new ArrayList<>();

    private String vin = null;

    /**
     * Stores the registry's button item for command as the pending item, then asks the presenter
     * for accounting only when that item's code is in WEApplication.cachedRequests, and otherwise
     * shows the unsupported-model toast. The key must exist in the button map, because the item's
     * code is read right after the lookup.
     */
    private void sendRemoteCommand(String command) {
        UserContext.remoteType = this.getClass().getSimpleName();
        RemoteCommandRegistry.setTempButtonItem(RemoteCommandRegistry.getRemoteButtonMap().get(command));
        String aid = PreferenceHelper.getInstance(getContext()).getString("aid");
        String vin = PreferenceHelper.getInstance(getContext()).getString("vin");
        if (WEApplication.cachedRequests.contains(RemoteCommandRegistry.getTempButtonItem().getCode())) {
            presenter.requestServiceAccounting(aid, vin, RemoteCommandRegistry.getTempButtonItem());
        } else {
            UiUtil.showToast("此车型不支持该功能！");
        }
    }

    /**
     * True once the page has been shown, so only a shown-then-hidden change resets the car image.
     */
    private boolean wasVisible = false;

    /**
     * The two codes are ignored and only the extras are read; a null intent means no PIN came
     * back, so nothing is sent. Under mock login no request is made, but the success text still
     * goes through showMessage, so it can swap the car image for a pending lock or unlock.
     */
    public void onPinResult(int requestCode, int resultCode, Intent data) {
        if (data == null) {
            return;
        }
        if (UserContext.loginType.equals(UserContext.LoginType.MOCK)) {
            showMessage("远程指令执行成功");
        } else {
            vin = PreferenceHelper.getInstance(getContext()).getString("vin");
            String pin = data.getStringExtra("pin");
            String operationType = data.getStringExtra("opType");
            String operation = data.getStringExtra("op");
            presenter.requestRemoteControl(pin, vin, operationType, operation);
        }
    }

    @Override
    public void startActivity2(Intent intent) {
        // Every activity started through this callback gets request code 1000.
        startActivityForResult(intent, 1000);
    }

    @Override
    protected void setupComponent(AppComponent appComponent) {
        // Builds the injection graph with this fragment as the view given to RemoteModelModule,
        // then injects into this fragment.
        RemoteFragmentComponent.builder()
                .appComponent(appComponent)
                .remoteModelModule(new RemoteModelModule(this))
                .build().inject(this);
    }


    @Override
    public void showSnapshot(CarSnapshotResponse item) {

    }

    @Override
    public void showAccountingDialog(RemoteCommand command, String pin) {
        // Without an app channel, the user enters a PIN in PinActivity. With one, the channel
        // value itself serves as the PIN, and onPinResult runs at once with the command's opType
        // and op, so the PIN screen is skipped.
        if (TextUtils.isEmpty(WEApplication.appChannel)) {
            presenter.startActivityWithParams(getContext(), command.getOpType(), command.getOp(), pin, PinActivity.class);
        } else {
            Intent intent = new Intent();
            intent.putExtra("opType", command.getOpType());
            intent.putExtra("op", command.getOp());
            intent.putExtra("pin", WEApplication.appChannel);
            onPinResult(0, 0, intent);
        }
    }

    @Override
    public void showMessage(String s) {
        UiUtil.showToast(s);
        // Example: tap unlock, then the success text arrives while currentOperation is
        // REMOTE_DOOR_UNLOCK, so the car shows e315_chemen_lock; a lock success shows
        // e315_car_clean; any other text or operation only shows the toast.
        if(s.equalsIgnoreCase("远程指令执行成功")&&!TextUtils.isEmpty(currentOperation)&&currentOperation.equalsIgnoreCase("REMOTE_DOOR_UNLOCK")){
            iv_car.setImageResource(R.mipmap.e315_chemen_lock);
        }
        if(s.equalsIgnoreCase("远程指令执行成功")&&!TextUtils.isEmpty(currentOperation)&&currentOperation.equalsIgnoreCase("REMOTE_DOOR_LOCK")){
            iv_car.setImageResource(R.mipmap.e315_car_clean);
        }
    }

    @Override
    protected View createView() {
        View v = LayoutInflater.from(getContext()).inflate(R.layout.fragment_remote_lock, null, false);
        return v;
    }

    @Override
    protected void initData() {
        // If several items share the name, the last one wins; Integer.valueOf throws
        // NumberFormatException on a non-numeric id.
        for (RemoteCommand remoteItem : remoteItems) {
            if (remoteItem.getName().equals("远程空调")) {
                airConditionerItem = new CarRemoteServiceItem(Integer.valueOf(remoteItem.getId()), remoteItem.getName(), "",
                        remoteItem.getIcon(), remoteItem.getOpType(), remoteItem.getOp());
            }
        }
        iv_car.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // Returning false leaves the long press unconsumed.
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

    @OnClick({R.id.remote_clean_cockpit_close, R.id.remote_clean_cockpit_open, R.id.remote_state, R.id.remote_lock, R.id.remote_unlocking,
            R.id.remote_remove, R.id.remote_whistle, R.id.iv_remote_wendu, R.id.iv_car, R.id.remote_pm25})
    public void onClikeView(View v) {
        currentOperation = null;//清空上次操作记录
        switch (v.getId()) {
            case R.id.remote_state:
                sendRemoteCommand("REMOTE_BOOT");
                break;
            case R.id.remote_remove:
                sendRemoteCommand("REMOTE_CANCEL_BOOT");
                break;
            // In debug mode only the image changes and no command is sent. Otherwise
            // currentOperation is set after the send, so a later success message can swap the
            // image.
            case R.id.remote_lock:
                if (WEApplication.debugMode){
                    iv_car.setImageResource(R.mipmap.e315_car_clean);
                }else {
                    sendRemoteCommand("REMOTE_DOOR_LOCK");
                    currentOperation = "REMOTE_DOOR_LOCK";
                }
                break;
            case R.id.remote_unlocking:
                if (WEApplication.debugMode){
                    iv_car.setImageResource(R.mipmap.e315_chemen_lock);
                }else {
                    sendRemoteCommand("REMOTE_DOOR_UNLOCK");
                    currentOperation = "REMOTE_DOOR_UNLOCK";
                }
                break;
            case R.id.remote_whistle:
                sendRemoteCommand("REMOTE_FLASHING_SIREN");
                break;
            case R.id.iv_remote_wendu:
                // Checks the code vctl0012 directly rather than going through sendRemoteCommand,
                // and passes airConditionerItem, which may be null, to the temperature screen
                // through the presenter.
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
                sendRemoteCommand("REMOTE_HVAC_CockpitCleaning_OPEN");
                break;
            case R.id.remote_clean_cockpit_close:
                sendRemoteCommand("REMOTE_HVAC_CockpitCleaning_CLOSE");
                break;
            case R.id.remote_pm25:
                sendRemoteCommand("REMOTE_STATUS_QUERY");
                // "pm25" matches neither check in showMessage, so its reply never changes the
                // image.
                currentOperation = "pm25";
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy, so events reach onEventMainThread for the
        // fragment's whole created lifetime.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus delivers this on the main thread; CHANGE_JMHAIR is recognised but does nothing, and
     * other messages match no case.
     */
    public void onEventMainThread(MessageEvent event) {
        switch (event.getMessage()) {
            case "CHANGE_JMHAIR":

                break;
        }
    }
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Being hidden after being shown resets the car to e315_car_clean and clears wasVisible,
        // so later hidden calls leave the image alone.
        if (isVisibleToUser){
            wasVisible = true;
        }else {
            if (wasVisible){
                wasVisible = false;
                iv_car.setImageResource(R.mipmap.e315_car_clean);
            }
        }
    }
}
