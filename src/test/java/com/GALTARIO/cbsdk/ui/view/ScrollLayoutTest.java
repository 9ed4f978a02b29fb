package com.GALTARIO.cbsdk.ui.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** JOB 10: ScrollLayout pages by drag and snaps to the nearest page. */
@RunWith(RobolectricTestRunner.class)
public class ScrollLayoutTest {

	private static void drag(ScrollLayout layout, float from, float to) {
		layout.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, from, 10, 0));
		layout.onTouchEvent(MotionEvent.obtain(0, 1000, MotionEvent.ACTION_MOVE, to, 10, 0));
		layout.onTouchEvent(MotionEvent.obtain(0, 2000, MotionEvent.ACTION_UP, to, 10, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		layout.computeScroll();
	}

	@Test
	public void slowDragSnapsToNearestPage() {
		Application app = RuntimeEnvironment.getApplication();
		ScrollLayout layout = new ScrollLayout(app, null);
		for (int i = 0; i < 3; i++) {
			layout.addView(new View(app));
		}
		layout.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		layout.layout(0, 0, 480, 800);
		final List<Integer> changes = new ArrayList<Integer>();
		layout.setOnScreenChangeListener((current, direct, one, last) -> changes.add(current));

		drag(layout, 400, 150);
		assertEquals("past half a page: next page", 480, layout.getScrollX());
		drag(layout, 150, 250);
		assertEquals("less than half back: same page", 480, layout.getScrollX());
		assertEquals(List.of(1), changes);
	}
}
