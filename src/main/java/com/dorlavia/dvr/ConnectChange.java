/*
 * Lets the user view and change the device's Wi-Fi access point name and password over a shared
 * socket connection. On create it registers a broadcast receiver and asks for the current
 * settings. The reply arrives as a broadcast, passes through a Handler, and is parsed into the two
 * text fields. Save validates the input and opens a confirmation tip, and only a positive result
 * sends the new settings.
 */
package com.dorlavia.dvr;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.dorlavia.landwind.dvr.R;

import java.util.regex.Pattern;

public class ConnectChange extends BaseLanguageActivity implements View.OnClickListener {

    private EditText deviceNameEditText, devicePasswordEditText;
    private LinearLayout saveLayout, backLayout;
    private SocketCommander client;

    /**
     * Marks a Wi-Fi info reply; the handler ignores other codes, and onDestroy clears pending
     * messages with it.
     */
    private final int wifiInfoWhat = 10;
    /**
     * Set by the first failing check in onClick and passed to the error tip.
     */
    private String errorMsg;

    private String wifiName;
    private String wifiPasswd;

    private Handler handler;
    BroadcastReceiver receiver;

    public ConnectChange() {
        client = SocketCommander.getInstance();
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what != wifiInfoWhat) {
                    return;
                }
                parseWifiInfo(msg.obj.toString());
            }
        };
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Hands the settings reply, carried in the "msg" extra, to the handler instead of
                // parsing it here.
                if ("ACTION_CONNECT_SETTING".equals(intent.getAction())) {
                    String msgStr = intent.getStringExtra("msg");
                    Message message = new Message();
                    message.what = wifiInfoWhat;
                    message.obj = msgStr;
                    handler.sendMessage(message);
                    return;
                }
                if ("SOCKET_DISCONNECT".equals(intent.getAction())) {
                    finish();
                    return;
                }
                // Opens only while this screen is on top. The tip type and request code 0x10 are
                // 16, the value onActivityResult checks for the card check choice.
                if (("CMD_Control_Sdcard_Readonly".equals(intent.getAction())
                        || "CMD_Control_Sdcard_Error".equals(intent.getAction())
                        || "CMD_Control_Sdcard_Status_Readonly".equals(intent.getAction())
                        || "CMD_Control_Sdcard_Status_Error".equals(intent.getAction()))
                        && SkyMainActivity.isActivityOnTop(ConnectChange.this)) {
                    Intent tipIntent = new Intent(getApplication(), OperateTipActivity.class);
                    tipIntent.putExtra("tipType", 0x10);
                    startActivityForResult(tipIntent, 0x10);
                }
            }
        };
    }

    /**
     * Expects a prefix, colon, name, "WIFIPASSWORD:", password, "MODE:", mode. For
     * "CMD_WIFI_INFOWIFINAME:car1WIFIPASSWORD:12345678MODE:2abc" the name is "car1" and the
     * password "12345678". The logged mode drops its last three characters, giving "2". Replies
     * with another prefix are ignored.
     */
    private void parseWifiInfo(String wifiInfo) {
        if (wifiInfo.startsWith("CMD_WIFI_INFOWIFINAME")) {
            String[] strings = wifiInfo.split("WIFIPASSWORD:");
            // The name is the text between the first and second colon of the part before the
            // password marker.
            wifiName = strings[0].split(":")[1];
            Log.d("ConnectChange", "ApName:" + wifiName);
            String[] s2 = strings[1].split("MODE:");
            wifiPasswd = s2[0];
            Log.d("ConnectChange", "ApPassword:" + wifiPasswd);
            Log.d("ConnectChange", "MODE:" + s2[1].substring(0, s2[1].length() - 3));

            //设置设备名称：
            deviceNameEditText.setText(wifiName);
            deviceNameEditText.setSelection(wifiName.length());
            devicePasswordEditText.setText(wifiPasswd);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //save dialog ok button
        if (requestCode == 7) {
            // Request 7 is the confirmation opened by onClick. Only a true "val" extra sends the
            // settings, which are read from the fields at this moment.
            boolean val = data.getBooleanExtra("val", false);
            if (val == true) {
                client.sendCommand("CMD_SETWIFI:WIFINAME:" + deviceNameEditText.getText().toString() + "PASSWD:" + devicePasswordEditText.getText().toString(), false);
            }
            //wrong format ok button
        } else if (requestCode == 9) {
            finish();
            //sdcard fsck tips ok button
        } else if (requestCode == 16) {
            // Request 16 is the SD card tip from the receiver. Result code 3 with a true "val"
            // sends the card check and opens tip 0x11 (17).
            if (resultCode == 3) {
                boolean val = data.getBooleanExtra("val", false);
                if (val == true) {
                    client.sendCommand("CMD_SYSTEM_Fsck_SDCard", false);
                    Intent intent = new Intent(getApplication(), OperateTipActivity.class);
                    intent.putExtra("tipType", 0x11);
                    startActivityForResult(intent, 0x11);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.save_button) {
            String nameStr = deviceNameEditText.getText().toString();
            String passStr = devicePasswordEditText.getText().toString();
            boolean inputAllOk = true;
            // Matches any character above 0xff, so every character outside the single-byte range
            // fails, not only Chinese ones.
            final String chineseRegex = "[^\\x00-\\xff]";//中文匹配正则表达式
            // Only the first failing check is reported, in this order: out-of-range characters,
            // name length 1 to 16 (0x10), password length 8 to 16, a slash in either field. For
            // the name "cam" and the password "1234567", the password length check fails.
            if ((Pattern.compile(chineseRegex).matcher(nameStr).find()) || (Pattern.compile(chineseRegex).matcher(passStr).find())) {
                //如果无条件通过if中的判断，则说明用户输入的内容含有中文字符
                errorMsg = getString(R.string.wrong_format);
                inputAllOk = false;
            } else if ((deviceNameEditText.getText().toString().length() == 0) || (deviceNameEditText.getText().toString().length() > 0x10)) {
                errorMsg = getString(R.string.device_name_hint);
                inputAllOk = false;
            } else if ((devicePasswordEditText.getText().toString().length() < 8) || (devicePasswordEditText.getText().toString().length() > 0x10)) {
                errorMsg = getString(R.string.password_short_hint);
                inputAllOk =  false;
            } else if (deviceNameEditText.getText().toString().contains("/") || devicePasswordEditText.getText().toString().contains("/")) {
                errorMsg = getString(R.string.can_not_use_slash);
                inputAllOk = false;
            }

            if (inputAllOk) {
                //询问是否修改
                Intent intent = new Intent(ConnectChange.this, OperateTipActivity.class);
                intent.putExtra("tipType", 7);
                startActivityForResult(intent, 7);
            } else {
                //设置失败
                Intent intent = new Intent(ConnectChange.this, OperateTipActivity.class);
                intent.putExtra("tipType", 8);
                intent.putExtra("msg", errorMsg);
                // Request 8 has no branch in onActivityResult, so closing the error tip leaves the
                // fields unchanged.
                startActivityForResult(intent, 8);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.connect_change);
        IntentFilter filter = new IntentFilter();
        filter.addAction("ACTION_CONNECT_SETTING");
        filter.addAction("SOCKET_DISCONNECT");
        filter.addAction("CMD_Control_Sdcard_Readonly");
        filter.addAction("CMD_Control_Sdcard_Error");
        filter.addAction("CMD_Control_Sdcard_Status_Readonly");
        filter.addAction("CMD_Control_Sdcard_Status_Error");
        // Registered before CMD_GETWIFI is sent so the reply is not missed. The fields are found
        // after the send, but the reply is handled on the main thread only after onCreate returns.
        registerReceiver(receiver, filter);
        client.sendCommand("CMD_GETWIFI", false);
        deviceNameEditText = (EditText) findViewById(R.id.ap_name);
        devicePasswordEditText = (EditText) findViewById(R.id.ap_password);

        saveLayout = (LinearLayout) findViewById(R.id.save_button);
        saveLayout.setOnClickListener(this);

        backLayout = (LinearLayout) findViewById(R.id.connect_back);
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onDestroy() {
        Log.d("ConnectChange", "onDestroy");
        super.onDestroy();
        // Drops any queued reply so parseWifiInfo does not run after the screen is gone.
        handler.removeMessages(wifiInfoWhat);
        unregisterReceiver(receiver);
    }

}
