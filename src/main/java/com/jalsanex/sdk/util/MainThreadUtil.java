/*
 * Handler bound to the main looper; each getInstance call builds a new one, and anything posted to
 * it runs on the main thread.
 */
package com.jalsanex.sdk.util;

import android.content.Context;
import android.os.Handler;

/**
 * 把任务交给主线程执行
 */
public class MainThreadUtil extends Handler {
    private MainThreadUtil(Context context) {
        super(context.getMainLooper());
    }

    public static MainThreadUtil getInstance(Context context) {
        return new MainThreadUtil(context);
    }
}
