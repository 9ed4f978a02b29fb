/*
 * Runs score detection for one installed score-wall app on a background thread. It registers a
 * DevAdsVo for the package in DevConstants.SOFT_INSTALLED_MAP, runs InstallScoreTask synchronously
 * and measures the score gain in ScoreStore. The result is posted to the main thread. A gain marks
 * and saves the record, shows the score dialog and notifies developer listeners; no gain notifies
 * them of failure.
 */
package com.jalsanex.sdk.util;

import android.content.Context;

import com.GALTARIO.cbsdk.util.DevConstants;
import com.GALTARIO.cbsdk.util.InstallScoreTask;
import com.GALTARIO.cbsdk.util.ScoreStore;
import com.GALTARIO.cbsdk.util.ServerUrls;
import com.GALTARIO.cbsdk.vo.DevAdsVo;
import com.jalsanex.sdk.business.ScoreWallCallbacks;
import com.jalsanex.sdk.business.provider.DataBaseProvider;
import com.jalsanex.sdk.parcel.ExchangeRecord;
import com.jalsanex.sdk.ui.ScoreWallManager;

/**
 * 试玩积分检测：由 InstallScoreTask（与 cbsdk 同一步骤）在应用运行足够时间后领取积分，
 * 结束后把获得的积分告诉页面和开发者监听。
 */
public class PointsDetectThread extends Thread {
    public static ScoreWallCallbacks wallCallbacks;
    private final Context context;
    private final ExchangeRecord record;

    public PointsDetectThread(Context context, ExchangeRecord record) {
        this.context = context.getApplicationContext();
        this.record = record;
    }

    @Override
    public void run() {
        String packageName = record.getImageUrl();
        DevAdsVo vo = new DevAdsVo();
        vo.setAd_type(2);
        vo.setSoftPack(packageName);
        vo.setSoftName(record.getSubtitle());
        vo.setSoftGetScoreId(record.getStatus()); // 积分检测返回的 did
        DevConstants.SOFT_INSTALLED_MAP.put(packageName, vo);
        ServerUrls.init(context);
        ScoreStore store = ScoreStore.getInstance(context);
        int before = store.getScore(context);
        // Calls run, not start, so the task executes on this thread and the score can be read as
        // soon as it finishes.
        new InstallScoreTask(context, packageName).run();
        // The gain is the difference of stored scores; for example, 120 before and 150 after gives
        // 30, and 0 or less counts as failure.
        final int added = store.getScore(context) - before;
        MainThreadUtil.getInstance(context).post(new Runnable() {
            public void run() {
                if (added > 0) {
                    // Records the string true in the author field and then persists the record
                    // through update.
                    record.setAuthor("true");
                    DataBaseProvider.getDataBaseApi(context).update(record);
                    if (wallCallbacks != null) {
                        wallCallbacks.showScoreDialog(String.valueOf(added));
                    }
                    ScoreWallManager.devListeners.notifyDevSucceed(added);
                } else {
                    ScoreWallManager.devListeners.notifyDevFailed("未获得积分");
                }
            }
        });
    }
}
