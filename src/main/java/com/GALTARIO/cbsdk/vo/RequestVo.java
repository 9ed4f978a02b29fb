/*
 * Carries what one ad request needs from the caller to the code that performs it: the URL, ad
 * type, item count, the parser for the reply and display parameters. Each value is set when the
 * object is built and only read through getters.
 */
package com.GALTARIO.cbsdk.vo;

import android.content.Context;

import com.GALTARIO.cbsdk.dao.AdsDataParser;

/**
 * 一次广告请求：地址、广告类型、条数、解析器与展示参数；返回数据类型 0 为 JSON。
 */
public class RequestVo {
	/**
	 * The context is kept as passed, not replaced by the application context, so holding a
	 * RequestVo keeps that context reachable.
	 */
	private final Context context;
	private final String requestUrl;
	private final int adsType;
	private final int itemNum;
	private final AdsDataParser dataParser;
	private final AdsParamsVo adsParams;
	private int returnedDataType = 0;

	public RequestVo(Context context, String requestUrl, int adsType, int itemNum,
			AdsDataParser dataParser, AdsParamsVo adsParams) {
		this.context = context;
		this.requestUrl = requestUrl;
		this.adsType = adsType;
		this.itemNum = itemNum;
		this.dataParser = dataParser;
		this.adsParams = adsParams;
	}

	public Context getContext() {
		return context;
	}

	public String getRequestUrl() {
		return requestUrl;
	}

	public int getAdsType() {
		return adsType;
	}

	public int getItemNum() {
		return itemNum;
	}

	public AdsDataParser getDataParser() {
		return dataParser;
	}

	public AdsParamsVo getAdsParams() {
		return adsParams;
	}

	public int getReturnedDataType() {
		return returnedDataType;
	}
}
