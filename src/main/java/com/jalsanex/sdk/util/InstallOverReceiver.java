/*
 * Reacts to a package-install broadcast. If the installed package is a score-wall app, found in
 * appRecords or else in signRecordMap, it saves that record to the database. It then tells the
 * page through PointsDetectThread's static callbacks, passing the record title.
 */
package com.jalsanex.sdk.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.jalsanex.sdk.business.DataBaseApi;
import com.jalsanex.sdk.business.provider.DataBaseProvider;
import com.jalsanex.sdk.parcel.ExchangeRecord;

/**
 * 积分墙下载的应用安装完成：记录到数据库并通知页面（试玩）
 */
public class InstallOverReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // For a package: data URI, the scheme-specific part is the package name.
        String packageName = intent.getData().getSchemeSpecificPart();
        ExchangeRecord record = (ExchangeRecord) AppConfig.appRecords.get(packageName);
        if (record == null) {
            record = (ExchangeRecord) AppConfig.signRecordMap.get(packageName);
        }
        if (record == null) {
            return;
        }
        DataBaseApi dataBaseApi = DataBaseProvider.getDataBaseApi(context);
        // Updates first and inserts only when update returns false.
        if (!dataBaseApi.update(record)) {
            dataBaseApi.insertAd(record);
        }
        LogUtil.info("InstallOverReceiver", packageName + "安装完成");
        if (PointsDetectThread.wallCallbacks != null) {
            PointsDetectThread.wallCallbacks.onAppInstalled(record.getTitle());
        }
    }
}
