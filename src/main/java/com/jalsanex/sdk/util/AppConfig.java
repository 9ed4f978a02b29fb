/*
 * Process-wide mutable settings and lookup tables, kept in public static fields so any SDK class
 * reads and writes them directly. The three maps use raw types and need a cast to ExchangeRecord
 * on each read.
 */
package com.jalsanex.sdk.util;

import java.util.HashMap;

/**
 * 积分墙 SDK 的运行配置
 */
public class AppConfig {
    /**
     * Filled in by DeviceInfo.init and sent as appkey.
     */
    public static String appKey = "";
    public static String playerId = "";
    public static int defaultScore = 0;
    public static boolean scoreEnabled = true;
    public static boolean finishEnabled = true;
    /** 包名 -> ExchangeRecord：已记录获取积分状态的应用 */
    public static HashMap recordMap = new HashMap();
    /** 包名 -> ExchangeRecord：签到任务的应用 */
    public static HashMap signRecordMap = new HashMap();
    /** 包名 -> ExchangeRecord：允许下载（可获取积分）的应用 */
    public static HashMap appRecords = new HashMap();
}
