/*
 * Delivers a drawable from ApkFileTask to its callback on the main thread. Each run calls all
 * three imageLoaded overloads in sequence, so a callback that acts in more than one gets the same
 * image repeatedly. The url argument carries the file-based name rather than a URL.
 */
package com.GALTARIO.cbsdk.business.impl;

import android.graphics.drawable.Drawable;

import com.GALTARIO.cbsdk.business.ImageLoadCallback;

class ApkImageLoadNotifier implements Runnable {
	private final ImageLoadCallback	callback;
	private final long				delay;
	private final Drawable			drawable;
	private final String			tag;
	private final String			url;

	ApkImageLoadNotifier(ApkFileTask task,
			ImageLoadCallback callback, Drawable drawable,
			String url, String tag,
			long  delay) {
		this.task = task;
		this.callback = callback;
		this.drawable = drawable;
		this.url = url;
		this.tag = tag;
		this.delay = delay;
	}

	@Override
	public void run() {
		callback.imageLoaded(drawable, url);
		callback.imageLoaded(drawable, url,tag);
		callback.imageLoaded(drawable, url,tag, delay);
	}

	final ApkFileTask task;
}
