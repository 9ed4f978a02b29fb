/*
 * Package-install receiver. For each added package it starts the score service only when that
 * package is among the pending downloads. It then queues an InstallScoreRunnable for the package
 * on the background pool in every case.
 */
package com.GALTARIO.cbsdk.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 应用安装广播：装上的是 SDK 下载的广告应用时，记录它（InstallScoreRunnable）并启动积分服务。
 */
public class DevInstallGetter extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		// Other actions, and intents without a data URI, are ignored.
		if (!Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction()) || intent.getData() == null) {
			return;
		}
		// For a package: URI the scheme-specific part is the package name.
		String softKey = intent.getData().getSchemeSpecificPart();
		if (DevConstants.SOFT_DOWNLOADING.containsKey(softKey)) {
			context.startService(new Intent(context, DevJiFenService.class)
					.putExtra(DevJiFenService.EXTRA_SOFT_KEY, softKey));
		}
		// Passes the application context because the receiver's own context is meant only for the
		// duration of onReceive.
		TaskExecutor.getInstance().execute(new InstallScoreRunnable(this, context.getApplicationContext(), softKey));
	}
}
