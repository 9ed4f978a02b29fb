/*
 * Network helpers: one checks for a connected active network, the other opens HTTP connections
 * through HttpConnections, which sets 15-second connect and read timeouts.
 */
package com.study.mmy.downutil.core;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.IOException;
import java.net.HttpURLConnection;
import com.study.mmy.http.util.HttpConnections;

public class NetworkUtil
{
  public static boolean isNetworkAvailable(Context context)
  {
    ConnectivityManager connectivity = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
    // Without a connectivity service the method reports no network instead of failing.
    if (connectivity == null)
      return false;
    NetworkInfo network = connectivity.getActiveNetworkInfo();
    return network != null && network.isConnected();
  }

  /**
   * A GET connection (redirects followed), not yet connected, so callers may still add headers.
   */
  public static HttpURLConnection openHttpConnection(String url) throws IOException
  {
    return HttpConnections.openConnection(url);
  }
}
