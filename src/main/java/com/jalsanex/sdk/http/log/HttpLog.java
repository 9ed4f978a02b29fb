/*
 * Writes tagged messages to the Android info log, but only while the static enabled flag is true.
 */
package com.jalsanex.sdk.http.log;

import android.util.Log;

public class HttpLog {
	public static boolean enabled = false;
	public static void log(String tag,String msg){
		if(enabled){
			Log.i("httpUtil", tag+"\n - > "+msg);
		}
	}
}
