/*
 * Launches an installed app by package name and, for an app eligible for score, starts a
 * PointsDetectThread for its ExchangeRecord.
 */
package com.jalsanex.sdk.util;

import android.content.Context;
import android.content.Intent;

import com.jalsanex.sdk.parcel.ExchangeRecord;

/**
 * 打开已安装的应用（试玩）；可获取积分时开始检测积分
 */
public class AppInstallUtil {
    public static void installApp(Context context, String packageName, boolean canGetScore) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        // With no launch intent (the app is not installed or has no launcher activity), nothing
        // starts and no detection runs.
        if (intent == null) {
            return;
        }
        // Needed because the given context may not be an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        if (canGetScore && AppConfig.appRecords.containsKey(packageName)) {
            new PointsDetectThread(context, (ExchangeRecord) AppConfig.appRecords.get(packageName)).start();
        }
    }
}
