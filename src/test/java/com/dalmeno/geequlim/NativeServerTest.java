/*
 * Drives the host app's MainActivity and its NativeServer module under Robolectric. Before each
 * test the test-support state and the analytics log are reset, the local server starts, the
 * activity is built, and the list of events emitted through RCTDeviceEventEmitter is captured.
 * Tests read their results from that list, from shadowed toasts, dialogs and started activities,
 * and from the ad managers' own counters. They cover ad network start-up, simple calls, dialogs,
 * downloads, analytics, ads chosen by network key, and points reaching JS.
 */
package com.dalmeno.geequlim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import adh.doi.jkd.AdManager;
import adh.doi.jkd.os.OffersManager;
import adh.doi.jkd.os.PointsManager;
import adh.doi.jkd.st.SpotManager;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.GALTARIO.cbsdk.ui.AdsManager;
import com.GALTARIO.cbsdk.ui.view.InteractiveAdsView;
import com.avos.avoscloud.AVAnalytics;
import com.avos.avoscloud.feedback.ThreadActivity;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule.RCTDeviceEventEmitter;
import com.google.android.gms.ads.InterstitialAd;
import com.jalsanex.sdk.WallTestSupport;
import com.jalsanex.sdk.ui.ScoreWallActivity;
import com.jalsanex.sdk.ui.ScoreWallManager;
import com.jalsanex.sdk.util.AppConfig;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/** The app as the host starts it, and the calls the JS side makes on NativeServer. */
@RunWith(RobolectricTestRunner.class)
public class NativeServerTest {
    private StubServer server;
    private ActivityController<MainActivity> launcher;
    private MainActivity activity;
    private NativeServer js;
    /**
     * The emitted-event list; pointsFromBothWallsReachJs fetches it again after its configuration
     * change.
     */
    private List<RCTDeviceEventEmitter.Event> events;

