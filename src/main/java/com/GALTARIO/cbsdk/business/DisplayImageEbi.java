package com.GALTARIO.cbsdk.business;

import android.widget.ImageView;

import com.study.mmy.image.core.ImageDisplayOptions;
import com.study.mmy.image.core.listener.ImageLoadListener;
import com.study.mmy.image.core.listener.ImageProgressListener;

/**
 * Displays an image from a URI in an ImageView.
 */
public interface DisplayImageEbi {

	void displayImage(String uri, ImageView imageView);

	/**
	 * The overloads add display options, a load listener and a progress listener in that order.
	 */
	void displayImage(String uri, ImageView imageView,ImageDisplayOptions options);
	
	void displayImage(String uri, ImageView imageView,ImageLoadListener  listener);
	
	void displayImage(String uri, ImageView imageView,ImageDisplayOptions options,ImageLoadListener listener);
		
	/**
	 * The fullest overload, taking options together with both the load and the progress listener.
	 */
	void displayImage(String uri, ImageView imageView,ImageDisplayOptions options,ImageLoadListener listener,ImageProgressListener  progressListener);
	
}
