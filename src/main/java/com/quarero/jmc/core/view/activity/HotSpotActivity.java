/*
 * Edits the hotspot switch, name, channel, start and end values and sends them as a remote control
 * command for the stored vehicle. Submit validates the input, then has the presenter open
 * PinActivity. startActivity2 launches that page for request code 1000, and onActivityResult takes
 * the returned PIN and calls requestControl2 with the field values. The presenter reports back
 * through the View2 callbacks, which show toasts, toggle the loading indicator and close the page.
 */
package com.quarero.jmc.core.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.quarero.jmc.core.R;
import com.quarero.jmc.core.component.AppComponent;
import com.quarero.jmc.core.component.HotSpotComponent;
import com.quarero.jmc.core.contract.RemoteControlContract;
import com.quarero.jmc.core.di.HotSpotModelModule;
import com.quarero.jmc.core.presenter.VehicleControlPresenter;
import com.quarero.jmc.core.util.PreferenceHelper;
import com.quarero.jmc.core.view.base.JmcBaseActivity;
import com.quarero.util.UiUtil;

/**
 * Vehicle Wi-Fi hotspot settings (opened from MyFragment when the vehicle has the hotspot
 * service). Submitting asks for the control PIN on PinActivity, then sends the hotspot command
 * with name, channel, start and end as its extend attributes and polls for the result.
 */
public class HotSpotActivity extends JmcBaseActivity<VehicleControlPresenter> implements RemoteControlContract.View2 {
    /**
     * The same command type is passed when opening the PIN page and when sending the command, so
     * the two stay in step.
     */
    private static final String OP_TYPE = "HOTSPOT";

    private CheckBox cbSwitch;
    private EditText etName;
    private EditText etChannel;
    private EditText etStart;
    private EditText etEnd;

    /**
     * Builds a HotSpotComponent on top of the app component, with a module bound to this view,
     * then injects this activity.
     */
    @Override
    protected void setupComponent(AppComponent appComponent) {
        HotSpotComponent.builder()
                .setDependencies(appComponent)
                .setModule(new HotSpotModelModule(this))
                .build()
                .inject(this);
    }

    @Override
    protected View createContentView() {
        return LayoutInflater.from(this).inflate(R.layout.activity_hot_spot, null, false);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        cbSwitch = (CheckBox) findViewById(R.id.cb_hotspot_switch);
        etName = (EditText) findViewById(R.id.et_hotspot_name);
        etChannel = (EditText) findViewById(R.id.et_hotspot_channel);
        etStart = (EditText) findViewById(R.id.et_hotspot_start);
        etEnd = (EditText) findViewById(R.id.et_hotspot_end);
        findViewById(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A name is required only when switching the hotspot on. Closing it submits even
                // with every field blank.
                if (cbSwitch.isChecked() && TextUtils.isEmpty(etName.getText().toString().trim())) {
                    UiUtil.showToast("请输入热点名称");
                    return;
                }
                // The PIN page returns the entered PIN with result code 1000.
                presenter.startActivityWithParams(HotSpotActivity.this, OP_TYPE, getOp(), "", PinActivity.class);
            }
        });
    }

    /**
     * Derived from the checkbox at call time, where checked gives OPEN and unchecked gives CLOSE.
     * It is read again when the PIN comes back.
     */
    private String getOp() {
        return cbSwitch.isChecked() ? "OPEN" : "CLOSE";
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the request code and the result code must be 1000 and data must be present. A
        // cancelled PIN page or any other result sends nothing.
        if (requestCode == 1000 && resultCode == 1000 && data != null) {
            // The VIN is read from stored preferences under the key vin, not entered on this page.
            String vin = PreferenceHelper.getInstance(this).getString("vin");
            // requestControl2 hands its arguments to HotSpotModel as pin, vin, opType, channel, op,
            // end, start, name.
            presenter.requestControl2(data.getStringExtra("pin"), vin, OP_TYPE,
                    etChannel.getText().toString().trim(), getOp(),
                    etEnd.getText().toString().trim(), etStart.getText().toString().trim(),
                    etName.getText().toString().trim());
        }
    }

    /**
     * Both this callback and finishView close the page.
     */
    @Override
    public void onControlFinished() {
        finish();
    }

    @Override
    public void showMessage(String message) {
        UiUtil.showToast(message);
    }

    /**
     * Launching for result with 1000 ties the PIN page back to the request-code check in
     * onActivityResult.
     */
    @Override
    public void startActivity2(Intent intent) {
        startActivityForResult(intent, 1000);
    }

    @Override
    public void finishView() {
        finish();
    }

    /**
     * The View2 loading calls map onto the base class's second loading indicator.
     */
    @Override
    public void hideLoading() {
        hideLoading2();
    }

    @Override
    public void showLoading() {
        showLoading2();
    }
}
