/*
 * Stand-in for React Native's bridge: the plain Java map behind Arguments.createMap.
 */
package com.facebook.react.bridge;

import java.util.HashMap;
import java.util.Map;

public class JavaOnlyMap implements WritableMap {
	private final Map<String, Object> values = new HashMap<>();

	@Override
	public int getInt(String name) {
		return ((Number) values.get(name)).intValue();
	}

	@Override
	public String getString(String name) {
		return (String) values.get(name);
	}

	@Override
	public boolean getBoolean(String name) {
		return (Boolean) values.get(name);
	}

	@Override
	public void putInt(String key, int value) {
		values.put(key, value);
	}

	@Override
	public void putString(String key, String value) {
		values.put(key, value);
	}

	@Override
	public void putBoolean(String key, boolean value) {
		values.put(key, value);
	}

	@Override
	public String toString() {
		return values.toString();
	}
}
