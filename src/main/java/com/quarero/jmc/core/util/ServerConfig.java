package com.quarero.jmc.core.util;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Server settings: read from the asset server.properties (keys base_url, mqtt_host, mqtt_port,
 * appkey, secret_key, push_appkey, push_secret_key); a Java system property with the same key
 * overrides the asset's value.
 */
public class ServerConfig {

    private static final String ASSET_NAME = "server.properties";

    private static final Properties properties = new Properties();

    /**
     * Loads the asset; called once by the application before the values are read.
     */
    public static void init(Context context) {
        InputStream in = null;
        try {
            in = context.getAssets().open(ASSET_NAME);
            properties.load(in);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    public static String getValue(String key) {
        String value = System.getProperty(key);
        if (value == null) {
            value = properties.getProperty(key, "");
        }
        return value.trim();
    }

    public static String getBaseUrl() {
        return getValue("base_url");
    }

    public static String getMqttIp() {
        return getValue("mqtt_host");
    }

    public static int getMqttPort() {
        try {
            return Integer.parseInt(getValue("mqtt_port"));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
