package com.GALTARIO.cbsdk.business.impl;

import android.graphics.drawable.Drawable;

import com.GALTARIO.cbsdk.business.ImageLoadCallback;

/**
 * Main-thread notifier for APK icons; fires all three callback overloads with the same result.
 */
class ApkImageLoadNotifier implements Runnable {
	private final ImageLoadCallback	callback;
	private final long				delay;
	private final Drawable			drawable;
	private final String			tag;
	private final String			url;

	ApkImageLoadNotifier(ApkFileTask paramApkFileTask,
			ImageLoadCallback paramImageLoadCallback, Drawable paramDrawable,
			String paramString1, String paramString2,
			long  paramLong) {
		this.task = paramApkFileTask;
		this.callback = paramImageLoadCallback;
		this.drawable = paramDrawable;
		this.url = paramString1;
		this.tag = paramString2;
		this.delay = paramLong;
	}

	@Override
	public void run() {
		callback.imageLoaded(drawable, url);
		callback.imageLoaded(drawable, url,tag);
		callback.imageLoaded(drawable, url,tag, delay);
	}

	final ApkFileTask task;
}
