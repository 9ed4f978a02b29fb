package com.jalsanex.sdk.business;

import android.content.Context;

import com.jalsanex.sdk.dao.DataCallback;

public interface RequestApi
{
	void loadDataNormal(Context context, String url, String[] extraPostHeadersValue, String[] extraPostHeadersName, DataCallback callback);

	void loadDataMosaicUrl(Context context, String url, String[] extraPostHeadersValue, String[] extraPostHeadersName, DataCallback callback);

	String loadDataSync(Context context, String url, String[] extraPostHeadersValue, String[] extraPostHeadersName);
}
