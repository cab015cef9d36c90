/*
 * Holds a device and app identity record (IMEI, app key, signature, device type, OS, OS version,
 * brand) that is fixed at construction and then only read through getters, since the class has no
 * setters.
 */
package com.elranex.android.push.mqtt.sdk.core;

/**
 * Mqtt遗嘱消息的实体bean类
 */

public class WillEntity {

    private String imei;
    private String appKey;
    private String signature;
    private int deviceType;
    private String os;
    private String osVersion;
    private String brand;

    /**
     * Stores each argument as given, with no null, format or range checks, so callers must pass
     * complete values themselves.
     */
    public WillEntity(String imei, String appKey, String signature, int deviceType, String os, String osVersion,
                      String brand) {
        this.imei = imei;
        this.appKey = appKey;
        this.signature = signature;
        this.deviceType = deviceType;
        this.os = os;
        this.osVersion = osVersion;
        this.brand = brand;

    }

    public String getAppKey() {
        return appKey;
    }

    public String getBrand() {
        return brand;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public String getImei() {
        return imei;
    }


    public String getOs() {
        return os;
    }

    public String getOsVersion() {
        return osVersion;
    }


    public String getSignature() {
        return signature;
    }

}
