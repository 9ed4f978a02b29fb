/*
 * Checks that AdDetailModel's toJson and fromJson round-trip its fields, what fromJson leaves for
 * an empty object, and how loadFlags reads eParam.
 */
package adh.doi.jkd.video.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Test;

public class AdDetailModelTest {

	@Test
	public void toJsonFromJsonRoundTrip() {
		AdDetailModel ad = new AdDetailModel();
		ad.id = 7;
		ad.packageName = "p.k";
		ad.videoUrl = "http://v";
		ad.downloadUrl = "http://d";
		ad.dvt = 5;
		ad.dpath = "/x";
		ad.io = 2;
		ad.eParam = "{\"110\":[1]}";
		AdDetailModel back = new AdDetailModel();
		back.fromJson(ad.toJson());
		assertEquals(7, back.id);
		assertEquals("p.k", back.packageName);
		assertEquals("http://v", back.videoUrl);
		assertEquals("http://d", back.downloadUrl);
		assertEquals(5, back.dvt);
		assertEquals("/x", back.dpath);
		assertEquals(2, back.io);
		assertEquals(ad.eParam, back.eParam);

		AdDetailModel empty = new AdDetailModel();
		// An empty object must give dvt 3 and an empty downloadUrl, the values fromJson falls back
		// to.
		empty.fromJson(new JSONObject());
		assertEquals(3, empty.dvt);
		assertEquals("", empty.downloadUrl);
	}

	@Test
	public void loadFlagsSetsOnlyKeysHoldingArrays() {
		AdDetailModel ad = new AdDetailModel();
		// Key 110 holds a non-empty array, 111 an empty array and 112 a string. Only the keys
		// holding arrays, empty or not, may set their flags.
		ad.eParam = "{\"110\":[1],\"111\":[],\"112\":\"x\"}";
		ad.loadFlags(null);
		assertTrue(ad.hasFlag110);
		assertTrue(ad.hasFlag111);
		assertFalse(ad.hasFlag112);
	}
}
