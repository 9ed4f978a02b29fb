/*
 * For each start intent that carries a package name, loads the server URL and starts a new
 * InstallScoreTask. START_NOT_STICKY tells the system not to recreate the service after it is
 * killed.
 */
package com.GALTARIO.cbsdk.util;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * 积分服务：为刚安装的广告应用（extra "softKey"，包名）运行 InstallScoreTask。
 */
public class DevJiFenService extends Service {
	static final String EXTRA_SOFT_KEY = "softKey";

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (intent != null && intent.getStringExtra(EXTRA_SOFT_KEY) != null) {
			// Loaded here so getServerUrl is not null even when AppControl.init has not run in
			// this process.
			ServerUrls.init(this);
			new InstallScoreTask(this, intent.getStringExtra(EXTRA_SOFT_KEY)).start();
		}
		return START_NOT_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
