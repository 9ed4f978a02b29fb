package com.GALTARIO.cbsdk.business.impl;

import android.graphics.drawable.Drawable;

import com.GALTARIO.cbsdk.business.ImageLoadCallback;

/**
 * Background job that loads a drawable by URL, then schedules the callback on the main thread.
 */
class DrawableImageTask implements Runnable {
	private final long				delay;
	private final ImageLoadCallback	loadcallback;
	private final String			tag;
	private final String			url;

	DrawableImageTask(AsyncImageApiImpl paramAppImageApiImpl, String paramString1,
			long  paramLong, ImageLoadCallback paramImageLoadCallback,
			String paramString2) {
		this.owner = paramAppImageApiImpl;
		this.url = paramString1;
		this.delay = paramLong;
		this.loadcallback = paramImageLoadCallback;
		this.tag = paramString2;
	}

	@Override
	public void run() {
		Drawable localDrawable = this.owner.imageDao.getDrawableImage(this.url);
		// A failed load posts nothing, so the callback is never called.
		if (localDrawable != null) {
				this.owner.handler.postDelayed(new ImageLoadNotifier(this, loadcallback, localDrawable, url,tag, delay), delay);
			this.owner.cacheDrawable(this.url, localDrawable);
		}
	}
	
	final AsyncImageApiImpl owner;
}
