/*
 * Handles the reply to a download-permission check for one app record. A JSON reply with status 1
 * marks the record's image URL in the "sourcedown" preferences, caches the record in
 * AppConfig.appRecords under that URL and asks the JS interface to run the app. Any other status
 * shows an offline toast, and unparseable JSON shows a busy-server toast.
 */
package com.jalsanex.sdk.ui;

import android.content.Context;
import android.widget.Toast;

import com.jalsanex.sdk.dao.DataCallback;
import com.jalsanex.sdk.parcel.ExchangeRecord;
import com.jalsanex.sdk.util.AppConfig;
import com.jalsanex.sdk.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

class DownloadPermissionCallback implements DataCallback {
    final JSinterface jsInterface;
    private final ExchangeRecord appInfo;

    DownloadPermissionCallback(JSinterface jSinterface, ExchangeRecord appInfo) {
        this.jsInterface = jSinterface;
        this.appInfo = appInfo;
    }

    public void processDataSuccess(Object obj) {
        if (obj != null) {
            String result = obj.toString();
            // A null or blank reply is ignored and gives the user no feedback.
            if (result != null && result.trim().length() > 0) {
                LogUtil.debug("DevLoder", "检测软件下载权限:" + result);
                try {
                    if (new JSONObject(result).getInt("status") == 1) {
                        this.jsInterface.context.getSharedPreferences("sourcedown", Context.MODE_PRIVATE).edit().putString(this.appInfo.getImageUrl(), "91hezuo").commit();
                        AppConfig.appRecords.put(this.appInfo.getImageUrl(), this.appInfo);
                        this.jsInterface.runAppFromWeb(this.appInfo);
                    } else {
                        Toast.makeText(this.jsInterface.context, "对不起，此应用已下线", Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    Toast.makeText(this.jsInterface.context, "对不起，服务器忙，请稍后重试.......", Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    /**
     * A failed request is ignored, so nothing is shown to the user.
     */
    public void processDataFail(Object obj) {
    }
}
