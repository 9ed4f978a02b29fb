/*
 * When the cancel button is tapped, finishes the owning ImgSubmit activity, which leaves the
 * submission screen without uploading.
 */
package com.jalsanex.sdk.ui;

import android.view.View;

/**
 * 取消按钮点击
 */
class FinishClickListener implements View.OnClickListener {
    final ImgSubmit imgSubmit;

    FinishClickListener(ImgSubmit imgSubmit) {
        this.imgSubmit = imgSubmit;
    }

    @Override
    public void onClick(View cancelButton) {
        imgSubmit.finish();
    }
}
