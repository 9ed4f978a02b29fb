package com.GALTARIO.cbsdk.business.impl;

import android.graphics.drawable.Drawable;

import com.GALTARIO.cbsdk.business.ImageLoadCallback;

/**
 * Runs on the main thread and reports one result through all three callback overloads in turn.
 */
class ImageLoadNotifier implements Runnable {
	private final long				delay;
	private final Drawable			drawable;
	private final ImageLoadCallback	callback;
	private final String			tag;
	private final String			url;

	ImageLoadNotifier(DrawableImageTask paramDrawableImageTask,
			ImageLoadCallback paramImageLoadCallback, Drawable paramDrawable,
			String paramString1, String paramString2,
			long  paramLong) {
		this.task = paramDrawableImageTask;
		this.callback = paramImageLoadCallback;
		this.drawable = paramDrawable;
		this.url = paramString1;
		this.tag = paramString2;
		this.delay = paramLong;
	}

	@Override
	public void run() {
		// All three overloads fire for every result, so callers implementing several will see it
		// more than once.
		callback.imageLoaded(drawable, url);
		callback.imageLoaded(drawable, url,tag);
		callback.imageLoaded(drawable, url,tag, delay);
	}

	final DrawableImageTask task;
}
