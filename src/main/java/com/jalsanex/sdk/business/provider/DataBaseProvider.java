/*
 * Static accessor that returns the DataBaseApiImpl singleton as a DataBaseApi and passes the
 * context through to its getInstance.
 */
package com.jalsanex.sdk.business.provider;

import android.content.Context;

import com.jalsanex.sdk.business.DataBaseApi;
import com.jalsanex.sdk.business.impl.DataBaseApiImpl;

public class DataBaseProvider 
{
	public static DataBaseApi getDataBaseApi(Context context)
	{
		return DataBaseApiImpl.getInstance(context);
	}
}
