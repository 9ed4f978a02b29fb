/*
 * Robolectric tests of ScoreWallActivity. Online, it loads the wall page with the values given to
 * Access.init as query parameters and exposes a JSinterface to the page under the name "dyk".
 * Offline, it loads the bundled asset page with the same bridge. A package-added broadcast for a
 * package listed in AppConfig.appRecords is stored in the installed-app table and passed to the
 * page through a javascript: URL. The back key first goes back in the WebView history, then
 * finishes the activity, unless Access.isBackClose was set to false.
 */
package com.jalsanex.sdk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;

import com.jalsanex.sdk.WallTestSupport;
import com.jalsanex.sdk.dao.impl.InstalledAppDbImpl;
import com.jalsanex.sdk.parcel.ExchangeRecord;
import com.jalsanex.sdk.util.AppConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

/** The wall screen. */
@RunWith(RobolectricTestRunner.class)
public class ScoreWallActivityTest {
	private Context context;

	@Before
	public void setUp() throws Exception {
		// Each test starts from the context WallTestSupport.reset returns. Access must be
		// initialised after that reset and before any activity is built, because the wall URL is
		// built from these three values.
		context = WallTestSupport.reset();
		Access.getInstance().init(context, "KEY1", "mumayi", "player7");
	}

	/**
	 * The shadow of the activity's webView records the last loaded URL, the attached JavaScript
	 * interfaces and how many times goBack was called.
	 */
	private static ShadowWebView web(ScoreWallActivity a) {
		return shadowOf(a.webView);
	}

	@Test
	public void onlineLoadsTheWallUrlWithParamsAndAttachesTheBridge() {
		ScoreWallActivity a = Robolectric.buildActivity(ScoreWallActivity.class).setup().get();
		String url = web(a).getLastLoadedUrl();
		assertTrue(url, url.startsWith("http://127.0.0.1:8765/wall/index.html?"));
		// Only the presence of each parameter is checked, not their order or the rest of the
		// query.
		assertTrue(url, url.contains("appkey=KEY1") && url.contains("uid=player7") && url.contains("channel=mumayi"));
		assertTrue(web(a).getJavascriptInterface("dyk") instanceof JSinterface);
		// rego reloads the wall
		((JSinterface) web(a).getJavascriptInterface("dyk")).rego();
		// The reload rego triggers only shows up after the main looper runs its queued work, so
		// the looper is idled first.
		shadowOf(Looper.getMainLooper()).idle();
		// After rego, the wall is reloaded with a single data= parameter instead of separate ones.
		assertTrue(web(a).getLastLoadedUrl().startsWith("http://127.0.0.1:8765/wall/index.html?data="));
	}

	@Test
	public void offlineLoadsTheAssetPage() {
		// A null active network is how the test makes the device appear offline.
		shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		ScoreWallActivity a = Robolectric.buildActivity(ScoreWallActivity.class).setup().get();
		assertEquals("file:///android_asset/index.html", web(a).getLastLoadedUrl());
		assertNotNull(web(a).getJavascriptInterface("dyk"));
	}

	@Test
	public void installOfAWallAppIsRecordedAndShownOnThePage() {
		ScoreWallActivity a = Robolectric.buildActivity(ScoreWallActivity.class).setup().get();
		ExchangeRecord r = new ExchangeRecord("1001", "Demo", "com.example.demo", "http://x/demo.apk", 1001, 50, "false", "0", "-1", -1, null, null);
		// The receiver matches the broadcast's package name against this map, so the record must
		// be in it before the broadcast is sent.
		AppConfig.appRecords.put("com.example.demo", r);
		context.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.demo")));
		shadowOf(Looper.getMainLooper()).idle();
		// The page is told the record's id, "1001", not its package name.
		assertEquals("javascript:setState('1001')", web(a).getLastLoadedUrl());
		// Exactly one row is stored for the package.
		assertEquals(1, InstalledAppDbImpl.getInstance(context).select("packagename=?", new String[] {"com.example.demo"}).size());
	}

	@Test
	public void backKeyGoesBackInThePageOtherwiseFinishes() {
		ActivityController<ScoreWallActivity> c = Robolectric.buildActivity(ScoreWallActivity.class).setup();
		ScoreWallActivity a = c.get();
		a.webView.loadUrl("http://127.0.0.1:8765/wall/detail.html");
		// The shadow only reports back history because the test sets it; loading a URL alone does
		// not give any.
		web(a).setCanGoBack(true);
		a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(1, web(a).getGoBackInvocations());
		assertTrue(!a.isFinishing());
		// Keys other than back return false and leave the activity running.
		assertTrue(!a.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)) && !a.isFinishing());
		web(a).setCanGoBack(false);
		a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(a.isFinishing());
		// The first activity is destroyed before the back-close setting is changed and a second
		// activity is built.
		c.destroy();
		// With isBackClose set to false, back without history no longer finishes the activity.
		Access.getInstance().isBackClose(context, false);
		ScoreWallActivity kept = Robolectric.buildActivity(ScoreWallActivity.class).setup().get();
		kept.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(!kept.isFinishing());
	}
}
