package com.jalsanex.sdk.dao;

import android.content.Context;

public interface BaseRequestApi
{
	public void requestNormal(Context context, String url, String[] extraPostHeadersValue, String[] extraPostHeadersName, DataCallback callback);
	/**
	 * 拿整个url
	 */
	public void requestMosaicUrl(Context context, String url, String[] extraPostHeadersValue, String[] extraPostHeadersName, DataCallback callback);
	
	public String requestSync(Context context, String url, String[] extraPostHeadersValue, String[] extraPostHeadersName);
	public void requestDownSync(Context context, String url, DataCallback callback);
}
