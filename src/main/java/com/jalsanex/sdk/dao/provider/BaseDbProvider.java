/*
 * Static accessor that returns the InstalledAppDbImpl singleton as a BaseDbApi and passes the
 * context along.
 */
package com.jalsanex.sdk.dao.provider;

import android.content.Context;

import com.jalsanex.sdk.dao.BaseDbApi;
import com.jalsanex.sdk.dao.impl.InstalledAppDbImpl;

public class BaseDbProvider 
{
	public static BaseDbApi getBaseDbApi(Context context)
	{
		return InstalledAppDbImpl.getInstance(context);
	}
}
