package com.jalsanex.sdk.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * 设备标识：首次生成后保存在 spname 中
 */
public class DeviceIdManager {
    private static DeviceIdManager instance;

    public static DeviceIdManager getInstance() {
        if (instance == null) {
            instance = new DeviceIdManager();
        }
        return instance;
    }

    public synchronized String resolveId(Context context) {
        SharedPreferences sp = context.getSharedPreferences("spname", Context.MODE_PRIVATE);
        String id = sp.getString("deviceToken", null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString("deviceToken", id).commit();
        }
        return id;
    }
}
