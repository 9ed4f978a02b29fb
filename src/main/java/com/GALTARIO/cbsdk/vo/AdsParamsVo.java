/*
 * Immutable, because the values are set only by the constructor and there are no setters; boxed
 * Integer lets each value be null.
 */
package com.GALTARIO.cbsdk.vo;

/**
 * 广告展示参数：宽、高、动画类型（为 null 时由视图取默认值）
 */
public class AdsParamsVo {
	private Integer adsWidth;
	private Integer adsHeight;
	private Integer adsAnimType;

	public AdsParamsVo(Integer adsWidth, Integer adsHeight, Integer adsAnimType) {
		this.adsWidth = adsWidth;
		this.adsHeight = adsHeight;
		this.adsAnimType = adsAnimType;
	}

	public Integer getAdsWidth() {
		return adsWidth;
	}

	public Integer getAdsHeight() {
		return adsHeight;
	}

	public Integer getAdsAnimType() {
		return adsAnimType;
	}
}
