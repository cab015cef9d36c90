package com.garrelio.utils.logging;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Levels 1 to 5 map to verbose through error in LogPrinter; level 0 logs at debug with borders.
 */
public class LogUtils {
	// Vervose value
	public static int VERBOSE = 1;
	// Debug value
	public static int DEBUG = 2;
	// INFO value
	public static int INFO = 3;
	// WARN value
	public static int WARN = 4;
	// ERROR value
	public static int ERROR = 5;

	// whether the log action is enabled
	static boolean enabled = true;
	// Default tag for Log
	static String tag = "CocoLog";
	// The Log level
	static int level = INFO;

	public static void logAtLevel(int level, String tag, String message) {
		// Text that is not a JSON object or array gets an invalid-JSON prefix.
		LogPrinter.print(level, tag, formatJson(message));
	}

	/**
	 * Log using the default tag and informative logging level
	 * 
	 * @param message
	 *           Message to be logged
	 */
	public static void log(String message) {
		String atag = getTagOrDefault(tag);

		LogPrinter.print(level, atag, message);
	}

	// Customized tag, message
	public static void logWithTag(String atag, String message) {
		// The given tag is used only while LogUtils.tag is still CocoLog.
		LogPrinter.print(level, atag, message);
	}

	/**
	 * Log a json value
	 * 
	 * @param message
	 *           String of the json value
	 */
	public static void logJson(String message) {
		logAtLevel(level, tag, message);
	}

	// A long String will be divided in to some pieces and through last one will
	// be return
	public static String getLastChunk(String str) {
		// Keeps the last 3500-character piece; 8000 characters give pieces at 0, 3500 and 7000, so
		// the last 1000 are returned.
		String Completestr = str.trim();
		int MAX_STR_LEN = 3500;
		String replstr = "";
		for (int i = 0; i < Completestr.length();) {
			if (Completestr.length() <= i + MAX_STR_LEN)
				replstr = Completestr.substring(i);
			else
				replstr = Completestr.substring(i, i + MAX_STR_LEN);
			i += MAX_STR_LEN;
		}
		return replstr.trim();
	}

	// Format the message to Json format
	private static String formatJson(String message) {
		// Try to trim the message to spaces here
		message = message.trim();

		try {
			// Only text starting with { or [ is parsed, then re-indented by two spaces.
			if (message.startsWith("{")) {
				JSONObject jsonObject = new JSONObject(message);
				message = jsonObject.toString(2);
				return message;
			}
			if (message.startsWith("[")) {
				JSONArray jsonArray = new JSONArray(message);
				message = jsonArray.toString(2);
				return message;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Reached on a parse error or when neither bracket starts the text.
		message = "Invalid Json, Please Check: " + message;
		return message;
	}

	// Return the default tag if tag is null or empty
	private static String getTagOrDefault(String str) {
		if (!TextUtils.isEmpty(str)) {
			return str;
		} else
			return tag;
	}
}
