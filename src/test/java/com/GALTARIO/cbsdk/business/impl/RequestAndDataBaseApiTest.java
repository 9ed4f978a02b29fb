/*
 * Exercises the SDK's data layer under Robolectric. One test takes a single DevAdsVo row, keyed by
 * appid, through insert, select, update and delete with DataBaseApi. The other drives RequestApi's
 * synchronous, callback and parser-based loads against a local HTTP server that serves files
 * written into a temp directory. AppControl.init and the shadowed device model must be set before
 * any request, because the asserted query string carries the token, model, player id and channel.
 */
package com.GALTARIO.cbsdk.business.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.GALTARIO.cbsdk.StandInServer;
import com.GALTARIO.cbsdk.business.DataBaseApi;
import com.GALTARIO.cbsdk.business.RequestApi;
import com.GALTARIO.cbsdk.business.ads.DataBaseApiProvider;
import com.GALTARIO.cbsdk.business.ads.RequestApiProvider;
import com.GALTARIO.cbsdk.dao.DataCallback;
import com.GALTARIO.cbsdk.dao.request.InteractiveAdsParser;
import com.GALTARIO.cbsdk.ui.AppControl;
import com.GALTARIO.cbsdk.vo.DevAdsVo;
import com.GALTARIO.cbsdk.vo.RequestVo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import stubserver.StubServer;

/** DataBaseApi on the installed_app rows, and RequestApi's four calls. */
@RunWith(RobolectricTestRunner.class)
public class RequestAndDataBaseApiTest {
	/**
	 * Base URL of the local server; each file the second test writes under the temp "cbsdk" folder
	 * is fetched as BASE plus its name.
	 */
	private static final String BASE = "http://127.0.0.1:8765/cbsdk/";
	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void insertSelectUpdateDelete() {
		// softID is stored in the appid column, so the row inserted here is found by the selection
		// "appid=?" with "201".
		DataBaseApi db = DataBaseApiProvider.getInstance(app);
		DevAdsVo vo = new DevAdsVo();
		vo.setSoftID(201);
		vo.setSoftPack("com.example.db");
		vo.setSoftName("Db");
		vo.setSoftGetScoreId(7);
		assertTrue(db.insertAd(vo));
		DevAdsVo row = (DevAdsVo) db.select("appid=?", new String[] {"201"}).get(0);
		assertEquals("com.example.db", row.getSoftPack());
		assertEquals(7, row.getSoftGetScoreId());
		vo.setSoftScoreState(1);
		// update matches on the same softID; the changed score state must read back as 1.
		assertTrue(db.update(vo));
		assertEquals(1, ((DevAdsVo) db.select("appid=?", new String[] {"201"}).get(0)).getSoftScoreState());
		assertTrue(db.deleteAd("201"));
		// Once the row is deleted, select returns null rather than an empty list, and this
		// assertion depends on that.
		assertNull(db.select("appid=?", new String[] {"201"}));
	}

	@Test
	public void fourCallsAndParserFailures() throws Exception {
		Path dir = Files.createTempDirectory("server");
		Files.createDirectories(dir.resolve("cbsdk"));
		Files.copy(new File("stubs/server/cbsdk/interactive.json").toPath(), dir.resolve("cbsdk/interactive.json"));
		// did.json answers with status 1, done.json with status 0 and empty.json with no bytes,
		// giving the parser one success and two failure cases.
		Files.write(dir.resolve("cbsdk/did.json"), "{\"status\":1,\"did\":5001}".getBytes());
		Files.write(dir.resolve("cbsdk/done.json"), "{\"status\":0}".getBytes());
		Files.write(dir.resolve("cbsdk/empty.json"), new byte[0]);
		StubServer server = StandInServer.start(dir.toFile());
		try {
			AppControl.getInstance().init(app, "key-3", "chan-3", "p3");
			ShadowBuild.setModel("Pixel 7");
			RequestApi api = RequestApiProvider.getInstance();
			// loadDataSync returns the response body as a string, unchanged.
			assertEquals("{\"status\":1,\"did\":5001}", api.loadDataSync(app, BASE + "did.json", new String[] {"appid"}, new String[] {"9"}));

			// The callbacks write into this array; got[0] is checked as soon as loadDataMosaicUrl
			// returns, so that call delivers its result before returning.
			final Object[] got = new Object[2];
			api.loadDataMosaicUrl(app, BASE + "did.json", new String[] {"appid"}, new String[] {"9"}, new DataCallback() {
				public void processDataSuccess(Object msg) {
					got[0] = msg;
				}
				public void processDataFail(Object msg) {}
			});
			assertEquals("{\"status\":1,\"did\":5001}", got[0]);
			// Takes the first logged request that carries a channel parameter. The caller's own
			// pairs come first, then the token, the model with its space encoded as "+", and
			// finally the player id and channel values.
			String query = server.requests.stream().map(r -> r.query).filter(q -> q != null && q.contains("channel=")).findFirst().get();
			assertTrue(query, query.startsWith("appid=9&token=key-3&") && query.contains("&xphonemodel=Pixel+7&")
					&& query.endsWith("&player_id=p3&channel=chan-3&paychannel=chan-3"));

			api.loadDataNormal(app, BASE + "did.json", new String[] {"appid"}, new String[] {"9"}, new DataCallback() {
				public void processDataSuccess(Object msg) {
					got[1] = "ok";
				}
				public void processDataFail(Object msg) {
					got[1] = "fail";
				}
			});
			// loadDataNormal is checked through the request log: a GET whose path starts with the
			// file path and contains the key somewhere in it.
			StubServer.Request get = server.requests.stream().filter(r -> r.method.equals("GET") && r.path.startsWith("/cbsdk/did.json")).findFirst().get();
			assertTrue(get.path, get.path.contains("key-3"));
			assertTrue(got[1] != null);

			// With InteractiveAdsParser the result is a list of DevAdsVo, and the second ad in
			// interactive.json has URL type 2; a status other than 1 and an empty body both yield
			// null.
			List ads = (List) api.loadData(new RequestVo(app, BASE + "interactive.json", 4, 5, InteractiveAdsParser.getInstance(), null));
			assertEquals(2, ads.size());
			assertEquals(2, ((DevAdsVo) ads.get(1)).getSoftUrlType());
			assertNull("status not 1", api.loadData(new RequestVo(app, BASE + "done.json", 4, 5, InteractiveAdsParser.getInstance(), null)));
			assertNull("empty content", api.loadData(new RequestVo(app, BASE + "empty.json", 4, 5, InteractiveAdsParser.getInstance(), null)));
		} finally {
			server.stop();
		}
	}
}
