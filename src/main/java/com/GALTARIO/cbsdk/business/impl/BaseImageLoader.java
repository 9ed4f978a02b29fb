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

/**
 * Wraps the image engine, substituting default options and listener when callers pass null.
 */
public class BaseImageLoader implements DisplayImageEbi, LoadImageEbi {
	/**
	 * Never assigned here, so the "default" options passed to the engine stay null.
	 */
	private DisplayOptions			defaultOptions	= null;
	private ImageEngine							imageLoader		= null;
	private LoadingListener						defaultListener	= null;

	protected BaseImageLoader(Context paramContext) {
		this.defaultListener = new DefaultDisplayListener();
	}

	public void setImageLoader(ImageEngine imageLoader) {
		this.imageLoader = imageLoader;
	}


	@Override
	public void displayImage(String paramString, ImageView paramImageView) {
		this.imageLoader.displayImage(paramString, paramImageView, this.defaultOptions);
	}

	@Override
	public void displayImage(String paramString, ImageView paramImageView,
			DisplayOptions paramOptions) {
		// Null options fall back to the two-argument form, which passes the null defaults.
		if (paramOptions == null)
			displayImage(paramString, paramImageView);
		else
			this.imageLoader.displayImage(paramString, paramImageView, paramOptions);
	}

	@Override
	public void displayImage(String paramString, ImageView paramImageView,
			DisplayOptions paramOptions, LoadingListener paraml) {
		if (paraml == null)
			paraml = this.defaultListener;
		// With null options this goes through the listener overload, which again uses the default
		// options.
		if (paramOptions == null)
			displayImage(paramString, paramImageView, paraml);
		else
			this.imageLoader.displayImage(paramString, paramImageView, paramOptions, paraml);
	}

	@Override
	public void displayImage(String paramString, ImageView paramImageView,
			DisplayOptions paramOptions, LoadingListener paraml, ProgressListener paramb) {
		if (paramOptions == null)
			paramOptions = this.defaultOptions;
		if (paraml == null)
			paraml = this.defaultListener;
		this.imageLoader.displayImage(paramString, paramImageView, paramOptions, paraml,
				paramb);
	}

	@Override
	public void displayImage(String paramString, ImageView paramImageView, LoadingListener paraml) {
		if (paraml == null)
			this.imageLoader.displayImage(paramString, paramImageView, this.defaultOptions, this.defaultListener);
		else
			this.imageLoader.displayImage(paramString, paramImageView, this.defaultOptions, paraml);
	}

	@Override
	public Bitmap loadImage(String paramString) {
		// Blocking load; must not run on the main thread.
		return this.imageLoader.loadImageSync(paramString);
	}

	@Override
	public void loadImage(String paramString, LoadingListener paraml) {
		this.imageLoader.loadImage(paramString, paraml);
	}
}
