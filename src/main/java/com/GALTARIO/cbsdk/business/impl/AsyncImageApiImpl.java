package com.GALTARIO.cbsdk.business.impl;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.GALTARIO.cbsdk.business.AsyncImageApi;
import com.GALTARIO.cbsdk.business.ImageLoadCallback;
import com.GALTARIO.cbsdk.business.cache.ImageMemoryCache;
import com.GALTARIO.cbsdk.dao.BaseImageApi;
import com.GALTARIO.cbsdk.dao.impl.ImageDaoFactory;
import com.GALTARIO.cbsdk.util.LogUtil;
import com.study.mmy.image.core.DisplayOptions;
import com.study.mmy.image.core.DisplayOptionsBuilder;
import com.study.mmy.image.core.EngineConfigBuilder;
import com.study.mmy.image.core.ImageEngine;
import com.study.mmy.image.core.display.ImageDisplayer;
import com.study.mmy.image.core.listener.LoadingListener;
import com.study.mmy.image.core.listener.ProgressListener;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Process-wide image loader; memory cache lookups are synchronous, misses are loaded on a cached
 * thread pool and reported on the main looper.
 */
public class AsyncImageApiImpl extends BaseImageLoader implements AsyncImageApi {

	private static AsyncImageApiImpl	instance	= null;
	private Context						context		= null;
	private Executor					executor	= null;
	private ImageMemoryCache            memoryCache=null;
	MainHandler							handler		= null;
	BaseImageApi						imageDao	=null;

	private boolean						bCache		= true;
	private Map							defaultLogos = null;
	
	/**
	 * Only the second, third and fourth drawables are used, as loading, empty-URI and failure
	 * images; the first and last are ignored.
	 */
	private DisplayOptions buildDisplayOptions(Drawable p0, Drawable p1, Drawable p2, Drawable p3, Drawable p4)
	{
	  return  new DisplayOptionsBuilder()
	  .setLoadingImage(p1)
	  .setEmptyUriImage(p2)
	  .setFailureImage(p3)
	  .setCacheInMemory(true)
	  .setCacheOnDisk(true)
	  .setResetViewBeforeLoading(true)
	  .setDisplayer(new ImageDisplayer(1))
	  .build();
	}
	

	/**
	 * Uses the same asset drawable for loading, empty and failure states; if the asset is missing
	 * the drawable is null.
	 */
	private void registerDefaultLogo() {
		Drawable localCacheDrawable = loadDrawable("ge_loading1.png");
		DisplayOptions imageLoadOption = buildDisplayOptions(null, localCacheDrawable, localCacheDrawable, localCacheDrawable, null);
		defaultLogos.put("list_defaultlogo", imageLoadOption);
	}
	
	
	
	
	
	/**
	 * Double-checked creation; only the first caller's context is kept, later contexts are
	 * ignored.
	 */
	public static AsyncImageApiImpl getInstance(Context context) {
		if (instance == null) {
			synchronized (AsyncImageApiImpl.class) {
				if (instance == null) {
					instance = new AsyncImageApiImpl(context);
				}
			}
		}
		return instance;
	}

	private AsyncImageApiImpl(Context context) {
		super(context);
		this.context = context;
		this.memoryCache = new ImageMemoryCache();
		// Bound to the main looper so notifier callbacks run on the UI thread.
		this.handler = new MainHandler(this, context.getMainLooper());
		this.imageDao = ImageDaoFactory.getImageApi(context);
		defaultLogos = new HashMap();
		ImageEngine engine = ImageEngine.getInstance();
		// Memory cache is 3145728 bytes (3 MiB) and disk cache 31457280 bytes (30 MiB), with
		// images capped at 480x800 and six loader threads.
		engine.init(new EngineConfigBuilder(context).setMaxImageSize(480, 800).setMemoryCacheSize(3145728).setDiskCacheSize(31457280).setThreadPoolSize(6).build());
		this.executor = Executors.newCachedThreadPool();
		setImageLoader(engine);
		// Must run last: it needs defaultLogos and the asset context already set.
		registerDefaultLogo();
		
	}

	public Bitmap getCachedBitmap(String paramString) {
		Bitmap bitmap = null;
		if (paramString != null)
			bitmap = this.memoryCache.getBitmap(paramString);
		return bitmap;
	}

	/**
	 * Keeps the first bitmap stored under a key; a later one with the same key is dropped, and
	 * null key or bitmap does nothing.
	 */
	public void cacheBitmap(String paramString, Bitmap paramBitmap) {
		if ((paramString != null) && (paramBitmap != null)) {
			Bitmap localBitmap = getCachedBitmap(paramString);
			if (localBitmap == null)
				this.memoryCache.putBitmap(paramString, paramBitmap);
			return;
		}
	}

	/**
	 * Keeps the first drawable stored under a key; duplicates and null arguments are ignored.
	 */
	public void cacheDrawable(String paramString, Drawable paramDrawable) {
		if ((paramString != null) && (paramDrawable != null)) {
			Drawable localDrawable = getCachedDrawable(paramString);
			if (localDrawable == null)
				this.memoryCache.putDrawable(paramString, paramDrawable);
			return;
		}
	}

