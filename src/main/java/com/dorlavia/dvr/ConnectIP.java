package com.dorlavia.dvr;

import android.content.Context;

import java.io.InputStream;
import java.util.Properties;

/**
 * The camera's address. SocketCommander connects to IP and sets it to null when the link drops;
 * load() takes it again from the setting camera_host (asset dvr.properties, a Java system property
 * of the same key overrides), with the camera's HTTP port camera_http_port, and the address of the
 * update server (update_url) that FirmwareManager asks for new firmware and app versions.
 */
public class ConnectIP {
    public static String IP;
    public static int HTTP_PORT;
    public static String UPDATE_URL;

    public static void load(Context context) {
        Properties settings = new Properties();
        try {
            InputStream in = context.getAssets().open("dvr.properties");
            try {
                settings.load(in);
            } finally {
                in.close();
            }
        } catch (Exception e) {
            // no asset: only system properties count
        }
        IP = System.getProperty("camera_host", settings.getProperty("camera_host"));
        HTTP_PORT = Integer.parseInt(System.getProperty("camera_http_port", settings.getProperty("camera_http_port", "80")).trim());
        UPDATE_URL = System.getProperty("update_url", settings.getProperty("update_url"));
    }
}
