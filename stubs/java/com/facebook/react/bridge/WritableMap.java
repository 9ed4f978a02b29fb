/*
 * Stand-in for React Native's bridge: a map native code fills for the JS side. putBoolean is how
 * the JS side (a run or test) passes a boolean, as showDailog's "cancelable".
 */
package com.facebook.react.bridge;

public interface WritableMap extends ReadableMap {
	void putInt(String key, int value);

	void putString(String key, String value);

	void putBoolean(String key, boolean value);
}
