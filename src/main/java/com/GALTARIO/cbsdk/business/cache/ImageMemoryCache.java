/*
 * Keeps recently used images in memory under string keys, in two separate LRU caches: bitmaps are
 * limited by their total size in bytes and drawables by entry count, and each cache evicts its
 * least recently used entry when full.
 */
package com.GALTARIO.cbsdk.business.cache;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.LruCache;

/**
 * 图片内存缓存：位图按字节数、Drawable 按条数，超出时丢弃最久未用的。
 */
public class ImageMemoryCache {
	/**
	 * Capacity is 4 MB because sizeOf reports each bitmap's byte count, so a 100x100 ARGB_8888
	 * bitmap (4 bytes a pixel) costs 40,000 of it.
	 */
	private final LruCache<String, Bitmap> bitmaps = new LruCache<String, Bitmap>(4 * 1024 * 1024) {
		@Override
		protected int sizeOf(String key, Bitmap value) {
			return value.getByteCount();
		}
	};
	/**
	 * Without a sizeOf override each drawable counts as one, so at most 64 are held.
	 */
	private final LruCache<String, Drawable> drawables = new LruCache<String, Drawable>(64);

	public Bitmap getBitmap(String key) {
		return bitmaps.get(key);
	}

	public void putBitmap(String key, Bitmap bitmap) {
		bitmaps.put(key, bitmap);
	}

	public Drawable getDrawable(String key) {
		return drawables.get(key);
	}

	public void putDrawable(String key, Drawable drawable) {
		drawables.put(key, drawable);
	}
}
