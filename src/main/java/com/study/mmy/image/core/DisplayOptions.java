package com.study.mmy.image.core;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * Display options made by DisplayOptionsBuilder; holds Universal Image Loader's options.
 */
public class DisplayOptions {
	/**
	 * ImageEngine reads this and hands it to the loader.
	 */
	final DisplayImageOptions options;

	DisplayOptions(DisplayImageOptions options) {
		this.options = options;
	}
}
