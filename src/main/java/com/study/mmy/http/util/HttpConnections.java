package com.study.mmy.http.util;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.client.HttpClient;
import org.apache.http.client.HttpRequestRetryHandler;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.impl.client.HttpClients;

/**
 * Opens the connections of the four transports: one Apache client per retry handler, and
 * HttpURLConnections for GET and for a form POST.
 */
public class HttpConnections {
	private static final int TIMEOUT = 15000;
	private static final Map<HttpRequestRetryHandler, HttpClient> clients = new HashMap<HttpRequestRetryHandler, HttpClient>();

	public static synchronized HttpClient getClient(HttpRequestRetryHandler retryHandler) {
		HttpClient client = clients.get(retryHandler);
		if (client == null) {
			RequestConfig config = RequestConfig.custom().setConnectTimeout(TIMEOUT).setSocketTimeout(TIMEOUT).build();
			client = HttpClients.custom().useSystemProperties().setDefaultRequestConfig(config)
					.setRetryHandler(retryHandler).build();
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
		conn.setDoOutput(true);
		conn.setUseCaches(false);
		conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		return conn;
	}
}
