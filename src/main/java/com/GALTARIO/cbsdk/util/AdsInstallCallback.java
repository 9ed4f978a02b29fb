/*
 * Passes a score-report response back to its InstallScoreTask. On success it gives
 * parseScoreResponse the response text, the ad's sign mark, 0 and the task's current key; on
 * failure it only logs.
 */
package com.GALTARIO.cbsdk.util;

import com.GALTARIO.cbsdk.dao.DataCallback;
import com.GALTARIO.cbsdk.vo.DevAdsVo;

/**
 * 上报获取积分的回调：把服务器的回答交给 InstallScoreTask.parseScoreResponse。
 */
class AdsInstallCallback implements DataCallback {
	final InstallScoreTask owner;
	private final DevAdsVo vo;

	AdsInstallCallback(InstallScoreTask owner, DevAdsVo vo) {
		this.owner = owner;
		this.vo = vo;
	}

	@Override
	public void processDataSuccess(Object msg) {
		// String.valueOf turns a null response into the text "null" instead of throwing.
		owner.parseScoreResponse(String.valueOf(msg), vo.getSignmark(), 0, owner.currentKey);
	}

	@Override
	public void processDataFail(Object msg) {
		LogUtil.d("DevInstallGetterTask", "上报积分失败: " + msg);
	}
}
