package com.study.mmy.image.core.display;

import android.view.View;

import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

public class DisplayAnimation {
	/** Fades the view in over the given milliseconds. */
	public static void animate(View view, int durationMillis) {
		// Animates the view's alpha from 0 to 1 over durationMillis.
		FadeInBitmapDisplayer.animate(view, durationMillis);
	}
}
