/*
 * Contract for loading a URL with request parameters given as parallel name and value arrays. Two
 * calls report through a DataCallback, and the third returns the reply string directly.
 */
package com.jalsanex.sdk.business;

import android.content.Context;

import com.jalsanex.sdk.dao.DataCallback;

public interface RequestApi
{
	void loadDataNormal(Context context, String url, String[] paramNames, String[] paramValues, DataCallback callback);

	void loadDataMosaicUrl(Context context, String url, String[] paramNames, String[] paramValues, DataCallback callback);

	String loadDataSync(Context context, String url, String[] paramNames, String[] paramValues);
}
