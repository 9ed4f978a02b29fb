/*
 * Stand-in for React Native's device event module (the JS side is the host): the emitter keeps
 * every event sent to JS, name and params in order, so a run or test can read them.
 */
package com.facebook.react.modules.core;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class DeviceEventManagerModule {
	public static class RCTDeviceEventEmitter {
		/** One event as the JS side received it. */
		public static class Event {
			public final String name;
			public final Object params;

			Event(String name, Object params) {
				this.name = name;
				this.params = params;
			}
		}

		public final List<Event> emitted = new CopyOnWriteArrayList<>();

		public void emit(String eventName, Object data) {
			emitted.add(new Event(eventName, data));
		}
	}
}