	public Drawable getCachedDrawable(String paramString) {
		Drawable drawable = null;
		if (paramString != null)
			drawable = this.memoryCache.getDrawable(paramString);
		return drawable;
	}

	@Override
	public void displayImage(String paramString, ImageView paramImageView) {
		super.displayImage(paramString, paramImageView);
	}

	@Override
	public void displayImage(String paramString, ImageView paramImageView,DisplayOptions paramOptions) {
		super.displayImage(paramString, paramImageView, paramOptions);
	}

	@Override
	public void displayImage(String paramString, ImageView paramImageView,DisplayOptions paramOptions,LoadingListener paraml) {
		super.displayImage(paramString, paramImageView, paramOptions, paraml);
	}

	@Override
	public void displayImage(String paramString, ImageView paramImageView,DisplayOptions paramOptions,
			LoadingListener paraml,	ProgressListener paramb) {
		super.displayImage(paramString, paramImageView, paramOptions, paraml,
				paramb);
	}

	@Override
	public void displayImage(String paramString, ImageView paramImageView,
			LoadingListener paraml) {
		super.displayImage(paramString, paramImageView, paraml);
	}

	@Override
	public Bitmap getBitmap(String paramString) {
		return getCachedBitmap(paramString);
	}

	@Override
	public Bitmap loadBitmap(String paramString) {
		Bitmap localBitmap = null;
		// Opens a path relative to the app assets; a missing asset logs and yields null.
		try (InputStream in = this.context.getResources().getAssets().open(paramString)) {
			localBitmap = BitmapFactory.decodeStream(in);
		} catch (IOException localIOException) {
			LogUtil.error("AsyncImageApiImpl", localIOException);
			localBitmap = null;
		}
		return localBitmap;
	}

	@Override
	public Drawable loadDrawable(String paramString) {
		Drawable localDrawable = null;
		try (InputStream in = this.context.getResources()
					.getAssets().open(paramString)) {
			localDrawable = Drawable.createFromStream(in, paramString);
		} catch (IOException localIOException) {
			LogUtil.error("AsyncImageApiImpl", localIOException);
			localDrawable = null;
		}
		return localDrawable;
	}

	@Override
	public Drawable loadDrawableImage(int drawableResourceId) {
		// Resource ids are cached under their decimal string, so they share a key space with URL
		// keys.
		Drawable drawable = getCachedDrawable(String.valueOf(drawableResourceId));
		if (drawable == null) {
			drawable = this.context.getResources().getDrawable(drawableResourceId);
			cacheDrawable(String.valueOf(drawableResourceId), drawable);
		}
		return drawable;
	}

	@Override
	public Drawable loadDrawableImage(File file, String name,
			int suffix, ImageLoadCallback callback) {
		// Passes "0" as the tag and ends up with the default 10 ms callback delay.
		return loadDrawableImage(file, name, suffix, "0",callback);
	}

	@Override
	public Drawable loadDrawableImage(File file, String name,
			int suffix, String tag, long delay,
			ImageLoadCallback callback) {
		// Cache key is name plus suffix, e.g. "pkg" and 3 give "pkg_3".
		String key = name + "_" + suffix;
		Drawable drawable = getCachedDrawable(key);
		if (drawable == null) {
			this.executor.execute(new ApkFileTask(this, file,delay, key, callback, name,tag));
			// On a miss returns null at once; the drawable arrives later through the callback.
			return null;
		}
		return drawable;
	}

	@Override
	public Drawable loadDrawableImage(File file, String name,
			int suffix, String tag,
			ImageLoadCallback callback) {
		return loadDrawableImage(file, name, suffix, tag,
				10L, callback);
	}

	@Override
	public Drawable loadDrawableImage(String url, ImageLoadCallback callback) {
		return loadDrawableImage(url, null, callback);
	}

	@Override
	public Drawable loadDrawableImage(String url, String tag,
			long delay, ImageLoadCallback callback) {
		Drawable drawable = getCachedDrawable(url);
		if (drawable == null) {
			// On a miss the drawable is delivered only through the callback, after the given
			// delay.
			this.executor.execute(new DrawableImageTask(this, url, delay,callback, tag));
			drawable = null;
		}
		return drawable;
	}

	@Override
	public Drawable loadDrawableImage(String url, String tag,
			ImageLoadCallback callback) {
		// Zero delay, so the callback is posted as soon as the load finishes.
		return loadDrawableImage(url, tag, 0L,callback);
	}

	@Override
	public void loadImage(String paramString,	LoadingListener paraml) {
		super.loadImage(paramString, paraml);
	}

	@Override
	public Bitmap loadImageSync(String paramString) {
		return super.loadImage(paramString);
	}

	@Override
	public void putBitmap(String paramString, Bitmap paramBitmap) {
		cacheBitmap(paramString, paramBitmap);
	}

}
