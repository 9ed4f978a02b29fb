/*
 * Static holder for the base server URL read from resources, plus fixed endpoint paths that
 * callers append to it; the base stays null until init has run.
 */
package com.GALTARIO.cbsdk.util;

import android.content.Context;
import android.os.Handler;
import android.widget.Toast;

import com.dalmeno.geequlim.R;

/**
 * 广告服务器的地址：基地址是应用的字符串资源 serverBaseUrl，各接口的路径接在其后。
 */
public class ServerUrls {
	private static String serverUrl = null;

	/** 从资源读出基地址；init 与积分服务启动时调用 */
	public static void init(Context context) {
		// A plain static field, so each call simply replaces the value.
		serverUrl = context.getString(R.string.serverBaseUrl);
	}

	public static String getServerUrl() {
		return serverUrl;
	}

	/** 插屏广告列表 */
	public static String getScreenAdsUrl() {
		// Each path starts with "/" and is appended directly, so the base resource should not end
		// with one.
		return "/cbsdk/screen.json";
	}

	/** 互动广告列表 */
	public static String getInteractiveAdsUrl() {
		return "/cbsdk/interactive.json";
	}

	/** 取获取积分的 did */
	public static String getDownUrl() {
		return "/cbsdk/did.json";
	}

	/** 上报运行完成、获取积分 */
	public static String getSuccessUrl() {
		return "/cbsdk/score.json";
	}

	/** 在主线程弹出提示 */
	public static void showToast(final Context context, final String msg) {
		// Posting to a main-looper handler lets showToast be called from any thread; the toast
		// appears on a later turn of the main loop.
		new Handler(context.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
			}
		});
	}
}
