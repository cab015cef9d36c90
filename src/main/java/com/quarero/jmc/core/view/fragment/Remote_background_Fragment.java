/*
 * Drives the vehicle's remote climate controls: buttons for front and back demisting, cooling,
 * heating and an on/off switch, plus a wheel dialog for picking a cabin temperature. Each action
 * becomes a RemoteCommand whose accounting request goes through the presenter; the view callbacks
 * then either open a PIN screen or, when an app channel is set, send the command at once with that
 * channel as the PIN. The chosen value and display mode live in static fields shared across
 * instances; onServiceAccounted turns them into which value layout is visible, and showMessage
 * switches the background image when the success message arrives.
 */
package com.quarero.jmc.core.view.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quarero.jmc.core.R;
import com.quarero.jmc.core.app.WEApplication;
import com.quarero.jmc.core.component.AppComponent;
import com.quarero.jmc.core.component.DaggerAirTemperatureComponent;
import com.quarero.jmc.core.contract.ServiceControlContract;
import com.quarero.jmc.core.di.JMHCarTemperatureControlModelModule;
import com.quarero.jmc.core.model.api.UserContext;
import com.quarero.jmc.core.model.entity.request.CarRemoteServiceItem;
import com.quarero.jmc.core.presenter.RemoteControlPresenter;
import com.quarero.jmc.core.util.PreferenceHelper;
import com.quarero.jmc.core.util.RemoteCommandRegistry;
import com.quarero.jmc.core.view.activity.PinActivity;
import com.quarero.jmc.core.view.adapter.RemoteCommand;
import com.quarero.jmc.core.view.base.JmcGeocodeFragment;
import com.quarero.jmc.core.widget.wheel_widget.param.HeightWheelDialog;
import com.quarero.util.UiUtil;

import java.util.HashMap;
import java.util.Map;

public class Remote_background_Fragment extends JmcGeocodeFragment<RemoteControlPresenter> implements ServiceControlContract.View2 {
    @BindView(R.id.rl_jmhari_layout)
    ImageView rl_jmhari_layout;
    @BindView(R.id.str_tima_ari_front_demister)
    ImageView frontDemisterImg;
    @BindView(R.id.str_tima_ari_back_demister)
    ImageView backDemisterImg;
    @BindView(R.id.str_tima_ari_left)
    ImageView leftImg;
    @BindView(R.id.str_tima_ari_value_interger)
    TextView ariValueTxt_interger;
    @BindView(R.id.str_tima_ari_value_left_decimal)
    TextView ariValueTxt_left_decimal;
    @BindView(R.id.str_tima_ari_value_right_decimal)
    TextView ariValueTxt_right_decimal;
    @BindView(R.id.str_tima_ari_value_letter)
    TextView ariValueTxt_letter;
    @BindView(R.id.str_tima_ari_right)
    ImageView rightImg;
    @BindView(R.id.str_tima_ari_switch_conditioner)
    ImageView switchConditionerImg;
    @BindView(R.id.ll_tima_ari_value_decimal)
    LinearLayout ll_tima_ari_value_decimal;
    @BindView(R.id.ll_tima_ari_value_interger)
    LinearLayout ll_tima_ari_value_interger;
    @BindView(R.id.ll_tima_ari_value_letter)
    LinearLayout ll_tima_ari_value_letter;
    /**
     * Value to show after the next successful accounting: a preset string for the buttons, "Low"
     * or "High" for cooling or heating, or the wheel text such as "20.5℃".
     */
    static String currentValue = "";
    /**
     * Last value committed by onServiceAccounted; it stays put when currentValue is empty, so the
     * display can keep showing the previous choice.
     */
    static String savedValue;
    /**
     * Static, so it survives the fragment being recreated; initData relies on that to redraw a
     * choice that was never committed.
     */
    static int mode = 9;// 9: nothing chosen yet, 0: preset value shown as text, 1: temperature from the wheel dialog


    private String vin;
    /**
     * Maps wheel text without the ℃ sign to a temperature code; filled in initData.
     */
    Map<String, String> tempMap = new HashMap<>();
    private String controlType;
    private CarRemoteServiceItem remoteItem;
    /**
     * Set only by the back-demister and switch buttons and read in showMessage; nothing here
     * resets it to empty.
     */
    String operationKey = "";
    /**
     * Code looked up in tempMap for the last wheel pick; null when the picked text is not a key.
     */
    private String tempCode;

    @Override
    public void startActivity2(Intent intent) {
        // Uses request code 1000; onActivityResult compares the result code, not the request code,
        // against 1000.
        startActivityForResult(intent, 1000);
    }

