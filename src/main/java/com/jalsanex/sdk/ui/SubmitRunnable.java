/*
 * Calls ImgSubmit.submitUpload off the UI thread, reaching the activity through the click listener
 * that created this runnable.
 */
package com.jalsanex.sdk.ui;

class SubmitRunnable implements Runnable {
    final SubmitClickListener submitListener;

    SubmitRunnable(SubmitClickListener submitListener) {
        this.submitListener = submitListener;
    }

    @Override
    public void run() {
        submitListener.imgSubmit.submitUpload();
    }
}
