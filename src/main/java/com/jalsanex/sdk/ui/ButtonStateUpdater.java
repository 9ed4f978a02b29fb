/*
 * Runnable that calls the page's setbuttonstate JavaScript function in the activity's WebView with
 * the stored button id and state 2.
 */
package com.jalsanex.sdk.ui;

class ButtonStateUpdater implements Runnable {
    final ScoreWallActivity activity;
    private final String buttonId;

    ButtonStateUpdater(ScoreWallActivity activity, String buttonId) {
        this.activity = activity;
        this.buttonId = buttonId;
    }

    public void run() {
        // The id is inserted without quotes, so "12" gives setbuttonstate(12,2).
        this.activity.webView.loadUrl("javascript:setbuttonstate(" + this.buttonId + ",2)");
    }
}
