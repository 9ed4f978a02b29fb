/*
 * Runnable that shows an error toast, using the ImgSubmit instance as its context, and then
 * finishes that instance.
 */
package com.jalsanex.sdk.ui;

import android.widget.Toast;

class ImgSubmitErrorTask implements Runnable {
    final ImgSubmit imgSubmit;

    ImgSubmitErrorTask(ImgSubmit imgSubmit) {
        this.imgSubmit = imgSubmit;
    }

    @Override
    public void run () {
        Toast.makeText(imgSubmit, "抱歉异常了~", Toast.LENGTH_LONG)
              .show();
        imgSubmit.finish();
    }
}
