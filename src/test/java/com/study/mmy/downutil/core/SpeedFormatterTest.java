/*
 * Checks the unit chosen by SpeedFormatter: 1572864 is 1.5 × 1048576, giving "1.50 M/S", 2048
 * gives whole K, 500 stays in bits, and 0 gets its own text.
 */
package com.study.mmy.downutil.core;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class SpeedFormatterTest {
	@Test
	public void formatsMegaKiloAndBytes() {
		assertEquals("1.50 M/S", SpeedFormatter.formatSpeed(1572864));
		assertEquals("2 K/S", SpeedFormatter.formatSpeed(2048));
		assertEquals("500 bit/S", SpeedFormatter.formatSpeed(500));
		assertEquals("<1 bit/s", SpeedFormatter.formatSpeed(0));
	}
}
