/*
 * Returns the external storage root when it is mounted, otherwise the download cache directory.
 * The path is logged through logJson, which prefixes non-JSON text with its invalid-JSON notice.
 */
package com.garrelio.utils.files;

import android.os.Environment;

import com.garrelio.utils.logging.LogUtils;

import java.io.File;

public class StorageUtils {
	// 获取存储卡路径
	public static String getStoragePath() {
		File sdDir = null;
		boolean sdCardExist = Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED);
		if (sdCardExist) {
			// 获取根目录
			sdDir = Environment.getExternalStorageDirectory();
		} else {
			sdDir = Environment.getDownloadCacheDirectory();
		}
		String path = sdDir.toString();
		LogUtils.logJson("CocoUtilsFilePath:  " + path);
		return path;
	}
}
