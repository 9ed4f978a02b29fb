/*
 * Collects device, network and host-app details for the score wall and keeps the settings that
 * init records. init must run first: it stores the application context that getParamMap, the
 * version getters and UrlBuilder.getBaseUrl rely on, and it copies the developer key into
 * AppConfig. getParamMap gathers the values into one map, which ParamsBuilder turns into page URL
 * parameters. startUploadThread reports the device in the background through RequestApi.
 */
package com.jalsanex.sdk.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.telephony.TelephonyManager;

import com.GALTARIO.cbsdk.util.DevInfoProvider;
import com.jalsanex.sdk.business.provider.RequestProvider;
import com.jalsanex.sdk.dao.DataCallback;

import java.io.File;
import java.util.HashMap;

/**
 * 设备与应用信息（init 之后全局可用）；imei、mac、系统版本和机型与 cbsdk 的 DevInfoProvider 取法相同
 */
public class DeviceInfo extends DevInfoProvider {
    private static DeviceInfo instance;
    /**
     * Null until init. It is static so that UrlBuilder can read it through getContext.
     */
    private static Context appContext;
    private static String channel = "";

    public static DeviceInfo getInstance() {
        if (instance == null) {
            instance = new DeviceInfo();
        }
        return instance;
    }

    static Context getContext() {
        return appContext;
    }

    /**
     * @param userID    开发者 ID（appKey）
     * @param channelID 渠道
     */
    public void init(Context context, String userID, String channelID) {
        // Uses the application context rather than the caller's, so a passed Activity is not
        // retained.
        appContext = context.getApplicationContext();
        AppConfig.appKey = userID;
        channel = channelID;
    }

    /** 玩家编号 */
    public static String getUid() {
        return AppConfig.playerId;
    }

    public String getChannel() {
        return channel;
    }

    public String getNetworkType(Context context) {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return "none";
        }
        // Any connected network other than Wi-Fi is reported as mobile.
        return info.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : "mobile";
    }

    public String getOperatorName(Context context) {
        String name = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getNetworkOperatorName();
        return name == null ? "" : name;
    }

    private PackageInfo getPackageInfo() throws PackageManager.NameNotFoundException {
        return appContext.getPackageManager().getPackageInfo(appContext.getPackageName(), 0);
    }

    public String getSoftVersionName() {
        // Any failure, including a null context before init, yields an empty string instead of an
        // exception.
        try {
            return getPackageInfo().versionName;
        } catch (Exception e) {
            return "";
        }
    }

    public String getSoftVersionCode() {
        try {
            return String.valueOf(getPackageInfo().versionCode);
        } catch (Exception e) {
            return "";
        }
    }

    public boolean isPackageInstalled(Context context, String packageName) {
        try {
            // Flag 0 requests only basic info; a NameNotFoundException means the package is not
            // installed.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /** 积分墙下载的 apk 是否已在下载目录中 */
    public boolean isApkDownloaded(String packageName) {
        // Matches where DownloadUtil saves when started with DOWN_DIR: external storage plus
        // /DownFile, with the file named packagename.apk.
        return new File(Environment.getExternalStorageDirectory() + DownloadUtil.DOWN_DIR, packageName + ".apk").exists();
    }

    /** 请求与页面共用的设备参数 */
    public HashMap getParamMap() {
        // A HashMap gives no key order, so the parameter order in ParamsBuilder's output may vary.
        HashMap params = new HashMap();
        params.put("appkey", AppConfig.appKey);
        params.put("uid", getUid());
        params.put("channel", channel);
        params.put("token", DeviceIdManager.getInstance().resolveId(appContext));
        params.put("imei", getImei(appContext));
        params.put("mac", getWifiMac(appContext));
        params.put("os", getSdkVersion());
        params.put("nettype", getNetworkType(appContext));
        params.put("model", getPhoneModel());
        params.put("version", getSoftVersionCode());
        params.put("packagename", appContext.getPackageName());
        return params;
    }

    /** 首次打开积分墙时向服务器上报本设备 */
    public void startUploadThread() {
        new Thread(new Runnable() {
            public void run() {
                // Passes no name or value arrays, and the result is only logged, never acted on.
                RequestProvider.getRequestApi().loadDataMosaicUrl(appContext, UrlBuilder.getBaseUrl() + UrlBuilder.getActivePath(), null, null, new DataCallback() {
                    public void processDataSuccess(Object obj) {
                        LogUtil.info("DeviceInfo", "上报设备:" + obj);
                    }

                    public void processDataFail(Object msg) {
                        LogUtil.error("DeviceInfo", "上报设备失败:" + msg);
                    }
                });
            }
        }).start();
    }
}
