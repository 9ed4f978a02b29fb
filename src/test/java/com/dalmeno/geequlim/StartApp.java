/*
 * Launches MainActivity under Robolectric against the StubServer from WallTestSupport.server(). It
 * first prints the content view tree, then asks the activity's nativeServer to show a banner for
 * each of three names and prints the tree again after each one. At the end it lists every request
 * the server logged, and the finally block stops the server even when a step throws.
 */
package com.dalmeno.geequlim;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.jalsanex.sdk.WallTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/**
 * Starts the app as the Android host does, with the stand-in server, and prints what the screen
 * shows (not part of the test run; README: mvn -B test -Dtest=StartApp).
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void run() throws Exception {
        StubServer server = WallTestSupport.server();
        try {
            MainActivity app = Robolectric.buildActivity(MainActivity.class).setup().get();
            NativeServer js = app.nativeServer;
            print("started", app.findViewById(android.R.id.content), "  ");
            for (String which : new String[] {"admob", "youmi", "mobile7"}) {
                js.showBannerAD(which);
                // Fifty rounds of draining the main looper and sleeping 100 ms give about five
                // seconds for work posted back from background threads to reach the view tree
                // before it is printed.
                for (int i = 0; i < 50; i++) {
                    shadowOf(Looper.getMainLooper()).idle();
                    Thread.sleep(100);
                }
                print("showBannerAD(\"" + which + "\")", app.findViewById(android.R.id.content), "  ");
            }
            for (StubServer.Request r : server.requests) {
                System.out.println("server got " + r.method + " " + r.path);
            }
        } finally {
            server.stop();
        }
    }

    /**
     * The title line is printed only by the outer call, because recursive calls pass null. Each
     * view prints its class name, and ViewGroup children recurse with two more spaces of indent.
     */
    private static void print(String title, View v, String indent) {
        if (title != null) {
            System.out.println("== " + title);
        }
        System.out.println(indent + v.getClass().getName());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                print(null, ((ViewGroup) v).getChildAt(i), indent + "  ");
            }
        }
    }
}
