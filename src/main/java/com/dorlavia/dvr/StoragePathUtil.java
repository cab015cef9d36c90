package com.dorlavia.dvr;

import android.os.Environment;

import java.io.File;

public class StoragePathUtil {	
	/**
	 * @return String sdcard root path, or the download cache directory if no sdcard is mounted
	 */
	public static String getStoragePath(){
		File file = null;
		
		// A read-only mount is a different state, so it also falls back to the download cache
		// directory.
		if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			file = Environment.getExternalStorageDirectory();
		}else {
			file = Environment.getDownloadCacheDirectory();
		}
		return file.toString();        
	}
 
	
}
