/*
 * Sends error reports to the Android log under one fixed tag, putting the caller's tag and the
 * exception message in the text and attaching the stack trace.
 */
package com.study.mmy.downutil.core;

import android.util.Log;

public class Logger {   //打印日志
	private static final String DEFAULT_TAG = "market_down";
	
	public static void logVerbose(String tag, String msg){
	}
	
	public static void logError(String tag, Throwable e){  //打印异常信息
		Log.e(DEFAULT_TAG, tag+"\n -> "+e.getMessage(), e);
	} 
	
	public static void logInfo(String tag, String msg){
	}
	
	public static void logWarn(String tag, String msg){
	}
	public static void logDebug(String tag, String msg){
	}
	public static void logNotice(String tag, String msg){
	}
}
