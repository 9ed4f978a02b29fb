/*
 * Contract for showing an image from a URI in an ImageView; the overloads add, in turn,
 * DisplayOptions, a LoadingListener, both of these, or both plus a ProgressListener, with the
 * longest form taking every option.
 */
package com.GALTARIO.cbsdk.business;

import android.widget.ImageView;

import com.study.mmy.image.core.DisplayOptions;
import com.study.mmy.image.core.listener.LoadingListener;
import com.study.mmy.image.core.listener.ProgressListener;

public interface DisplayImageEbi {

	void displayImage(String uri, ImageView imageView);

	void displayImage(String uri, ImageView imageView,DisplayOptions options);
	
	void displayImage(String uri, ImageView imageView,LoadingListener  listener);
	
	void displayImage(String uri, ImageView imageView,DisplayOptions options,LoadingListener listener);
		
	void displayImage(String uri, ImageView imageView,DisplayOptions options,LoadingListener listener,ProgressListener  progressListener);
	
}
