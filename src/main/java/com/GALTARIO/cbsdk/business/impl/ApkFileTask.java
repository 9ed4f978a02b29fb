package com.GALTARIO.cbsdk.business.impl;

import android.graphics.drawable.Drawable;

import com.GALTARIO.cbsdk.business.ImageLoadCallback;

import java.io.File;

/**
 * Background job that reads a drawable from an APK file path and caches it under the name-suffix
 * key.
 */
class ApkFileTask implements Runnable {
	private final String	tag;
	private final File		file;
	private final long		delay;
	private final String	key;
	private final ImageLoadCallback	callback;
	private final String			name;

	ApkFileTask(AsyncImageApiImpl paramAppImageApiImpl, File paramFile,
			long  paramLong, String paramString1,
			ImageLoadCallback paramImageLoadCallback,
			String paramString2, String paramString3) {
		this.owner = paramAppImageApiImpl;
		this.file = paramFile;
		this.delay = paramLong;
		this.key = paramString1;
		this.callback = paramImageLoadCallback;
		this.name = paramString2;
		this.tag = paramString3;
	}

	@Override
	public void run() {
		Drawable localDrawable = this.owner.imageDao.getDrawableApkFile(this.file.getAbsolutePath());
		if (localDrawable != null) {
			// The callback receives the plain name, not the cache key with its suffix.
			this.owner.handler.postDelayed(new ApkImageLoadNotifier(this, this.callback, localDrawable, name,tag, delay),  delay);
			this.owner.cacheDrawable(this.key, localDrawable);
		}
	}
	
	
	final AsyncImageApiImpl owner;
}
