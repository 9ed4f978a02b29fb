/*
 * Handler bound to the looper it is given; AsyncImageApiImpl passes the main looper, and both load
 * tasks post their notifier runnables to it.
 */
package com.GALTARIO.cbsdk.business.impl;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class MainHandler extends Handler {
	public MainHandler(AsyncImageApiImpl owner, Looper looper) {
		super(looper);
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
	}

	final AsyncImageApiImpl owner;
}
