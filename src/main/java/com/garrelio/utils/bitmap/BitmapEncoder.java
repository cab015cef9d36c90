/*
 * Encodes a Bitmap into an in-memory PNG byte array and can recycle the source bitmap once it has
 * been encoded.
 */
package com.garrelio.utils.bitmap;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class BitmapEncoder {

    public static byte[] toPngBytes(Bitmap bitmap, boolean recycle) {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value of 100 does not change the output.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
        if (recycle) {
            // Recycling happens only after compress has written every byte, and the caller must
            // not draw or reuse the bitmap afterwards.
            bitmap.recycle();
        }
        byte[] os = bos.toByteArray();
        try {
            bos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return os;
    }
}
