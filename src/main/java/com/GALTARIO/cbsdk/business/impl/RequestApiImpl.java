/*
 * Singleton request API that forwards each call to BaseRequestApiImpl and turns any thrown
 * exception into a log entry. loadData converts the response to text and runs it through the
 * request's own data parser. The two callback-style loaders only start the request, and
 * loadDataSync returns the response string directly.
 */
package com.GALTARIO.cbsdk.business.impl;

import android.content.Context;

import com.GALTARIO.cbsdk.business.RequestApi;
import com.GALTARIO.cbsdk.dao.DataCallback;
import com.GALTARIO.cbsdk.dao.request.BaseRequestApiImpl;
import com.GALTARIO.cbsdk.util.LogUtil;
import com.GALTARIO.cbsdk.vo.RequestVo;

public class RequestApiImpl implements RequestApi {

	private static RequestApiImpl	instance	= null;

	public static RequestApiImpl getInstance() {
		if (instance == null) {
			synchronized (RequestApiImpl.class) {
				instance = new RequestApiImpl();
			}
		}
		return instance;
	}

	@Override
	public Object loadData(RequestVo requestVo) {
		try {
			Object thedata = null;
			String data = BaseRequestApiImpl.getInstance().request(requestVo).toString();
			// An empty response skips parsing and yields null, as does any exception from the
			// request or the parser.
			if (data != null && !data.equals("")) {
				thedata = requestVo.getDataParser().parse(data, requestVo);
			}
			return thedata;
		} catch (Exception e) {
			LogUtil.error("AsynceRequestApiImpl", e);
			return null;
		}
	}

	@Override
	public void loadDataMosaicUrl(Context context, String url, String[] keys, String[] params,
			DataCallback dataCallback) {
		try {
			BaseRequestApiImpl.getInstance().requestMosaicUrl(context,url, keys, params,	dataCallback);
		} catch (Exception e) {
			// Errors thrown while starting the request are logged and swallowed; nothing is
			// rethrown to the caller.
			LogUtil.error("AsynceRequestApiImpl", e);
		}
	}

	@Override
	public void loadDataNormal(Context context, String url, String[] keys,
								String[] params,	DataCallback dataCallback) {
		try {
			BaseRequestApiImpl.getInstance()
					.requestNormal(context,url, keys, params, dataCallback);
		} catch (Exception e) {
			LogUtil.error("AsynceRequestApiImpl", e);
		}
	}

	@Override
	public String loadDataSync(Context context, String url, String[] keys,
								String[] params) {
		try {
			return BaseRequestApiImpl.getInstance().requestSync(context,url, keys, params);
		} catch (Exception e) {
			LogUtil.error("AsynceRequestApiImpl", e);
		}
		// Returned after an exception, so callers can't tell this null apart from a null that
		// requestSync itself returns.
		return null;
	}

}
