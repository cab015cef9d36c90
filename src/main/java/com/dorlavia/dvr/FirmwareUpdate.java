/*
 * Offers local firmware update, remote firmware update, app update and an auto-update toggle,
 * mostly by opening OperateTipActivity with a numeric tip type that is also used as the request
 * code. onActivityResult then reads the tip's result code and boolean "val" extra to decide the
 * next step, such as sending an upgrade command, starting a download or showing another tip. A
 * remote check runs on a background thread and sends its outcome only as a broadcast action. The
 * check also fills FirmwareManager's state, which later calls such as isSameVersion read. When
 * launched with a "type" extra, onCreate opens a tip at once and posts a delayed handler message
 * that starts a download or an upgrade.
 */
package com.dorlavia.dvr;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ToggleButton;

import com.dorlavia.landwind.dvr.R;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

public class FirmwareUpdate extends BaseLanguageActivity implements View.OnClickListener {
    private LinearLayout localLayout;
    private LinearLayout remoteLayout;
    private LinearLayout appUpdateLayout;
    private LinearLayout languageBackLayout;
    private ToggleButton autoUpdateToggle;
    private FirmwareManager firmwareManager = null;
    private SocketCommander commander = SocketCommander.getInstance();
    /**
     * Static, so the toggle's last state is visible to any class in the process and outlives this
     * activity instance.
     */
    public static boolean isAutoUpdate = false;
    /**
     * Closes the screen on socket disconnect or the app-background action. It is registered in
     * onCreate and unregistered in onDestroy.
     */
    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("SOCKET_DISCONNECT".equals(intent.getAction()) || "app_enter_background".equals(intent.getAction())) {
                finish();
            }
        }
    };

    private void startLocalUpdate() {
        Intent intent = null;
        int type = 0;
        // Chooses tip type 5 when UpgradeState.current is set and 30 otherwise. Only type 5 has a
        // branch in onActivityResult.
        if (null != UpgradeState.current) {
            intent = new Intent(this, OperateTipActivity.class);
            type = 5;
        } else {
            intent = new Intent(this, OperateTipActivity.class);
            type = 30;
        }
        intent.putExtra("tipType", type);
        startActivityForResult(intent, type);
    }

    private void checkUpdateStatus(final boolean checkWifi) {
        // Runs on a new thread because it sleeps, may start a ping process and fetches firmware
        // information. Results come back only through sendBroadcast, never through a return value.
        new Thread() {
            public void run() {
                Intent intent = new Intent();
                try {
                    // Waits 3000 ms before checking. If the sleep is interrupted, the catch below
                    // logs it and the ping step is skipped, but the firmware fetch still runs.
                    sleep(3000);
                    // Only the WiFi path passes true. The mobile-data path, started from
                    // onActivityResult, skips the ping.
                    if (checkWifi && !pingBaidu()) {
                        intent.setAction("ACTION_CHENKED_WIFI_CAN_NOT_USE");
                        sendBroadcast(intent);
                        return;
                    }
                } catch (InterruptedException e1) {
                    e1.printStackTrace();
                }
                if (firmwareManager.fetchFirmwareInfo()) {
                    if (firmwareManager.isSameVersion()) {
                        intent.setAction("ACTION_CHECKED_SAME_VERSION");
                    } else {
                        intent.setAction("ACTION_CHECKED_NEW_VERSION");
                        // isNew is true when FirmwareManager finds no resumable download.
                        intent.putExtra("isNew", !firmwareManager.findResumableDownload());
                    }
                    intent.putExtra("version", firmwareManager.getFirmwareVersionLabel());
                } else {
                    // When the fetch fails, the two outcomes are told apart by whether the network
                    // is available, so the receiver can show different messages.
                    if (FirmwareManager.isNetworkAvailable()) {
                        intent.setAction("ACTION_UNCHECKED_NEW_VERSION");
                    } else {
                        intent.setAction("ACTION_CHENKED_WIFI_CAN_NOT_USE");
                    }
                }
                sendBroadcast(intent);
            }
        }.start();
    }

    /**
     * Picks a tip from the active network. No network info gives tip 20, and a non-null network
     * that is not connected does nothing. WiFi shows tip 22 and starts the check right away with a
     * ping. Mobile data shows tip 21 and waits for the user's answer before checking. Any other
     * network type does nothing.
     */
    private void startRemoteUpdate() {
        ConnectivityManager manager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        TelephonyManager phone = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        Intent intent = null;
        int type;
        Log.d("FirmwareUpdate", "onClick: ============= info " + info);
        if (info == null || !info.isConnected()) {
            if (info == null) {
                intent = new Intent(this, OperateTipActivity.class);
                type = 20;
            } else {
                return;
            }
        } else if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            intent = new Intent(this, OperateTipActivity.class);
            type = 22;
            intent.putExtra("tipType", type);
            startActivityForResult(intent, type);
            checkUpdateStatus(true);
            return;
        } else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
            intent = new Intent(this, OperateTipActivity.class);
            type = 21;
        } else {
            return;
        }
        intent.putExtra("tipType", type);
        startActivityForResult(intent, type);
    }

    private boolean pingBaidu() {
        boolean ping = false;
        try {
            // Sends one echo request with a 3 second deadline. Exit status 0 means a reply came
            // back.
            final java.lang.Process process = java.lang.Runtime.getRuntime().exec("ping -c 1 -w 3 www.baidu.com");
            Timer timeTask = new Timer();
            TimerTask tt = new TimerTask() {

                @Override
                public void run() {
                    process.destroy();
                }
            };
            // Destroys the process after 5000 ms, so waitFor below cannot block this worker thread
            // indefinitely if ping hangs.
            timeTask.schedule(tt, 5000);

            int status;
            try {
                status = process.waitFor();
            } finally {
                // Cancels the timer in finally, so no timer thread is left behind whether waitFor
                // returns or throws.
                timeTask.cancel();
            }
            Log.d("FirmwareUpdate", "checkWifi: ===== status = baidu " + status);
            ping = (status == 0);
            process.destroy();
            return ping;
        } catch (IOException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // An IOException from exec or an interrupted wait falls through to here, returning false.
        return ping;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null intent is ignored for every request, including a tip closed without setting a
        // result.
        if (data == null) return;
        if (5 == requestCode) {
            // Unlike the other branches, this one does not check resultCode and defaults "val" to
            // true, so a result without the extra still sends CMD_SYSTEM_UPGRADE.
            if (true == data.getBooleanExtra("val", true)) {
                commander.sendCommand("CMD_SYSTEM_UPGRADE", false);
            }
        } else if (21 == requestCode
                && 3 == resultCode) {
            if (true == data.getBooleanExtra("val", false)) {
                Intent intent = new Intent(this, OperateTipActivity.class);
                int type = 22;
                intent.putExtra("tipType", type);
                startActivityForResult(intent, type);
                // The user has agreed to use mobile data, so the check runs without the ping that
                // the WiFi path uses.
                checkUpdateStatus(false);
            }
        } else if (22 == requestCode
                && 3 == resultCode) {
            if (true == data.getBooleanExtra("val", false)) {
                // Reads the version state that checkUpdateStatus stored in FirmwareManager, so it
                // depends on a fetch having run first. Tip 28 is shown for the same version;
                // otherwise tip 23 is shown and the download starts.
                if (firmwareManager.isSameVersion()) {
                    Log.d("FirmwareUpdate", "onActivityResult: ============ the same version");
                    Intent intent = new Intent(this, OperateTipActivity.class);
                    int type = 28;
                    intent.putExtra("tipType", type);
                    startActivityForResult(intent, type);
                } else {
                    Intent intent = new Intent(this, OperateTipActivity.class);
                    int type = 23;
                    intent.putExtra("tipType", type);
                    startActivityForResult(intent, type);
                    firmwareManager.startDownload();
                }
            }
        } else if (24 == requestCode
                && 3 == resultCode) {
            // Starts the APK download through the singleton only after the tip for request 24
            // returns result code 3 with "val" set to true.
            if (true == data.getBooleanExtra("val", false)) {
                FirmwareManager.getInstance().startApkDownload();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.local:
                startLocalUpdate();
                break;
            case R.id.remote:
                startRemoteUpdate();
                break;
            case R.id.app_update:
                Intent intent = new Intent(this, OperateTipActivity.class);
                int type = 24;
                intent.putExtra("tipType", type);
                startActivityForResult(intent, type);
                // The tip is started before the delayed app-update check, so the tip screen is
                // already requested when the check result arrives.
                FirmwareManager.getInstance().checkAppUpdateDelayed();
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.firmware_update);
        IntentFilter filter = new IntentFilter();
        filter.addAction("SOCKET_DISCONNECT");
        filter.addAction("app_enter_background");
        registerReceiver(receiver, filter);
        localLayout = (LinearLayout) findViewById(R.id.local);
        remoteLayout = (LinearLayout) findViewById(R.id.remote);
        appUpdateLayout = (LinearLayout) findViewById(R.id.app_update);
        languageBackLayout = (LinearLayout) findViewById(R.id.language_back);
        languageBackLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                finish();
            }
        });
        autoUpdateToggle = (ToggleButton) findViewById(R.id.auto_update_button);

        // Checking the toggle sets isAutoUpdate to true and broadcasts "No_prompt" with status
        // "0". Unchecking sets it to false and sends "1". The status travels as a String, not an
        // int.
        autoUpdateToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Intent intent = new Intent();
                int status;
                if (isChecked) {
                    isAutoUpdate = true;
                    status = 0;
                    Log.d("FirmwareUpdate", "my___onCheckedChanged: " + isAutoUpdate);
                } else {
                    isAutoUpdate = false;
                    status = 1;
                    Log.d("FirmwareUpdate", "my___onCheckedChanged: " + isAutoUpdate);
                }
                intent.setAction("No_prompt");
                intent.putExtra("status", Integer.toString(status));
                sendBroadcast(intent);
            }
        });
        localLayout.setOnClickListener(this);
        remoteLayout.setOnClickListener(this);
        appUpdateLayout.setOnClickListener(this);

        // Must be set before the handler messages posted below are handled, since handleMessage
        // calls this field.
        firmwareManager = FirmwareManager.getInstance();
        // "firmware_update" shows tip 23 and, 1000 ms later, handler message 1 starts the
        // download. "firmware_transfer" shows tip 26 and message 2 starts the upgrade. A null or
        // other value posts nothing.
        String type = getIntent().getStringExtra("type");
        if (null != type) {

            if ("firmware_update".equals(type)) {
                Intent intent = new Intent(getApplication(), OperateTipActivity.class);
                intent.putExtra("tipType", 23);
                startActivityForResult(intent, 23);
                handler.sendEmptyMessageDelayed(1, 1000);
            } else if ("firmware_transfer".equals(type)) {
                Intent intent = new Intent(getApplication(), OperateTipActivity.class);
                intent.putExtra("tipType", 26);
                startActivityForResult(intent, 26);
                handler.sendEmptyMessageDelayed(2, 1000);
            }
        }
        if (1 == SkyMainActivity.getConfigInt("app")) {
            // setChecked fires the change listener only when the state actually changes, so the
            // "No_prompt" broadcast goes out here only if the toggle was checked.
            autoUpdateToggle.setChecked(false);
        }
    }

    /**
     * Although it is declared after onCreate, this field initializer runs during construction, so
     * the handler exists before onCreate posts to it. The no-argument Handler binds to the looper
     * of the thread that builds the activity.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            final int what = msg.what;
            if (1 == what) {
                firmwareManager.startDownload();
            } else if (2 == what) {
                firmwareManager.startUpgrade();
            }
        }

    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances registerReceiver in onCreate.
        unregisterReceiver(receiver);
    }
}
