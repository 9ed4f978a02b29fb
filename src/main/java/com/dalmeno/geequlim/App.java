/*
 * Keeps process-wide static references to the application Context and the current React context.
 * It forwards named events, with optional map payloads, to JavaScript through
 * RCTDeviceEventEmitter.
 */
package com.dalmeno.geequlim;

import android.app.Application;
import android.content.Context;

import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;

import javax.annotation.Nullable;

public class App extends Application {
    private static Context sContext;
    private static ReactContext sRNContext;

    @Override
    public void onCreate() {
        super.onCreate();
        sContext = getApplicationContext();
        initDownloader();
    }

    private void initDownloader() {
    }

    public static Context getContext() {
        return sContext;
    }

    public static void bindReactContext(ReactContext reactContext) {
        sRNContext = reactContext;
    }

    public static Context getReactContext() {
        return sRNContext;
    }

    /**
     * bindReactContext must run before this. While sRNContext is still null, the call throws
     * NullPointerException.
     */
    public static void sendEvent(String eventName, @Nullable WritableMap params) {
        sRNContext
                .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                .emit(eventName, params);
    }

}
