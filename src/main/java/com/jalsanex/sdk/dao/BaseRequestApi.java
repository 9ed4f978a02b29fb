/*
 * Network contract with two callback-based requests that append parameters to a URL, a synchronous
 * request that returns a string, and a fetch whose bytes reach the callback.
 */
package com.jalsanex.sdk.dao;

import android.content.Context;

public interface BaseRequestApi
{
	public void requestNormal(Context context, String url, String[] paramNames, String[] paramValues, DataCallback callback);
	/**
	 * 拿整个url
	 */
	public void requestMosaicUrl(Context context, String url, String[] paramNames, String[] paramValues, DataCallback callback);
	
	public String requestSync(Context context, String url, String[] paramNames, String[] paramValues);
	public void requestDownSync(Context context, String url, DataCallback callback);
}
