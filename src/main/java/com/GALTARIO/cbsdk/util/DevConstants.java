/*
 * Process-wide static settings, plus two concurrent maps keyed by package name that are read and
 * written from UI, receiver and worker threads.
 */
package com.GALTARIO.cbsdk.util;

import com.GALTARIO.cbsdk.vo.DevAdsVo;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * SDK 的共享状态：玩家 id、下载中与已安装的广告应用（以包名为键）、获取积分须运行的秒数、默认积分。
 */
public class DevConstants {
	public static String PLAYER_ID = "";

	/**
	 * ConcurrentHashMap rejects null keys and values, so an ad without a package name cannot be
	 * stored here.
	 */
	public static Map<String, DevAdsVo> SOFT_DOWNLOADING = new ConcurrentHashMap<String, DevAdsVo>();

	public static Map<String, DevAdsVo> SOFT_INSTALLED_MAP = new ConcurrentHashMap<String, DevAdsVo>();

	/** 安装的应用须在前台运行的秒数，之后才上报获取积分 */
	public static int DEV_RUNTIME = 30;

	public static int DEFAULTSCORE = 0;
}
