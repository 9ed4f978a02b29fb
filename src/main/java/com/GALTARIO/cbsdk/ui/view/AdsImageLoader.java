/*
 * Fetches one ad's interactive background image and hands it to the UI thread. InteractiveAdsView
 * runs this Runnable on TaskExecutor. It loads the bitmap synchronously, stores it on the ad, and
 * posts the ImageView and bitmap to the view's imageHandler. That handler runs on the main looper
 * and sets the image.
 */
package com.GALTARIO.cbsdk.ui.view;

import android.graphics.Bitmap;
import android.os.Message;
import android.widget.ImageView;

import com.GALTARIO.cbsdk.vo.DevAdsVo;

import java.util.ArrayList;
import java.util.List;

class AdsImageLoader implements Runnable {
    private final DevAdsVo ad;

    private final ImageView imageView;

    final InteractiveAdsView adsView;

    AdsImageLoader(final InteractiveAdsView adsView, final DevAdsVo ad,
            final ImageView iv) {
        this.adsView = adsView;
        this.ad = ad;
        imageView = iv;
    }

    @Override
    public void run() {
        final Bitmap bitmap = adsView.imageApi.loadImageSync(ad
                .getIteractiveBgUrl());
        ad.setSoftIcon(bitmap);
        final Message msg = Message.obtain();
        final List list = new ArrayList();
        // The list order is a contract with InteractiveAdsHandler, which casts index 0 to
        // ImageView and index 1 to Bitmap.
        list.add(0, imageView);
        list.add(1, bitmap);
        msg.obj = list;
        adsView.imageHandler.sendMessage(msg);
    }
}
