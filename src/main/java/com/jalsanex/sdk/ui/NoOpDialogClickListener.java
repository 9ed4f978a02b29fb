/*
 * Dialog button listener whose onClick does nothing. The stored activity reference is not read
 * anywhere in this class.
 */
package com.jalsanex.sdk.ui;

import android.content.DialogInterface;

class NoOpDialogClickListener implements DialogInterface.OnClickListener {
    final ScoreWallActivity activity;

    NoOpDialogClickListener(ScoreWallActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
    }
}
