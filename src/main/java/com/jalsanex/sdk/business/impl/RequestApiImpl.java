/*
 * Shared entry point that passes each request straight to the BaseRequestApi from
 * BaseRequestProvider and absorbs any exception that escapes it.
 */
package com.jalsanex.sdk.business.impl;

import android.content.Context;

import com.jalsanex.sdk.business.RequestApi;
import com.jalsanex.sdk.dao.DataCallback;
import com.jalsanex.sdk.dao.provider.BaseRequestProvider;

public class RequestApiImpl implements RequestApi
{
	private static RequestApiImpl instance = null;
	
	public static RequestApiImpl getInstance()
	{
		if(instance == null)
		{
			synchronized(RequestApiImpl.class)
			{
				instance = new RequestApiImpl();
			}
		}
		return instance;
	}
	
	@Override
	public void loadDataNormal(Context context, String url,
			String[] paramNames, String[] paramValues,
			DataCallback callback) 
	{
		try
		{
			// An exception escaping the delegate is only printed; the callback is not called from
			// here.
			BaseRequestProvider.getBaseRequestApi().requestNormal(context, url, paramNames, paramValues, callback);
		}catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	@Override
	public void loadDataMosaicUrl(Context context, String url,
			String[] paramNames, String[] paramValues,
			DataCallback callback) 
	{
		try
		{
			// Same forwarding as loadDataNormal, but an escaping exception is dropped without
			// being printed.
			BaseRequestProvider.getBaseRequestApi().requestMosaicUrl(context, url, paramNames, paramValues, callback);
		}catch(Exception e)
		{
		}
	}
	@Override
	public String loadDataSync(Context context, String url,
			String[] paramNames, String[] paramValues) 
	{
		try{
			return BaseRequestProvider.getBaseRequestApi().requestSync(context, url, paramNames, paramValues);
		}catch(Exception e)
		{
			// Any exception becomes a null return, so callers must treat null as failure.
			return null;
		}
	}
	
}
