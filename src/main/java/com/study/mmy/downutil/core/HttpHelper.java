/*
 * Sends a GET to an address with the names and values added as an encoded query string, and
 * returns the response body decoded as UTF-8. The connection comes from
 * NetworkUtil.openHttpConnection. Any status other than 200 becomes an IOException. One lazily
 * created instance is shared through getInstance.
 */
package com.study.mmy.downutil.core;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URLEncoder;

/**
 * GET over HttpURLConnection with the names and values as the query; answers the body as text.
 */
public class HttpHelper
{
  private static HttpHelper instance = null;

  public static synchronized HttpHelper getInstance() {
    if (instance == null)
      instance = new HttpHelper();
    return instance;
  }

  private static String withQuery(String url, String[] names, String[] values) throws IOException {
    if (names == null || values == null)
      return url;
    StringBuilder address = new StringBuilder(url);
    for (int i = 0; i < names.length; i++) {
      address.append(i == 0 && url.indexOf('?') < 0 ? "?" : "&");
      address.append(URLEncoder.encode(names[i], "UTF-8")).append("=")
          .append(URLEncoder.encode(String.valueOf(values[i]), "UTF-8"));
    }
    return address.toString();
  }

  public String request(String url, String[] names, String[] values) throws IOException
  {
    HttpURLConnection connection = NetworkUtil.openHttpConnection(withQuery(url, names, values));
    try {
      int responseCode = connection.getResponseCode();
      if (responseCode != HttpURLConnection.HTTP_OK)
        throw new IOException(url + " status " + responseCode);
      InputStream input = connection.getInputStream();
      ByteArrayOutputStream body = new ByteArrayOutputStream();
      byte[] buffer = new byte[1024];
      int count;
      while ((count = input.read(buffer)) != -1)
        body.write(buffer, 0, count);
      input.close();
      // The bytes are collected first and decoded once, so a multi-byte character split across two
      // reads still decodes intact.
      return body.toString("UTF-8");
    } finally {
      connection.disconnect();
    }
  }
}
