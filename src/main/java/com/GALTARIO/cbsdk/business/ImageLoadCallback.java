package com.GALTARIO.cbsdk.business;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

/**
 * Callbacks for image loads; each overload matches the arguments the load was started with.
 */
public interface ImageLoadCallback {
	
	/**
	 * 加载URL图片
	 * @param drawable
	 * @param url
	 */
	void imageLoaded(Drawable drawable, String url);
	
	/**
	 * 加载或下载URL图片
	 * @param drawable
	 * @param relUrl
	 * @param baseUrl
	 */
	void imageLoaded(Drawable drawable, String relUrl, String baseUrl);
	
	/**
	 * 加载或下载URL图片
	 * @param drawable
	 * @param relUrl
	 * @param baseUrl
	 * @param expireTime
	 */
	void imageLoaded(Drawable drawable, String relUrl, String baseUrl, long expireTime);
	
	/**
	 * 加载URL图片
	 * @param bitmap
	 * @param url
	 */
	void imageLoaded(Bitmap bitmap, String url);
	
	/**
	 * 加载或下载URL图片
	 * @param bitmap
	 * @param relUrl
	 * @param baseUrl
	 */
	void imageLoaded(Bitmap bitmap, String relUrl, String baseUrl);
	
	
	/**
	 * 加载或下载URL图片
	 * @param bitmap
	 * @param relUrl
	 * @param baseUrl
	 * @param expireTime
	 */
	void imageLoaded(Bitmap bitmap, String relUrl, String baseUrl, long expireTime);
	
	

}
