/*
 * Image contract that extends DisplayImageEbi, so an implementer both binds images to views and
 * loads Drawables or Bitmaps from a URL, a resource id, a file, or a path pair. Results come back
 * directly or through an ImageLoadCallback, and getBitmap and putBitmap read and store bitmaps by
 * key.
 */
package com.GALTARIO.cbsdk.business;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import java.io.File;

public interface AsyncImageApi extends DisplayImageEbi {

	Drawable loadDrawable(String url);

	Bitmap loadBitmap(String url);

	Bitmap loadImageSync(String url);

	Drawable loadDrawableImage(int drawableResourceId);

	/**
	 * These overloads differ only in which of file, path, resource id, base URL and expiry they
	 * take, matching the relUrl, baseUrl and expireTime forms of ImageLoadCallback.
	 */
	Drawable loadDrawableImage(File file, String path, int drawableResid,
			String baseUrl, long expireTime, final ImageLoadCallback imageLoadCallback);

	Drawable loadDrawableImage(File file, String path, int drawableResid,
			ImageLoadCallback imageLoadCallback);

	Drawable loadDrawableImage(File file, String path, int drawableResid,
			String baseUrl, ImageLoadCallback imageLoadCallback);

	Drawable loadDrawableImage(String path, String relPath,
			ImageLoadCallback imageLoadCallback);

	Drawable loadDrawableImage(String path, String relPath, long expireTime, ImageLoadCallback imageLoadCallback);

	Bitmap getBitmap(String url);

	void putBitmap(String path, Bitmap bitmap);

	public Drawable loadDrawableImage(String url,
			final ImageLoadCallback imageLoadCallback);

}
