/*
 * Reads a JSON asset named by its base name from the app's assets json folder and returns its full
 * text. It returns null when the asset cannot be opened or read.
 */
package com.quarero.jmc.core.util;

import android.content.res.AssetManager;

import com.quarero.jmc.core.app.WEApplication;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class JsonAssetReader {

    public static String readJsonAsset(String fileName) {
        // For example, "cities" resolves to json/cities.json inside the assets.
        String path = "json/"+fileName+".json";
        AssetManager assetManager = WEApplication.getInstance().getAssets();
        StringBuffer stringBuffer = null;
        try (InputStream git = assetManager.open(path)) {
            stringBuffer = new StringBuffer();
            // All bytes are gathered in 8 KB chunks before decoding, so a multi-byte character
            // split across reads stays intact. toString then decodes them with the platform
            // default charset.
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] bueffer_byte = new byte[8192];
            while (true) {
                int len = git.read(bueffer_byte);
                if (len == -1) {
                    break;
                } else {
                    bytes.write(bueffer_byte, 0, len);
                }
            }
            stringBuffer.append(bytes.toString());
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return stringBuffer.toString();
    }
}
