/*
 * Default loading listener that runs DisplayAnimation.animate with 500 on an ImageView the first
 * time each image URI finishes loading.
 */
package com.GALTARIO.cbsdk.business.impl;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.study.mmy.image.core.display.DisplayAnimation;
import com.study.mmy.image.core.listener.SimpleLoadingListener;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

class DefaultDisplayListener extends SimpleLoadingListener {
	/**
	 * Static, so the record of seen URIs is shared by every instance and never cleared here;
	 * contains scans the linked list, so each check grows with the number of distinct URIs.
	 */
	static final List	loadedUrls	= Collections
												.synchronizedList(new LinkedList());

	// Animates an image only the first time its URL is shown.
	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		if (loadedImage == null)
			return;
		// The cast assumes the engine passes an ImageView; any other view type throws
		// ClassCastException.
		ImageView imageView = (ImageView) view;
		if (!loadedUrls.contains(imageUri)) {
			DisplayAnimation.animate(imageView, 500);
			loadedUrls.add(imageUri);
		}
	}
}
