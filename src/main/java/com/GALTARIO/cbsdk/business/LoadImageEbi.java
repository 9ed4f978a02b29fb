/*
 * Loads an image from a path either asynchronously through a LoadingListener or synchronously,
 * returning the Bitmap.
 */
package com.GALTARIO.cbsdk.business;

import android.graphics.Bitmap;

import com.study.mmy.image.core.listener.LoadingListener;

public interface LoadImageEbi {

	void loadImage(final String path, final LoadingListener imageLoadingListener);

	Bitmap loadImage(String path);

}
