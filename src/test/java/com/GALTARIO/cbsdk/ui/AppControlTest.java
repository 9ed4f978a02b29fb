/*
 * Checks the interactive ad view end to end. showInter loads ads from the local server into an
 * InteractiveAdsView placed in the given layout, and a click on the shown ad opens its page only
 * while AdsManager.interShown is false. A second test gives MiniAdsView a child tagged with a
 * DevAdsVo and checks that a click marks that ad for download and starts DownService.
 */
package com.GALTARIO.cbsdk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.GALTARIO.cbsdk.StandInServer;
import com.GALTARIO.cbsdk.ui.view.InteractiveAdsView;
import com.GALTARIO.cbsdk.ui.view.MiniAdsView;
import com.GALTARIO.cbsdk.util.DevConstants;
import com.GALTARIO.cbsdk.vo.DevAdsVo;
import com.study.mmy.downutil.service.DownService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import stubserver.StubServer;

/** showInter puts the interactive ads in the layout; a click on a link ad opens its page; MiniAdsView downloads. */
@RunWith(RobolectricTestRunner.class)
public class AppControlTest {

	@Test
	public void showInterFillsLayoutAndLinkAdOpensUrl() throws Exception {
		StubServer server = StandInServer.start(new File("stubs/server"));
		try {
			Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
			LinearLayout layout = new LinearLayout(activity);
			activity.setContentView(layout);
			// init needs the activity and the key sent as the token before showInter fetches
			// anything.
			AppControl.getInstance().init(activity, "key-2", "chan-2");
			AppControl.getInstance().showInter(activity, layout);
			InteractiveAdsView ads = null;
			// Polls up to 600 times at 100 ms, about one minute, idling the main looper so posted
			// work runs, until the second ad's image has a drawable.
			for (int i = 0; i < 600; i++) {
				Thread.sleep(100);
				shadowOf(Looper.getMainLooper()).idle();
				ads = (InteractiveAdsView) layout.getChildAt(0);
				if (ads != null && ((ImageView) ads.getChildAt(1)).getDrawable() != null) {
					break;
				}
			}
			assertEquals(2, ads.getChildCount());
			assertNotNull(((ImageView) ads.getChildAt(0)).getDrawable());
			assertNotNull(((ImageView) ads.getChildAt(1)).getDrawable());
			// The first query pair of the interactive request must be offset=5.
			assertEquals("offset=5", server.requests.stream().filter(r -> r.path.equals("/cbsdk/interactive.json")).findFirst().get().query.split("&")[0]);

			// With the second ad shown, the click is first ignored while interShown is set; once
			// interShown is cleared, the click starts an ACTION_VIEW intent for the ad's page.
			ads.setDisplayedChild(1);
			AdsManager.interShown = true;
			ads.getChildAt(1).performClick();
			assertNull("ignored while a pop ad shows", shadowOf(activity).getNextStartedActivity());
			AdsManager.interShown = false;
			ads.getChildAt(1).performClick();
			Intent opened = shadowOf(activity).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, opened.getAction());
			assertEquals("http://127.0.0.1:8765/cbsdk/site.html", opened.getDataString());
			AppControl.getInstance().close(activity);
		} finally {
			server.stop();
		}
	}

	@Test
	public void miniAdsViewClickDownloadsCurrentAd() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		MiniAdsView mini = new MiniAdsView(activity);
		DevAdsVo ad = new DevAdsVo();
		ad.setSoftPack("com.example.mini");
		View item = new View(activity);
		item.setTag(ad);
		mini.addView(item);
		// onClick reads the DevAdsVo from the clicked view's tag, sets its ad type to 3 and
		// registers it in SOFT_DOWNLOADING under its package; removing it here also leaves that
		// shared static map as it was.
		mini.onClick(item);
		assertEquals(3, ad.getAd_type());
		assertEquals(ad, DevConstants.SOFT_DOWNLOADING.remove("com.example.mini"));
		assertEquals(DownService.class.getName(),
				shadowOf(activity.getApplication()).getNextStartedService().getComponent().getClassName());
	}
}
