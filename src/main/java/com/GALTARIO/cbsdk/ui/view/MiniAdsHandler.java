/*
 * Finishes MiniAdsView's icon loading on the handler's thread. For message code 1 it reads a
 * bitmap, a TextView and a scale from a map under the keys pic, tv and scale. It then filters the
 * bitmap, zooms it to a square and sets it as the TextView's left drawable. Other codes are
 * ignored.
 */
package com.GALTARIO.cbsdk.ui.view;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import com.GALTARIO.cbsdk.business.image.ImageFilter;

import java.util.Map;

class MiniAdsHandler extends Handler {
	final MiniAdsView adsView;

	MiniAdsHandler(final MiniAdsView adsView) {
		// The no-argument Handler constructor binds to the looper of the thread that creates it.
		super();
		this.adsView = adsView;
	}

	@Override
	public void handleMessage(final Message msg) {
		super.handleMessage(msg);
		Map<String, Object> params;
		Bitmap bitmap;
		TextView tv;
		switch (msg.what) {
			case 1:
				params = (Map<String, Object>) msg.obj;
				bitmap = (Bitmap) params.get("pic");
				tv = (TextView) params.get("tv");
				// The scale is parsed from its string form, so any value that prints as a float
				// works. For example, 1.5 gives a 90×90 drawable.
				float scale = Float.parseFloat(params.get("scale").toString());
				Bitmap filtered = ImageFilter.filterBitmap(bitmap);
				Drawable drawable = ImageFilter.zoomDrawable(
						adsView.context, new BitmapDrawable(filtered), (int) (60 * scale),
						(int) (60 * scale));
				tv.setCompoundDrawablesWithIntrinsicBounds(drawable, null,
						null, null);
				break;

			default:
				break;
		}
	}
}
