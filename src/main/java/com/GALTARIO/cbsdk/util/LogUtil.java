/*
 * Thin wrappers over android.util.Log that prefix every tag with "cbsdk." and write a null message
 * as "null". error, logDebug, logInfo and logError only forward to the short methods, and log
 * writes at verbose level.
 */
package com.GALTARIO.cbsdk.util;

import android.util.Log;

/**
 * SDK 日志，统一加 "cbsdk" 前缀写到 android.util.Log。
 */
public class LogUtil {
	private static final String PREFIX = "cbsdk.";

	public static void d(String tag, String msg) {
		Log.d(PREFIX + tag, String.valueOf(msg));
	}

	public static void e(String tag, String msg) {
		Log.e(PREFIX + tag, String.valueOf(msg));
	}

	public static void e(String tag, Throwable e) {
		// getMessage can be null, so it goes through String.valueOf; the throwable itself is also
		// passed so its stack trace is logged.
		Log.e(PREFIX + tag, String.valueOf(e.getMessage()), e);
	}

	public static void error(String tag, String msg) {
		e(tag, msg);
	}

	public static void error(String tag, Throwable e) {
		e(tag, e);
	}

	public static void info(String tag, String msg) {
		Log.i(PREFIX + tag, String.valueOf(msg));
	}

	public static void log(String tag, String msg) {
		Log.v(PREFIX + tag, String.valueOf(msg));
	}

	public static void logDebug(String tag, String msg) {
		d(tag, msg);
	}

	public static void logInfo(String tag, String msg) {
		info(tag, msg);
	}

	public static void logError(String tag, Throwable e) {
		e(tag, e);
	}
}
