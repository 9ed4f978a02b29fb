/*
 * Process-wide mutable static flags and a listener slot, shared by AppControl and the ad views,
 * with no synchronization.
 */
package com.GALTARIO.cbsdk.ui;

/**
 * 广告的全局状态：插屏是否正在显示、插屏级别、弹出广告是否可用，以及获取积分失败的监听者。
 */
public class AdsManager {
	/** 插屏（弹出广告）正在显示时为 true，其他广告视图此时不响应点击 */
	public static boolean interShown = false;
	public static int interLevel = 0;
	public static boolean popEnabled = true;
	public static ScoreListener listenerManager = null;

	public interface ScoreListener {
		void onScoreFail(String message);
	}
}
