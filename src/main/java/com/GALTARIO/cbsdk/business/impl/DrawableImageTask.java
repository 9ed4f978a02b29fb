/*
 * Worker-thread job for the URL overloads of AsyncImageApiImpl.loadDrawableImage. It fetches the
 * drawable through the owner's imageDao, posts an ImageLoadNotifier to the main-thread handler
 * after delay ms, then caches the drawable under the URL. A null result is dropped, so no callback
 * runs.
 */
package com.GALTARIO.cbsdk.business.impl;

import android.graphics.drawable.Drawable;

import com.GALTARIO.cbsdk.business.ImageLoadCallback;

class DrawableImageTask implements Runnable {
	private final long				delay;
	private final ImageLoadCallback	loadcallback;
	private final String			tag;
	private final String			url;

	DrawableImageTask(AsyncImageApiImpl owner, String url,
			long  delay, ImageLoadCallback loadcallback,
			String tag) {
		this.owner = owner;
		this.url = url;
		this.delay = delay;
		this.loadcallback = loadcallback;
		this.tag = tag;
	}

	@Override
	public void run() {
		Drawable drawable = this.owner.imageDao.getDrawableImage(this.url);
		if (drawable != null) {
				this.owner.handler.postDelayed(new ImageLoadNotifier(this, loadcallback, drawable, url,tag, delay), delay);
			this.owner.cacheDrawable(this.url, drawable);
		}
	}
	
	final AsyncImageApiImpl owner;
}
