/*
 * Each getImageApi call builds a new ImageDao that keeps only the application context. APK icons
 * come from parsing the archive file. Network images are fetched as bytes and then decoded, and
 * every failure along the way ends as a null drawable.
 */
package com.GALTARIO.cbsdk.dao.impl;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.GALTARIO.cbsdk.dao.BaseImageApi;
import com.GALTARIO.cbsdk.util.LogUtil;
import com.study.mmy.factory.TransportFactory;

/**
 * 提供图片来源：APK 图标由 PackageManager 读出，网络图片经 GET 传输取回。
 */
public class ImageDaoFactory {

	public static BaseImageApi getImageApi(Context context) {
		return new ImageDao(context.getApplicationContext());
	}

	static class ImageDao implements BaseImageApi {
		private final Context context;

		ImageDao(Context context) {
			this.context = context;
		}

		@Override
		public Drawable getDrawableApkFile(String path) {
			PackageManager pm = context.getPackageManager();
			PackageInfo info = pm.getPackageArchiveInfo(path, 0);
			if (info == null || info.applicationInfo == null) {
				return null;
			}
			ApplicationInfo app = info.applicationInfo;
			// loadIcon reads the icon through the application's source directories, so both are
			// pointed at the archive path before loading.
			app.sourceDir = path;
			app.publicSourceDir = path;
			return app.loadIcon(pm);
		}

		@Override
		public Drawable getDrawableImage(String url) {
			try {
				byte[] data = TransportFactory.create(TransportFactory.GET_URLCONNECTION).fetch(url);
				// A null download or bytes that cannot be decoded give a null bitmap, and so null
				// instead of an empty drawable.
				Bitmap bitmap = data == null ? null : BitmapFactory.decodeByteArray(data, 0, data.length);
				return bitmap == null ? null : new BitmapDrawable(context.getResources(), bitmap);
			} catch (Exception e) {
				LogUtil.error("ImageDao", e);
				return null;
			}
		}
	}
}
