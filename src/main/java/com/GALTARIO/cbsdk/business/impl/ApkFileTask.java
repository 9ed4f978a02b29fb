/*
 * Worker-thread job for the file overloads of AsyncImageApiImpl.loadDrawableImage. It asks the
 * owner's imageDao for a drawable from the file's absolute path, posts an ApkImageLoadNotifier to
 * the main-thread handler after delay ms, and caches the drawable under the name_suffix key.
 */
package com.GALTARIO.cbsdk.business.impl;

import android.graphics.drawable.Drawable;

import com.GALTARIO.cbsdk.business.ImageLoadCallback;

import java.io.File;

class ApkFileTask implements Runnable {
	private final String	tag;
	private final File		file;
	private final long		delay;
	private final String	key;
	private final ImageLoadCallback	callback;
	private final String			name;

	ApkFileTask(AsyncImageApiImpl owner, File file,
			long  delay, String key,
			ImageLoadCallback callback,
			String name, String tag) {
		this.owner = owner;
		this.file = file;
		this.delay = delay;
		this.key = key;
		this.callback = callback;
		this.name = name;
		this.tag = tag;
	}

	@Override
	public void run() {
		Drawable drawable = this.owner.imageDao.getDrawableApkFile(this.file.getAbsolutePath());
		// A null drawable ends the task silently, so the caller's callback is never invoked for
		// that request.
		if (drawable != null) {
			this.owner.handler.postDelayed(new ApkImageLoadNotifier(this, this.callback, drawable, name,tag, delay),  delay);
			this.owner.cacheDrawable(this.key, drawable);
		}
	}
	
	
	final AsyncImageApiImpl owner;
}
