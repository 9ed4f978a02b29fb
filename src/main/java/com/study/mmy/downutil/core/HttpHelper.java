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

  private static String withQuery(String paramString, String[] paramArrayOfString1, String[] paramArrayOfString2) throws IOException {
    if (paramArrayOfString1 == null || paramArrayOfString2 == null)
      return paramString;
    StringBuilder localStringBuilder = new StringBuilder(paramString);
    for (int i = 0; i < paramArrayOfString1.length; i++) {
      localStringBuilder.append(i == 0 && paramString.indexOf('?') < 0 ? "?" : "&");
      localStringBuilder.append(URLEncoder.encode(paramArrayOfString1[i], "UTF-8")).append("=")
          .append(URLEncoder.encode(String.valueOf(paramArrayOfString2[i]), "UTF-8"));
    }
    return localStringBuilder.toString();
  }

  public String request(String paramString, String[] paramArrayOfString1, String[] paramArrayOfString2) throws IOException
  {
    HttpURLConnection localHttpURLConnection = NetworkUtil.openHttpConnection(withQuery(paramString, paramArrayOfString1, paramArrayOfString2));
    try {
      int i = localHttpURLConnection.getResponseCode();
      if (i != HttpURLConnection.HTTP_OK)
        throw new IOException(paramString + " status " + i);
      InputStream localInputStream = localHttpURLConnection.getInputStream();
      ByteArrayOutputStream localByteArrayOutputStream = new ByteArrayOutputStream();
      byte[] arrayOfByte = new byte[1024];
      int j;
      while ((j = localInputStream.read(arrayOfByte)) != -1)
        localByteArrayOutputStream.write(arrayOfByte, 0, j);
      localInputStream.close();
      return localByteArrayOutputStream.toString("UTF-8");
    } finally {
      localHttpURLConnection.disconnect();
    }
  }
}
