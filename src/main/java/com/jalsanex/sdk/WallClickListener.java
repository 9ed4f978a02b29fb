/*
 * Click handler that opens the points wall through the activity's shared Access object.
 */
package com.jalsanex.sdk;

import android.view.View;

class WallClickListener implements View.OnClickListener {
    final TestActivity activity;

    WallClickListener(TestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // 打开积分墙
        activity.access.openWALL(activity);
    }
}
