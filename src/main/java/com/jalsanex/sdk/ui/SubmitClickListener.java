/*
 * When at least one image is picked and the description is not blank, shows the progress dialog
 * and starts the upload on a background thread; otherwise it shows a toast asking for the missing
 * input.
 */
package com.jalsanex.sdk.ui;

import android.view.View;
import android.widget.Toast;

/**
 * 提交按钮点击
 */
class SubmitClickListener implements View.OnClickListener {
    final ImgSubmit imgSubmit;

    SubmitClickListener(ImgSubmit imgSubmit) {
        this.imgSubmit = imgSubmit;
    }

    @Override
    public void onClick(View submitButton) {
        if (!imgSubmit.hasImage || imgSubmit.descriptionInput.getText().toString().trim().equals("")) {
            Toast.makeText(imgSubmit, "请选择图片或添加必要的信息", Toast.LENGTH_LONG).show();
        } else{
            imgSubmit.progressDialog.show();
            new Thread(new SubmitRunnable(this)).start();
        }
    }
}
