/*
 * Dialog key listener that consumes the Back key, so the dialog cannot be dismissed with Back.
 */
package com.jalsanex.sdk.ui;

import android.content.DialogInterface;
import android.view.KeyEvent;

class ScoreWallKeyListener implements DialogInterface.OnKeyListener {
    final ScoreWallActivity activity;

    ScoreWallKeyListener(ScoreWallActivity activity) {
        this.activity = activity;
    }

    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Repeat count 0 means the initial Back event. Returning true consumes it, while other
        // keys and repeated events return false and fall through.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            return true;
        }
        return false;
    }
}
