/*
 * Stand-in for React Native's bridge (the JS side is the host): a map handed from JS to native.
 */
package com.facebook.react.bridge;

public interface ReadableMap {
	int getInt(String name);

	/** Null when the key is missing. */
	String getString(String name);

	boolean getBoolean(String name);
}
