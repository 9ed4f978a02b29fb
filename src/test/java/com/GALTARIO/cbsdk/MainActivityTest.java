/*
 * Runs the demo activity under Robolectric against a local stub server on port 8765. It loads a
 * pop ad, shows it and checks the query sent for it. It then keeps the pop up across a second
 * show, clicks its image, and checks that DownService was started and the download recorded. A new
 * server is started before each test and stopped after it.
 */
package com.GALTARIO.cbsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.GALTARIO.cbsdk.ui.AdsManager;
import com.GALTARIO.cbsdk.util.DevConstants;
import com.GALTARIO.cbsdk.vo.DevAdsVo;
import com.study.mmy.downutil.service.DownService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;

import stubserver.StubServer;

/**
 * The demo screen loads a pop ad from the server, shows it, and a click starts its download.
 * README: mvn -B -q test -Dtest=MainActivityTest prints what the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	private StubServer server;

	@Before
	public void startServer() throws Exception {
		// The server serves files from stubs/server and records each request, which the test later
		// filters by path.
		server = StandInServer.start(new File("stubs/server"));
	}

	@After
	public void stopServer() {
		server.stop();
	}

	@Test
	public void loadAndShowPopAdThenClickDownloads() throws Exception {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		System.out.println("demo screen: [" + activity.loadPopAdButton.getText() + "] [" + activity.showPopAdButton.getText() + "]");
		activity.loadPopAdButton.performClick();
		Dialog pop = null;
		// The load finishes in the background, so the test presses show every 100 ms, up to 600
		// times (about 60 s), until a dialog exists.
		for (int i = 0; i < 600 && pop == null; i++) {
			Thread.sleep(100);
			activity.showPopAdButton.performClick();
			pop = ShadowDialog.getLatestDialog();
		}
		assertNotNull("pop ad shown", pop);
		assertTrue(pop.isShowing() && AdsManager.interShown);
		// Finds the first request for /cbsdk/screen.json; get() fails the test if that request was
		// never made.
		String query = server.requests.stream().filter(r -> r.path.equals("/cbsdk/screen.json")).findFirst().get().query;
		assertTrue(query, query.contains("token=YOUR_APP_KEY") && query.contains("player_id=dyk"));
		// shown again before its 60 s are over: the first pop's timer leaves the second one up
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
		activity.showPopAdButton.performClick();
		pop = ShadowDialog.getLatestDialog();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(40));
		assertTrue(pop.isShowing() && AdsManager.interShown);

		// The pop's content view holds the ad image as its first child, and the image is tagged
		// with the DevAdsVo it shows.
		ViewGroup content = pop.getWindow().getDecorView().findViewById(android.R.id.content);
		ImageView image = (ImageView) content.getChildAt(0);
		assertNotNull(((BitmapDrawable) image.getDrawable()).getBitmap());
		DevAdsVo ad = (DevAdsVo) image.getTag();
		System.out.println("pop ad shown: " + ad.getSoftName());
		// The click must close the pop, clear interShown, start DownService and record
		// com.example.sample as downloading.
		image.performClick();
		assertFalse(pop.isShowing() || AdsManager.interShown);
		assertEquals(DownService.class.getName(),
				shadowOf(activity.getApplication()).getNextStartedService().getComponent().getClassName());
		assertTrue(DevConstants.SOFT_DOWNLOADING.containsKey("com.example.sample"));
		System.out.println("clicked: download of " + ad.getSoftDown() + " handed to DownService");
		activity.finish();
	}
}
