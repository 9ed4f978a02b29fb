/*
 * Builds an alert with the code and an OK button but does not show it; the caller must call show.
 * The button's null listener simply dismisses the dialog.
 */
package com.jalsanex.sdk.util;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;

/**
 * 需要验证码时显示服务器给出的验证码
 */
public class VerifyDialog {
    public static Dialog create(Context context, String code, String appId) {
        return new AlertDialog.Builder(context)
                .setTitle("验证码")
                .setMessage("请在应用中输入验证码：" + code)
                .setPositiveButton("确定", null)
                .create();
    }
}
