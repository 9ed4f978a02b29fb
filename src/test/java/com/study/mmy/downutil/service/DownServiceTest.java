/*
 * End-to-end tests of DownService against loopback servers. A plain HTTP server serves a 1100 KB
 * pseudo-random file with Range support and answers /md5.php with that file's md5 as JSON. An
 * HTTPS server with a self-signed certificate runs the same handler, reached through a local
 * CONNECT tunnel. JVM proxy properties send the service's requests to fixed hosts to these
 * servers. A DownloadListener built as a dynamic proxy queues the name of each callback, and await
 * consumes that queue in order. The slow flag and the release latch let a test stall a ranged
 * response partway through, so it can cancel and then resume.
 */
package com.study.mmy.downutil.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.study.mmy.downutil.listener.DownloadListener;
import com.study.mmy.downutil.model.DownloadInfo;
import com.study.mmy.downutil.model.DownloadRequest;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Proxy;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
@ConscryptMode(ConscryptMode.Mode.OFF) // Conscrypt's EC parameters break the JDK's TLS, which HttpsURLConnection runs on here
public class DownServiceTest {
	/**
	 * 1100 × 1024 = 1126400 bytes, more than one megabyte.
	 */
	private static final int SIZE = 1100 * 1024;
	private final byte[] data = new byte[SIZE];
	/**
	 * Range headers are added from server threads and read by the test thread.
	 */
	private final List<String> ranges = new CopyOnWriteArrayList<>();
	private final LinkedBlockingQueue<String> events = new LinkedBlockingQueue<>();
	/**
	 * Counted down in tearDown as well, so a handler stalled on it never outlives its test.
	 */
	private final CountDownLatch release = new CountDownLatch(1);
	/**
	 * Volatile because the server's handler threads read it.
	 */
	private volatile boolean slow;
	private String md5;
	private static SSLContext tls;
	/**
	 * Saved so tearDown can restore the JVM-wide default after each test replaces it.
	 */
	private final SSLSocketFactory defaultTls = HttpsURLConnection.getDefaultSSLSocketFactory();
	private HttpServer server;
	private HttpsServer tlsServer;
	private ServerSocket tunnel;
	private String url;
	private File dir;
	private ServiceController<DownService> controller;
	private DownService service;

