/*
 * Lazily created singleton that resolves the device token by delegating to DevInfoProvider's
 * getUid. DeviceInfo.getParamMap sends the result under the key token.
 */
package com.jalsanex.sdk.util;

import android.content.Context;

import com.GALTARIO.cbsdk.util.DevInfoProvider;

/**
 * 设备标识：与 cbsdk 共用 DevInfoProvider 的 uid（首次生成后保存在 spname 中）
 */
public class DeviceIdManager {
    private static DeviceIdManager instance;

    public static DeviceIdManager getInstance() {
        if (instance == null) {
            instance = new DeviceIdManager();
        }
        return instance;
    }

    public String resolveId(Context context) {
        return DevInfoProvider.getInstance().getUid(context);
    }
}
