/*
 * Icon helpers. filterBitmap copies a bitmap with rounded corners by first drawing an anti-aliased
 * rounded mask and then drawing the image through it. zoomDrawable rasterizes any drawable into a
 * new w x h bitmap and wraps it as a BitmapDrawable.
 */
package com.GALTARIO.cbsdk.business.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

/**
 * 图标处理：圆角与缩放。
 */
public class ImageFilter {

	/**
	 * 返回圆角（半径为短边的 1/8）的副本；null 原样返回。
	 */
	public static Bitmap filterBitmap(Bitmap bitmap) {
		if (bitmap == null) {
			return null;
		}
		int w = bitmap.getWidth();
		int h = bitmap.getHeight();
		Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(out);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		// The radius is an eighth of the shorter side, so a 96x64 bitmap gets r = 64 / 8 = 8.
		float r = Math.min(w, h) / 8f;
		canvas.drawRoundRect(new RectF(0, 0, w, h), r, r, paint);
		// SRC_IN keeps source pixels only where the rounded rectangle already painted, so the
		// corners stay transparent; this works only because the mask is drawn before the image.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, 0, 0, paint);
		return out;
	}

	/**
	 * 把 drawable 画成 w x h 的位图。
	 */
	public static Drawable zoomDrawable(Context context, Drawable drawable, int w, int h) {
		Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(out);
		// setBounds changes the caller's drawable itself, which stays sized w x h after this call.
		drawable.setBounds(0, 0, w, h);
		drawable.draw(canvas);
		return new BitmapDrawable(context.getResources(), out);
	}
}