    @Before
    public void start() throws Exception {
        WallTestSupport.reset();
        AVAnalytics.reported.clear();
        server = WallTestSupport.server();
        // setup runs create, start and resume, so MainActivity's start-up code has already run
        // when each test begins.
        launcher = Robolectric.buildActivity(MainActivity.class).setup();
        activity = launcher.get();
        js = activity.nativeServer;
        events = ((ReactContext) App.getReactContext()).getJSModule(RCTDeviceEventEmitter.class).emitted;
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void startInitialisesTheAdNetworksAndPreloadsThePopAd() throws Exception {
        assertEquals(activity, MainActivity.getInstance());
        // The interstitial's unit id comes from the admobPageID resource, and the ad is already
        // loaded after start.
        assertEquals(activity.getString(R.string.admobPageID), interstitial().getAdUnitId());
        assertTrue(interstitial().isLoaded());
        // The pop ad preload shows up as a request for screen.json with the mobile7ID resource as
        // its token; the same key is kept in AppConfig.appKey, with scoring left off.
        assertTrue(WallTestSupport.awaitRequest(server, "/cbsdk/screen.json").query
                .contains("token=" + activity.getString(R.string.mobile7ID)));
        assertEquals(activity.getString(R.string.mobile7ID), AppConfig.appKey);
        assertFalse(AppConfig.scoreEnabled);
        assertEquals(activity.getString(R.string.youmiAppID), AdManager.getInstance(activity).getAppId());
        assertTrue(OffersManager.getInstance(activity).isLaunched());
        assertTrue(SpotManager.getInstance(activity).isLoaded());
        assertEquals(SpotManager.ANIM_ADVANCE, SpotManager.getInstance(activity).getAnimationType());
    }

    @Test
    public void basicCalls() {
        // getConstants exposes the Toast and SweetAlertDialog constants under the names the JS
        // side reads.
        assertEquals(Toast.LENGTH_LONG, js.getConstants().get("TOAST_LONG"));
        assertEquals(SweetAlertDialog.PROGRESS_TYPE, js.getConstants().get("PROGRESS_TYPE"));
        assertEquals("NativeServer", js.getName());
        js.showToast("saved", Toast.LENGTH_SHORT);
        assertEquals("saved", ShadowToast.getTextOfLatestToast());
        js.openURL("http://127.0.0.1:8765/page");
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://127.0.0.1:8765/page", view.getDataString());
        Object[] got = new Object[1];
        // Query calls answer through a callback whose first argument is the value. The channel
        // comes from the app's metadata, and with that metadata removed it becomes "Unknown".
        js.queryChannelID(args -> got[0] = args[0]);
        assertEquals("mumayi", got[0]);
        js.queryPackageName(args -> got[0] = args[0]);
        assertEquals("com.dalmeno.geequlim", got[0]);
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName())
                .applicationInfo.metaData = null;
        js.queryChannelID(args -> got[0] = args[0]);
        assertEquals("Unknown", got[0]);
        js.exit();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void dialogButtonsReachTheirCallbacks() {
        // Dialog settings arrive as a map holding type, title, content, the two button texts and
        // cancelable.
        WritableMap cfg = Arguments.createMap();
        cfg.putInt("type", SweetAlertDialog.WARNING_TYPE);
        cfg.putString("title", "Delete?");
        cfg.putString("content", "It cannot be undone");
        cfg.putString("confirmText", "Yes");
        cfg.putString("cancelText", "No");
        cfg.putBoolean("cancelable", true);
        int[] calls = new int[2];
        js.showDailog((ReadableMap) cfg, args -> calls[0]++, args -> calls[1]++);
        SweetAlertDialog dialog = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Delete?", text(dialog.findViewById(cn.pedant.SweetAlert.R.id.title_text)));
        assertEquals("No", text(dialog.findViewById(cn.pedant.SweetAlert.R.id.cancel_button)));
        // Confirm runs the first callback once and closes the dialog.
        dialog.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        assertEquals(1, calls[0]);
        assertFalse(dialog.isShowing());

        // An empty cancel text hides the cancel button; clicking it anyway still runs the second
        // callback once.
        cfg.putString("cancelText", "");
        js.showDailog((ReadableMap) cfg, args -> calls[0]++, args -> calls[1]++);
        dialog = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(View.GONE, dialog.findViewById(cn.pedant.SweetAlert.R.id.cancel_button).getVisibility());
        dialog.findViewById(cn.pedant.SweetAlert.R.id.cancel_button).performClick();
        assertEquals(1, calls[1]);
    }

    @Test
    public void downloadsReportToTheJsSide() throws Exception {
        // The stalling server sends 1024 of the 2048 declared bytes, then waits on this latch for
        // up to ten seconds, so the download stays in progress until it is cancelled.
        CountDownLatch hold = new CountDownLatch(1);
        HttpServer stalling = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        stalling.createContext("/", exchange -> {
            exchange.sendResponseHeaders(HttpURLConnection.HTTP_OK, 2048);
            OutputStream out = exchange.getResponseBody();
            out.write(new byte[1024]);
            out.flush();
            try {
                hold.await(10, TimeUnit.SECONDS);
                out.write(new byte[1024]);
            } catch (InterruptedException | java.io.IOException e) {
            }
            exchange.close();
        });
        stalling.setExecutor(Executors.newCachedThreadPool());
        stalling.start();
        String stalled = "http://127.0.0.1:" + stalling.getAddress().getPort() + "/game.zip";
        File dir = Files.createTempDirectory("dl").toFile();
        try {
            // The start event is emitted and isUrlDownloading reports true while the body is
            // stalled. After cancelDownload and the latch release, one cancel event is emitted and
            // the URL is no longer downloading.
            js.downloadFile(stalled, dir + "/a.zip");
            await(() -> emitted("__NSDownloadStart") == 1);
            assertEquals(true, downloading(stalled));
            js.cancelDownload(stalled, dir + "/a.zip");
            hold.countDown();
            await(() -> emitted("__NSDownloadCanceled") == 1);
            assertEquals(false, downloading(stalled));
        } finally {
            hold.countDown();
            stalling.stop(0);
        }

        // A complete download emits at least one progress event and one complete event, lands in
        // folder b, and matches the source file's length; a file the local server does not have
        // emits one failed event.
        js.downloadFile("http://127.0.0.1:8765/wall/apk/demo.apk", dir + "/b/demo.apk");
        await(() -> emitted("__NSDownloadComplete") == 1);
        assertTrue(emitted("__NSDownloadProgressChanged") > 0);
        assertEquals(new File("stubs/server/wall/apk/demo.apk").length(), new File(dir, "b/demo.apk").length());

        js.downloadFile("http://127.0.0.1:8765/missing.zip", dir + "/c.zip");
        await(() -> emitted("__NSDownloadFailed") == 1);
    }

    @Test
    public void pagesAndEventsReachAnalyticsAndFeedbackOpens() {
        // startPage and endPage report fragment start and end under the page name; sendEvent
        // passes the tag and count, and an empty tag is reported as null.
        js.startPage("home");
        js.endPage("home");
        js.sendEvent("share", "wechat", 2);
        js.sendEvent("open", "", 0);
        assertEquals("fragmentStart home", AVAnalytics.reported.get(0).call + " " + AVAnalytics.reported.get(0).name);
        assertEquals("fragmentEnd home", AVAnalytics.reported.get(1).call + " " + AVAnalytics.reported.get(1).name);
        assertEquals("wechat 2", AVAnalytics.reported.get(2).tag + " " + AVAnalytics.reported.get(2).count);
        assertEquals("open null", AVAnalytics.reported.get(3).name + " " + AVAnalytics.reported.get(3).tag);
        // showFeedbackView starts ThreadActivity.
        js.showFeedbackView();
        assertEquals(ThreadActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void adsFromJs() throws Exception {
        // Banners go into the ad manager's m_adLayout, and each show replaces the previous child,
        // so one child remains after switching from "admob" to "youmi".
        LinearLayout banner = activity.adManager.m_adLayout;
        js.showBannerAD("admob");
        idle();
        assertEquals(activity.getString(R.string.admobBannerID),
                ((com.google.android.gms.ads.AdView) banner.getChildAt(0)).getAdUnitId());
        js.showBannerAD("youmi");
        idle();
        assertEquals(1, banner.getChildCount());
        assertTrue(banner.getChildAt(0) instanceof adh.doi.jkd.br.AdView);
        // For "mobile7" the banner child is a LinearLayout whose InteractiveAdsView arrives later,
        // so the wait keeps idling the looper until it does.
        js.showBannerAD("mobile7");
        idle();
        LinearLayout mobile7 = (LinearLayout) banner.getChildAt(0);
        await(() -> idle() && mobile7.getChildCount() == 1);
        assertTrue(mobile7.getChildAt(0) instanceof InteractiveAdsView);
        // hideBannerAD leaves the layout with no children.
        js.hideBannerAD();
        idle();
        assertEquals(0, banner.getChildCount());

        // Two page ads are requested before the looper idles. The admob interstitial shows once
        // and is loaded again after it closes, so the next "admob" request shows it a second time;
        // the "youmi" spot ad counts one show.
        js.showADPage("admob");
        js.showADPage("youmi");
        idle();
        assertEquals(1, interstitial().getShowCount());
        js.showADPage("admob");
        idle();
        assertEquals("reloaded when the first one closed", 2, interstitial().getShowCount());
        assertEquals(1, SpotManager.getInstance(activity).getShowCount());
        // The "mobile7" page ad is requested repeatedly until AdsManager.interShown becomes true;
        // asking once more while it shows keeps the flag set.
        await(() -> {
            js.showADPage("mobile7");
            return idle() && AdsManager.interShown;
        });
        js.showADPage("mobile7");
        idle();
        assertTrue(AdsManager.interShown);
        // The "mobile7" point list opens ScoreWallActivity, and "youmi" shows its offers wall
        // once.
        js.showPointListAD("mobile7");
        js.showPointListAD("youmi");
        idle();
        assertEquals(ScoreWallActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(1, OffersManager.getInstance(activity).getWallShowCount());

        // An unknown network key does nothing: no banner, no extra shows and no started activity.
        js.showBannerAD("other");
        js.showADPage("other");
        js.showPointListAD("other");
        idle();
        assertEquals(0, banner.getChildCount());
        assertEquals(2, interstitial().getShowCount());
        assertEquals(1, OffersManager.getInstance(activity).getWallShowCount());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void pointsFromBothWallsReachJs() {
        // After a landscape configuration change, points from ScoreWallManager's listeners and
        // from PointsManager each emit one __NSAddPoint event, and the float 12.7 arrives as the
        // int 12.
        RuntimeEnvironment.setQualifiers("+land");
        launcher.configurationChange();
        events = ((ReactContext) App.getReactContext()).getJSModule(RCTDeviceEventEmitter.class).emitted;
        ScoreWallManager.devListeners.notifyDevSucceed(30);
        PointsManager.getInstance(activity).awardPoints(12.7f);
        assertEquals(2, emitted("__NSAddPoint"));
        assertEquals(30, ((ReadableMap) events.get(events.size() - 2).params).getInt("amount"));
        assertEquals(12, ((ReadableMap) events.get(events.size() - 1).params).getInt("amount"));
    }

    /**
     * Reads ADManager's private m_admobPageAd field by reflection.
     */
    private InterstitialAd interstitial() throws Exception {
        Field f = ADManager.class.getDeclaredField("m_admobPageAd");
        f.setAccessible(true);
        return (InterstitialAd) f.get(activity.adManager);
    }

    /**
     * Relies on the callback running before isUrlDownloading returns; otherwise got[0] is still
     * null when it is unboxed.
     */
    private boolean downloading(String url) {
        Object[] got = new Object[1];
        js.isUrlDownloading(url, args -> got[0] = args[0]);
        return (Boolean) got[0];
    }

    /**
     * Counts captured events with the given name.
     */
    private long emitted(String name) {
        return events.stream().filter(e -> e.name.equals(name)).count();
    }

    private static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    /**
     * Runs pending main-looper tasks and returns true so it can be chained inside an await
     * condition.
     */
    private static boolean idle() {
        shadowOf(Looper.getMainLooper()).idle();
        return true;
    }

    /**
     * Checks the condition at once, then up to 300 more times at 100 ms intervals, about 30
     * seconds, before failing. Unlike the await in InstallScoreFlowTest it does not idle the
     * looper itself, so conditions that need that call idle().
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        boolean met = done.getAsBoolean();
        for (int i = 0; i < 300 && !met; i++) {
            Thread.sleep(100);
            met = done.getAsBoolean();
        }
        assertTrue(met);
    }
}
