/*
 * Loads an image file into a Bitmap and saves a Bitmap as a quality-100 JPEG, printing write
 * failures instead of throwing them.
 */
package com.quarero.jmc.core.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapFileUtils {

	public static Bitmap loadBitmap(String path) {
		// BitmapFactory.decodeFile returns null for a missing or undecodable file, so callers must
		// null-check the result.
		Bitmap bitmap = BitmapFactory.decodeFile(path);
		return bitmap;
	}

	public static void saveBitmapAsJpeg(Bitmap bitmap, String path) {
		BufferedOutputStream bos = null;
		try {
			bos = new BufferedOutputStream(new FileOutputStream(new File(path)));
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
			bos.flush();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Closing in finally releases the stream even when compress or flush throws.
			if (bos != null) {
				try {
					bos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
