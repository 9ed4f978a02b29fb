/*
 * Mutable holder for one ad, filled through setters and read by the pop-up, downloader, database
 * and score code. Defaults are -1 for softGetScoreId, 0 for the other numbers, false for
 * canGetScore and null for references.
 */
package com.GALTARIO.cbsdk.vo;

/**
 * 一条广告：应用信息、图片、签到字段和积分状态（softGetScoreId 为 -1 时须先向服务器取 did）。
 */
public class DevAdsVo {

	/**
	 * Saved by DatabaseDao as decimal text and passed as text to DownloadInfo.
	 */
	private int softID;
	private String softName;
	/**
	 * Package name: the key in SOFT_DOWNLOADING, the base of the downloaded "<package>.apk" file
	 * name, and the value DatabaseDao saves.
	 */
	private String softPack;
	private String softDown;
	private int softUrlType;
	private String softComm;
	private String softIconUrl;
	private android.graphics.Bitmap softIcon;
	private String softScore;
	private String softPopImageUrl;
	/**
	 * Set separately from softPopImageUrl; AppControl.showPopAd treats an ad as ready only once
	 * this bitmap is non-null.
	 */
	private android.graphics.Bitmap softPopImages;
	private String iteractiveBgUrl;
	/**
	 * AppControl.showPopAd sets 2 just before starting the download.
	 */
	private int ad_type;
	private AdsParamsVo params;
	private int signType;
	/**
	 * Passed by AdsInstallCallback to parseScoreResponse with each score response.
	 */
	private int signmark;
	private String signid;
	private String signMess;
	private int signStatus;
	/**
	 * Starts at -1, and DatabaseDao saves it as the record's status.
	 */
	private int softGetScoreId = -1;
	/**
	 * SoftDownloader.download sets this to true when a download begins.
	 */
	private boolean canGetScore;
	private int scoreType;
	private int installed;
	/**
	 * DatabaseDao saves it as "true" only when it is 1, so any other value reads back as 0.
	 */
	private int softScoreState;

	public int getSoftID() {
		return softID;
	}

	public void setSoftID(int softID) {
		this.softID = softID;
	}

	public String getSoftName() {
		return softName;
	}

	public void setSoftName(String softName) {
		this.softName = softName;
	}

	public String getSoftPack() {
		return softPack;
	}

	public void setSoftPack(String softPack) {
		this.softPack = softPack;
	}

	public String getSoftDown() {
		return softDown;
	}

	public void setSoftDown(String softDown) {
		this.softDown = softDown;
	}

	public int getSoftUrlType() {
		return softUrlType;
	}

	public void setSoftUrlType(int softUrlType) {
		this.softUrlType = softUrlType;
	}

	public void setSoftComm(String softComm) {
		this.softComm = softComm;
	}

	public void setSoftIconUrl(String softIconUrl) {
		this.softIconUrl = softIconUrl;
	}

	public void setSoftIcon(android.graphics.Bitmap softIcon) {
		this.softIcon = softIcon;
	}

	public void setSoftScore(String softScore) {
		this.softScore = softScore;
	}

	public void setSoftPopImageUrl(String softPopImageUrl) {
		this.softPopImageUrl = softPopImageUrl;
	}

	public android.graphics.Bitmap getSoftPopImages() {
		return softPopImages;
	}

	public void setSoftPopImages(android.graphics.Bitmap softPopImages) {
		this.softPopImages = softPopImages;
	}

	public String getIteractiveBgUrl() {
		return iteractiveBgUrl;
	}

	public void setIteractiveBgUrl(String iteractiveBgUrl) {
		this.iteractiveBgUrl = iteractiveBgUrl;
	}

	public int getAd_type() {
		return ad_type;
	}

	public void setAd_type(int ad_type) {
		this.ad_type = ad_type;
	}

	public AdsParamsVo getParams() {
		return params;
	}

	public void setParams(AdsParamsVo params) {
		this.params = params;
	}

	public void setSignType(int signType) {
		this.signType = signType;
	}

	public int getSignmark() {
		return signmark;
	}

	public void setSignmark(int signmark) {
		this.signmark = signmark;
	}

	public void setSignid(String signid) {
		this.signid = signid;
	}

	public void setSignMess(String signMess) {
		this.signMess = signMess;
	}

	public void setSignStatus(int signStatus) {
		this.signStatus = signStatus;
	}

	public int getSoftGetScoreId() {
		return softGetScoreId;
	}

	public void setSoftGetScoreId(int softGetScoreId) {
		this.softGetScoreId = softGetScoreId;
	}

	public boolean isCanGetScore() {
		return canGetScore;
	}

	public void setCanGetScore(boolean canGetScore) {
		this.canGetScore = canGetScore;
	}

	public int getScoreType() {
		return scoreType;
	}

	public void setScoreType(int scoreType) {
		this.scoreType = scoreType;
	}

	public void setInstalled(int installed) {
		this.installed = installed;
	}

	public int getSoftScoreState() {
		return softScoreState;
	}

	public void setSoftScoreState(int softScoreState) {
		this.softScoreState = softScoreState;
	}
}
