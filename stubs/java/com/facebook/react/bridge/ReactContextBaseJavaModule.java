/*
 * Stand-in for React Native's bridge: base of a native module the JS side calls (its
 * @ReactMethod methods), with the constants it exports and its name.
 */
package com.facebook.react.bridge;

import java.util.Map;

public abstract class ReactContextBaseJavaModule {
	private final ReactApplicationContext reactContext;

	public ReactContextBaseJavaModule(ReactApplicationContext reactContext) {
		this.reactContext = reactContext;
	}

	public Map<String, Object> getConstants() {
		return null;
	}

	public abstract String getName();

	protected final ReactApplicationContext getReactApplicationContext() {
		return reactContext;
	}
}
