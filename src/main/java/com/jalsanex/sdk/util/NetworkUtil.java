/*
 * Lazily created singleton whose connectivity check forwards to the download library's
 * NetworkUtil, named in full because both classes share a simple name.
 */
package com.jalsanex.sdk.util;

import android.content.Context;

public class NetworkUtil {
    private static NetworkUtil instance;

    public static NetworkUtil getInstance() {
        if (instance == null) {
            instance = new NetworkUtil();
        }
        return instance;
    }

    public boolean isNetworkConnected(Context context) {
        return com.study.mmy.downutil.core.NetworkUtil.isNetworkAvailable(context);
    }
}
