/*
 * An Android service that, when created, reads the stored connection settings and, if the network
 * is up and a host is set, asks the shared MqttManager to connect with a will message that
 * describes the device. It then stops itself right away. The manager lives in
 * MqttHolder.mqttManager and outlives each service instance, so later starts reuse it instead of
 * building a new one. Each start command puts the service in the foreground with a bare
 * notification. On API 18 and up it also starts GrayInnerService, which takes and then drops the
 * foreground under the same id.
 */
package com.elranex.android.push.mqtt.sdk.core;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.elranex.android.push.mqtt.sdk.core.util.DeviceUtil;
import com.elranex.android.push.mqtt.sdk.core.util.NetworkUtil;
import com.elranex.android.push.mqtt.sdk.core.util.SharedPreferenceUtil;

public class ConnectService extends Service {
    /**
     * Action set on the alarm intents that MqttServiceGuardManager builds to start this service.
     */
    public static final String ACTION_MQTT_CONNECTION_SERVICE = "com.elranex.android.push.mqtt.sdk.ACTION_START_MQTT";
    /**
     * The same notification id is passed to startForeground here and in GrayInnerService.
     */
    private static final int GRAY_SERVICE_ID = -1001;
    private static final String TAG = ConnectService.class.getSimpleName();

    /**
     * Read from preferences in onCreate before connectMQTT runs, so the connect path and the new
     * MqttManager see the stored value.
     */
    private boolean loggable = false;

    public ConnectService() {
        super();
    }

    /**
     * 连接mqtt
     */
    private void connectMQTT() {

        // Defaults when a key is unset are an empty host, port 1883 and empty sign, appkey and
        // topic. The casts expect each stored value to have the matching type, for example port
        // stored as an int.
        String host = (String) SharedPreferenceUtil.get(getApplicationContext(), "host", "");
        int port = (int) SharedPreferenceUtil.get(getApplicationContext(), "port", 1883);
        String sign = (String) SharedPreferenceUtil.get(getApplicationContext(), "sign", "");
        String appKey = (String) SharedPreferenceUtil.get(getApplicationContext(), "appkey", "");
        String topic = (String) SharedPreferenceUtil.get(getApplicationContext(), "topic", "");

        if (NetworkUtil.isNetworkAvailable(getApplicationContext())) {
            // An empty host stops the service before the shared manager is created.
            if (TextUtils.isEmpty(host)) {
                printLog("MQTT server empty, abort connect");
                stopSelf();
                return;
            }
            // A non-empty sign is logged as *** and the other values are logged as they are.
            printLog("Connect params:[host:" + host + ",port:" + port + ",sign:" + (TextUtils.isEmpty(sign) ? "" : "***") + ",appkey:" + appKey + ",topic:" + topic);

            // Created once and then shared; its loggable flag is fixed at creation, so a later
            // change to the preference does not reach an existing manager.
            if (MqttHolder.mqttManager == null) {
                MqttHolder.mqttManager = new MqttManager(loggable);
                printLog("Start create a new MqttManager");
            }
            // Skipping when already connected keeps repeated starts, such as those from the guard
            // alarm, from replacing a live client.
            if (!MqttHolder.mqttManager.isConnected()) {
                // Options: 20 s connect timeout, 10 s keep-alive, clean session, and the IMEI as
                // client id or "" when null. The will goes to the stored topic at QoS 0 and is not
                // retained.
                final MqttConnectOptionsBuilder.Builder builder = new MqttConnectOptionsBuilder.Builder();
                builder.setConnectionTimeout(20)
                        .setKeepAliveInterval(10)
                        .setHost(host).setPort(port)
                        .setCleanSession(true)
                        .setClientId(DeviceUtil.getIMEI(getBaseContext()) == null ? "" : DeviceUtil.getIMEI(getBaseContext()))
                        .setWill(new MqttConnectOptionsBuilder.Will(topic, createWillPayload(appKey, sign), 0, false));
                MqttHolder.mqttManager.start(getApplicationContext(), builder);
            } else {
                printLog("MQTT already connected to server, no need reconnect");
            }
        } else {
            printLog("Not connected to network, abort connect");
        }
        // Reached on both the no-network and the connect paths. MqttManager.start only begins an
        // asynchronous connect, and its outcome is reported later by broadcast.
        stopSelf();
    }

    /**
     * Serializes a WillEntity to JSON with Gson: device id (IMEI or ""), app key, sign, the fixed
     * values 1 and "ANDROID", and OS version and manufacturer ("unknown" when null). getBytes uses
     * the platform default charset.
     */
    private byte[] createWillPayload(String appKey, String sign) {
        String deviceID = DeviceUtil.getIMEI(getApplicationContext()) == null ? "" : DeviceUtil.getIMEI(getApplicationContext());
        String osVersion = DeviceUtil.getOSVersion() == null ? "unknown" : DeviceUtil.getOSVersion();
        String manufacturer = DeviceUtil.getManufacturer() == null ? "unknown" : DeviceUtil.getManufacturer();
        WillEntity willEntity = new WillEntity(deviceID, appKey, sign, 1, "ANDROID", osVersion, manufacturer);
        return new Gson().toJson(willEntity).getBytes();
    }

    /**
     * 打印日志
     */
    private void printLog(String content) {
        if (loggable && content != null) {
            Log.i(getClass().getSimpleName(), content);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service can only be started, not bound.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        loggable = (boolean) SharedPreferenceUtil.get(getApplicationContext(), "loggable", false);
        printLog("MQTT Connect Service onCreate()");
        // The connect attempt runs only here, once per created instance; onStartCommand never
        // reconnects.
        connectMQTT();
    }

    @Override
    public void onDestroy() {
        printLog("MQTT Connect Service onDestroy()");
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        printLog("MQTT Connect Service onStartCommand()");
        Notification notification;
        // Below API 18 only the bare notification is used. From 18 on, GrayInnerService is started
        // before this service takes the foreground.
        if (Build.VERSION.SDK_INT < 18) {
            notification = new Notification();
        } else {
            startService(new Intent(this, GrayInnerService.class));
            notification = new Notification();
        }
        startForeground(GRAY_SERVICE_ID, notification);
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * A nested service that calls startForeground with GRAY_SERVICE_ID, then stopForeground(true),
     * which removes that notification, and then stops itself.
     */
    public static class GrayInnerService extends Service {

        @Override
        public IBinder onBind(Intent intent) {
            return null;
        }

        @Override
        public int onStartCommand(Intent intent, int flags, int startId) {
            startForeground(GRAY_SERVICE_ID, new Notification());
            stopForeground(true);
            stopSelf();
            return super.onStartCommand(intent, flags, startId);
        }
    }
}
