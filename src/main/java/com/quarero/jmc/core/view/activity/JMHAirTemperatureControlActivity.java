/*
 * Shows a remote air-conditioning panel for a vehicle, where preset buttons and a temperature
 * wheel each build a remote command and pass it to the presenter for service accounting. A preset
 * click in OnClikView, or a confirmed wheel pick in dialogCallback, first sets windText and
 * valueMode, then sends the command only if its code is in WEApplication.cachedRequests. The
 * presenter answers through the View2 callbacks: showAccountingDialog opens PinActivity, and
 * onActivityResult forwards the returned PIN, op type and op to sendControlCommand.
 * onServiceAccounted turns windText and valueMode into the visible readout and background, and
 * because those fields are static they carry over to later instances of this page in the same
 * process.
 */
package com.quarero.jmc.core.view.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quarero.jmc.core.R;
import com.quarero.jmc.core.app.WEApplication;
import com.quarero.jmc.core.component.AppComponent;
import com.quarero.jmc.core.component.DaggerAirTemperatureComponent;
import com.quarero.jmc.core.contract.ServiceControlContract;
import com.quarero.jmc.core.model.api.UserContext;
import com.quarero.jmc.core.model.entity.request.CarRemoteServiceItem;
import com.quarero.jmc.core.presenter.RemoteControlPresenter;
import com.quarero.jmc.core.util.PreferenceHelper;
import com.quarero.jmc.core.util.RemoteCommandRegistry;
import com.quarero.jmc.core.view.adapter.RemoteCommand;
import com.quarero.jmc.core.view.base.JmcBaseActivity;
import com.quarero.jmc.core.widget.wheel_widget.param.HeightWheelDialog;
import com.quarero.util.UiUtil;
import com.garrelio.utils.cache.BitmapCache;

import java.util.HashMap;
import java.util.Map;

public class JMHAirTemperatureControlActivity extends JmcBaseActivity<RemoteControlPresenter> implements ServiceControlContract.View2 {

    @BindView(R.id.str_tima_ari_left)
    ImageView leftImg;
    @BindView(R.id.str_tima_ari_right)
    ImageView rightImg;
    @BindView(R.id.str_tima_ari_front_demister)
    ImageView frontDemisterImg;
    @BindView(R.id.str_tima_ari_back_demister)
    ImageView backDemisterImg;
    @BindView(R.id.str_tima_ari_switch_conditioner)
    ImageView switchConditionerImg;
    @BindView(R.id.str_tima_ari_value_interger)
    TextView ariValueTxt_interger;
    @BindView(R.id.str_tima_ari_value_left_decimal)
    TextView ariValueTxt_left_decimal;
    @BindView(R.id.str_tima_ari_value_right_decimal)
    TextView ariValueTxt_right_decimal;
    @BindView(R.id.str_tima_ari_value_letter)
    TextView ariValueTxt_letter;
    @BindView(R.id.rl_jmhari_layout)
    RelativeLayout rl_jmhari_layout;
    @BindView(R.id.ll_tima_ari_value_interger)
    LinearLayout ll_tima_ari_value_interger;
    @BindView(R.id.ll_tima_ari_value_decimal)
    LinearLayout ll_tima_ari_value_decimal;
    @BindView(R.id.ll_tima_ari_value_letter)
    LinearLayout ll_tima_ari_value_letter;

    /**
     * Created on first use in showWheelDialog and reused for every later pick.
     */
    private   HeightWheelDialog wheelDialog;
    /**
     * Command code looked up in temperatureMap for the picked wheel text; null when that text has
     * no key.
     */
    private   String tempCode ;
    /**
     * Maps temperature text to its "T" code; filled once in initData.
     */
    Map<String,String> temperatureMap = new HashMap<>();
    /**
     * Last requested value text: "Low", "High", the str_tima_unknown_center string, or the wheel
     * text. It is static, so every instance shares it; onServiceAccounted copies it into
     * savedValue when it is not empty.
     */
    static  String windText = "" ;
    private String controlType ;
    /**
     * Last non-empty windText that onServiceAccounted displayed; static, so it outlives this
     * instance.
     */
    static String savedValue;
    private String vinNumber = null;
    private CarRemoteServiceItem remoteItem = null;
    /**
     * 9 until any choice is made in this process, 0 after a preset button (letter readout), 1
     * after opening the wheel (numeric readout).
     */
    static int valueMode = 9;
    /**
     * Drawable currently set on rl_jmhari_layout; onServiceAccounted replaces it only when
     * windText is "High" or "Low".
     */
    Drawable background ;


