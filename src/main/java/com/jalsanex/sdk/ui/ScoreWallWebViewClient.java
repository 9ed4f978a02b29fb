/*
 * WebView client for the score wall. It shows the activity's progress dialog while a page loads,
 * then hides it and turns network images back on when loading ends. Any load error falls back to
 * the bundled index.html, and links other than that asset page are loaded into the same WebView.
 */
package com.jalsanex.sdk.ui;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.jalsanex.sdk.util.NetworkUtil;

class ScoreWallWebViewClient extends WebViewClient {
    final ScoreWallActivity activity;

    ScoreWallWebViewClient(ScoreWallActivity activity) {
        this.activity = activity;
    }

    public void onReceivedError(WebView view, int errorCode, String str, String failingUrl) {
        // Every reported error switches to the asset page, whatever URL failed.
        this.activity.webView.loadUrl("file:///android_asset/index.html");
    }

    public void onPageFinished(WebView view, String url) {
        this.activity.webView.getSettings().setBlockNetworkImage(false);
        // Progress is reset to 0 so the dialog starts empty the next time it is shown.
        this.activity.progressDialog.setProgress(0);
        this.activity.progressDialog.dismiss();
        super.onPageFinished(view, url);
    }

    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        this.activity.progressDialog.show();
        super.onPageStarted(view, url, favicon);
    }

    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        boolean result;
        Boolean.valueOf(NetworkUtil.getInstance().isNetworkConnected(this.activity));
        // Returning true for the asset URL cancels that navigation. Any other URL is loaded
        // explicitly into the same WebView, and then the default result is returned.
        if (url.equals("file:///android_asset/index.html")) {
            result = true;
        } else {
            this.activity.webView.loadUrl(url);
            result = super.shouldOverrideUrlLoading(view, url);
        }
        return result;
    }
}
