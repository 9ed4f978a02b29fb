/*
 * Forwards display and load calls to an ImageEngine, filling in a shared default listener whenever
 * the caller passes none. setImageLoader must be called before any other method, since every call
 * dereferences imageLoader. Nothing in this class assigns defaultOptions, so wherever it stands in
 * for missing options the engine receives null.
 */
package com.GALTARIO.cbsdk.business.impl;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.GALTARIO.cbsdk.business.DisplayImageEbi;
import com.GALTARIO.cbsdk.business.LoadImageEbi;
import com.study.mmy.image.core.DisplayOptions;
import com.study.mmy.image.core.ImageEngine;
import com.study.mmy.image.core.listener.LoadingListener;
import com.study.mmy.image.core.listener.ProgressListener;

public class BaseImageLoader implements DisplayImageEbi, LoadImageEbi {
	private DisplayOptions			defaultOptions	= null;
	private ImageEngine							imageLoader		= null;
	private LoadingListener						defaultListener	= null;

	protected BaseImageLoader(Context context) {
		// The context is not stored; only the default listener is created here.
		this.defaultListener = new DefaultDisplayListener();
	}

	public void setImageLoader(ImageEngine imageLoader) {
		this.imageLoader = imageLoader;
	}


	@Override
	public void displayImage(String uri, ImageView imageView) {
		this.imageLoader.displayImage(uri, imageView, this.defaultOptions);
	}

	@Override
	public void displayImage(String uri, ImageView imageView,
			DisplayOptions options) {
		// Null options fall back to the two-argument overload, which uses defaultOptions with no
		// listener.
		if (options == null)
			displayImage(uri, imageView);
		else
			this.imageLoader.displayImage(uri, imageView, options);
	}

	@Override
	public void displayImage(String uri, ImageView imageView,
			DisplayOptions options, LoadingListener listener) {
		// A null listener is swapped for the default before the options check, so the fallback
		// overload below still gets a listener.
		if (listener == null)
			listener = this.defaultListener;
		if (options == null)
			displayImage(uri, imageView, listener);
		else
			this.imageLoader.displayImage(uri, imageView, options, listener);
	}

	@Override
	public void displayImage(String uri, ImageView imageView,
			DisplayOptions options, LoadingListener listener, ProgressListener progressListener) {
		// Both gaps are filled in place; the progress listener is passed on as given, even if
		// null.
		if (options == null)
			options = this.defaultOptions;
		if (listener == null)
			listener = this.defaultListener;
		this.imageLoader.displayImage(uri, imageView, options, listener,
				progressListener);
	}

	@Override
	public void displayImage(String uri, ImageView imageView, LoadingListener listener) {
		if (listener == null)
			this.imageLoader.displayImage(uri, imageView, this.defaultOptions, this.defaultListener);
		else
			this.imageLoader.displayImage(uri, imageView, this.defaultOptions, listener);
	}

	@Override
	public Bitmap loadImage(String path) {
		return this.imageLoader.loadImageSync(path);
	}

	@Override
	public void loadImage(String path, LoadingListener listener) {
		this.imageLoader.loadImage(path, listener);
	}
}
