/*
 * Writes a log message to Android's Log at a chosen level and tags it with the caller's file and
 * line. print is the only entry point: it returns at once when LogUtils.enabled is false, picks
 * the tag, and builds a one-use LogPrinter. That printer's printLog frames the message with border
 * lines only when LogUtils.level is 0. Settings are read from LogUtils' static fields on every
 * call.
 */
package com.garrelio.utils.logging;

import android.util.Log;

class LogPrinter {
	private String tag;

	private LogPrinter(String tag) {
		this.tag = tag;
	}

	private void printTopBorder() {
		Log.e(tag,
				"\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2193\u2193\u2193\u2193\u2193\u2193\u2193\u2193\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\n");
	}

	private void printLog(int level, String message) {
		if (LogUtils.level == 0)
			printTopBorder();

		printMessage(level, message);

		if (LogUtils.level == 0)
			printBottomBorder();
	}

	private void printBottomBorder() {
		Log.e(tag,
				"\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2191\u2191\u2191\u2191\u2191\u2191\u2191\u2191\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\n");
	}

	private void printMessage(int level, String message) {
		// Only the last 3500-character piece of the trimmed message is logged; e.g. an
		// 8000-character message logs just its final 1000 characters.
		message = LogUtils.getLastChunk(message);
		StackTraceElement element = getCallerElement();
		// Levels 1 to 5 map to verbose, debug, info, warn and error, 0 logs at debug, and any
		// other value logs nothing.
		switch (level) {
			case 1 :
				Log.v(tag,
						message
								+ "  ("
								+ element.getFileName()
								+ ":"
								+ element
										.getLineNumber() + ")");
				break;
			case 2 :
				Log.d(tag,
						message
								+ "  ("
								+ element.getFileName()
								+ ":"
								+ element
										.getLineNumber() + ")");
				break;
			case 3 :
				Log.i(tag,
						message
								+ "  ("
								+ element.getFileName()
								+ ":"
								+ element
										.getLineNumber() + ")");
				break;
			case 4 :
				Log.w(tag,
						message
								+ "  ("
								+ element.getFileName()
								+ ":"
								+ element
										.getLineNumber() + ")");
				break;
			case 5 :
				Log.e(tag,
						message
								+ "  ("
								+ element.getFileName()
								+ ":"
								+ element
										.getLineNumber() + ")");
				break;

			case 0 :
				Log.d(tag,
						message
								+ "  ("
								+ element.getFileName()
								+ ":"
								+ element
										.getLineNumber() + ")");
		}
	}

	static void print(int level, String tag, String message) {
		if (!LogUtils.enabled)
			return;

		// The passed tag is used only while LogUtils.tag still equals CocoLog, ignoring case; any
		// other configured tag replaces it.
		if (!LogUtils.tag.equalsIgnoreCase("CocoLog")) {
			tag = LogUtils.tag;
		}

		LogPrinter logger = new LogPrinter(tag);
		logger.printLog(level, message);
	}

	// Get the element who called this action
	private StackTraceElement getCallerElement() {
		StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
		boolean sawLogUtilsClass = false;
		// Returns the first frame that follows a run of LogUtils frames, which is the code that
		// called into LogUtils.
		for (StackTraceElement element : stackTrace) {
			boolean isLogUtilsClass = element.getClassName().equals(LogUtils.class.getName());
			if (sawLogUtilsClass && !isLogUtilsClass)
				return element;
			sawLogUtilsClass = isLogUtilsClass;
		}
		return null;

	}
}
