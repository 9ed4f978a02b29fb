/*
 * Exercises AsyncImageApi through its provider. Assets load by file name, a missing asset gives
 * null, and the same resource id gives the same cached Drawable. A URL load answers null at once,
 * delivers the drawable through the callback, and then serves it from memory without a second
 * request.
 */
package com.GALTARIO.cbsdk.business.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Looper;

import com.GALTARIO.cbsdk.StandInServer;
import com.GALTARIO.cbsdk.business.AsyncImageApi;
import com.GALTARIO.cbsdk.business.ImageLoadCallback;
import com.GALTARIO.cbsdk.business.ads.AsyncImageApiProvider;
import com.dalmeno.geequlim.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import stubserver.StubServer;

/** The image API's asset, resource, URL-with-callback and memory cache paths. */
@RunWith(RobolectricTestRunner.class)
public class AsyncImageApiImplTest {

	@Test
	public void assetResourceUrlAndCache() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		AsyncImageApi api = AsyncImageApiProvider.getInstance(app);
		assertNotNull(api.loadDrawable("ge_loading1.png"));
		assertNotNull(api.loadBitmap("ge_loading1.png"));
		assertNull(api.loadBitmap("missing.png"));
		Drawable icon = api.loadDrawableImage(R.mipmap.icon);
		// Getting the identical Drawable object twice for one resource id shows the result is
		// cached.
		assertSame(icon, api.loadDrawableImage(R.mipmap.icon));

		StubServer server = StandInServer.start(new File("stubs/server"));
		try {
			String url = "http://127.0.0.1:8765/cbsdk/img/logo.png";
			final Drawable[] got = new Drawable[1];
			// Only the two-argument Drawable overload records its result; the other overloads do
			// nothing here.
			ImageLoadCallback callback = new ImageLoadCallback() {
				public void imageLoaded(Drawable d, String u) {
					got[0] = d;
				}
				public void imageLoaded(Drawable d, String u, String b) {}
				public void imageLoaded(Drawable d, String u, String b, long t) {}
				public void imageLoaded(Bitmap b, String u) {}
				public void imageLoaded(Bitmap b, String u, String r) {}
				public void imageLoaded(Bitmap b, String u, String r, long t) {}
			};
			assertNull("a miss answers through the callback", api.loadDrawableImage(url, callback));
			// Polls up to 600 times at 100 ms, idling the main looper each time so callbacks
			// posted to it can run.
			for (int i = 0; i < 600 && got[0] == null; i++) {
				Thread.sleep(100);
				shadowOf(Looper.getMainLooper()).idle();
			}
			assertNotNull(got[0]);
			assertSame("then from the memory cache", got[0], api.loadDrawableImage(url, callback));
			// Exactly one request for the image shows that the second load came from the memory
			// cache.
			assertEquals(1, server.requests.stream().filter(r -> r.path.equals("/cbsdk/img/logo.png")).count());
		} finally {
			// Stopped in finally so that a failed assertion still frees port 8765 for the next
			// server.
			server.stop();
		}
	}
}
