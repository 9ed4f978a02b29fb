/*
 * Drives the TestActivity demo screen by clicking it under Robolectric. It shows the score, spends
 * 30 typed into the spend field, and prints the screen's TextViews after each step. The wall
 * button's queued intent is then used to build ScoreWallActivity. The WebView inside its content
 * view is reported with its last loaded URL and its "dyk" JavaScript interface. The requests the
 * StubServer logged are listed last, and the server is stopped in finally.
 */
package com.jalsanex.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.dalmeno.geequlim.R;
import com.jalsanex.sdk.ui.ScoreWallActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/**
 * Start of the score wall demo screen under Robolectric with the stand-in server (not part of the
 * test run; README: mvn -B -o test -Dtest=StartTestActivity). Prints what the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTestActivity {
	@Test
	public void run() throws Exception {
		StubServer server = WallTestSupport.server();
		try {
			// SDK statics are cleared before the screen is built, so score state kept in statics
			// by earlier work in the same JVM does not show up in the printed values.
			WallTestSupport.reset();
			TestActivity screen = Robolectric.buildActivity(TestActivity.class).setup().get();
			screen.findViewById(R.id.score_button).performClick();
			print("TestActivity", screen.findViewById(android.R.id.content));
			((EditText) screen.findViewById(R.id.spend_input)).setText("30");
			screen.findViewById(R.id.spend_button).performClick();
			print("after spending 30", screen.findViewById(android.R.id.content));
			screen.findViewById(R.id.wall_button).performClick();
			// The shadow only records the intent the wall button started and does not launch it,
			// so the wall activity is built from that intent here.
			ScoreWallActivity wall = Robolectric.buildActivity(ScoreWallActivity.class,
					shadowOf(screen).getNextStartedActivity()).setup().get();
			shadowOf(Looper.getMainLooper()).idle();
			// The WebView is taken as the first child of the first child of the content view, so
			// this cast depends on the wall's layout nesting.
			WebView web = (WebView) ((ViewGroup) ((ViewGroup) wall.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
			System.out.println("== ScoreWallActivity loads " + shadowOf(web).getLastLoadedUrl()
					+ "\n  page bridge \"dyk\": " + shadowOf(web).getJavascriptInterface("dyk"));
			// Half a second lets requests sent from background threads reach the server's log
			// before it is printed.
			Thread.sleep(500);
			for (StubServer.Request r : server.requests) {
				System.out.println("server got " + r.method + " " + r.path);
			}
		} finally {
			server.stop();
		}
	}

	private static void print(String title, View root) {
		System.out.println("== " + title);
		printViews(root, "  ");
	}

	/**
	 * Only TextViews are printed with their text; EditText and Button count as TextViews. Groups
	 * are walked at the same indent, and any other view prints nothing.
	 */
	private static void printViews(View v, String indent) {
		if (v instanceof TextView) {
			System.out.println(indent + v.getClass().getSimpleName() + " \"" + ((TextView) v).getText() + "\"");
		} else if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				printViews(((ViewGroup) v).getChildAt(i), indent);
			}
		}
	}
}
