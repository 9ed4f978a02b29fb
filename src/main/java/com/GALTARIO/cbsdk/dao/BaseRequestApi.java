/*
 * Network contract. request runs a described RequestVo and returns its result. Two methods deliver
 * a URL response through a DataCallback, and requestSync returns it as a string; request
 * parameters are given as an array of names and an array of values.
 */
package com.GALTARIO.cbsdk.dao;

import android.content.Context;

import com.GALTARIO.cbsdk.vo.RequestVo;

/**
 * 网络请求层：带设备参数请求服务器。
 */
public interface BaseRequestApi {
	Object request(RequestVo requestvo);

	void requestMosaicUrl(Context context, String url, String[] parmsName, String[] parmsValue, DataCallback callback);

	void requestNormal(Context context, String url, String[] parmsName, String[] parmsValue, DataCallback callback);

	String requestSync(Context context, String url, String[] parmsName, String[] parmsValue);
}
