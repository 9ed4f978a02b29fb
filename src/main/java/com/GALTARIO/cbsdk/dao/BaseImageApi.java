/*
 * Loads a Drawable either from the icon inside an APK file path or from an image URL.
 */
package com.GALTARIO.cbsdk.dao;

import android.graphics.drawable.Drawable;

/**
 * 图片来源：APK 文件的图标与网络图片。
 */
public interface BaseImageApi {
	Drawable getDrawableApkFile(String path);

	Drawable getDrawableImage(String url);
}
