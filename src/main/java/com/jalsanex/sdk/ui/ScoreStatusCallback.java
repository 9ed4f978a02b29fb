/*
 * Parses the score-check reply that AppScoreLoader requested and turns it into a Message for the
 * JS interface's handler, so the follow-up work runs on that handler's thread. Status 1 sends
 * MSG_SCORE_APP with "did" in arg1 and the record. Status 2 sends MSG_VERIFY_CODE with "slat" as
 * obj and the record's category as arg1. Any other status sends MSG_PLAIN_DOWNLOAD with the
 * record.
 */
package com.jalsanex.sdk.ui;

import android.os.Message;

import com.jalsanex.sdk.dao.DataCallback;
import com.jalsanex.sdk.parcel.ExchangeRecord;
import com.jalsanex.sdk.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

class ScoreStatusCallback implements DataCallback {
    final AppScoreLoader parent;
    private final ExchangeRecord appInfo;

    ScoreStatusCallback(AppScoreLoader parent, ExchangeRecord appInfo) {
        this.parent = parent;
        this.appInfo = appInfo;
    }

    public void processDataFail(Object obj) {
        // Expects a non-null failure payload, because toString is called on it directly.
        LogUtil.error("js", obj.toString());
    }

    public void processDataSuccess(Object obj) {
        if (obj != null) {
            try {
                LogUtil.info("js", obj.toString());
                JSONObject jsonObject = new JSONObject(obj.toString());
                if (jsonObject.getInt("status") == 1) {
                    LogUtil.info("js", "该应用可以获取积分的");
                    Message msg = new Message();
                    msg.what = JSinterface.MSG_SCORE_APP;
                    msg.arg1 = jsonObject.getInt("did");
                    msg.obj = this.appInfo;
                    this.parent.jsInterface.handler.sendMessage(msg);
                } else if (jsonObject.getInt("status") == 2) {
                    LogUtil.info("js", "本次需要验证码");
                    Message msg = new Message();
                    msg.what = JSinterface.MSG_VERIFY_CODE;
                    msg.obj = jsonObject.getString("slat");
                    // The category must be a decimal integer string, or parseInt throws
                    // NumberFormatException, which the JSONException catch below does not handle.
                    msg.arg1 = Integer.parseInt(this.appInfo.getCategory());
                    this.parent.jsInterface.handler.sendMessage(msg);
                } else {
                    LogUtil.info("js", "不可获取积分普通下载");
                    Message msg = new Message();
                    msg.what = JSinterface.MSG_PLAIN_DOWNLOAD;
                    msg.obj = this.appInfo;
                    this.parent.jsInterface.handler.sendMessage(msg);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
