/*
 * Static accessor that returns the BaseRequestImpl singleton as a BaseRequestApi. Each call runs
 * that class's lazy initialisation checks.
 */
package com.jalsanex.sdk.dao.provider;

import com.jalsanex.sdk.dao.BaseRequestApi;
import com.jalsanex.sdk.dao.impl.BaseRequestImpl;

/**
 * 得到网络请求
 */
public class BaseRequestProvider
{
	/**
	 * 去服务器请求数据用的
	 */
	public static BaseRequestApi getBaseRequestApi()
	{
		return BaseRequestImpl.getInstance();
	}
}
