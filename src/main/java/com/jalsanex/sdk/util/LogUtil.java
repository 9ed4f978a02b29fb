/*
 * Thin wrappers over android.util.Log at four levels. String.valueOf turns a null message into the
 * text null, and error accepts any object, such as an exception.
 */
package com.jalsanex.sdk.util;

import android.util.Log;

/**
 * 日志
 */
public class LogUtil {
    public static void log(String tag, String msg) {
        Log.v(tag, String.valueOf(msg));
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void info(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void error(String tag, Object msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
