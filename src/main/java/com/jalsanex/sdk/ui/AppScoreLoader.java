/*
 * Runnable that checks whether an app record still needs a score check. When the string form of
 * the record's status is blank or "-1", it posts a request to the score-check URL, sending the
 * record's category as appid, and hands the reply to ScoreStatusCallback. Otherwise it writes the
 * parsed status back onto the record.
 */
package com.jalsanex.sdk.ui;

import com.jalsanex.sdk.business.provider.RequestProvider;
import com.jalsanex.sdk.dao.DataCallback;
import com.jalsanex.sdk.parcel.ExchangeRecord;
import com.jalsanex.sdk.util.LogUtil;
import com.jalsanex.sdk.util.UrlBuilder;

class AppScoreLoader implements Runnable {
    final JSinterface jsInterface;
    private final ExchangeRecord appInfo;

    AppScoreLoader(JSinterface jsInterface, ExchangeRecord appInfo) {
        this.jsInterface = jsInterface;
        this.appInfo = appInfo;
    }

    public void run() {
        String appscoreId = String.valueOf(this.appInfo.getStatus());
        LogUtil.debug("DevInstallGetterTask", "appscoreId:" + appscoreId);
        // Only a "-1" or blank status string triggers the request. For example, status -1 sends
        // it, while status 5 is parsed back to 5 and stored again.
        if (appscoreId == null || appscoreId.trim().length() <= 0 || appscoreId.equals("-1")) {
            DataCallback cb = new ScoreStatusCallback(this, this.appInfo);
            RequestProvider.getRequestApi().loadDataMosaicUrl(this.jsInterface.context, UrlBuilder.getBaseUrl() + UrlBuilder.getScoreCheckPath(), new String[]{"appid"}, new String[]{String.valueOf(this.appInfo.getCategory())}, cb);
            return;
        }
        this.appInfo.setStatus(Integer.parseInt(appscoreId));
    }
}
