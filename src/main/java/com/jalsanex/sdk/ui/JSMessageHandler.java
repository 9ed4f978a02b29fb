/*
 * Handler that acts on the messages ScoreStatusCallback posts and runs on the looper of the thread
 * that constructs it. A scorable app gets its status from arg1, is cached, sets canGetScore, is
 * inserted as an ad and launched. A verify-code message shows a VerifyDialog built from the string
 * and the number. Anything else is marked with author "true", updated in the database and
 * launched.
 */
package com.jalsanex.sdk.ui;

import android.os.Handler;
import android.os.Message;

import com.jalsanex.sdk.business.DataBaseApi;
import com.jalsanex.sdk.business.provider.DataBaseProvider;
import com.jalsanex.sdk.parcel.ExchangeRecord;
import com.jalsanex.sdk.util.AppConfig;
import com.jalsanex.sdk.util.LogUtil;
import com.jalsanex.sdk.util.VerifyDialog;

class JSMessageHandler extends Handler {
    final JSinterface jsInterface;

    JSMessageHandler(JSinterface jsInterface) {
        this.jsInterface = jsInterface;
    }

    public void handleMessage(Message msg) {
        ExchangeRecord exchange;
        DataBaseApi dataBaseApi = DataBaseProvider.getDataBaseApi(jsInterface.context);
        if (msg.what == JSinterface.MSG_SCORE_APP) {
            exchange = (ExchangeRecord) msg.obj;
            exchange.setStatus(msg.arg1);
            AppConfig.appRecords.put(exchange.getImageUrl(), exchange);
            jsInterface.canGetScore = true;
            dataBaseApi.insertAd(exchange);
            jsInterface.runAppFromWeb(exchange);
            LogUtil.info("js", exchange.getImageUrl() + "可以获取积分" + msg.arg1);
        } else if (msg.what == JSinterface.MSG_VERIFY_CODE) {
            VerifyDialog.create(jsInterface.context, (String) msg.obj, String.valueOf(msg.arg1)).show();
        } else {
            exchange = (ExchangeRecord) msg.obj;
            exchange.setAuthor("true");
            dataBaseApi.update(exchange);
            jsInterface.runAppFromWeb(exchange);
            LogUtil.info("js", exchange.getImageUrl() + "不可获取积分");
        }
        super.handleMessage(msg);
    }
}
