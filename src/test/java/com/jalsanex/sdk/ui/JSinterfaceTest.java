/*
 * Tests JSinterface, the object ScoreWallActivity registers on its WebView as "dyk", by calling it
 * the way the page does. setUp resets SDK statics, sets a key, a player and a default score of
 * 100, builds the wall and starts a HandlerThread named like the WebView's bridge thread. onBridge
 * runs a call on that thread and blocks until it ends, and until advances the main looper while
 * waiting for a condition. page() reads the last URL the WebView loaded, which is how the bridge
 * pushes button states back to the page. tearDown quits the thread, clears DownService.instance
 * and stops any server a test started.
 */
package com.jalsanex.sdk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.GALTARIO.cbsdk.util.DevConstants;
import com.jalsanex.sdk.WallTestSupport;
import com.jalsanex.sdk.dao.impl.InstalledAppDbImpl;
import com.jalsanex.sdk.dao.util.DevListener;
import com.jalsanex.sdk.parcel.ExchangeRecord;
import com.jalsanex.sdk.util.AppConfig;
import com.study.mmy.downutil.service.DownService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/** The calls the wall page makes on its "dyk" bridge. */
@RunWith(RobolectricTestRunner.class)
public class JSinterfaceTest {
	/**
	 * The URL loaded once the download of app 1001 starts. setbuttonstate(1001,1) follows after
	 * the file is downloaded and the installer is opened.
	 */
	private static final String DOWNLOADING = "javascript:setbuttonstate(1001,2)";
	private Context context;
	private ScoreWallActivity wall;
	private JSinterface dyk;
	private StubServer server;
	private HandlerThread bridge;

	@Before
	public void setUp() throws Exception {
		context = WallTestSupport.reset();
		Access.getInstance().init(context, "KEY1", "mumayi", "player7");
		Access.getInstance().setdefaultSCORE(context, 100);
		wall = Robolectric.buildActivity(ScoreWallActivity.class).setup().get();
		dyk = (JSinterface) shadowOf(wall.webView).getJavascriptInterface("dyk");
		bridge = new HandlerThread("JavaBridge");
		bridge.start();
	}

	@After
	public void tearDown() {
		bridge.quit();
		DownService.instance = null; // the service outlives this test: later tests start their own
		if (server != null) server.stop();
	}

	/** Runs a page call the way the WebView does, on its bridge thread. */
	private void onBridge(Runnable call) throws InterruptedException {
		CountDownLatch done = new CountDownLatch(1);
		// Posting to the bridge thread's looper runs the call off the main thread, as a real page
		// call would. Anything it posts to the main looper runs only when until() advances that
		// looper.
		new Handler(bridge.getLooper()).post(() -> {
			call.run();
			done.countDown();
		});
		// Fails the test if the call has not finished within 10 seconds.
		assertTrue(done.await(10, TimeUnit.SECONDS));
	}

