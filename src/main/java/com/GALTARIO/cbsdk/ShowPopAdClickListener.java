/*
 * Click handler that asks the AppControl singleton to show a pop-up ad for its activity, passing
 * the fixed value 60000.
 */
package com.GALTARIO.cbsdk;

import android.view.View;

import com.GALTARIO.cbsdk.ui.AppControl;

class ShowPopAdClickListener implements View.OnClickListener {

    final MainActivity activity;

    ShowPopAdClickListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onClick(View v) {
        AppControl.getInstance().showPopAd(this.activity, 60000L);
    }
}
