/*
 * Turns taps on the screen's image buttons into vehicle remote commands and shows an engine-state
 * icon after a successful start, hiding it after a successful cancel. A tap reaches onClikeView,
 * which maps the button to a command key and hands it to sendCommand. sendCommand looks the key up
 * in RemoteCommandRegistry, checks the item's code against WEApplication.cachedRequests and asks
 * the presenter for service accounting. The View2 callback showAccountingDialog packs the command
 * into an intent for handleResult, which issues requestRemoteControl. lastCommand carries the
 * start or cancel tap forward to showMessage, and the icon is hidden again when the page stops
 * being the visible one.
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
import com.quarero.jmc.core.presenter.RemoteControlPresenter2;
import com.quarero.jmc.core.model.api.UserContext;
import com.quarero.jmc.core.model.entity.request.CarRemoteServiceItem;
import com.quarero.jmc.core.model.entity.response.CarSnapshotResponse;
import com.quarero.jmc.core.util.PreferenceHelper;
import com.quarero.jmc.core.util.RemoteCommandRegistry;
import com.quarero.jmc.core.view.activity.JMHAirTemperatureControlActivity;
import com.quarero.jmc.core.view.adapter.RemoteCommand;
import com.quarero.jmc.core.view.base.JmcGeocodeFragment;
import com.quarero.util.UiUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class Remote_state_Fragment extends JmcGeocodeFragment<RemoteControlPresenter2> implements VehicleSnapshotContract.View2 {

    /**
     * Command key of the latest start or cancel tap. Every tap resets it to null. showMessage
     * reads it so that a success toast changes the engine icon only when the preceding tap was
     * REMOTE_BOOT or REMOTE_CANCEL_BOOT.
     */
    String lastCommand = null;

    /**
     * The bound fields are package-private because Remote_state_Fragment_ViewBinding, in the same
     * package, assigns them directly; making them private would stop that class compiling.
     */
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
    /**
     * Made visible after a successful REMOTE_BOOT, or directly on a debug-mode start tap. It is
     * made invisible after a successful REMOTE_CANCEL_BOOT, on a debug-mode cancel tap, and on a
     * visible-to-hidden page change.
     */
    @BindView(R.id.iv_e315_icon_engine_state)
    ImageView iv_e315_icon_engine_state;
    @BindView(R.id.remote_pm25)
    ImageView remote_pm25;
    /**
     * True from a visible hint until the next hidden one, so that only a real visible-to-hidden
     * change touches the icon.
     */
    private boolean userVisible = false;

    /**
     * Built by initData from the commandList entry named 远程空调 and passed as the "item" extra to
     * the temperature screen; stays null if no entry has that name.
     */
    private CarRemoteServiceItem remoteItem;
    private ArrayList<RemoteCommand> commandList = new ArrayList<>();

    /**
     * Written by handleResult from preferences before each control request; sendCommand uses its
     * own local vin instead of this field.
     */
    private String vin = null;

    // Sends the command only if the vehicle model supports it.
    private void sendCommand(String opType) {
        // Records the issuing fragment's simple class name in the shared UserContext state.
        UserContext.remoteType = this.getClass().getSimpleName();
        // The registry item for the key becomes the shared temp button item, and the rest of the
        // method reads it back through getTempButtonItem.
        RemoteCommandRegistry.setTempButtonItem(RemoteCommandRegistry.getRemoteButtonMap().get(opType));
        String aid = PreferenceHelper.getInstance(getContext()).getString("aid");
        String vin = PreferenceHelper.getInstance(getContext()).getString("vin");
        // Example: REMOTE_DOOR_LOCK reaches requestServiceAccounting, with the aid and vin from
        // preferences, only if its item's code is in cachedRequests. Otherwise the toast
        // 此车型不支持该功能！ appears and nothing is sent.
        if (WEApplication.cachedRequests.contains(RemoteCommandRegistry.getTempButtonItem().getCode()))
            presenter.requestServiceAccounting(aid, vin, RemoteCommandRegistry.getTempButtonItem());
        else {
            UiUtil.showToast("此车型不支持该功能！");
        }
    }

    /**
     * Turns an intent carrying pin, opType and op extras into a remote control request; a null
     * intent is ignored. Under LoginType.MOCK no request is made, and the success text 远程指令执行成功
     * goes straight to showMessage, so the icon logic runs as it would after a real success.
     */
    public void handleResult(int callCode, int resultCode, Intent data) {
        if (data == null) {
            return;
        } else if (UserContext.loginType.equals(UserContext.LoginType.MOCK)) {
            showMessage("远程指令执行成功");
        } else {
            vin = PreferenceHelper.getInstance(getContext()).getString("vin");
            String pin = data.getStringExtra("pin");
            String serviceType = data.getStringExtra("opType");
            String opCode = data.getStringExtra("op");
            // The opType extra becomes the service type argument and op the op code.
            presenter.requestRemoteControl(pin, vin, serviceType, opCode);
        }

    }

    @Override
    public void startActivity2(Intent intent) {
        // Request code 0x03e8 routes the launched activity's result back to this fragment's
        // onActivityResult.
        startActivityForResult(intent, 0x03e8);
    }

    @Override
    protected void setupComponent(AppComponent appComponent) {
        // Builds the component with a RemoteModelModule given this fragment, then injects the
        // fragment. Every command path calls presenter, so this must run before any tap is
        // handled.
        RemoteFragmentComponent.builder().appComponent(appComponent)
                .remoteModelModule(new RemoteModelModule(this))
                .build().inject(this);
    }

    @Override
    public void showSnapshot(CarSnapshotResponse vs) {
    }

    @Override
    public void showAccountingDialog(RemoteCommand remoteCommand, String accountingModel) {
        // No dialog is shown. The command's opType and op, plus WEApplication.appChannel as the
        // pin, go into an intent that is handed directly to handleResult, with 0 for both codes.
        Intent intent = new Intent();
        intent.putExtra("opType", remoteCommand.getOpType());
        intent.putExtra("op", remoteCommand.getOp());
        intent.putExtra("pin", WEApplication.appChannel);
        handleResult(0, 0, intent);

    }


    @Override
    public void showMessage(String message) {
        UiUtil.showToast(message);
        // Each check needs the exact success text, compared ignoring case, and a matching
        // lastCommand. Example: tapping remote_state and then receiving 远程指令执行成功 shows the icon.
        // If remote_lock is tapped in between, lastCommand is reset to null, so the same message
        // changes nothing.
        if (message.equalsIgnoreCase("远程指令执行成功") && !TextUtils.isEmpty(lastCommand)
                && lastCommand.equalsIgnoreCase("REMOTE_BOOT")) {
            iv_e315_icon_engine_state.setVisibility(View.VISIBLE);
        }
        if (message.equalsIgnoreCase("远程指令执行成功") && !TextUtils.isEmpty(lastCommand)
                && lastCommand.equalsIgnoreCase("REMOTE_CANCEL_BOOT")) {
            iv_e315_icon_engine_state.setVisibility(View.INVISIBLE);
        }


    }

    @Override
    protected View createView() {
        // Inflated with a null root and attachToRoot false, so no parent layout params are applied
        // to the root view.
        return LayoutInflater.from(getContext()).inflate(R.layout.fragment_remote_state, null, false);
    }

    @Override
    protected void initData() {
        // If several entries are named 远程空调, the last one wins. Its id goes through
        // Integer.valueOf, and the third constructor argument is left empty.
        for (RemoteCommand item : commandList) {
            if (item.getName().equals("远程空调")) {
                remoteItem = new CarRemoteServiceItem(Integer.valueOf(item.getId()), item.getName(), "", item.getIcon(),
                        item.getOpType(), item.getOp());
            }
        }
        // Returning false leaves the long press unconsumed, so the click still fires when the
        // finger lifts; onClikeView does nothing for iv_car.
        iv_car.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return false;
            }
        });

    }

    /**
     * Loading callbacks map onto the base class's dialog helpers, with an empty loading text.
     */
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

    @OnClick({R.id.remote_state, R.id.remote_remove, R.id.remote_lock, R.id.remote_unlocking, R.id.remote_whistle
            , R.id.iv_remote_wendu, R.id.iv_car, R.id.remote_clean_cockpit_open, R.id.remote_clean_cockpit_close,
            R.id.remote_pm25})
    public void onClikeView(View view) {
        String code;
        // Cleared on every tap so that only a start or cancel tap that has just sent its command
        // can trigger the icon change in showMessage.
        lastCommand = null;
        switch (view.getId()) {
            case R.id.remote_state:
                // In debug mode the icon is shown locally, no command is sent, and lastCommand
                // stays null.
                if (WEApplication.debugMode) {
                    iv_e315_icon_engine_state.setVisibility(View.VISIBLE);
                } else {
                    code = "REMOTE_BOOT";
                    sendCommand(code);
                    // Set after sendCommand returns, whether or not the model supported the
                    // command.
                    lastCommand = "REMOTE_BOOT";
                }
                break;
            case R.id.remote_pm25:
                code = "REMOTE_STATUS_QUERY";
                sendCommand(code);
                break;
            case R.id.remote_remove:
                if (WEApplication.debugMode) {
                    iv_e315_icon_engine_state.setVisibility(View.INVISIBLE);
                } else {
                    code = "REMOTE_CANCEL_BOOT";
                    sendCommand(code);
                    lastCommand = "REMOTE_CANCEL_BOOT";
                }
                break;
            case R.id.remote_lock:
                code = "REMOTE_DOOR_LOCK";
                sendCommand(code);
                break;
            case R.id.remote_unlocking:
                code = "REMOTE_DOOR_UNLOCK";
                sendCommand(code);
                break;
            case R.id.remote_whistle:
                code = "REMOTE_FLASHING_SIREN";
                sendCommand(code);
                break;
            case R.id.iv_remote_wendu:
                // Temperature control bypasses sendCommand. Support is checked against the literal
                // code vctl0012, and the activity is opened through presenter.dispatchIntent,
                // leaving UserContext.remoteType and the temp button item unchanged.
                if (WEApplication.cachedRequests.contains("vctl0012")) {
                    Intent intent = new Intent(getContext(), JMHAirTemperatureControlActivity.class);
                    intent.putExtra("item", remoteItem);
                    presenter.dispatchIntent(intent);
                } else {
                    UiUtil.showToast("此车型不支持该功能！");
                }
                break;
            case R.id.remote_clean_cockpit_open:
                code = "REMOTE_HVAC_CockpitCleaning_OPEN";
                sendCommand(code);
                break;
            case R.id.remote_clean_cockpit_close:
                code = "REMOTE_HVAC_CockpitCleaning_CLOSE";
                sendCommand(code);
                break;
            case R.id.iv_car:
                break;

            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with unregister in onDestroy, so MessageEvents are delivered for the fragment's
        // whole lifetime, not only while its view exists.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus finds this method by its onEventMainThread name and runs it on the main thread for
     * each posted MessageEvent.
     */
    public void onEventMainThread(MessageEvent event) {
        if (event.getMessage().equals("CHANGE_JMHAIR")) {

        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A hidden hint hides the icon only if a visible one came before. Example: the sequence
        // false, true, false touches the icon once, at the last call. A first false, which a pager
        // can send before the view is bound, leaves the icon alone.
        if (isVisibleToUser) {
            userVisible = true;
        } else if (userVisible) {
            userVisible = false;
            iv_e315_icon_engine_state.setVisibility(View.INVISIBLE);
        }
    }

}
