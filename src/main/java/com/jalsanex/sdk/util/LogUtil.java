package com.jalsanex.sdk.util;

import android.util.Log;

/**
 * 日志：AppConfig.logEnabled 打开时才输出
 */
public class LogUtil {
    public static void log(String tag, String msg) {
        if (AppConfig.logEnabled) Log.v(tag, String.valueOf(msg));
    }

    public static void debug(String tag, String msg) {
        if (AppConfig.logEnabled) Log.d(tag, String.valueOf(msg));
    }

    public static void info(String tag, String msg) {
        if (AppConfig.logEnabled) Log.i(tag, String.valueOf(msg));
    }

    public static void error(String tag, Object msg) {
        if (AppConfig.logEnabled) Log.e(tag, String.valueOf(msg));
    }
}
