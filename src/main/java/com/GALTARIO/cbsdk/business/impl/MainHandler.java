package com.GALTARIO.cbsdk.business.impl;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Main-looper handler used only to post delayed runnables; messages get default handling.
 */
final class MainHandler extends Handler {
	public MainHandler(AsyncImageApiImpl paramAppImageApiImpl, Looper paramLooper) {
		super(paramLooper);
		this.owner = paramAppImageApiImpl;
	}

	@Override
	public void handleMessage(Message paramMessage) {
		super.handleMessage(paramMessage);
	}

	final AsyncImageApiImpl owner;
}
