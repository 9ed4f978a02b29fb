/*
 * Sets up the app's only screen. An empty vertical LinearLayout becomes the content view and is
 * handed to the ad manager. A React context is created, registered with App and wrapped by
 * NativeServer. The static sInstance lets code without an Activity reference reach the running
 * activity, for example to open the feedback thread screen.
 */
package com.dalmeno.geequlim;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;

import com.avos.avoscloud.feedback.ThreadActivity;
import com.facebook.react.bridge.ReactApplicationContext;

/**
 * The launcher: builds the root layout, the ad manager and the React context with its native
 * module; the JS side reaches the app through NativeServer.
 */
public class MainActivity extends Activity {
    private static MainActivity sInstance;
    ADManager adManager;
    NativeServer nativeServer;

    public static MainActivity getInstance() {
        return sInstance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set first, so getInstance and startFeedbackActivity work once onCreate has started;
        // before that they see null.
        sInstance = this;
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        setContentView(root);
        ReactApplicationContext reactContext = new ReactApplicationContext(this);
        App.bindReactContext(reactContext);
        nativeServer = new NativeServer(reactContext);
        adManager = new ADManager(this, root);
    }

    @Override
    protected void onDestroy() {
        // The ad manager is released before the activity's own teardown.
        adManager.uninitialize();
        super.onDestroy();
    }

    /**
     * Requires onCreate to have run already, since it starts the activity from sInstance.
     */
    public static void startFeedbackActivity() {
        sInstance.startActivity(new Intent(sInstance, ThreadActivity.class));
    }
}
