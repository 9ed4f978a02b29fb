package com.study.mmy.image.core.display;

import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

/** Shows a loaded image, fading it in over the given milliseconds. */
public class ImageDisplayer extends FadeInBitmapDisplayer {
	/**
	 * The fade applies whether the image came from the network, the disk or memory.
	 */
	public ImageDisplayer(int durationMillis) {
		super(durationMillis);
	}
}
