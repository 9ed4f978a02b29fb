/*
 * Base type for parsers that turn a server response, together with the request that produced it,
 * into a result object; a parse may throw JSONException.
 */
package com.GALTARIO.cbsdk.dao;

import com.GALTARIO.cbsdk.vo.RequestVo;

import org.json.JSONException;

/**
 * 广告数据解析器：把服务器返回的内容解析成广告列表。
 */
public abstract class AdsDataParser {
	public abstract Object parse(Object content, RequestVo requestvo) throws JSONException;
}
