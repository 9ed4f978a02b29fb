/*
 * Runs the reward flow for an advertised app under Robolectric against a local HTTP server.
 * SoftDownloader starts DownService, and the fetched APK is handed to the package installer. A
 * package-added broadcast then reaches the manifest's receivers, which start DevJiFenService, and
 * that service asks the server for a reward and stores it in ScoreStore. setUp resets the
 * ScoreStore singleton, mounts external storage and initialises AppControl; tearDown stops the
 * server and clears the static failure listener, since both persist between tests. The three tests
 * cover an awarded score, a server refusal, and an app closed before its required run time.
 */
package com.GALTARIO.cbsdk.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;

import com.GALTARIO.cbsdk.StandInServer;
import com.GALTARIO.cbsdk.business.ads.DataBaseApiProvider;
import com.GALTARIO.cbsdk.ui.AdsManager;
import com.GALTARIO.cbsdk.ui.AppControl;
import com.GALTARIO.cbsdk.vo.DevAdsVo;
import com.study.mmy.downutil.service.DownService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.Callable;

import stubserver.StubServer;

/** Ad app download, install, run time, then the score from the server (or its refusal). */
@RunWith(RobolectricTestRunner.class)
public class InstallScoreFlowTest {
	private static final String PKG = "com.example.sample";
	private StubServer server;
	private Application app;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ScoreStore.instance = null;
		// A run time of 1 for the first two tests; the last test raises it to 30 so the app falls
		// short.
		DevConstants.DEV_RUNTIME = 1;
		AppControl.getInstance().init(app, "key-1", "chan-1", "player-1");
	}

	@After
	public void tearDown() {
		server.stop();
		AdsManager.listenerManager = null;
	}

	/**
	 * The advertised app: id 101, the PKG package, and a download URL on the local server whose
	 * file is later compared byte for byte with the one handed to the installer.
	 */
	private static DevAdsVo ad() {
		DevAdsVo vo = new DevAdsVo();
		vo.setSoftID(101);
		vo.setSoftPack(PKG);
		vo.setSoftName("Sample Game");
		vo.setSoftDown("http://127.0.0.1:8765/cbsdk/apk/sample.apk");
		vo.setAd_type(3);
		vo.setSignmark(3);
		return vo;
	}

	/**
	 * Alternates idling the main looper and sleeping 100 ms, for up to 600 rounds (about a
	 * minute), then fails if the condition still does not hold.
	 */
	private static void await(Callable<Boolean> done) throws Exception {
		for (int i = 0; i < 600 && !done.call(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(100);
		}
		assertTrue(done.call());
	}

	/** The system hands package-added to the manifest's receiver (DevInstallGetter), then starts the score service it asks for. */
	private void installed() {
		Intent added = new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + PKG));
		// Receivers are looked up with a bare ACTION_PACKAGE_ADDED intent, but each one is given
		// the intent that carries the package URI.
		for (BroadcastReceiver r : shadowOf(app).getReceiversForIntent(new Intent(Intent.ACTION_PACKAGE_ADDED))) {
			r.onReceive(app, added);
		}
		Intent service = shadowOf(app).getNextStartedService();
		assertEquals(DevJiFenService.class.getName(), service.getComponent().getClassName());
		// Starting DevJiFenService with the intent the receiver asked for is what runs the score
		// check.
		Robolectric.buildService(DevJiFenService.class, service).create().startCommand(0, 1);
	}

	@Test
	public void downloadInstallRunAddsServerScore() throws Exception {
		server = StandInServer.start(new File("stubs/server"));
		// The download goes through DownService, which Robolectric does not run by itself, so the
		// service is created by hand for its work to begin.
		new SoftDownloader(app, null).download(ad());
		assertEquals(DownService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
		Robolectric.buildService(DownService.class).create();
		final Intent[] installer = new Intent[1];
		// Waits until an activity start appears, which must be the installer for the downloaded
		// file.
		await(() -> (installer[0] = shadowOf(app).peekNextStartedActivity()) != null);
		assertEquals("application/vnd.android.package-archive", installer[0].getType());
		assertArrayEquals(Files.readAllBytes(new File("stubs/server/cbsdk/apk/sample.apk").toPath()),
				Files.readAllBytes(new File(installer[0].getData().getPath()).toPath()));

		installed();
		// The score of 20 comes from the server. The did.json request must carry the app id, key,
		// player id and channel, and the returned id 5001 is stored as the row's score id.
		await(() -> ScoreStore.getInstance(app).getScore(app) == 20);
		await(() -> ("获得20" + ScoreStore.getInstance(app).getButtonUnit(app)).equals(ShadowToast.getTextOfLatestToast()));
		StubServer.Request did = server.requests.stream().filter(r -> r.path.equals("/cbsdk/did.json")).findFirst().get();
		assertTrue(did.query, did.query.startsWith("appid=101&token=key-1&") && did.query.contains("player_id=player-1&channel=chan-1"));
		List rows = DataBaseApiProvider.getInstance(app).select("appid=?", new String[] {"101"});
		assertEquals(5001, ((DevAdsVo) rows.get(0)).getSoftGetScoreId());
	}

	@Test
	public void refusalShowsServerMessage() throws Exception {
		Path dir = Files.createTempDirectory("server");
		Files.createDirectories(dir.resolve("cbsdk"));
		Files.copy(new File("stubs/server/cbsdk/did.json").toPath(), dir.resolve("cbsdk/did.json"));
		// A status-0 score answer whose message must appear both as a toast and at
		// AdsManager.listenerManager, leaving the score at 0.
		Files.write(dir.resolve("cbsdk/score.json"), "{\"status\":0,\"message\":\"already rewarded\"}".getBytes());
		server = StandInServer.start(dir.toFile());
		final String[] failed = new String[1];
		AdsManager.listenerManager = message -> failed[0] = message;
		DevAdsVo vo = ad();
		vo.setCanGetScore(true);
		// Registering the ad in SOFT_DOWNLOADING with canGetScore set replaces the download step,
		// so only the install is run.
		DevConstants.SOFT_DOWNLOADING.put(PKG, vo);

		installed();
		await(() -> "already rewarded".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("already rewarded", failed[0]);
		assertEquals(0, ScoreStore.getInstance(app).getScore(app));
	}

	@Test
	public void closedBeforeRunTimeShowsRunTimeMessage() throws Exception {
		server = StandInServer.start(new File("stubs/server"));
		// With 30 as the required run time and the app not in the foreground, the score service
		// gives up and shows the run-time failure toast.
		DevConstants.DEV_RUNTIME = 30;
		DevAdsVo vo = ad();
		vo.setCanGetScore(true);
		DevConstants.SOFT_DOWNLOADING.put(PKG, vo);

		installed(); // opened, then not in the foreground: after four ticks the app counts as closed
		await(() -> ("您没有到达规定的运行时间，获取" + ScoreStore.getInstance(app).getButtonUnit(app) + "失败.")
				.equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(0, ScoreStore.getInstance(app).getScore(app));
	}
}
