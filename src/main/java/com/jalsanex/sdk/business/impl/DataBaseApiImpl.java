/*
 * Hands out one shared DataBaseApiImpl and forwards each of its four record operations to a
 * BaseDbApi obtained from BaseDbProvider. getInstance stores the context and creates the delegate.
 * If the delegate is still null, each operation fetches it again from the stored context, then
 * returns the delegate's result unchanged.
 */
package com.jalsanex.sdk.business.impl;

import android.content.Context;

import com.jalsanex.sdk.business.DataBaseApi;
import com.jalsanex.sdk.dao.BaseDbApi;
import com.jalsanex.sdk.dao.provider.BaseDbProvider;
import com.jalsanex.sdk.parcel.ExchangeRecord;

import java.util.List;

public class DataBaseApiImpl implements DataBaseApi
{
	private static Context appContext = null;
	private static DataBaseApiImpl instance = null;
	private static BaseDbApi dbApi = null;
	public static DataBaseApiImpl getInstance(Context context)
	{
		// Overwritten on every call, so the most recent caller's context is the one later lazy
		// lookups use.
		appContext = context;
		if(instance == null)
		{
			instance = new DataBaseApiImpl();
		}
		if(dbApi == null)
		{
			dbApi = BaseDbProvider.getBaseDbApi(context);
		}
		return instance;
	}
	@Override
	public boolean deleteAd(String appid) 
	{
		if(dbApi == null)
		{
			dbApi = BaseDbProvider.getBaseDbApi(appContext);
		}
		return dbApi.delete(appid);
	}

	@Override
	public boolean insertAd(ExchangeRecord... records) 
	{
		if(dbApi == null)
		{
			dbApi = BaseDbProvider.getBaseDbApi(appContext);
		}
		return dbApi.insert(records);
	}

	@Override
	public List select(String where, String[] selectionArgs) 
	{
		if(dbApi == null)
		{
			dbApi = BaseDbProvider.getBaseDbApi(appContext);
		}
		return dbApi.select(where, selectionArgs);
	}

	@Override
	public boolean update(ExchangeRecord record) 
	{
		if(dbApi == null)
		{
			dbApi = BaseDbProvider.getBaseDbApi(appContext);
		}
		return dbApi.update(record);
	}
	
	

}