	/** Lets the main thread work until the condition holds (bounded). */
	private static void until(BooleanSupplier condition) throws InterruptedException {
		// Up to 400 rounds of sleeping 50 ms of real time and advancing the main looper's clock by
		// 50 ms, so delayed posts also run. It returns quietly if the condition never holds, which
		// leaves the caller's assertion to fail.
		for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		}
	}

	private void clickDownload(String expectedPage) throws InterruptedException {
		onBridge(() -> dyk.clickDownload("1001", "Demo", "com.example.demo", "http://127.0.0.1:8765/wall/apk/demo.apk", "", "", "1"));
		// Waiting ends at the expected URL or at any dialog, so the verify-code test, which passes
		// "", stops once the dialog appears.
		until(() -> expectedPage.equals(page()) || ShadowAlertDialog.getLatestAlertDialog() != null);
	}

	private String page() {
		return shadowOf(wall.webView).getLastLoadedUrl();
	}

	@Test
	public void downloadAppWithPermissionStartsTheDownloadAndARefusalShowsItsMessage() throws Exception {
		server = WallTestSupport.server();
		onBridge(() -> dyk.downloadApp("50", "1001", "Demo", "com.example.demo", "http://127.0.0.1:8765/wall/apk/demo.apk", "", "", ""));
		until(() -> DOWNLOADING.equals(page()));
		StubServer.Request r = WallTestSupport.awaitRequest(server, "/wall/downcheck.json");
		// The downcheck query starts with the call's id, a downtype of 0, the amount 50 as egg,
		// and the package name.
		assertTrue(r.query, r.query.startsWith("id=1001&downtype=0&egg=50&packagename=com.example.demo&"));
		assertEquals(DOWNLOADING, page());
		// An allowed download records the package in AppConfig.appRecords; the refused one at the
		// end of the test records nothing.
		assertTrue(AppConfig.appRecords.containsKey("com.example.demo"));
		// The page reads DOWNLOADING before any DownService exists. Once one is created, the
		// download completes and the installer is opened on the file it wrote.
		Robolectric.buildService(DownService.class).create();
		until(() -> "javascript:setbuttonstate(1001,1)".equals(page()));
		Intent installer = shadowOf(wall.getApplication()).getNextStartedActivity();
		assertEquals("application/vnd.android.package-archive", installer.getType());
		// The installer's file must hold exactly the bytes the server returned for demo.apk.
		assertEquals("PK-placeholder-apk", new String(Files.readAllBytes(new File(installer.getData().getPath()).toPath())));
		server.stop();

		// With downcheck answering status 0 the download is refused. The toast is already shown
		// when onBridge returns, and the package is not recorded.
		server = WallTestSupport.server("wall/downcheck.json", "{\"status\":0}");
		onBridge(() -> dyk.downloadApp("50", "1002", "Other", "com.example.other", "http://x/o.apk", "", "", ""));
		assertEquals("对不起，此应用已下线", ShadowToast.getTextOfLatestToast());
		assertFalse(AppConfig.appRecords.containsKey("com.example.other"));
	}

	@Test
	public void clickDownloadWithScoreRecordsTheAppAndDownloads() throws Exception {
		server = WallTestSupport.server();
		clickDownload(DOWNLOADING);
		// With the default stubs, clickDownload checks scorecheck.json, whose query begins
		// appid=0, before it downloads.
		assertEquals("appid=0", WallTestSupport.awaitRequest(server, "/wall/scorecheck.json").query.split("&")[0]);
		assertEquals(DOWNLOADING, page());
		List rows = InstalledAppDbImpl.getInstance(context).select("packagename=?", new String[] {"com.example.demo"});
		// The stored row's did, read through getStatus, is the app id 1001.
		assertEquals(1001, ((ExchangeRecord) rows.get(0)).getStatus());
		assertTrue(AppConfig.appRecords.containsKey("com.example.demo"));
	}

	@Test
	public void clickDownloadNeedingAVerifyCodeShowsIt() throws Exception {
		// A scorecheck answer of status 2 with a slat makes the bridge show a dialog containing
		// that code instead of starting the download.
		server = WallTestSupport.server("wall/scorecheck.json", "{\"status\":2,\"slat\":\"A7K2\"}");
		clickDownload("");
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(shadowOf(d).getMessage().toString().contains("A7K2"));
		assertFalse(DOWNLOADING.equals(page()));
	}

	@Test
	public void clickDownloadWithoutScoreIsAPlainDownload() throws Exception {
		// A scorecheck answer of status 0 still downloads the app, but does not record it in
		// appRecords.
		server = WallTestSupport.server("wall/scorecheck.json", "{\"status\":0}");
		clickDownload(DOWNLOADING);
		assertEquals(DOWNLOADING, page());
		assertFalse(AppConfig.appRecords.containsKey("com.example.demo"));
	}

	@Test
	public void clickDownloadOfAnInstalledScoreAppOpensItAndCreditsTheScoreAfterItsRun() throws Exception {
		server = WallTestSupport.server();
		// The demo package is made to look installed, launchable through a MAIN/LAUNCHER intent
		// and in the foreground, so clickDownload opens it instead of downloading it.
		PackageInfo demo = new PackageInfo();
		demo.packageName = "com.example.demo";
		shadowOf(context.getPackageManager()).installPackage(demo);
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.example.demo");
		ResolveInfo main = new ResolveInfo();
		main.activityInfo = new ActivityInfo();
		main.activityInfo.packageName = "com.example.demo";
		main.activityInfo.name = "com.example.demo.Main";
		shadowOf(context.getPackageManager()).addResolveInfoForIntent(launch, main);
		RunningAppProcessInfo running = new RunningAppProcessInfo("com.example.demo", 2, null);
		running.importance = RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
		shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(running));
		// DEV_RUNTIME is lowered to 1 so the credit comes quickly; the finally block sets it back
		// to 30 for later tests.
		DevConstants.DEV_RUNTIME = 1;
		int[] credited = new int[1];
		Access.getInstance().setAppListener(context, new DevListener() {
			public void onDevSucceed(int amount) {
				credited[0] = amount;
			}

			public void onDevFailed(String message) {
			}

			public void onClose(Context c) {
			}
		});
		try {
			onBridge(() -> dyk.clickDownload("1001", "Demo", "com.example.demo", "http://127.0.0.1:8765/wall/apk/demo.apk", "", "", "1"));
			until(() -> credited[0] != 0);
		} finally {
			DevConstants.DEV_RUNTIME = 30;
		}
		assertEquals("com.example.demo", shadowOf(wall.getApplication()).getNextStartedActivity().getPackage());
		// The credited 20 raises the default 100 to 120. The score request carries did=1001 and
		// do=1, and a dialog mentions the 20.
		assertEquals(20, credited[0]);
		assertEquals("120", dyk.nativeScore());
		assertEquals("did=1001&do=1", WallTestSupport.awaitRequest(server, "/cbsdk/score.json").query.substring(0, 13));
		assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("20"));
	}

	@Test
	public void scoreInstallStateAndPageCalls() throws Exception {
		// addScore adds to the default of 100. Once isShowScore is set to false, nativeScore
		// returns "".
		dyk.addScore("20");
		assertEquals("120", dyk.nativeScore());
		Access.getInstance().isShowScore(context, false);
		assertEquals("", dyk.nativeScore());

		PackageInfo installed = new PackageInfo();
		installed.packageName = "com.example.installed";
		shadowOf(context.getPackageManager()).installPackage(installed);
		assertEquals("1", dyk.isinstall("com.example.installed"));
		assertEquals("0", dyk.isinstall("com.example.none"));
		// listclick gives the same answers as isinstall for an installed package and for a missing
		// one.
		assertEquals("1", dyk.listclick("com.example.installed"));
		assertEquals("0", dyk.listclick("com.example.none"));

		assertEquals("0", dyk.isdown("com.example.demo"));
		// isdown looks for DownFile/<package>.apk under external storage, so creating that empty
		// file changes its answer from "0" to "1".
		File apk = new File(Environment.getExternalStorageDirectory() + "/DownFile/com.example.demo.apk");
		apk.getParentFile().mkdirs();
		apk.createNewFile();
		assertEquals("1", dyk.isdown("com.example.demo"));

		assertEquals("player7", dyk.returnUID());
		assertEquals("KEY1", dyk.getParam("appkey"));
		assertTrue(dyk.jump().contains("uid=player7"));
	}

	@Test
	public void submitImageOpensImgSubmitAndCloseReachesTheListener() {
		// submitImage starts ImgSubmit with the upload URL in the "serverURL" extra and its last
		// argument in the "prompt" extra.
		dyk.submitImage("http://127.0.0.1:8765/wall/upload.json", "file", "1", "7", "1", "0", "describe it");
		Intent i = shadowOf(wall).getNextStartedActivity();
		assertEquals(ImgSubmit.class.getName(), i.getComponent().getClassName());
		assertEquals("http://127.0.0.1:8765/wall/upload.json", i.getStringExtra("serverURL"));
		assertEquals("describe it", i.getStringExtra("prompt"));

		Context[] closed = new Context[1];
		Access.getInstance().setAppListener(context, new DevListener() {
			public void onDevSucceed(int score) {
			}

			public void onDevFailed(String message) {
			}

			public void onClose(Context c) {
				closed[0] = c;
			}
		});
		// close passes the wall activity itself to the listener's onClose.
		dyk.close();
		assertEquals(wall, closed[0]);
	}
}