    @Override
    protected void setupComponent(AppComponent appComponent) {
        DaggerAirTemperatureComponent
                .builder()
                .initialize(appComponent)
                .module(new JMHCarTemperatureControlModelModule(this))
                .build()
                .inject(this);
    }

    @Override
    public void showAccountingDialog(RemoteCommand command, String cmdText) {
        if (TextUtils.isEmpty(WEApplication.appChannel)) {
            presenter.startActivityWithParams(getContext(), command.getOpType(), command.getOp(), cmdText, PinActivity.class);
        } else {
            Intent intent = new Intent();
            intent.putExtra("opType", command.getOpType());
            intent.putExtra("op", command.getOp());
            intent.putExtra("pin", WEApplication.appChannel);
            onPinResult(0, 0, intent);
        }
    }

    @Override
    public void showMessage(String msg) {
        UiUtil.showToast(msg);
        Log.d("Remote_background_Fragm", msg);
        // The first check sets the plain car image on any success; the later checks run after it,
        // so for a currentValue of Low or High the cold or hot wind image wins. The
        // REMOTE_AIR_CONDITION_CLOSE case sets the same image as the first check.
        if (msg.equalsIgnoreCase("远程指令执行成功")) {
            rl_jmhari_layout.setImageResource(R.mipmap.e315_remote_car);
        }
        if (msg.equalsIgnoreCase("远程指令执行成功") &&
                operationKey.equalsIgnoreCase("REMOTE_AIR_CONDITION_CLOSE")){
            rl_jmhari_layout.setImageResource(R.mipmap.e315_remote_car);
        }

        if (msg.equalsIgnoreCase("远程指令执行成功") &&
                currentValue.equalsIgnoreCase("Low")) {
            rl_jmhari_layout.setImageResource(R.mipmap.e315_bg_thermoregulation_cold_wind);
        }
        if ( msg.equalsIgnoreCase("远程指令执行成功") &&
                currentValue.equalsIgnoreCase("High")){
            rl_jmhari_layout.setImageResource(R.mipmap.e315_bg_thermoregulation_hot_wind);
        }
    }

    @Override
    protected View createView() {
        return LayoutInflater.from(getContext()).inflate(R.layout.fragment_remote_backgroud, null, false);
    }

    @Override
    protected void initData() {
        // Redraws a value that was chosen but never committed when the fragment's data is set up
        // again, for example mode 1 with currentValue "21℃" and savedValue still null.
        if (mode != 9 && TextUtils.isEmpty(savedValue) && !TextUtils.isEmpty(currentValue)) {
            onServiceAccounted();
        }
        vin = PreferenceHelper.getInstance(getContext()).getString("vin");
        remoteItem = (CarRemoteServiceItem)getActivity().getIntent().getSerializableExtra("item");
        boolean first = true;
        Float value = 18f;
        // Builds 29 entries in 0.5 steps from 18 to 32 with alternating key formats: whole degrees
        // go through Math.round so the key has no ".0" ("18" maps to T2), while halves keep the
        // float text ("18.5" maps to T3). So "20.5" maps to T7 and "32" to T30.
        for(int i = 2;i<=30;i++){
            if(first){
                tempMap.put(String.valueOf(Math.round(value)),String.valueOf("T"+i));
                first = false;
            }else{
                tempMap.put(String.valueOf(value),String.valueOf("T"+i));
                first = true;
            }
            value+=0.5f;
        }

        dialogCallback =new HeightWheelDialog.HeightWheelDialogcallback() {
            @Override
            public void dialogdo(String heightvalue, Dialog dialog) {
                // Picked text such as " 20.5℃" is trimmed and stripped of ℃ so it matches the
                // tempMap keys.
                tempCode = tempMap.get(heightvalue.trim().replace("℃",""));
                float temperature = Float.parseFloat(heightvalue.trim().replace("℃",""));
                if(temperature>25){
                    temperature = temperature+0.5f;
                }else if(temperature<25){
                    temperature = temperature-0.5f;
                }else{
                    temperature = 25.5f;
                }
                rl_jmhari_layout.setImageResource(R.mipmap.e315_remote_car);
                controlType = "AC_TEMPERATURE";
                currentValue = heightvalue;
                // Debug mode only shows the value. Otherwise a temperature command carrying
                // tempCode goes to accounting, but only if its code is in
                // WEApplication.cachedRequests; if not, a quota toast is shown.
                if (WEApplication.debugMode ) {
                    ariValueTxt_letter.setText(currentValue);
                } else {
                    //计费验证
                    RemoteCommand remoteCommand = new RemoteCommand("8", "vctl0012", "空调温度", R.mipmap.ic, controlType, tempCode);
                    String aid = PreferenceHelper.getInstance(getContext()).getString("aid");
                    String vin = PreferenceHelper.getInstance(getContext()).getString("vin");
                    if (WEApplication.cachedRequests.contains(remoteCommand.getCode())) {
                        presenter.requestServiceAccounting(aid, vin, remoteCommand);
                    } else {
                        UiUtil.showToast("你本月流量已超出套餐值，请购买流量");
                    }
                }
            }
        };
    }

