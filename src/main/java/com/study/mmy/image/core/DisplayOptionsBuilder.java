/*
 * Builds DisplayOptions by passing each setter on to Universal Image Loader's
 * DisplayImageOptions.Builder and wrapping the result of build. Every setter returns this so calls
 * can be chained.
 */
package com.study.mmy.image.core;

import android.graphics.drawable.Drawable;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.study.mmy.image.core.display.ImageDisplayer;

public class DisplayOptionsBuilder {
	/**
	 * Settings build up in this one library builder until build wraps them.
	 */
	private final DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();

	public DisplayOptionsBuilder setLoadingImage(Drawable drawable) {
		builder.showImageOnLoading(drawable);
		return this;
	}

	public DisplayOptionsBuilder setEmptyUriImage(Drawable drawable) {
		builder.showImageForEmptyUri(drawable);
		return this;
	}

	public DisplayOptionsBuilder setFailureImage(Drawable drawable) {
		builder.showImageOnFail(drawable);
		return this;
	}

	public DisplayOptionsBuilder setCacheInMemory(boolean cache) {
		builder.cacheInMemory(cache);
		return this;
	}

	public DisplayOptionsBuilder setCacheOnDisk(boolean cache) {
		builder.cacheOnDisk(cache);
		return this;
	}

	public DisplayOptionsBuilder setResetViewBeforeLoading(boolean reset) {
		builder.resetViewBeforeLoading(reset);
		return this;
	}

	/**
	 * The displayer decides how a loaded bitmap appears; an ImageDisplayer fades it in over its
	 * given milliseconds.
	 */
	public DisplayOptionsBuilder setDisplayer(ImageDisplayer displayer) {
		builder.displayer(displayer);
		return this;
	}

	public DisplayOptions build() {
		return new DisplayOptions(builder.build());
	}
}
