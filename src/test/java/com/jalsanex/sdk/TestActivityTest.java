/*
 * Checks the TestActivity demo buttons under Robolectric. Before each test the SDK statics are
 * reset and a new screen is built, so the score starts at the 100 the first test reads. spend()
 * types an amount, clicks spend and reads score_text back; the score button refreshes that same
 * field.
 */
package com.jalsanex.sdk;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.TextView;

import com.dalmeno.geequlim.R;
import com.jalsanex.sdk.ui.ScoreWallActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The demo screen's buttons. */
@RunWith(RobolectricTestRunner.class)
public class TestActivityTest {
	private TestActivity activity;

	@Before
	public void setUp() throws Exception {
		WallTestSupport.reset();
		activity = Robolectric.buildActivity(TestActivity.class).setup().get();
	}

	private String spend(String amount) {
		((EditText) activity.findViewById(R.id.spend_input)).setText(amount);
		activity.findViewById(R.id.spend_button).performClick();
		return ((TextView) activity.findViewById(R.id.score_text)).getText().toString();
	}

	@Test
	public void showsScoreAndSpendsOnlyValidAmounts() {
		activity.findViewById(R.id.score_button).performClick();
		assertEquals("100", ((TextView) activity.findViewById(R.id.score_text)).getText().toString());
		assertEquals("70", spend("30"));
		// Each of "0", "" and "abc" must leave the score at 70. The score button is clicked again
		// so the check reads the stored score, not whatever text the refused spend left in the
		// field.
		for (String bad : new String[] {"0", "", "abc"}) {
			spend(bad);
			activity.findViewById(R.id.score_button).performClick();
			assertEquals(bad, "70", ((TextView) activity.findViewById(R.id.score_text)).getText().toString());
		}
	}

	@Test
	public void wallButtonOpensTheScoreWall() {
		// Only the queued intent's target class is checked; the wall activity itself is never
		// built here.
		activity.findViewById(R.id.wall_button).performClick();
		assertEquals(ScoreWallActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}
}
