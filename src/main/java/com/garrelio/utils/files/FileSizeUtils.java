/*
 * Measures and deletes files and directory trees and formats byte counts. getFolderSize walks a
 * tree summing file lengths, and falls back to getFileSize for a plain file or for a directory
 * that lists nothing. getCacheSize turns that total into a rounded string with a unit, while the
 * String getFileSize returns an unrounded number. delete removes a tree bottom-up through
 * deleteRecursively.
 */
package com.garrelio.utils.files;

import android.text.TextUtils;

import com.garrelio.utils.logging.LogUtils;

import java.io.File;
import java.io.FileInputStream;
import java.math.BigDecimal;

public class FileSizeUtils {
	private static FileSizeUtils instance;

	public static FileSizeUtils getInstance() {
		if (instance == null) {
			instance = new FileSizeUtils();
		}
		return instance;
	}

	// 格式化单位(转成MB、KB、B)
	private static String formatSize(double size, String unit) {
		double KB = size / 1024;
		double MB = KB / 1024;

		if (unit.equalsIgnoreCase("MB")) {
			// Going through Double.toString keeps the short decimal form before HALF_UP rounding
			// to two places; e.g. 1536 bytes in KB gives 1.5, printed as "1.50KB". An unrecognised
			// unit falls through to bytes.
			BigDecimal bigDecimal = new BigDecimal(Double.toString(MB));
			BigDecimal b = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP);
			return b.toPlainString() + "MB";
		}
		if (unit.equalsIgnoreCase("KB")) {
			BigDecimal bigDecimal = new BigDecimal(Double.toString(KB));
			BigDecimal b = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP);
			return b.toPlainString() + "KB";
		}
		BigDecimal bigDecimal = new BigDecimal(Double.toString(size));
		BigDecimal b = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP);
		return b.toPlainString() + "B";
	}

	// 递归删除文件夹中所有的文件
	private void deleteRecursively(String path, boolean deleteRoot) {
		if (TextUtils.isEmpty(path)) {
			return;
		}

		try {
			File file = new File(path);
			if (file.isDirectory()) {
				File[] files = file.listFiles();
				for (int i = 0; i < files.length; i++) {
					String s = files[i].getAbsolutePath();
					// Children are deleted with deleteRoot true; each call has its own try, so one
					// failing child does not stop its siblings.
					deleteRecursively(s, true);
				}
			}

			if (deleteRoot) {
				if (file.isDirectory()) {
					// A directory is removed only if emptying it succeeded.
					if (file.listFiles().length == 0) {
						file.delete();
					}
				} else {
					file.delete();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 计算文件夹所有文件大小
	private long getFolderSize(File file) throws Exception {
		long size = 0;

		try {
			File[] fileList = file.listFiles();
			// An empty directory therefore counts its own length rather than 0.
			if ((fileList == null) || (fileList.length == 0)) {
				return getFileSize(file);
			}

			for (File currentFile : fileList) {
				if (currentFile.isDirectory()) {
					size = size + getFolderSize(currentFile);
				} else {
					size = size + currentFile.length();
				}
			}
		} catch (Exception e) {
			// On failure, the partial sum gathered so far is returned.
			e.printStackTrace();
		}

		return size;
	}

	// 获取单个文件大小
	public long getFileSize(File file) throws Exception {
		if (file.exists()) {
			try (FileInputStream fis = new FileInputStream(file)) {
				return file.length();
			}
		} else {
			// A missing path measures 0 and is left missing.
			System.out.println("文件不存在");
			LogUtils.log("文件不存在： " + file.toString());
			return 0;
		}
	}

	// 根据文件路径获取缓存大小
	public String getCacheSize(String filePath, String unit) {
		try {
			File file = new File(filePath);
			long size = getFolderSize(file);
			return formatSize(size, unit);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Returned when the path or unit is null, since new File or formatSize then throws.
		return "";
	}

	// The size as a plain number in the given unit (MB, KB, otherwise bytes), for callers that
	// compare it with a limit.
	public String getFileSize(String filePath, String unit) {
		double size = 0;
		try {
			size = getFolderSize(new File(filePath));
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (unit.equalsIgnoreCase("MB")) {
			size = size / 1024 / 1024;
		} else if (unit.equalsIgnoreCase("KB")) {
			size = size / 1024;
		}
		// Unrounded; e.g. 3145728 bytes in MB gives "3.0".
		return String.valueOf(size);
	}

	// 清除缓存(第二个参数代表是否删除文件夹本身，即文件名)
	// 例如删除【"Userxxx/cache/"】文件夹：follow 为 true 时文件夹【cache】本身也会消失，
	// 否则【cache】文件夹保留，但是里面的文件夹和文件将被删除
	public void delete(String filePath, Boolean follow) {
		deleteRecursively(filePath, follow);
	}
}
