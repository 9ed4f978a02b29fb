/*
 * Stand-in for React Native's bridge: makes the maps native code sends to the JS side.
 */
package com.facebook.react.bridge;

public class Arguments {
	public static WritableMap createMap() {
		return new JavaOnlyMap();
	}
}