    /**
     * Preset buttons set letter mode and send a registry key at once; the three value layouts only
     * switch to numeric mode and open the wheel, so nothing is sent until the dialog is confirmed.
     */
    @OnClick({R.id.str_tima_ari_left,R.id.str_tima_ari_right,R.id.str_tima_ari_front_demister,R.id.str_tima_ari_back_demister, R.id.str_tima_ari_switch_conditioner,R.id.ll_tima_ari_value_interger,R.id.ll_tima_ari_value_decimal,R.id.ll_tima_ari_value_letter})
    public void OnClikView(View view) {

        switch (view.getId()) {

            case R.id.str_tima_ari_left:
                windText = "Low";
                this.valueMode = 0;
                sendRemoteCommand("REMOTE_ONE_BUTTON_REFRIGERATION");

                break;
            case R.id.str_tima_ari_right:
                this.valueMode = 0;
                windText = "High";
                sendRemoteCommand("REMOTE_A_HEATING_SYSTEM");
                break;
            case R.id.str_tima_ari_front_demister://REMOTE_FRONT_FOG_ELIMINATOR
                this.valueMode = 0;
                windText = "High";
                sendRemoteCommand("REMOTE_FRONT_FOG_ELIMINATOR");
                break;
            case R.id.str_tima_ari_back_demister:
                // This case and the next both show the str_tima_unknown_center text in letter mode
                // and send the same registry key.
                windText = getString(R.string.str_tima_unknown_center);
                valueMode = 0;
                sendRemoteCommand("REMOTE_AIR_CONDITION_CLOSE");
                break;

            case R.id.str_tima_ari_switch_conditioner:
                windText = getString(R.string.str_tima_unknown_center);
                valueMode = 0;
                sendRemoteCommand("REMOTE_AIR_CONDITION_CLOSE");
                break;

            case R.id.ll_tima_ari_value_interger:
            case R.id.ll_tima_ari_value_decimal:
            case R.id.ll_tima_ari_value_letter:
                this.valueMode = 1;
                showWheelDialog();
                return;
        }
    }

    private void sendRemoteCommand(String key){
        // The command is stored in the registry first, and the code check below reads it back from
        // there.
        RemoteCommandRegistry.setTempButtonItem(RemoteCommandRegistry.getRemoteButtonMap().get(key)); // 缓存当前按键对应的指令数据
        String vin = PreferenceHelper.getInstance(JMHAirTemperatureControlActivity.this).get("vin");
        String aid = PreferenceHelper.getInstance(JMHAirTemperatureControlActivity.this).get("aid");
        // Only codes listed in cachedRequests go to accounting; any other code produces a toast
        // saying this month's data allowance is used up.
        if(WEApplication.cachedRequests.contains(RemoteCommandRegistry.getTempButtonItem().getCode())){
            presenter.requestServiceAccounting(aid,vin, RemoteCommandRegistry.getTempButtonItem());
        }else{
            UiUtil.showToast("你本月流量已超出套餐值，请购买流量");
        }
    }

    /**
     * 以请求码1000启动页面
     *
     * @param intent intent
     */
    @Override
    public void startActivity2(Intent intent) {
        // onActivityResult acts on result code 1000 coming back from the launched page.
        startActivityForResult(intent, 1000);

    }

