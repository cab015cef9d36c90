package com.elranex.android.push.mqtt.sdk.core;

/**
 * Keeps the one MqttManager across ConnectService starts.
 */
class MqttHolder {
    static MqttManager mqttManager;
}
