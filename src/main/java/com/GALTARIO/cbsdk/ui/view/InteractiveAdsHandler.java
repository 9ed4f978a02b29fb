/*
 * Main-thread side of InteractiveAdsView's image loading. It unpacks the list that AdsImageLoader
 * posts and shows the bitmap in the target ImageView.
 */
package com.GALTARIO.cbsdk.ui.view;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.ImageView;

import java.util.List;

class InteractiveAdsHandler extends Handler {

    final InteractiveAdsView adsView;

    InteractiveAdsHandler(final InteractiveAdsView adsView, final Looper looper) {
        // Binding to the given looper makes handleMessage run on that thread; InteractiveAdsView
        // passes the main looper, where views may be changed.
        super(looper);
        this.adsView = adsView;
    }

    @Override
    public void handleMessage(final Message msg) {
        // msg.obj holds the target ImageView at 0 and the loaded Bitmap at 1
        final List params = (List) msg.obj;
        final Bitmap bitmap = (Bitmap) params.get(1);
        final ImageView iv = (ImageView) params.get(0);
        iv.setImageBitmap(bitmap);
    }
}
