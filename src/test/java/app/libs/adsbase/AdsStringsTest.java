package app.libs.adsbase;

import static org.junit.Assert.assertEquals;

import adh.doi.jkd.libs.util.text.StringLookup;

import java.lang.reflect.Method;

import org.junit.Test;

public class AdsStringsTest {

	/** Each getter hands its hidden text to StringLookup and returns what it gives (all texts are ""). */
	@Test
	public void gettersReturnWhatStringLookupGives() throws Exception {
		int getters = 0;
		for (Method m : AdsStrings.class.getDeclaredMethods()) {
			// Only methods whose names begin with getText are checked.
			if (m.getName().startsWith("getText")) {
				assertEquals(m.getName(), StringLookup.lookup(""), m.invoke(null));
				getters++;
			}
		}
		// This counts the getters, so adding or removing one means changing 129.
		assertEquals(129, getters);
	}
}
