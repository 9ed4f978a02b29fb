package com.study.mmy.downutil.core;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.IOException;
import java.net.HttpURLConnection;
import com.study.mmy.http.util.HttpConnections;

public class NetworkUtil
{
  public static boolean isNetworkAvailable(Context paramContext)
  {
    ConnectivityManager localConnectivityManager = (ConnectivityManager)paramContext.getSystemService(Context.CONNECTIVITY_SERVICE);
    if (localConnectivityManager == null)
      return false;
    NetworkInfo localNetworkInfo = localConnectivityManager.getActiveNetworkInfo();
    return localNetworkInfo != null && localNetworkInfo.isConnected();
  }

  /**
   * A GET connection (redirects followed), not yet connected, so callers may still add headers.
   */
  public static HttpURLConnection openHttpConnection(String paramString) throws IOException
  {
    return HttpConnections.openConnection(paramString);
  }
}
