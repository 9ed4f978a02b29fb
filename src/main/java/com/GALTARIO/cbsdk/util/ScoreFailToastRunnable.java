/*
 * Meant to run on the main thread; shows the message fixed at construction as a long toast in the
 * owning task's context.
 */
package com.GALTARIO.cbsdk.util;

import android.widget.Toast;

/**
 * 在主线程显示服务器返回的信息（获取积分失败时）。
 */
class ScoreFailToastRunnable implements Runnable {
	final InstallScoreTask owner;
	private final String message;

	ScoreFailToastRunnable(InstallScoreTask owner, String message) {
		this.owner = owner;
		this.message = message;
	}

	@Override
	public void run() {
		Toast.makeText(owner.getContext(), message, Toast.LENGTH_LONG).show();
	}
}
