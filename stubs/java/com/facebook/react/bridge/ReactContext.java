/*
 * Stand-in for React Native's bridge: the context that reaches the JS side. The only JS module
 * native code asks for is the device event emitter; each context has one, which keeps what was
 * emitted so a run can read it.
 */
package com.facebook.react.bridge;

import android.content.Context;
import android.content.ContextWrapper;

import com.facebook.react.modules.core.DeviceEventManagerModule;

public class ReactContext extends ContextWrapper {
	private final DeviceEventManagerModule.RCTDeviceEventEmitter emitter =
			new DeviceEventManagerModule.RCTDeviceEventEmitter();

	public ReactContext(Context base) {
		super(base);
	}

	public <T> T getJSModule(Class<T> jsInterface) {
		return jsInterface.cast(emitter);
	}
}
