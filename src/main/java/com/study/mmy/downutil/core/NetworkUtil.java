package com.study.mmy.downutil.core;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public class NetworkUtil
{
  private static final int TIMEOUT = 15000;

  public static boolean isNetworkAvailable(Context paramContext)
  {
    ConnectivityManager localConnectivityManager = (ConnectivityManager)paramContext.getSystemService(Context.CONNECTIVITY_SERVICE);
    if (localConnectivityManager == null)
      return false;
    NetworkInfo localNetworkInfo = localConnectivityManager.getActiveNetworkInfo();
    return localNetworkInfo != null && localNetworkInfo.isConnected();
  }

  /**
   * A GET connection that follows redirects, not yet connected, so callers may still add headers.
   */
  public static HttpURLConnection openHttpConnection(String paramString) throws IOException
  {
    HttpURLConnection localHttpURLConnection = (HttpURLConnection)new URL(paramString).openConnection();
    localHttpURLConnection.setConnectTimeout(TIMEOUT);
    localHttpURLConnection.setReadTimeout(TIMEOUT);
    localHttpURLConnection.setInstanceFollowRedirects(true);
    return localHttpURLConnection;
  }
}
