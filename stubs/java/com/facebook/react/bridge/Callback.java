/*
 * Stand-in for React Native's bridge: a JS function native code calls back with its results.
 */
package com.facebook.react.bridge;

public interface Callback {
	void invoke(Object... args);
}
