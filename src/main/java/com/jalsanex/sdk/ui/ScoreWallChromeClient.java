/*
 * Copies the WebView's load progress, from 0 to 100, onto the activity's progress dialog.
 */
package com.jalsanex.sdk.ui;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class ScoreWallChromeClient extends WebChromeClient {
    final ScoreWallActivity activity;

    ScoreWallChromeClient(ScoreWallActivity activity) {
        this.activity = activity;
    }

    public void onProgressChanged(WebView view, int newProgress) {
        this.activity.progressDialog.setProgress(newProgress);
    }
}
