/*
 * Click handler that spends the amount typed into the input through the activity's Access object,
 * then refreshes the shown score.
 */
package com.jalsanex.sdk;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

class SpendClickListener implements View.OnClickListener {
    final TestActivity activity;
    private final EditText amountInput;
    private final TextView scoreView;

    SpendClickListener(TestActivity activity, EditText editText, TextView textView) {
        this.activity = activity;
        this.amountInput = editText;
        this.scoreView = textView;
    }

    @Override
    public void onClick(View v) {
        try {
            // Entering 30 spends 30 and reloads the score; 0 or a negative number shows a prompt
            // instead. Empty or non-numeric text makes valueOf throw, the catch swallows it, and
            // nothing happens.
            if (Integer.valueOf(amountInput.getText().toString()) > 0) {
                activity.access.speedSCRORE(activity, Integer.valueOf(amountInput.getText().toString()));// 花费积分

                scoreView.setText(String.valueOf(activity.access.getSCORE(activity)));
            } else {
                Toast.makeText(activity, "请输入您将花费的金额", 5).show();
            }
        } catch (Exception e) {
            // 输入无效时忽略
        }
    }
}
