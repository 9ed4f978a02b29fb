/*
 * Built on the main looper explicitly, so messages run on the UI thread whichever thread creates
 * it.
 */
package com.GALTARIO.cbsdk.ui.view;

import android.os.Handler;
import android.os.Looper;

/**
 * ScrollLayout 的主线程 Handler。
 */
class ScrollHandler extends Handler {
	final ScrollLayout layout;

	ScrollHandler(ScrollLayout layout) {
		super(Looper.getMainLooper());
		this.layout = layout;
	}
}
