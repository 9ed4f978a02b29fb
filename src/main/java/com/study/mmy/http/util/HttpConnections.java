package com.study.mmy.http.util;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.client.HttpClient;
import org.apache.http.client.HttpRequestRetryHandler;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.config.RegistryBuilder;
import org.apache.http.conn.socket.ConnectionSocketFactory;
import org.apache.http.conn.socket.PlainConnectionSocketFactory;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.impl.conn.PoolingHttpClientConnectionManager;

/**
 * Opens the connections of the four transports: one Apache client per retry handler, and
 * HttpURLConnections for GET and for a form POST.
 */
public class HttpConnections {
	private static final int TIMEOUT = 15000;
	/**
	 * One client per retry handler, matched by the handler's equals and hashCode. The map is a
	 * plain HashMap, so it is touched only inside the synchronized getClient. Entries are never
	 * removed, so each distinct handler keeps its client and pool while the process lives.
	 */
	private static final Map<HttpRequestRetryHandler, HttpClient> clients = new HashMap<HttpRequestRetryHandler, HttpClient>();

	public static synchronized HttpClient getClient(HttpRequestRetryHandler retryHandler) {
		HttpClient client = clients.get(retryHandler);
		if (client == null) {
			// Both the connect and the read timeouts are 15 s, the same as for the
			// HttpURLConnections below.
			RequestConfig config = RequestConfig.custom().setConnectTimeout(TIMEOUT).setSocketTimeout(TIMEOUT).build();
			// Android's framework carries an older org.apache.http.conn.ssl that breaks HttpClient's own
			// SSL factory, so the client gets a connection manager for plain http only.
			PoolingHttpClientConnectionManager manager = new PoolingHttpClientConnectionManager(RegistryBuilder
					.<ConnectionSocketFactory>create().register("http", PlainConnectionSocketFactory.getSocketFactory()).build());
			// useSystemProperties lets the JVM's proxy and agent properties apply to this client.
			client = HttpClients.custom().useSystemProperties().setConnectionManager(manager)
					.setDefaultRequestConfig(config).setRetryHandler(retryHandler).build();
			clients.put(retryHandler, client);
		}
		return client;
	}

	public static HttpURLConnection openConnection(String url) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(TIMEOUT);
		conn.setReadTimeout(TIMEOUT);
		return conn;
	}

	public static HttpURLConnection openPostConnection(String url) throws IOException {
		HttpURLConnection conn = openConnection(url);
		conn.setRequestMethod("POST");
		// The caller writes a form-encoded body to the output stream. These settings must all be
		// made before the connection connects.
		conn.setDoOutput(true);
		conn.setUseCaches(false);
		conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		return conn;
	}
}
