package com.study.mmy.downutil.core;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpRequestRetryHandler;
import org.apache.http.util.EntityUtils;

import com.study.mmy.http.util.HttpConnections;

/**
 * GET over Apache HttpClient (three tries); answers the body as text.
 */
public class HttpClient2
{
  private static HttpClient2 instance = null;
  private final DefaultHttpRequestRetryHandler retryHandler = new DefaultHttpRequestRetryHandler(3, false);

  public static synchronized HttpClient2 getInstance() {
    if (instance == null)
      instance = new HttpClient2();
    return instance;
  }

  public String get(String paramString, String[] paramArrayOfString1, String[] paramArrayOfString2) throws IOException
  {
    HttpGet localHttpGet = new HttpGet(HttpHelper.withQuery(paramString, paramArrayOfString1, paramArrayOfString2));
    HttpResponse localHttpResponse = HttpConnections.getClient(this.retryHandler).execute(localHttpGet);
    int i = localHttpResponse.getStatusLine().getStatusCode();
    String str = localHttpResponse.getEntity() == null ? null : EntityUtils.toString(localHttpResponse.getEntity(), "UTF-8");
    if (i != 200)
      throw new IOException(paramString + " status " + i);
    return str;
  }
}
