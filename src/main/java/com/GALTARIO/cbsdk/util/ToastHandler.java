/*
 * Lazily created singleton Handler on the main looper that keeps the application context. Of the
 * incoming messages it acts only on what == 2, logging the "failMsg" string from the message's
 * Bundle, and ignores all others.
 */
package com.GALTARIO.cbsdk.util;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/**
 * 主线程的提示 Handler：积分任务从后台线程把提示投递到这里；消息 2 带 "failMsg"（获取积分失败的信息）。
 */
public class ToastHandler extends Handler {
	private static ToastHandler instance = null;
	private final Context context;

	private ToastHandler(Context context) {
		super(context.getMainLooper());
		this.context = context.getApplicationContext();
	}

	public static synchronized ToastHandler getInstance(Context context) {
		if (instance == null) {
			instance = new ToastHandler(context);
		}
		return instance;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 2) {
			// getData creates an empty Bundle when none was set, so a message without data logs
			// "null".
			LogUtil.d("ToastHandler", "获取积分失败: " + msg.getData().getString("failMsg"));
		}
	}
}
