/*
 * Stand-in for LeanCloud analytics (analytics service): sends nothing; keeps every report, in
 * order, so a run can read what was reported.
 */
package com.avos.avoscloud;

import android.content.Context;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AVAnalytics {
	/** One report: the call ("fragmentStart", "fragmentEnd", "event"), its name, tag and count. */
	public static class Report {
		public final String call;
		public final String name;
		public final String tag;
		public final int count;

		Report(String call, String name, String tag, int count) {
			this.call = call;
			this.name = name;
			this.tag = tag;
			this.count = count;
		}
	}

	public static final List<Report> reported = new CopyOnWriteArrayList<>();

	public static void onFragmentStart(String pageName) {
		reported.add(new Report("fragmentStart", pageName, null, 0));
	}

	public static void onFragmentEnd(String pageName) {
		reported.add(new Report("fragmentEnd", pageName, null, 0));
	}

	public static void onEvent(Context context, String event, String tag, int count) {
		reported.add(new Report("event", event, tag, count));
	}

	public static void onEvent(Context context, String event) {
		reported.add(new Report("event", event, null, 1));
	}
}
