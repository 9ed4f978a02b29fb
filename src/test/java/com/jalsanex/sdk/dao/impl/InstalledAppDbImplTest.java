/*
 * Tests the SDK's storage and request layers. It covers ExchangeRecord rows through the
 * DataBaseApi from DataBaseProvider, the query and body the StubServer receives from
 * RequestProvider calls, and which ExchangeRecord fields survive a Parcel round trip. setUp resets
 * SDK statics and keeps the application context each test passes on.
 */
package com.jalsanex.sdk.dao.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Parcel;

import com.jalsanex.sdk.WallTestSupport;
import com.jalsanex.sdk.business.DataBaseApi;
import com.jalsanex.sdk.business.provider.DataBaseProvider;
import com.jalsanex.sdk.business.provider.RequestProvider;
import com.jalsanex.sdk.dao.DataCallback;
import com.jalsanex.sdk.parcel.ExchangeRecord;
import com.jalsanex.sdk.ui.Access;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;

import java.util.List;

import stubserver.StubServer;

/** The installed_app rows, the request URLs, the record's parcel. */
@RunWith(RobolectricTestRunner.class)
public class InstalledAppDbImplTest {
	private Context context;

	@Before
	public void setUp() throws Exception {
		context = WallTestSupport.reset();
	}

	/**
	 * Builds a record with appId as title, "Demo "+appId as second field, pkg third, an apk URL
	 * made from appId, did fifth, 50 sixth and state seventh.
	 */
	private static ExchangeRecord record(String appId, String pkg, int did, String state) {
		return new ExchangeRecord(appId, "Demo " + appId, pkg, "http://x/" + appId + ".apk", did, 50, state, "0", "-1", -1, null, null);
	}

	@Test
	public void insertSelectUpdateDeleteRows() {
		DataBaseApi db = DataBaseProvider.getDataBaseApi(context);
		// An empty table makes select return null rather than an empty list; the end of the test
		// checks the same after everything is deleted.
		assertNull(db.select(null, null));
		assertTrue(db.insertAd(record("1001", "com.example.a", 5001, "false"), record("1002", "com.example.b", -1, "false")));
		assertEquals(2, db.select(null, null).size());

		assertTrue(db.update(record("1001", "com.example.a", 5001, "true")));
		// An app id with no row makes update return false, while the existing row 1001 is updated
		// to state "true".
		assertFalse(db.update(record("9999", "com.example.z", 1, "true")));
		List rows = db.select("appid=?", new String[] {"1001"});
		// As the asserts show, the getters return other constructor slots than their names
		// suggest: getAuthor returns the state, getStatus the did, getImageUrl the package and
		// getSubtitle the "Demo" name.
		ExchangeRecord a = (ExchangeRecord) rows.get(0);
		assertEquals("true", a.getAuthor());
		assertEquals(5001, a.getStatus());
		assertEquals("com.example.a", a.getImageUrl());
		assertEquals("Demo 1001", a.getSubtitle());

		assertTrue(db.deleteAd("1001"));
		assertEquals(1, db.select(null, null).size());
		// deleteAd(null) removes every row, which the following null from select confirms.
		assertTrue(db.deleteAd(null));
		assertNull(db.select(null, null));
	}

	@Test
	public void requestsCarryTheirParametersAndTheDeviceOnes() throws Exception {
		// Key, channel, player and device model are all set before the request so they can appear
		// among its query parameters.
		Access.getInstance().init(context, "KEY1", "mumayi", "player7");
		ShadowBuild.setModel("Pixel 7");
		StubServer server = WallTestSupport.server();
		try {
			Object[] got = new Object[2];
			DataCallback cb = new DataCallback() {
				public void processDataSuccess(Object obj) {
					got[0] = obj;
				}

				public void processDataFail(Object msg) {
					got[1] = msg;
				}
			};
			RequestProvider.getRequestApi().loadDataMosaicUrl(context, "http://127.0.0.1:8765/wall/downcheck.json",
					new String[] {"id", "egg"}, new String[] {"1001", "50"}, cb);
			// The callback already holds the stub's body when loadDataMosaicUrl returns, so this
			// call delivers its result before returning.
			assertEquals("{\"status\":1}", got[0].toString().trim());
			StubServer.Request r = WallTestSupport.awaitRequest(server, "/wall/downcheck.json");
			assertEquals("POST", r.method);
			// The caller's names and values come first and in order. The device parameters follow
			// with empty names, so the query contains bare "=value" pairs such as the key and
			// channel.
			assertTrue(r.query, r.query.startsWith("id=1001&egg=50&="));
			assertTrue(r.query, r.query.contains("=KEY1&=mumayi&=mumayi"));
			assertTrue(r.query, r.query.contains("=Pixel+7&"));
			assertTrue(r.body.startsWith("token="));

			got[0] = null;
			RequestProvider.getRequestApi().loadDataMosaicUrl(context, "http://127.0.0.1:8765/wall/none.json", null, null, cb);
			// A path the server has no file for still reaches processDataSuccess, as an empty
			// string.
			assertEquals("", got[0]); // no answer reaches the callback as an empty text
			// Called with null parameters and a null callback; the test only requires that it does
			// not throw.
			BaseRequestImpl.getInstance().requestNormal(context, "http://127.0.0.1:8765/wall/active.json", null, null, null);
		} finally {
			server.stop();
		}
		// Runs after the server has stopped. loadDataSync with null parameters returns the URL
		// string it was given.
		assertEquals("http://x/y", RequestProvider.getRequestApi().loadDataSync(context, "http://x/y", null, null));
	}

	@Test
	public void exchangeRecordParcelKeepsItsSixFields() {
		Parcel p = Parcel.obtain();
		// Twelve constructor arguments go in, but only the first six come back out of the parcel:
		// author reads null and rank reads 0.
		new ExchangeRecord("t", "s", "com.example.a", "d", 7, 50, "true", "c", "g", 3, "i", "e").writeToParcel(p, 0);
		// The position is rewound to 0 because writeToParcel leaves it at the end, and reading
		// from there would find no data.
		p.setDataPosition(0);
		ExchangeRecord r = (ExchangeRecord) ExchangeRecord.CREATOR.createFromParcel(p);
		p.recycle();
		assertEquals("t|s|com.example.a|d|7|50", r.getTitle() + "|" + r.getSubtitle() + "|" + r.getImageUrl() + "|"
				+ r.getDescription() + "|" + r.getStatus() + "|" + r.getCount());
		assertNull(r.getAuthor());
		assertEquals(0, r.getRank());
	}
}
