/*
 * Singleton image service that combines two loading paths. URI-based display and bitmap loading go
 * through the inherited BaseImageLoader methods to an ImageEngine configured in the constructor.
 * The loadDrawableImage overloads instead check a private ImageMemoryCache and, on a miss, return
 * null and hand a DrawableImageTask or ApkFileTask to a cached thread pool. Those tasks read the
 * package-visible imageDao, post a notifier to handler after the requested delay, and write the
 * drawable back through cacheDrawable.
 */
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

public class AsyncImageApiImpl extends BaseImageLoader implements AsyncImageApi {

	/**
	 * Set once by getInstance and never reset in this class.
	 */
	private static AsyncImageApiImpl	instance	= null;
	private Context						context		= null;
	/**
	 * A cached pool starts a new thread whenever no idle one is free, with no upper bound on
	 * thread count.
	 */
	private Executor					executor	= null;
	private ImageMemoryCache            memoryCache=null;
	/**
	 * Package-visible so ApkFileTask and DrawableImageTask can post their notifiers; bound to the
	 * main looper, so callbacks run on the UI thread.
	 */
	MainHandler							handler		= null;
	/**
	 * Also read directly by both tasks on worker threads.
	 */
	BaseImageApi						imageDao	=null;

	private boolean						bCache		= true;
	/**
	 * Maps a key to DisplayOptions; filled by registerDefaultLogo.
	 */
	private Map							defaultLogos = null;
	
	/**
	 * Only the loading, empty-URI and failure drawables are applied; the first and last arguments
	 * are not read. Every built option caches in memory and on disk and clears the view before
	 * loading.
	 */
	private DisplayOptions buildDisplayOptions(Drawable ignoredFirst, Drawable loadingImage, Drawable emptyUriImage, Drawable failureImage, Drawable ignoredLast)
	{
	  return  new DisplayOptionsBuilder()
	  .setLoadingImage(loadingImage)
	  .setEmptyUriImage(emptyUriImage)
	  .setFailureImage(failureImage)
	  .setCacheInMemory(true)
	  .setCacheOnDisk(true)
	  .setResetViewBeforeLoading(true)
	  .setDisplayer(new ImageDisplayer(1))
	  .build();
	}
	

	private void registerDefaultLogo() {
		// If the asset is missing, loadDrawable logs and returns null, so the options get null
		// placeholders instead of failing.
		Drawable logo = loadDrawable("ge_loading1.png");
		DisplayOptions imageLoadOption = buildDisplayOptions(null, logo, logo, logo, null);
		// Requires defaultLogos to exist, which is why the constructor creates the map before
		// calling this.
		defaultLogos.put("list_defaultlogo", imageLoadOption);
	}
	
	
	
	
	
	public static AsyncImageApiImpl getInstance(Context context) {
		// Double-checked creation: the context from whichever call creates the instance is kept,
		// and contexts passed later are ignored.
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
		this.handler = new MainHandler(this, context.getMainLooper());
		this.imageDao = ImageDaoFactory.getImageApi(context);
		defaultLogos = new HashMap();
		ImageEngine engine = ImageEngine.getInstance();
		// Engine limits: 480x800 maximum image size, a 3145728 (3 x 1024 x 1024) memory cache, a
		// 31457280 (30 x 1024 x 1024) disk cache and 6 threads.
		engine.init(new EngineConfigBuilder(context).setMaxImageSize(480, 800).setMemoryCacheSize(3145728).setDiskCacheSize(31457280).setThreadPoolSize(6).build());
		this.executor = Executors.newCachedThreadPool();
		// Must precede any inherited display or load call, because BaseImageLoader forwards every
		// call to this engine.
		setImageLoader(engine);
		// Runs last, after context and defaultLogos are set, since it reads an asset and writes
		// the map.
		registerDefaultLogo();
		
	}

	public Bitmap getCachedBitmap(String key) {
		Bitmap bitmap = null;
		if (key != null)
			bitmap = this.memoryCache.getBitmap(key);
		return bitmap;
	}

	public void cacheBitmap(String key, Bitmap bitmap) {
		// A null key or bitmap is ignored, and an existing entry is kept, so the first bitmap
		// stored for a key wins.
		if ((key != null) && (bitmap != null)) {
			Bitmap cached = getCachedBitmap(key);
			if (cached == null)
				this.memoryCache.putBitmap(key, bitmap);
			return;
		}
	}

