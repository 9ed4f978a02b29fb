/*
 * Tests ScrollLayout as a horizontal pager by feeding drags straight into onTouchEvent. Each drag
 * runs the looper forward and calls computeScroll so getScrollX reads the settled position. Pages
 * are 480 pixels wide, so page n sits at scroll x of 480 times n. The second test checks that
 * touches inside the view set as the layout's tag are not intercepted, and that paging works with
 * no listener.
 */
package com.GALTARIO.cbsdk.ui.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** ScrollLayout pages by drag and snaps to the nearest page. */
@RunWith(RobolectricTestRunner.class)
public class ScrollLayoutTest {

	/**
	 * DOWN at time 0, MOVE at 1000 ms and UP at 2000 ms, all at y 10, spread each drag over two
	 * seconds so it is a slow one.
	 */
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

		// Dragging 250 pixels left, more than half of 480, moves to page 1 at scroll 480. Dragging
		// 100 pixels back, less than half, stays there, and the listener fires once, with page 1.
		drag(layout, 400, 150);
		assertEquals("past half a page: next page", 480, layout.getScrollX());
		drag(layout, 150, 250);
		assertEquals("less than half back: same page", 480, layout.getScrollX());
		assertEquals(List.of(1), changes);
	}

	@Test
	public void noListenerAndTouchInTaggedView() {
		Activity activity = Robolectric.setupActivity(Activity.class);
		LinearLayout root = new LinearLayout(activity);
		root.setOrientation(LinearLayout.VERTICAL);
		root.addView(new View(activity), new LinearLayout.LayoutParams(480, 200));
		ScrollLayout layout = new ScrollLayout(activity, null);
		RelativeLayout tagged = new RelativeLayout(activity);
		layout.addView(tagged);
		layout.addView(new View(activity));
		root.addView(layout, new LinearLayout.LayoutParams(480, 100)); // the pager is below the screen's top
		activity.setContentView(root);
		shadowOf(Looper.getMainLooper()).idle();
		layout.setTag(tagged);
		int[] top = new int[2];
		tagged.getLocationOnScreen(top);
		// Both DOWN (x 400) and MOVE (x 100) are built 50 pixels below the tagged child's screen
		// top, so they land inside it; onInterceptTouchEvent must return false for each.
		for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE}) {
			MotionEvent ev = MotionEvent.obtain(0, 0, action, action == MotionEvent.ACTION_DOWN ? 400 : 100, top[1] + 50, 0);
			ev.offsetLocation(0, -top[1]); // the pager's own coordinates, as its parent hands them
			assertFalse("inside the tagged view: the pager leaves the drag", layout.onInterceptTouchEvent(ev));
		}
		// With no listener set, the same 250-pixel drag still pages to 480.
		drag(layout, 400, 150); // no screen change listener
		assertEquals(480, layout.getScrollX());
	}
}
