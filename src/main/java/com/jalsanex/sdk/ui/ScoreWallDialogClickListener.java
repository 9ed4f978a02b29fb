/*
 * Dialog button listener whose onClick does nothing. The stored activity reference is not used.
 */
package com.jalsanex.sdk.ui;

import android.content.DialogInterface;

class ScoreWallDialogClickListener implements DialogInterface.OnClickListener {
    final ScoreWallActivity activity;

    ScoreWallDialogClickListener(ScoreWallActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
    }
}
