/*
 * Stand-in for the ixredor analytics agent (analytics service): sends nothing and keeps nothing.
 */
package com.ixredor.analytics;

import android.content.Context;

public class AnalyticsAgent {
	public static void setDebugMode(boolean debug) {
	}

	public static void setCatchExceptions(boolean catchAll) {
	}

	public static void initialize(Context context) {
	}

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}
}