    /**
     * 初始化数据，界面
     *
     * @param savedInstanceState savedInstanceState
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        // Runs only if an earlier instance already set a mode and savedValue is not empty. It
        // refreshes the display from the static state.
        if (this.valueMode != 9&&!TextUtils.isEmpty(this.savedValue)) {
            onServiceAccounted();
        }
        vinNumber = PreferenceHelper.getInstance(JMHAirTemperatureControlActivity.this).get("vin");
        // remoteItem is null when the starting Intent has no "item" extra.
        remoteItem = (CarRemoteServiceItem) getIntent().getSerializableExtra("item");
        //默认冷风展示
        background =   BitmapCache.getInstance().getBitmapDrawable(R.mipmap.bg_thermoregulation_cold_wind, JMHAirTemperatureControlActivity.this)  ;
        rl_jmhari_layout.setBackground(background);
        // Fills 29 keys from 18 to 32 in 0.5 steps. Whole degrees are keyed through Math.round, so
        // there is no ".0", and halves through Float text: i=2 gives "18"→"T2", i=3 gives
        // "18.5"→"T3", and i=30 gives "32"→"T30".
        Float temperature = 18.0f;
        boolean isInt = true;
        for (int i = 2; i <= 30; i++) {
            if (isInt) {
                temperatureMap.put(String.valueOf(Math.round(temperature)), String.valueOf("T" + i));
                isInt = false;
            } else {
                temperatureMap.put(String.valueOf(temperature), String.valueOf("T" + i));
                isInt = true;
            }

            temperature = temperature + 0.5f;
        }
        // Runs when the user confirms a value in the wheel dialog.
        dialogCallback = new HeightWheelDialog.HeightWheelDialogcallback() {
            @Override
            public void dialogdo(String time, Dialog dialog) {

                // The key must match temperatureMap exactly: "24.5℃" becomes "24.5"→"T15", and
                // "24℃" becomes "24"→"T14".
                tempCode = temperatureMap.get(time.trim().replace("℃", ""));
                // Throws NumberFormatException if the text is not a number once the ℃ sign is
                // removed.
                Float tempFloat = Float.parseFloat(time.trim().replace("℃", ""));
                // 25 and above shows the hot background, e.g. 25.0 is hot and 24.5 is cold.
                if (tempFloat >= 25f) {
                    background =   BitmapCache.getInstance().getBitmapDrawable(R.mipmap.bg_thermoregulation_hot_wind, JMHAirTemperatureControlActivity.this)  ;
                } else {
                    background =   BitmapCache.getInstance().getBitmapDrawable(R.mipmap.bg_thermoregulation_cold_wind, JMHAirTemperatureControlActivity.this)  ;
                }
                rl_jmhari_layout.setBackground(background);

                controlType = "AC_TEMPERATURE";
                windText = time ;
                // The command carries controlType AC_TEMPERATURE and the looked-up tempCode
                // alongside fixed values.
                RemoteCommand item = new RemoteCommand("8", "vctl0012", "空调温度", R.mipmap.ic, controlType, tempCode);
                String aid = PreferenceHelper.getInstance(JMHAirTemperatureControlActivity.this).get("aid");
                String vin = PreferenceHelper.getInstance(JMHAirTemperatureControlActivity.this).get("vin");
                // Same allowance check as sendRemoteCommand.
                if (WEApplication.cachedRequests.contains(item.getCode())) {
                    presenter.requestServiceAccounting(aid, vin, item);
                } else {
                    UiUtil.showToast("你本月流量已超出套餐值，请购买流量");
                }
            }
        } ;

    }

    /**
     * 将presenter和页面绑定
     *
     * @param appComponent appComponent
     */
    @Override
    protected void setupComponent(AppComponent appComponent) {
        // Builds the screen's component with a module bound to this view and injects the
        // presenter.
        DaggerAirTemperatureComponent.builder().initialize(appComponent).module(new com.quarero.jmc.core.di.JMHCarTemperatureControlModelModule(this)).build().inject(this);
    }

    @Override
    public void showAccountingDialog(RemoteCommand item,String opType) {
        // Hands the command's op type and op, plus opType, to the presenter, which opens
        // PinActivity for PIN entry.
        presenter.startActivityWithParams(JMHAirTemperatureControlActivity.this, item.getOpType(), item.getOp(), opType, PinActivity.class);
    }

    /**
     * 提示信息
     *
     * @param error error
     */
    @Override
    public void showMessage(String error) {
        UiUtil.showToast(error);
    }

    /**
     * 返回页面
     *
     * @return 页面
     */
    @Override
    protected View createContentView() {
        return LayoutInflater.from(this).inflate(R.layout.activity_jmharitemperaturecontrol, null, false);
    }

