/*
 * Tests the four transport kinds from TransportFactory.create against a loopback echo server. GET
 * kinds append the parameters to the query string, URL-encoding values, and POST kinds send them
 * as a form body; fetch returns the raw response bytes. /fail answers 500: GET_URLCONNECTION then
 * returns null, while the other three kinds throw an IOException whose message contains the
 * status.
 */
package com.study.mmy.factory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class TransportFactoryTest {
	private HttpServer server;
	private String base;

	@Before
	public void setUp() throws Exception {
		// Echoes method, request URI and body; /fail answers 500.
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		// The echo is "METHOD URI BODY", so an empty body leaves a trailing space.
		server.createContext("/", ex -> {
			byte[] body = (ex.getRequestMethod() + " " + ex.getRequestURI() + " "
					+ new String(ex.getRequestBody().readAllBytes(), "UTF-8")).getBytes("UTF-8");
			// A fixed length is declared so the client can read the whole body.
			ex.sendResponseHeaders(ex.getRequestURI().getPath().equals("/fail") ? 500 : 200, body.length);
			ex.getResponseBody().write(body);
			ex.close();
		});
		server.start();
		base = "http://127.0.0.1:" + server.getAddress().getPort();
	}

	@After
	public void tearDown() {
		server.stop(0);
	}

	@Test
	public void getKindsSendParametersAndFetch() throws Exception {
		// The existing "t=0" query is kept and the parameters are appended with &; "x+y" is
		// encoded as x%2By.
		assertEquals("GET /echo?t=0&a=1&b=x%2By ", TransportFactory.create(TransportFactory.GET_APACHE)
				.request(base + "/echo?t=0", new String[] {"a", "b"}, new Object[] {1, "x+y"}));
		String got = TransportFactory.create(TransportFactory.GET_URLCONNECTION)
				.request(base + "/echo", new String[] {"a"}, new Object[] {1});
		// For GET_URLCONNECTION only the method and path are checked, not how the parameters are
		// written.
		assertTrue(got, got.startsWith("GET /echo"));
		for (int kind : new int[] {TransportFactory.GET_URLCONNECTION, TransportFactory.GET_APACHE})
			assertEquals("GET /x ", new String(TransportFactory.create(kind).fetch(base + "/x"), "UTF-8"));
	}

	@Test
	public void postKindsSendAForm() throws Exception {
		for (int kind : new int[] {TransportFactory.POST_URLCONNECTION, TransportFactory.POST_APACHE})
			assertEquals("POST /form a=1&b=x+y", TransportFactory.create(kind)
					.request(base + "/form", new String[] {"a", "b"}, new Object[] {1, "x y"}));
	}

	@Test
	public void non200IsAnError() throws Exception {
		// Null names and values are accepted; this kind reports the 500 by returning null.
		assertNull(TransportFactory.create(TransportFactory.GET_URLCONNECTION).request(base + "/fail", null, null));
		for (int kind : new int[] {TransportFactory.POST_URLCONNECTION, TransportFactory.GET_APACHE, TransportFactory.POST_APACHE}) {
			try {
				TransportFactory.create(kind).request(base + "/fail", null, null);
				fail("kind " + kind);
			} catch (IOException e) {
				// The other kinds throw, with the status in the message.
				assertTrue(e.getMessage(), e.getMessage().contains("500"));
			}
		}
	}
}
