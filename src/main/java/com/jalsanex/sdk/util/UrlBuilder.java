/*
 * Builds score-wall server addresses as the base URL plus a fixed path. getBaseUrl needs
 * DeviceInfo.init to have run, since it reads the stored context.
 */
package com.jalsanex.sdk.util;

import com.dalmeno.geequlim.R;

/**
 * 积分墙服务器地址：基础地址取字符串资源 serverBaseUrl
 */
public class UrlBuilder {
    public static String getBaseUrl() {
        return DeviceInfo.getContext().getString(R.string.serverBaseUrl);
    }

    /** 积分墙页面 */
    public static String getScorePath() {
        return "/wall/index.html";
    }

    /** 重新加载积分墙 */
    public static String getScoreWallPath() {
        // Returns the same path as getScorePath.
        return "/wall/index.html";
    }

    /** 下载权限 */
    public static String getDownCheckPath() {
        return "/wall/downcheck.json";
    }

    /** 积分检测 */
    public static String getScoreCheckPath() {
        return "/wall/scorecheck.json";
    }

    /** 设备上报 */
    static String getActivePath() {
        return "/wall/active.json";
    }
}