    @Override
    public void onServiceAccounted() {
        // An empty currentValue keeps the previous savedValue.
        if (!TextUtils.isEmpty(currentValue)) {
            savedValue = currentValue;
        }
        // Mode 0 shows savedValue in the letter layout and, for High or Low, the hot or cold wind
        // background.
        if (mode == 0) {
            ll_tima_ari_value_interger.setVisibility(View.GONE);
            ll_tima_ari_value_decimal.setVisibility(View.GONE);
            ll_tima_ari_value_letter.setVisibility(View.VISIBLE);
            ariValueTxt_letter.setText(savedValue);

            if (currentValue.equalsIgnoreCase("High")){
                rl_jmhari_layout.setImageResource(R.mipmap.e315_bg_thermoregulation_hot_wind);
            }else if (currentValue.equalsIgnoreCase("Low")){
                rl_jmhari_layout.setImageResource(R.mipmap.e315_bg_thermoregulation_cold_wind);
            }

        }
        if (mode == 1) {
            // In mode 1 the layout depends on currentValue: "20.5℃" uses the decimal layout and
            // "21℃" the integer layout; spaces and the ℃ sign are stripped from savedValue and one
            // ℃ is put back.
            if (currentValue.contains(".")) {
                ll_tima_ari_value_interger.setVisibility(View.GONE);
                ll_tima_ari_value_decimal.setVisibility(View.VISIBLE);
                ll_tima_ari_value_letter.setVisibility(View.GONE);
                ariValueTxt_left_decimal.setText(savedValue.trim().replace("℃", "").replace(" ", "")+"℃");

            } else {
                ll_tima_ari_value_interger.setVisibility(View.VISIBLE);
                ll_tima_ari_value_decimal.setVisibility(View.GONE);
                ll_tima_ari_value_letter.setVisibility(View.GONE);
                ariValueTxt_interger.setText(savedValue.trim().replace("℃", "").replace(" ", "")+"℃");
            }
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
    public void finishView() {

    }

    private HeightWheelDialog heightDialog;
    private HeightWheelDialog.HeightWheelDialogcallback dialogCallback;
    @OnClick({R.id.str_tima_ari_switch_conditioner, R.id.str_tima_ari_front_demister, R.id.str_tima_ari_back_demister, R.id.str_tima_ari_left, R.id.str_tima_ari_right
            , R.id.ll_tima_ari_value_interger, R.id.ll_tima_ari_value_decimal, R.id.ll_tima_ari_value_letter})
    public void OnClikView(View v) {
        // In debug mode each button branch only changes the image. Outside it, each branch sets
        // mode 0 and a currentValue before executeCommand, so onServiceAccounted and showMessage
        // later read the value that belongs to this command.
        switch (v.getId()) {


            // Tapping any value layout opens the wheel dialog; the command is then sent from the
            // dialog callback, which relies on the mode 1 set here.
            case R.id.ll_tima_ari_value_interger:
            case R.id.ll_tima_ari_value_decimal:
            case R.id.ll_tima_ari_value_letter:
                mode = 1;
                showHeightDialog();
                break;
            case R.id.str_tima_ari_front_demister://前除霜
                if (WEApplication.debugMode){
                    rl_jmhari_layout.setImageResource(R.mipmap.e315_remote_car);
                }else{
                    rl_jmhari_layout.setImageResource(R.mipmap.e315_remote_car);
                    mode = 0;
                    currentValue = getString(R.string.str_tima_unknown_center);
                    executeCommand("REMOTE_FRONT_FOG_ELIMINATOR");
                }
                break;
            case R.id.str_tima_ari_back_demister://后除霜
                if (WEApplication.debugMode){
                    rl_jmhari_layout.setImageResource(R.mipmap.e315_remote_car);
                }else{
                    rl_jmhari_layout.setImageResource(R.mipmap.e315_remote_car);
                    mode = 0;
                    currentValue = getString(R.string.str_tima_unknown_center);
                    // The back demister sends the same command key as the air-conditioner switch
                    // below.
                    operationKey = "REMOTE_AIR_CONDITION_CLOSE";
                    executeCommand("REMOTE_AIR_CONDITION_CLOSE");
                }
                break;
            case R.id.str_tima_ari_left://左
                if (WEApplication.debugMode){
                    rl_jmhari_layout.setImageResource(R.mipmap.e315_bg_thermoregulation_cold_wind);
                }else{
                    mode = 0;
                    currentValue = "Low";
                    executeCommand("REMOTE_ONE_BUTTON_REFRIGERATION");
                }
                break;
            case R.id.str_tima_ari_right://右
                if (WEApplication.debugMode){
                    rl_jmhari_layout.setImageResource(R.mipmap.e315_bg_thermoregulation_hot_wind);
                }else{
                    mode = 0;
                    currentValue = "High";
                    executeCommand("REMOTE_A_HEATING_SYSTEM");
                }
                break;
            case R.id.str_tima_ari_switch_conditioner://空调开关
                if (WEApplication.debugMode){
                    rl_jmhari_layout.setImageResource(R.mipmap.e315_remote_car);
                }else{
                    rl_jmhari_layout.setImageResource(R.mipmap.e315_remote_car);
                    mode = 0;
                    currentValue = getString(R.string.str_tima_unknown_center);
                    operationKey = "REMOTE_AIR_CONDITION_CLOSE";
                    executeCommand("REMOTE_AIR_CONDITION_CLOSE");
                }
                break;
            default:
                break;
        }
    }

    public void showHeightDialog() {
        // Created once and reused; the callback is reattached on every show.
        if (heightDialog == null) {
            heightDialog = new HeightWheelDialog(getContext(), getActivity().getWindowManager());
            heightDialog.setCanceledOnTouchOutside();
        }
        heightDialog.setDialogCallback(dialogCallback);
        heightDialog.show();
    }
   private void executeCommand(String command){
                // Precondition: command must be a key of the registry's button map, since the
                // stored item's code is read straight after. The item is stored in
                // RemoteCommandRegistry, and remoteType is set to this class's simple name before
                // the accounting request.
                UserContext.remoteType = (this.getClass().getSimpleName());
                RemoteCommandRegistry.setTempButtonItem((RemoteCommand) RemoteCommandRegistry.getRemoteButtonMap().get(command));
                String vin = PreferenceHelper.getInstance(getContext()).getString("vin");
                String aid = PreferenceHelper.getInstance(getContext()).getString("aid");
                if (WEApplication.cachedRequests.contains(RemoteCommandRegistry.getTempButtonItem().getCode())) {
                    presenter.requestServiceAccounting(aid, vin, RemoteCommandRegistry.getTempButtonItem());
                } else {
                    UiUtil.showToast("你本月流量已超出套餐值，请购买流量");
                }
            }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Without a result intent no command is sent.
        if (data == null){
            return;
        }
        // Under a MOCK login the success path runs locally, committing the value and showing the
        // success message whatever the result code.
        if (UserContext.loginType.equals(UserContext.LoginType.MOCK)){
            onServiceAccounted();
            showMessage("远程指令执行成功");
            return;
        }
        if (resultCode == 1000) {
            String pin = data.getStringExtra("pin");
            String opType = data.getStringExtra("opType");
            String op = data.getStringExtra("op");
            // The command is sent only when PIN, opType and op are all non-empty.
            if (!(TextUtils.isEmpty(opType) || TextUtils.isEmpty(op) || TextUtils.isEmpty(pin))) {
                presenter.sendControlCommand(pin, vin, opType, op);
            }
        }
    }

    public void onPinResult(int requestCode, int resultCode, Intent data) {
        if (data == null){
            return;
        }
        if (UserContext.loginType.equals(UserContext.LoginType.MOCK)){
            showMessage("远程指令执行成功");
            return;
        }
        // vin is read fresh from preferences before the command is sent.
        vin = PreferenceHelper.getInstance(getContext()).getString("vin");
        String pin = data.getStringExtra("pin");
        String opType = data.getStringExtra("opType");
        String op = data.getStringExtra("op");
        presenter.sendControlCommand(pin, vin, opType, op);
    }

    /**
     * Tracks whether the fragment has been visible since the last reset, so a hide before the
     * first show leaves the views alone.
     */
    private boolean hasShown = false;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            hasShown = true;
        } else {
            // Hiding after a show resets only the views, to the unknown placeholder and the car
            // image; the static mode, currentValue and savedValue keep their values.
            if (hasShown) {
                hasShown = false;

                ll_tima_ari_value_interger.setVisibility(View.GONE);
                ll_tima_ari_value_decimal.setVisibility(View.GONE);
                ll_tima_ari_value_letter.setVisibility(View.VISIBLE);
                ariValueTxt_letter.setText(R.string.str_tima_unknown_center);
                rl_jmhari_layout.setImageResource(R.mipmap.e315_remote_car);
            }
        }
    }
}
