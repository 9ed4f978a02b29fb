/*
 * Click handler that reads the current score through the activity's shared Access object and
 * writes it into the given text view.
 */
package com.jalsanex.sdk;

import android.view.View;
import android.widget.TextView;

class ScoreClickListener implements View.OnClickListener {
    final TestActivity activity;
    private final TextView scoreView;

    ScoreClickListener(TestActivity activity, TextView textView) {
        this.activity = activity;
        this.scoreView = textView;
    }

    @Override
    public void onClick(View view) {
        scoreView.setText(String.valueOf(activity.access.getSCORE(activity)));
    }
}
