/*
 * Runs after a successful image upload. It shows the server message, restarts the wall when
 * ImgSubmit's static callbacks are set, then closes the submit screen.
 */
package com.jalsanex.sdk.ui;

import android.widget.Toast;

/**
 * 上传成功：提示服务器返回的信息，刷新积分墙并关闭提交页面
 */
class ImgSubmitSuccessTask implements Runnable {
    final ImgSubmit imgSubmit;
    private final String message;

    ImgSubmitSuccessTask(ImgSubmit imgSubmit, String message) {
        this.imgSubmit = imgSubmit;
        this.message = message;
    }

    @Override
    public void run() {
        Toast.makeText(imgSubmit, message, Toast.LENGTH_LONG).show();
        if (ImgSubmit.wallCallbacks != null) {
            ImgSubmit.wallCallbacks.restart();
        }
        // finish runs even when no wall callbacks are registered.
        imgSubmit.finish();
    }
}
