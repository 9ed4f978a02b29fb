/*
 * Collects the image loader's global settings and returns the library's ImageLoaderConfiguration,
 * ready for ImageEngine.init. The settings are cache image bounds, memory and disk cache sizes,
 * and thread count. Setters chain.
 */
package com.study.mmy.image.core;

import android.content.Context;

import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class EngineConfigBuilder {
	private final ImageLoaderConfiguration.Builder builder;

	public EngineConfigBuilder(Context context) {
		builder = new ImageLoaderConfiguration.Builder(context);
	}

	/** Largest width and height of the bitmaps kept in memory. */
	public EngineConfigBuilder setMaxImageSize(int width, int height) {
		builder.memoryCacheExtraOptions(width, height);
		return this;
	}

	/**
	 * Sizes are ints in bytes, so each cache can be at most Integer.MAX_VALUE bytes.
	 */
	public EngineConfigBuilder setMemoryCacheSize(int bytes) {
		builder.memoryCacheSize(bytes);
		return this;
	}

	public EngineConfigBuilder setDiskCacheSize(int bytes) {
		builder.diskCacheSize(bytes);
		return this;
	}

	public EngineConfigBuilder setThreadPoolSize(int size) {
		builder.threadPoolSize(size);
		return this;
	}

	public ImageLoaderConfiguration build() {
		return builder.build();
	}
}
