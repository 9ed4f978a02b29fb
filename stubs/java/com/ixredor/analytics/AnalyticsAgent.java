/*
 * Stand-in for the ixredor analytics agent (analytics service): sends nothing; keeps its settings
 * and each resume-to-pause session as a TimingCounter, so a run can read what was reported.
 */
package com.ixredor.analytics;

import android.content.Context;
import android.os.SystemClock;

import com.ixredor.data.TimingCounter;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AnalyticsAgent {
	private static boolean debugMode;
	private static boolean catchExceptions;
	private static boolean initialized;
	public static final List<TimingCounter> sessions = new CopyOnWriteArrayList<>();

	public static void setDebugMode(boolean debug) {
		debugMode = debug;
	}

	public static boolean isDebugMode() {
		return debugMode;
	}

	public static void setCatchExceptions(boolean catchAll) {
		catchExceptions = catchAll;
	}

	public static boolean isCatchExceptions() {
		return catchExceptions;
	}

	public static void initialize(Context context) {
		initialized = true;
	}

	public static boolean isInitialized() {
		return initialized;
	}

	public static void onResume(Context context) {
		TimingCounter session = new TimingCounter();
		session.startTime = SystemClock.elapsedRealtime();
		sessions.add(session);
	}

	/** Ends the last session; does nothing when none was started. */
	public static void onPause(Context context) {
		if (!sessions.isEmpty()) {
			sessions.get(sessions.size() - 1).endTime = SystemClock.elapsedRealtime();
		}
	}
}