    /**
     * 根据当前模式刷新显示的数值和背景
     */
    @Override
    public void onServiceAccounted() {
        // An empty windText leaves the previous savedValue in place, so the readout keeps the last
        // real value.
        if (!TextUtils.isEmpty(this.windText)) {
            this.savedValue = this.windText;
        }
        // Letter mode shows only the text layout, e.g. "High".
        if (this.valueMode == 0) {
            ll_tima_ari_value_interger.setVisibility(View.GONE);
            ll_tima_ari_value_decimal.setVisibility(View.GONE);
            ll_tima_ari_value_letter.setVisibility(View.VISIBLE);
            ariValueTxt_letter.setText(this.savedValue);
        }
        if (this.valueMode == 1) {
            TextView tv = null;
            String text;
            // The layout is chosen by windText, but the text comes from savedValue. "24.5℃" rounds
            // the floor of 24.5 to "24" in the left decimal view; only that left part is written
            // here.
            if (windText.contains(".")){
                ll_tima_ari_value_interger.setVisibility(View.GONE);
                ll_tima_ari_value_decimal.setVisibility(View.VISIBLE);
                ll_tima_ari_value_letter.setVisibility(View.GONE);
                tv = ariValueTxt_left_decimal;
                text = Math.round(Math.floor(Float.parseFloat(this.savedValue.trim().replace("℃", "").replace(" ", "")))) + "";
            }else {
                ll_tima_ari_value_interger.setVisibility(View.VISIBLE);
                ll_tima_ari_value_decimal.setVisibility(View.GONE);
                ll_tima_ari_value_letter.setVisibility(View.GONE);
                tv = ariValueTxt_interger;
                text = this.savedValue.trim().replace("℃", "").replace(" ", "");
            }
            tv.setText(text);
        }

        // Any other windText, such as a wheel value, keeps the current background and sets it
        // again.
        if (windText.equalsIgnoreCase("High")){
            background = BitmapCache.getInstance().getBitmapDrawable(R.mipmap.bg_thermoregulation_hot_wind, this);
        }
        if (windText.equalsIgnoreCase("Low")){
            background = BitmapCache.getInstance().getBitmapDrawable(R.mipmap.bg_thermoregulation_cold_wind, this);
        }
        rl_jmhari_layout.setBackground(background);
    }

    /**
     * 提示加载信息
     */
    @Override
    public void showLoading() {
        showLoadingDialog("");
    }

    /**
     * 隐藏加载提示
     */
    @Override
    public void hideLoading() {
        hideLoading2();
    }

    /**
     * 关闭页面
     */
    @Override
    public void finishView() {
        finish();
    }

    /**
     * The dialog is created once, but the callback is attached again before every show.
     */
    public void showWheelDialog() {
        if (wheelDialog == null) {
            wheelDialog = new HeightWheelDialog(this,this.getWindowManager());
            wheelDialog.setCanceledOnTouchOutside();
        }
        wheelDialog.setDialogCallback(dialogCallback);
        wheelDialog.show();
    }

    private HeightWheelDialog.HeightWheelDialogcallback dialogCallback ;

    /**
     * 验证信息
     *
     * @param requestCode requestCode
     * @param resultCode  resultCode
     * @param data        data
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A page that returns without data is ignored.
        if (data == null) {
            return;
        }
        // In MOCK login the PIN step is skipped: the readout refreshes at once and a success toast
        // is shown.
        if (UserContext.loginType.equals(UserContext.LoginType.MOCK)) {
            onServiceAccounted();
            showMessage("远程指令执行成功");
            return;
        }
        //判断时哪个页面回来的
        if (resultCode == 1000) {
            String userPINCode = data.getStringExtra("pin");
            String opType = data.getStringExtra("opType");
            String op = data.getStringExtra("op");
            // The control command is sent only when PIN, op type and op are all non-empty.
            if (!TextUtils.isEmpty(opType) && !TextUtils.isEmpty(op) && !TextUtils.isEmpty(userPINCode))
                presenter.sendControlCommand(userPINCode, vinNumber, opType, op);
        }
    }
}
