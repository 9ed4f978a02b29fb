/*
 * Contract for loading data from a URL with key and param arrays, delivered through a
 * DataCallback, returned synchronously as a String, or driven by a RequestVo.
 */
package com.GALTARIO.cbsdk.business;

import android.content.Context;

import com.GALTARIO.cbsdk.dao.DataCallback;
import com.GALTARIO.cbsdk.vo.RequestVo;

public interface RequestApi {

	void loadDataNormal(Context context, String url, String[] keys,
			String[] params, DataCallback dataCallback);
	
	void loadDataMosaicUrl(Context context, String url, String[] keys,
			String[] params, DataCallback dataCallback);

	String loadDataSync(Context context, String url, String[] keys,
			String[] params);
	
	Object loadData(RequestVo requestVo);

}