	/** A certificate for the maker's hosts, trusted by this test alone. */
	@BeforeClass
	public static void certificate() throws Exception {
		// The temp file only reserves a unique path; it is deleted so keytool creates the keystore
		// itself instead of finding an empty file.
		File store = File.createTempFile("tls", ".p12");
		store.delete();
		char[] pass = "secret".toCharArray();
		// Generates an RSA key with both host names as subject alternative names, so TLS host
		// checks pass for either name.
		new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair", "-keyalg", "RSA",
				"-alias", "s", "-dname", "CN=download-api.example", "-ext", "SAN=dns:download-api.example,dns:xml.market.example",
				"-validity", "2", "-storetype", "PKCS12", "-keystore", store.getPath(), "-storepass", "secret")
				.inheritIO().start().waitFor();
		KeyStore keys = KeyStore.getInstance("PKCS12");
		try (InputStream in = new FileInputStream(store)) {
			keys.load(in, pass);
		}
		KeyManagerFactory km = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		km.init(keys, pass);
		TrustManagerFactory tm = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
		// The trust manager is built from the same store, so clients using this context trust
		// exactly this self-signed certificate.
		tm.init(keys);
		tls = SSLContext.getInstance("TLS");
		// One context serves both the HTTPS server and, through setDefaultSSLSocketFactory, the
		// client side.
		tls.init(km.getKeyManagers(), tm.getTrustManagers(), null);
	}

	/** A CONNECT proxy: each tunnel goes to the test's TLS server. */
	private void tunnel(Socket client) {
		try {
			InputStream in = client.getInputStream();
			// Shifting each byte into an int keeps the last four bytes read; the loop stops at CR
			// LF CR LF, the end of the CONNECT request headers.
			for (int last = 0; last != 0x0d0a0d0a; last = last << 8 | in.read())
				;
			// The target named in the CONNECT request is ignored; every tunnel goes to the local
			// TLS server.
			client.getOutputStream().write("HTTP/1.1 200 OK\r\n\r\n".getBytes("UTF-8"));
			Socket target = new Socket(InetAddress.getLoopbackAddress(), tlsServer.getAddress().getPort());
			// One thread per direction: this one copies client to server, and the new one copies
			// server to client.
			new Thread(() -> pipe(target, client)).start();
			pipe(client, target);
		} catch (IOException e) {
		}
	}

	private static void pipe(Socket from, Socket to) {
		try {
			from.getInputStream().transferTo(to.getOutputStream());
			// Shutting down the output passes end-of-stream on, so the other side sees the
			// connection close.
			to.shutdownOutput();
		} catch (IOException e) {
		}
	}

	@Before
	public void setUp() throws Exception {
		// The fixed seed gives the same file, and so the same md5, on every run.
		new Random(1).nextBytes(data);
		// The digest as 32 lowercase hex digits, padded with leading zeros.
		md5 = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(data)));
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", this::handle);
		// A cached pool lets other requests be served while one handler is stalled on the latch.
		server.setExecutor(Executors.newCachedThreadPool());
		server.start();
		tlsServer = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		tlsServer.setHttpsConfigurator(new HttpsConfigurator(tls));
		tlsServer.createContext("/", this::handle);
		tlsServer.setExecutor(Executors.newCachedThreadPool());
		tlsServer.start();
		tunnel = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
		// The accept loop ends when tearDown closes the tunnel socket and accept throws.
		new Thread(() -> {
			try {
				while (true) {
					Socket client = tunnel.accept();
					new Thread(() -> tunnel(client)).start();
				}
			} catch (IOException e) {
			}
		}).start();
		HttpsURLConnection.setDefaultSSLSocketFactory(tls.getSocketFactory());
		// The md5 lookup and the ip list use the maker's fixed hosts over https: a proxy setting sends them here.
		System.setProperty("https.proxyHost", "127.0.0.1");
		System.setProperty("https.proxyPort", String.valueOf(tunnel.getLocalPort()));
		// so do the hosts of the download lists, over plain http
		System.setProperty("http.proxyHost", "127.0.0.1");
		// The plain HTTP proxy is the file server itself: it receives the absolute-URI requests
		// directly, and handle only looks at the path.
		System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
		url = "http://127.0.0.1:" + server.getAddress().getPort() + "/app.apk";
		dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), "down");
		// The service is only created, not started by an intent; tests call its methods directly.
		controller = Robolectric.buildService(DownService.class).create();
		service = controller.get();
		// Every listener call, whatever its arguments, just appends the method's name to events.
		service.addListener((DownloadListener) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] {DownloadListener.class}, (p, m, a) -> events.add(m.getName())));
	}

	@After
	public void tearDown() throws IOException {
		// Lets any stalled handler finish before the servers are stopped.
		release.countDown();
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
		System.clearProperty("https.proxyHost");
		System.clearProperty("https.proxyPort");
		HttpsURLConnection.setDefaultSSLSocketFactory(defaultTls);
		tunnel.close();
		tlsServer.stop(0);
		server.stop(0);
	}

	private void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		byte[] body = ("{\"status\":1,\"data\":{\"md5\":\"" + md5 + "\"}}").getBytes("UTF-8");
		if (!path.equals("/app.apk")) {
			// A length of -1 tells HttpExchange that there is no body, for the 404 answer.
			ex.sendResponseHeaders(path.equals("/md5.php") ? 200 : 404, path.equals("/md5.php") ? body.length : -1);
			ex.getResponseBody().write(path.equals("/md5.php") ? body : new byte[0]);
			ex.close();
			return;
		}
		String range = ex.getRequestHeaders().getFirst("Range");
		// Takes the start from a "bytes=N-M" header.
		int from = range == null ? 0 : Integer.parseInt(range.replaceAll("bytes=(\\d+)-.*", "$1"));
		// The end is capped at the last index. For example, "bytes=65536-1126400" gives from 65536
		// and to 1126399, so 1060864 bytes are sent.
		int to = range == null ? SIZE - 1 : Math.min(SIZE - 1, Integer.parseInt(range.replaceAll(".*-", "")));
		if (range != null)
			ranges.add(range);
		ex.getResponseHeaders().set("Accept-Ranges", "bytes");
		// 206 for ranged requests; the declared length is the whole span, even when slow mode then
		// sends only part of it.
		ex.sendResponseHeaders(range == null ? 200 : 206, to + 1 - from);
		OutputStream out = ex.getResponseBody();
		// Only ranged requests stall, and the client is left mid-body because the declared length
		// is larger than the 64 KB sent.
		if (slow && range != null) {
			// sends 64 KB, then stalls until the test lets go
			out.write(data, from, 65536);
			out.flush();
			try {
				release.await(60, TimeUnit.SECONDS);
			} catch (InterruptedException e) {
			}
		} else {
			out.write(data, from, to + 1 - from);
		}
		ex.close();
	}

	/**
	 * Skips other events until the named one arrives, and fails if none arrives within 60 seconds.
	 */
	private void await(String event) throws InterruptedException {
		String got;
		do {
			got = events.poll(60, TimeUnit.SECONDS);
			assertNotNull("no " + event, got);
		} while (!got.equals(event));
	}

	private static void until(BooleanSupplier condition) throws InterruptedException {
		// Polls every 50 ms and fails after 60 seconds.
		for (long end = System.currentTimeMillis() + 60000; !condition.getAsBoolean(); Thread.sleep(50))
			assertTrue(System.currentTimeMillis() < end);
	}

	/**
	 * Reads the current url field, so a test that changes url must do it before calling this.
	 */
	private DownloadInfo app(String id) {
		return new DownloadInfo(id, id, "app", url, dir.getPath(), "app.apk", null);
	}

	@Test
	public void downloadsThenFindsTheFileComplete() throws Exception {
		service.addDownload(app("7"));
		await("onComplete");
		assertArrayEquals(data, Files.readAllBytes(new File(dir, "app.apk").toPath()));
		// The service's log mentions the target directory.
		assertTrue(service.logBuffer.toString().contains(dir.getPath()));
		// Waits for the first downloader to go idle before the second add, so the second add
		// starts fresh.
		until(() -> !service.downloaders[0].isStarted());

		service.addDownload(app("7"));
		await("onComplete");
		// Only one ranged request was made across both runs: the second add reports onComplete
		// without ranged requests.
		assertEquals(1, ranges.size());
	}

	@Test
	public void cancelStopsAndTheNextRunResumes() throws Exception {
		slow = true;
		service.addDownload(app("9"));
		// Waits until the stalled 64 KB (65536 bytes) has been recorded as the first segment's
		// position.
		until(() -> service.downloaders[0] != null && service.downloaders[0].dao.queryPositions("9", "app")[0] == 65536);
		service.cancelAll();
		await("onCancel");
		slow = false;
		// Turning slow off and then releasing the latch lets the stalled handler end.
		release.countDown();
		until(() -> !service.downloaders[0].isStarted());

		service.addDownload(app("9"));
		await("onComplete");
		assertArrayEquals(data, Files.readAllBytes(new File(dir, "app.apk").toPath()));
		// The resumed request starts at the stored position, 65536; the header's end value, SIZE,
		// is capped by handle.
		assertEquals("bytes=65536-" + SIZE, ranges.get(ranges.size() - 1));
	}

	@Test
	public void listedHostDownloadsInThreeSegments() throws Exception {
		// a host of the download lists, reached through the proxy setting: no hijack check, three threads
		url = "http://apka.appmarket.example/app.apk";
		service.addDownload(app("5"));
		await("onComplete");
		assertArrayEquals(data, Files.readAllBytes(new File(dir, "app.apk").toPath()));
		// Three ranged requests, one per segment.
		assertEquals(3, ranges.size());
	}

	@Test
	public void cancelOfAWaitingRequestCompletesOnce() throws Exception {
		// Waits until the service's own scheduler thread is idle in WAITING, so it does not race
		// with the queue entries offered below.
		until(() -> Thread.getAllStackTraces().keySet().stream().anyMatch(t -> t instanceof DownScheduler
				&& ((DownScheduler) t).service == service && t.getState() == Thread.State.WAITING));
		service.waitingQueue.offer(new DownloadRequest(app("3"), 1));
		service.cancelQueue.offer(new DownloadRequest(app("3"), 2));
		// A second scheduler on the same service takes both requests for the same app.
		new DownScheduler(service).start();
		await("onComplete");
		// No second event arrives within 2 seconds: the request completes once, and the cancel
		// adds no onCancel.
		assertNull(events.poll(2, TimeUnit.SECONDS));
	}

	@Test
	public void destroyStopsTheWorkers() throws Exception {
		controller.destroy();
		// Both the scheduler and the log flusher threads of this service must end after destroy.
		until(() -> Thread.getAllStackTraces().keySet().stream().noneMatch(t -> t instanceof DownScheduler
				&& ((DownScheduler) t).service == service || t instanceof LogFlusher && ((LogFlusher) t).service == service));
		// Destroy also clears the static instance.
		assertNull(DownService.instance);
	}
}
