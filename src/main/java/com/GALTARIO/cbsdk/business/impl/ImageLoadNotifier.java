/*
 * Runs on the main thread to hand a drawable fetched by DrawableImageTask to its callback. It
 * calls the two-, three- and four-argument imageLoaded overloads in that order with the same
 * drawable and URL, so a callback may receive up to three notifications per load.
 */
package com.GALTARIO.cbsdk.business.impl;

import android.graphics.drawable.Drawable;

import com.GALTARIO.cbsdk.business.ImageLoadCallback;

class ImageLoadNotifier implements Runnable {
	private final long				delay;
	private final Drawable			drawable;
	private final ImageLoadCallback	callback;
	private final String			tag;
	private final String			url;

	ImageLoadNotifier(DrawableImageTask task,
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

	final DrawableImageTask task;
}
