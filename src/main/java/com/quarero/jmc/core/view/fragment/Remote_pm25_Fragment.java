/*
 * Drives a remote-control screen for a vehicle, centred on cabin and outside PM2.5 readings. Taps
 * reach onClikeView, which either looks up a command in RemoteCommandRegistry and asks the
 * presenter for service accounting, or opens the temperature screen. The PIN step ends in
 * handlePinResult, which sends the remote control request. Results come back through the View2
 * callbacks: showMessage reveals the PM panels when the success text arrives while pendingOp is
 * "pm25", and showSnapshot fills the four PM views from status codes. Hiding the fragment after it
 * has been visible folds the panels back to the check button.
 */
package com.quarero.jmc.core.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quarero.jmc.core.R;
import com.quarero.jmc.core.component.AppComponent;
import com.quarero.jmc.core.component.RemoteFragmentComponent;
import com.quarero.jmc.core.app.WEApplication;
import com.quarero.jmc.core.app.MessageEvent;
import com.quarero.jmc.core.contract.VehicleSnapshotContract;
import com.quarero.jmc.core.di.RemoteModelModule;
import com.quarero.jmc.core.presenter.RemoteControlPresenter2;
import com.quarero.jmc.core.util.PreferenceHelper;
import com.quarero.jmc.core.util.RemoteCommandRegistry;
import com.quarero.jmc.core.model.api.UserContext;
import com.quarero.jmc.core.model.entity.request.CarRemoteServiceItem;
import com.quarero.jmc.core.model.entity.response.CarSnapshotResponse;
import com.quarero.jmc.core.view.activity.JMHAirTemperatureControlActivity;
import com.quarero.jmc.core.view.activity.PinActivity;
import com.quarero.jmc.core.view.adapter.RemoteCommand;
import com.quarero.jmc.core.view.base.JmcGeocodeFragment;
import com.quarero.util.UiUtil;
import com.garrelio.utils.timer.RxTimerUtil;
import com.garrelio.utils.timer.TimerCallback;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class Remote_pm25_Fragment extends JmcGeocodeFragment<RemoteControlPresenter2> implements VehicleSnapshotContract.View2 {

    @BindView(R.id.remote_pm25)
    ImageView remote_pm25;
    @BindView(R.id.remote_state)
    ImageView State;
    @BindView(R.id.remote_remove)
    ImageView Remove;
    @BindView(R.id.remote_whistle)
    ImageView Whistle;
    @BindView(R.id.remote_clean_cockpit_open)
    ImageView remote_clean_cockpit_open;

    @BindView(R.id.remote_clean_cockpit_close)
    ImageView remote_clean_cockpit_close;
    @BindView(R.id.iv_remote_wendu)
    ImageView iv_remote_wendu;
    @BindView(R.id.tv_pm_inner)
    TextView tv_pm_inner;
    @BindView(R.id.tv_pm_out)
    TextView tv_pm_out;
    @BindView(R.id.tv_pm_inner_lev)
    TextView tv_pm_inner_lev;
    @BindView(R.id.tv_pm_out_lev)
    TextView tv_pm_out_lev;
    @BindView(R.id.rl_pm25_check)
    RelativeLayout rl_pm25_check;
    @BindView(R.id.rl_pm_inner)
    RelativeLayout rl_pm_inner;
    @BindView(R.id.rl_pm_out)
    RelativeLayout rl_pm_out;

    /**
     * Passed as the "item" extra when the temperature screen is opened.
     */
    private CarRemoteServiceItem acItem;
    @BindView(R.id.iv_car)
    ImageView iv_car;

    @BindView(R.id.rl_remote_background)
    RelativeLayout rl_remote_background;
    /**
     * True once setUserVisibleHint has reported the fragment visible. The hide branch uses it so
     * the PM panels reset only on a change from visible to hidden, not on a first hidden call.
     */
    private boolean panelShown = false;
    /**
     * Starts empty here. If it is still empty when initData runs, acItem stays null.
     */
    private ArrayList<RemoteCommand> remoteItems = new ArrayList<>();

    /**
     * Filled from preferences in handlePinResult just before the remote control request.
     * sendRemoteCommand reads its own local vin instead.
     */
    private String vin = null;


    /**
     * Records this fragment's simple class name in UserContext.remoteType, then stores the button
     * item for key as the registry's temp item. Accounting is requested only if that item's code
     * is in WEApplication.cachedRequests; otherwise a not-supported toast is shown. A key absent
     * from the button map leaves a null temp item, and the getCode call then throws
     * NullPointerException.
     */
    private void sendRemoteCommand(String key) {
        UserContext.remoteType = this.getClass().getSimpleName();
        RemoteCommandRegistry.setTempButtonItem(RemoteCommandRegistry.getRemoteButtonMap().get(key));
        String aid = PreferenceHelper.getInstance(getContext()).getString("aid");
        String vin = PreferenceHelper.getInstance(getContext()).getString("vin");
        if (WEApplication.cachedRequests.contains(RemoteCommandRegistry.getTempButtonItem().getCode())) {
            presenter.requestServiceAccounting(aid, vin, RemoteCommandRegistry.getTempButtonItem());
        } else {
            UiUtil.showToast("此车型不支持该功能！");
        }
    }

    /**
     * Maps the level codes "0" through "5", case-insensitively, to six display labels and returns
     * "Invalid" for any other text. level must not be null. For example, a V414 value of "2"
     * yields the third label.
     */
    private String getPmLevelText(String level) {
        if (level.equalsIgnoreCase("0")) {
            return "优";
        } else if (level.equalsIgnoreCase("1")) {
            return "良";
        } else if (level.equalsIgnoreCase("2")) {
            return "轻度污染";
        } else if (level.equalsIgnoreCase("3")) {
            return "中度污染";
        } else if (level.equalsIgnoreCase("4")) {
            return "重度污染";
        } else if (level.equalsIgnoreCase("5")) {
            return "严重污染";
        }
        return "Invalid";
    }

    /**
     * Set to "pm25" only after the PM check command is sent, and cleared at the start of every
     * click. A success message therefore reveals the PM panels only if no other button was tapped
     * in between.
     */
    String pendingOp = null;

    /**
     * Starts two one-shot timers, at 10000 and 20000 in RxTimerUtil's units. Each one requests a
     * fresh vehicle snapshot and then cancels itself, so showSnapshot runs twice more after a PM
     * reveal. Every call creates new timers, so repeated calls add further requests.
     */
    private void scheduleRefresh() {
        final RxTimerUtil timer = new RxTimerUtil();
        final RxTimerUtil timer2 = new RxTimerUtil();
        timer.startTimer(10000, new TimerCallback() {
            @Override
            public void onTick(long t) {
                Date date = new Date();
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                String dateStr = sdf.format(date);
                presenter.requestVehicleSnapshot(WEApplication.deviceId, "", "");
                timer.cancel();
            }
        });
        timer2.startTimer(20000, new TimerCallback() {
            @Override
            public void onTick(long t) {
                Date date = new Date();
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                String dateStr = sdf.format(date);
                presenter.requestVehicleSnapshot(WEApplication.deviceId, "", "");
                timer2.cancel();
            }
        });
    }

    /**
     * Ends the PIN flow by sending the remote control request with the PIN, op type and op from
     * data's extras and the vin saved in preferences. requestCode and resultCode are not read,
     * which is why showAccountingDialog can pass zeros. Null data sends nothing. Under mock login
     * the success text goes through showMessage instead, and that still triggers the PM reveal
     * when pendingOp is "pm25".
     */
    public void handlePinResult(int requestCode, int resultCode, Intent data) {
        if (null == data) {
            return;
        }
        if (UserContext.loginType.equals(UserContext.LoginType.MOCK)) {
            showMessage("远程指令执行成功");
            return;
        }
        vin = PreferenceHelper.getInstance(getContext()).getString("vin");
        String pin =  data.getStringExtra("pin");
        String opType = data.getStringExtra("opType");
        String op = data.getStringExtra("op");
        presenter.requestRemoteControl(pin, vin, opType, op);
    }

    /**
     * Every intent started through this view uses request code 1000; handlePinResult does not
     * check that code.
     */
    @Override
    public void startActivity2(Intent intent) {
        startActivityForResult(intent, 1000);
    }

    /**
     * Builds the component with a RemoteModelModule wrapping this fragment and injects this
     * fragment through it.
     */
    @Override
    protected void setupComponent(AppComponent appComponent) {
        RemoteFragmentComponent.builder()
                .appComponent(appComponent)
                .remoteModelModule(new RemoteModelModule(this))
                .build()
                .inject(this);

    }

    /**
     * Stores the report time globally, then scans the status list for four codes. V412 and V413
     * set the inner and outer PM values as given; V414 and V415 set the inner and outer level
     * labels through getPmLevelText. Null entries and entries without a status code are skipped,
     * and a null or empty list leaves the views unchanged. If a code repeats, the last entry wins.
     */
    @Override
    public void showSnapshot(CarSnapshotResponse response) {
        WEApplication.startupTime = response.getReportTime();
        List<CarSnapshotResponse.Result> result = response.getResult();
        if (result != null && result.size() > 0) {
            for (CarSnapshotResponse.Result item : result) {
                if (item == null) {
                    continue;
                } else {
                    if (item.getStatusCode() == null) {
                        continue;
                    } else {
                        if (item.getStatusCode().equals("V412")) {
                            String value = item.getStatusVal();
                            tv_pm_inner.setText(value);
                        }
                        if (item.getStatusCode().equals("V414")) {
                            String value = item.getStatusVal();
                            tv_pm_inner_lev.setText(getPmLevelText(value));
                        }
                        if (item.getStatusCode().equals("V413")) {
                            String value = item.getStatusVal();
                            tv_pm_out.setText(value);
                        }
                        if (item.getStatusCode().equals("V415")) {
                            String value = item.getStatusVal();
                            tv_pm_out_lev.setText(getPmLevelText(value));
                        }
                    }
                }
            }
        }
    }

    /**
     * The pin argument is used only on the PinActivity path. On the direct path, the stored
     * appChannel value takes its place and the result goes straight to handlePinResult.
     */
    @Override
    public void showAccountingDialog(RemoteCommand item, String pin) {
        // 已有保存的PIN时直接使用，不再打开输入页
        if (TextUtils.isEmpty(WEApplication.appChannel)) {
            presenter.startActivityWithParams(getContext(), item.getOpType(),
                    item.getOp(), pin, PinActivity.class);
        } else {
            Intent intent = new Intent();
            intent.putExtra("opType", item.getOpType());
            intent.putExtra("op", item.getOp());
            intent.putExtra("pin", WEApplication.appChannel);
            handlePinResult(0, 0, intent);
        }
    }

    /**
     * Every message is toasted. Only the exact success text (compared case-insensitively) with
     * pendingOp "pm25" swaps the check button for the inner and outer PM panels, changes the car
     * image and schedules two snapshot refreshes. pendingOp is not cleared here, so another
     * success message before the next click repeats the reveal.
     */
    @Override
    public void showMessage(String message) {
        UiUtil.showToast(message);
        if (message.equalsIgnoreCase("远程指令执行成功") && !TextUtils.isEmpty(pendingOp)) {
            if (pendingOp.equalsIgnoreCase("pm25")) {
                rl_pm_inner.setVisibility(View.VISIBLE);
                rl_pm_out.setVisibility(View.VISIBLE);
                rl_pm25_check.setVisibility(View.GONE);
                iv_car.setImageResource(R.mipmap.e315_car_pm25);
                scheduleRefresh();
            }
        }
    }

    /**
     * Inflated without a parent; attaching the view is left to the caller.
     */
    @Override
    protected View createView() {
        return LayoutInflater.from(getContext())
                .inflate(R.layout.fragment_remote_pm25, null, false);
    }

    @Override
    protected void initData() {
        for (RemoteCommand item : remoteItems) {
            // acItem is built from the entry titled "远程空调". It stays null if there is none and is
            // then passed as-is to the temperature activity. The id must parse as an integer, or
            // Integer.valueOf throws.
            switch (item.getName()) {
                case "远程空调":
                    acItem = new CarRemoteServiceItem(Integer.valueOf(item.getId()), item.getName(), "", item.getIcon(), item.getOpType(), item.getOp());
                    break;
            }
        }
        // Returning false leaves the long press unconsumed, so the view's default handling still
        // runs.
        iv_car.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return false;
            }
        });
        // Fetches one snapshot at setup so the PM views start filled.
        presenter.requestVehicleSnapshot(WEApplication.deviceId, "", "");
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

    /**
     * Every click first clears pendingOp. iv_car, remote_pm25 and remote_icon_pm_inner do nothing
     * beyond that, and remote_icon_pm_out has no case at all.
     */
    @OnClick({R.id.rl_pm25_check, R.id.remote_whistle, R.id.remote_state, R.id.remote_remove, R.id.iv_remote_wendu,
            R.id.iv_car, R.id.remote_clean_cockpit_close, R.id.remote_clean_cockpit_open,
            R.id.remote_pm25,R.id.remote_pm25_check, R.id.remote_icon_pm_inner, R.id.remote_icon_pm_out})
    public void onClikeView(View view) {
        pendingOp = null;
        switch (view.getId()) {
            case R.id.iv_car:
                break;
            case R.id.remote_pm25:
                break;
            // In debug mode this reveals the PM panels locally without sending anything. Otherwise
            // there is no break, so control falls into the rl_pm25_check case and sends the status
            // query.
            case R.id.remote_pm25_check:
                if(WEApplication.debugMode){
                    rl_pm_inner.setVisibility(View.VISIBLE);
                    rl_pm_out.setVisibility(View.VISIBLE);
                    rl_pm25_check.setVisibility(View.GONE);
                    iv_car.setImageResource(R.mipmap.e315_car_pm25);
                    scheduleRefresh();
                    break;
                }
            case R.id.rl_pm25_check:
                sendRemoteCommand("REMOTE_STATUS_QUERY");
                // Set after the send, so only this button replaces the null written at the top.
                // showMessage checks it when the success text arrives.
                pendingOp = "pm25";
                break;
            case R.id.remote_clean_cockpit_close:
                sendRemoteCommand("REMOTE_HVAC_CockpitCleaning_CLOSE");
                break;
            case R.id.remote_clean_cockpit_open:
                sendRemoteCommand("REMOTE_HVAC_CockpitCleaning_OPEN");
                break;
            case R.id.iv_remote_wendu:
                // Temperature control requires "vctl0012" in the cached request list. acItem is
                // passed as-is and may be null.
                if (WEApplication.cachedRequests.contains("vctl0012")) {
                    Intent intent = new Intent(getContext(), JMHAirTemperatureControlActivity.class);
                    intent.putExtra("item", acItem);
                    presenter.dispatchIntent(intent);

                } else {
                    UiUtil.showToast("此车型不支持该功能！");
                }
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
            case R.id.remote_icon_pm_inner:

                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with unregistration in onDestroy, so onEventMainThread receives events for the
        // whole fragment lifetime, including while its view is destroyed.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    public void onEventMainThread(MessageEvent event) {
        event.getType().equals("CHANGE_JMHAIR");
    }

    /**
     * 监听视图是否显示
     * */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            panelShown = true;
        } else {
            // Only a change from visible to hidden resets the screen. The PM panels are hidden,
            // the check button returns and the car image goes back to e315_car_clean, so the next
            // visit starts from the check step.
            if(panelShown){
                panelShown = false;
                rl_pm_inner.setVisibility(View.GONE);
                rl_pm_out.setVisibility(View.GONE);
                rl_pm25_check.setVisibility(View.VISIBLE);
                iv_car.setImageResource(R.mipmap.e315_car_clean);
            }
        }
    }
}
