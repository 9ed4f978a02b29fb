/*
 * Tests the Access singleton after WallTestSupport.reset(). init stores the key in AppConfig and
 * the channel and player in DeviceInfo, and throws IllegalArgumentException for an empty key or a
 * blank channel. The score methods are checked for setting a default once, adding, and refusing to
 * overspend.
 */
package com.jalsanex.sdk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;

import com.jalsanex.sdk.WallTestSupport;
import com.jalsanex.sdk.util.AppConfig;
import com.jalsanex.sdk.util.DeviceInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The Access API. */
@RunWith(RobolectricTestRunner.class)
public class AccessTest {
	private Context context;
	private final Access access = Access.getInstance();

	@Before
	public void setUp() throws Exception {
		context = WallTestSupport.reset();
	}

	@Test
	public void initSetsKeyChannelAndPlayerAndRefusesEmptyValues() {
		access.init(context, "KEY1", "mumayi", "player7");
		assertEquals("KEY1", AppConfig.appKey);
		assertEquals("mumayi", DeviceInfo.getInstance().getChannel());
		assertEquals("player7", DeviceInfo.getUid());
		// A key of "" and a channel of " " are both refused, so a channel of only whitespace
		// counts as empty.
		for (String[] bad : new String[][] {{"", "mumayi"}, {"KEY1", " "}}) {
			try {
				access.init(context, bad[0], bad[1], "p");
				fail("accepted " + bad[0] + "/" + bad[1]);
			} catch (IllegalArgumentException expected) {
			}
		}
	}

	@Test
	public void defaultScoreOnlyFirstTimeThenAddAndSpend() {
		access.init(context, "KEY1", "mumayi", "p");
		// Only the first default takes effect: 500 is ignored once a score exists, so getSCORE
		// reads 100.
		access.setdefaultSCORE(context, 100);
		access.setdefaultSCORE(context, 500);
		assertEquals(100, access.getSCORE(context));
		assertTrue(access.addSCRORE(context, 25));
		assertEquals(125, access.getSCORE(context));
		// Spending exactly the balance of 125 is allowed and leaves 0. Spending 1 more then
		// returns false and leaves the score at 0.
		assertTrue(access.speedSCRORE(context, 125));
		assertEquals(0, access.getSCORE(context));
		assertFalse(access.speedSCRORE(context, 1));
		assertEquals(0, access.getSCORE(context));
	}
}
