package com.quarero.jmc.core.model.api;

import com.quarero.jmc.core.util.ServerConfig;

/**
 * Server addresses and API keys. The *_formal values and the keys come from the settings
 * (ServerConfig); WEApplication.initServerConfig copies the addresses into the working fields.
 */
public class HttpContext {

    public static String baseUrl;

    public static String baseUrl_formal = ServerConfig.getBaseUrl();

    public static String mqttIp;

    public static String mqttIp_formal = ServerConfig.getMqttIp();

    public static int mqttPort;

    public static int mqttPort_formal = ServerConfig.getMqttPort();

    public static String appkey = ServerConfig.getValue("appkey");

    public static String secretKey = ServerConfig.getValue("secret_key");

    public static String push_appkey = ServerConfig.getValue("push_appkey");

    public static String push_secretKey = ServerConfig.getValue("push_secret_key");
}