	public void cacheDrawable(String key, Drawable drawable) {
		// Same first-write-wins rule as cacheBitmap: a second drawable for a key that is already
		// taken is dropped.
		if ((key != null) && (drawable != null)) {
			Drawable cached = getCachedDrawable(key);
			if (cached == null)
				this.memoryCache.putDrawable(key, drawable);
			return;
		}
	}

	public Drawable getCachedDrawable(String key) {
		Drawable drawable = null;
		if (key != null)
			drawable = this.memoryCache.getDrawable(key);
		return drawable;
	}

	@Override
	public void displayImage(String uri, ImageView imageView) {
		super.displayImage(uri, imageView);
	}

	@Override
	public void displayImage(String uri, ImageView imageView,DisplayOptions options) {
		super.displayImage(uri, imageView, options);
	}

	@Override
	public void displayImage(String uri, ImageView imageView,DisplayOptions options,LoadingListener listener) {
		super.displayImage(uri, imageView, options, listener);
	}

	@Override
	public void displayImage(String uri, ImageView imageView,DisplayOptions options,
			LoadingListener listener,	ProgressListener progressListener) {
		super.displayImage(uri, imageView, options, listener,
				progressListener);
	}

	@Override
	public void displayImage(String uri, ImageView imageView,
			LoadingListener listener) {
		super.displayImage(uri, imageView, listener);
	}

	@Override
	public Bitmap getBitmap(String key) {
		return getCachedBitmap(key);
	}

	@Override
	public Bitmap loadBitmap(String assetName) {
		Bitmap bitmap = null;
		try (InputStream in = this.context.getResources().getAssets().open(assetName)) {
			bitmap = BitmapFactory.decodeStream(in);
		} catch (IOException e) {
			LogUtil.error("AsyncImageApiImpl", e);
			bitmap = null;
		}
		return bitmap;
	}

	@Override
	public Drawable loadDrawable(String assetName) {
		Drawable drawable = null;
		try (InputStream in = this.context.getResources()
					.getAssets().open(assetName)) {
			drawable = Drawable.createFromStream(in, assetName);
		} catch (IOException e) {
			LogUtil.error("AsyncImageApiImpl", e);
			drawable = null;
		}
		return drawable;
	}

	@Override
	public Drawable loadDrawableImage(int drawableResourceId) {
		// The resource id becomes the key in decimal, so id 17 becomes "17". It lives in the same
		// map that holds URL and name_suffix keys.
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
		// Defaults the tag to "0", and through the tag overload the delay to 10 ms.
		return loadDrawableImage(file, name, suffix, "0",callback);
	}

	@Override
	public Drawable loadDrawableImage(File file, String name,
			int suffix, String tag, long delay,
			ImageLoadCallback callback) {
		// Only name and suffix form the key, so name "icon" and suffix 2 give "icon_2". The file
		// path is not part of the key, so two files with the same name and suffix share one entry.
		String key = name + "_" + suffix;
		Drawable drawable = getCachedDrawable(key);
		if (drawable == null) {
			// On a miss the caller gets null now and the drawable later through callback, after
			// delay ms. If the DAO returns null, the callback never fires.
			this.executor.execute(new ApkFileTask(this, file,delay, key, callback, name,tag));
			return null;
		}
		// On a hit the drawable is returned directly and callback is not called.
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
		// Passes a null tag, which the three-argument overload pairs with zero delay.
		return loadDrawableImage(url, null, callback);
	}

	@Override
	public Drawable loadDrawableImage(String url, String tag,
			long delay, ImageLoadCallback callback) {
		// The URL itself is the cache key, matching the key DrawableImageTask writes back.
		Drawable drawable = getCachedDrawable(url);
		if (drawable == null) {
			// Two calls for the same uncached URL before the first task finishes each start a
			// task; cacheDrawable keeps the first result stored.
			this.executor.execute(new DrawableImageTask(this, url, delay,callback, tag));
			drawable = null;
		}
		return drawable;
	}

	@Override
	public Drawable loadDrawableImage(String url, String tag,
			ImageLoadCallback callback) {
		return loadDrawableImage(url, tag, 0L,callback);
	}

	@Override
	public void loadImage(String path,	LoadingListener listener) {
		super.loadImage(path, listener);
	}

	@Override
	public Bitmap loadImageSync(String path) {
		// Unlike loadImage(path, listener), this returns the bitmap from the engine's synchronous
		// load on the calling thread.
		return super.loadImage(path);
	}

	@Override
	public void putBitmap(String key, Bitmap bitmap) {
		cacheBitmap(key, bitmap);
	}

}
