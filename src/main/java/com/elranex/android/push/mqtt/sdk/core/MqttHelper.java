/*
 * Starts the push connection. start stores the six connection settings in the SDK's preferences
 * file, then starts ConnectService with its connection action.
 */
package com.elranex.android.push.mqtt.sdk.core;

import android.content.Context;
import android.content.Intent;

import com.elranex.android.push.mqtt.sdk.core.util.SharedPreferenceUtil;

/**
 * Entry point of the push SDK.
 */
public class MqttHelper {

    /**
     * Saves the connection settings that ConnectService reads and starts it.
     */
    public static void start(Context context, String host, int port, String appKey, String sign, String topic,
                             boolean loggable) {
        // Each value is stored by its runtime type through SharedPreferenceUtil. So port must be
        // read back with an Integer default and loggable with a Boolean default.
        SharedPreferenceUtil.put(context, "host", host);
        SharedPreferenceUtil.put(context, "port", port);
        SharedPreferenceUtil.put(context, "appkey", appKey);
        SharedPreferenceUtil.put(context, "sign", sign);
        SharedPreferenceUtil.put(context, "topic", topic);
        SharedPreferenceUtil.put(context, "loggable", loggable);
        Intent intent = new Intent(context, ConnectService.class);
        intent.setAction(ConnectService.ACTION_MQTT_CONNECTION_SERVICE);
        context.startService(intent);
    }
}
