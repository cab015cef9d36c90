/*
 * Static file helpers that build per-type storage paths under a jmcBase directory, delete trees,
 * copy a stream into a file, and check for external storage or a file. getFilePath sorts a file
 * name by its extension into photo, apk or unknow. It then picks the external or internal base via
 * isSdCardMounted, creates the directory and returns the full path.
 */
package com.quarero.jmc.core.util;

import android.content.Context;
import android.os.Environment;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 文件处理工具类
 */
public class FileUtils {

	public static String getInternalBaseDir(Context context) {
		String dir = context.getFilesDir().getAbsolutePath();
		// Drops the last path segment and appends jmcBase, giving a sibling of the files
		// directory; /a/b/files becomes /a/b/jmcBase.
		dir = dir.substring(0, dir.lastIndexOf("/")+1);
		dir += "jmcBase";
		return dir;
	}

	public static String getExternalBaseDir(Context context) {
		String dir = context.getExternalCacheDir().getAbsolutePath();
		dir = dir.substring(0, dir.lastIndexOf("/")+1);
		dir += "jmcBase";
		return dir;
	}


	/**
	 * 获取文件路径
	 *
	 * @param filename 文件名
	 * @return path	 文件存储路径
	 */
	public static String getFilePath(Context context, String filename) {
		// Names without a dot get an empty path, and no directory is created.
		if(filename.contains(".")){
			String suffix = filename.substring(filename.lastIndexOf(".") + 1);
			FileType type = FileType.UNKNOWN;
			// Matching is case-insensitive on the text after the last dot, so photo.JPG goes to
			// photo and a.tar.gz goes to unknow.
			if(suffix.equalsIgnoreCase("jpg")||suffix.equalsIgnoreCase("jpeg")||suffix.equalsIgnoreCase("png")){
				type = FileType.PHOTO;
			}else if(suffix.equalsIgnoreCase("apk")){
				type = FileType.APK;
			}
			String path = "";
			switch (type) {
			case PHOTO:
				if (FileUtils.isSdCardMounted()) {
					path = getExternalBaseDir(context) + "/photo";
				} else {
					path = getInternalBaseDir(context) + "/photo";
				}
				break;
			case APK:
				if (FileUtils.isSdCardMounted()) {
					path = getExternalBaseDir(context)  + "/apk";
				} else {
					path = getInternalBaseDir(context)  + "/apk";
				}
				break;
			case UNKNOWN:
				if (FileUtils.isSdCardMounted()) {
					path = getExternalBaseDir(context) + "/unknow";
				} else {
					path = getInternalBaseDir(context) + "/unknow";
				}
				break;
			}

			File f = new File(path);
			if (!f.exists()) {
				f.mkdirs();
			}
			return path + "/" + filename;
		}
		
		return "";
	}

	/**
	 * 递归删除文件夹
	 * 
	 * @param file
	 */
	public static void deleteRecursively(File file) {
		if (file.exists()) {
			if (file.isFile()) {
				file.delete();
			} else if (file.isDirectory()) {
				// listFiles may return null, for example on an I/O error, so the loop checks
				// before indexing.
				File[] files = file.listFiles();
				for (int i = 0; files != null && i < files.length; i++) {
					deleteRecursively(files[i]);
				}
			}
			// Runs after the children are gone, since a directory is removed only when it is
			// empty.
			file.delete();
		}
	}

	/**
	 * 将输入流写入文件
	 * 
	 * @param inputStream
	 * @param sFileName
	 */
	public static boolean copyStreamToFile(InputStream inputStream,
			String sFileName) {
		File desFile = new File(sFileName);
		FileOutputStream output = null;
		BufferedInputStream buffInputStream = null;
		try {
			output = new FileOutputStream(desFile);
			buffInputStream = new BufferedInputStream(inputStream);
			byte[] buffer = new byte[8192];
			int count = 0;
			while ((count = buffInputStream.read(buffer)) != -1) {
				output.write(buffer, 0, count);
			}
			output.flush();
			return true;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			desFile.delete();
		} catch (IOException e) {
			e.printStackTrace();
			desFile.delete();
		} finally {
			try {
				if (output != null) {
					output.close();
				}
				if (buffInputStream != null) {
					buffInputStream.close();
				}
				// The caller's stream is closed here on both success and failure, so it must not
				// be reused afterwards.
				if (inputStream != null) {
					inputStream.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return false;
	}

	/**
	 * 判断SD卡是否可用
	 * 
	 * @return
	 */
	public static boolean isSdCardMounted() {
		// Only MEDIA_MOUNTED counts; a read-only mount returns false.
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			return true;
		}
		return false;
	}

	/**
	 * 检查文件是否存在
	 * 
	 * @return
	 */
	public static boolean fileExists(String sFilePath) {
		File f = new File(sFilePath);
		if (f.exists()) {
			return true;
		}
		return false;
	}

	/**
	 * 文件类型
	 * 
	 */
	public enum FileType {
		PHOTO, APK, UNKNOWN;
	}
}
