/*
 * Passes display and load calls to Universal Image Loader's shared ImageLoader and turns this
 * package's DisplayOptions into the library's options. init must be given a configuration, for
 * example one from EngineConfigBuilder, before images are displayed or loaded. One instance is
 * shared through getInstance.
 */
package com.study.mmy.image.core;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.study.mmy.image.core.listener.LoadingListener;
import com.study.mmy.image.core.listener.ProgressListener;

/**
 * The image engine: hands each call on to Universal Image Loader.
 */
public class ImageEngine {
	private static ImageEngine instance = null;
	/**
	 * This is the library's own singleton, so every call shares its caches and configuration.
	 */
	private final ImageLoader loader = ImageLoader.getInstance();

	public static synchronized ImageEngine getInstance() {
		if (instance == null)
			instance = new ImageEngine();
		return instance;
	}

	/**
	 * A null DisplayOptions passes through as null, so the library falls back to its default
	 * options.
	 */
	private static DisplayImageOptions unwrap(DisplayOptions options) {
		return options == null ? null : options.options;
	}

	public void init(ImageLoaderConfiguration config) {
		loader.init(config);
	}

	public void displayImage(String uri, ImageView imageView, DisplayOptions options) {
		loader.displayImage(uri, imageView, unwrap(options));
	}

	public void displayImage(String uri, ImageView imageView, DisplayOptions options, LoadingListener listener) {
		loader.displayImage(uri, imageView, unwrap(options), listener);
	}

	public void displayImage(String uri, ImageView imageView, DisplayOptions options, LoadingListener listener,
			ProgressListener progressListener) {
		loader.displayImage(uri, imageView, unwrap(options), listener, progressListener);
	}

	public void loadImage(String uri, LoadingListener listener) {
		loader.loadImage(uri, listener);
	}

	/**
	 * Blocks the calling thread until the bitmap is loaded and decoded.
	 */
	public Bitmap loadImageSync(String uri) {
		return loader.loadImageSync(uri);
	}
}
