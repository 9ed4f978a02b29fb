/*
 * Click handler that asks the AppControl singleton to load a pop-up ad for the activity it was
 * created with.
 */
package com.GALTARIO.cbsdk;

import android.view.View;

import com.GALTARIO.cbsdk.ui.AppControl;

class LoadPopAdClickListener implements View.OnClickListener {

    final MainActivity activity;

    LoadPopAdClickListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onClick(View v) {
        AppControl.getInstance().loadPopAd(this.activity);
    }
}
