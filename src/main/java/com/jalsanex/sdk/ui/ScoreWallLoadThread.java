/*
 * Background thread that chooses the score wall's start page. With a network connection it loads
 * the remote score-wall URL followed by the activity's params. Without one it loads the bundled
 * asset index.html.
 */
package com.jalsanex.sdk.ui;

import com.jalsanex.sdk.util.NetworkUtil;
import com.jalsanex.sdk.util.UrlBuilder;

import org.json.JSONException;

class ScoreWallLoadThread extends Thread {
    final ScoreWallActivity activity;

    ScoreWallLoadThread(ScoreWallActivity activity) {
        this.activity = activity;
    }

    public void run() {
        try {
            if (NetworkUtil.getInstance().isNetworkConnected(this.activity)) {
                this.activity.webView.loadUrl(UrlBuilder.getBaseUrl() + UrlBuilder.getScoreWallPath() + this.activity.paramUtil.getParams());
            } else {
                this.activity.webView.loadUrl("file:///android_asset/index.html");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
