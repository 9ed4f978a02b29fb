package com.jalsanex.sdk.util;

import android.content.Context;

import com.jalsanex.sdk.business.WEBButtonStatc;
import com.jalsanex.sdk.parcel.ExchangeRecord;

/**
 * 试玩积分检测：积分步骤结束后把获得的积分告诉页面和开发者监听
 */
public class PointsDetectThread extends Thread {
    public static WEBButtonStatc buttonStats;
    private final Context context;
    private final ExchangeRecord record;

    public PointsDetectThread(Context context, ExchangeRecord record) {
        this.context = context.getApplicationContext();
        this.record = record;
    }

    @Override
    public void run() {
    }
}
