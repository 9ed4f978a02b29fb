/*
 * Handles an app, keyed by softKey, once it has been installed. It takes the app's record from the
 * shared SOFT_DOWNLOADING map, marks it installed and sets its score state, and copies it into
 * SOFT_INSTALLED_MAP only if it can earn score. It then removes the record from SOFT_DOWNLOADING
 * and inserts it into the database if no row with its appid exists yet.
 */
package com.GALTARIO.cbsdk.util;

import android.content.Context;

import com.GALTARIO.cbsdk.business.DataBaseApi;
import com.GALTARIO.cbsdk.business.ads.DataBaseApiProvider;
import com.GALTARIO.cbsdk.vo.DevAdsVo;

import java.util.List;

/**
 * @ClassName: InstallScoreRunnable
 * @Description: 安装后回调任务线程
 */
class InstallScoreRunnable implements Runnable {
    final DevInstallGetter getter;
    private final Context context;
    private final String softKey;

    InstallScoreRunnable(DevInstallGetter getter, Context context, String softKey) {

        this.getter = getter;
        this.context = context;
        this.softKey = softKey;

    }

    @Override
    public void run() {
        try {
            // 获取数据库对象
            DataBaseApi dev_api = DataBaseApiProvider.getInstance(context);
            // 判断是否存在下载软件map集合里并且确保不为空
            if (null != DevConstants.SOFT_DOWNLOADING
                    && DevConstants.SOFT_DOWNLOADING.containsKey(softKey)) {
                DevAdsVo vo = DevConstants.SOFT_DOWNLOADING.get(softKey);
                // The soft ID is taken before the map entry is removed, because it is the appid
                // used for the database lookup below.
                String aid = String.valueOf(vo.getSoftID());

                LogUtil.d("DevInstallGetter",
                        "应用获取积分id: " + vo.getSoftGetScoreId());

                // 是否能获取积分
                if (vo.isCanGetScore()) {
                    vo.setInstalled(1);
                    // Score state 0 marks a scorable app whose score is still pending; the other
                    // branch uses 1.
                    vo.setSoftScoreState(0);
                    // 说明此软件为签到获取积分
                    if (vo.getSignmark() == 1) {
                        // Sign-in apps (signmark 1) get score type 1; other apps keep their
                        // existing type, since the else branch only re-sets a type that is already
                        // 0.
                        vo.setScoreType(1);
                        LogUtil.d("DevInstallGetter",
                                "此软件是签到获取积分 signMark: " + vo.getSignmark());
                    } else if (vo.getScoreType() == 0) {
                        vo.setScoreType(0);
                        LogUtil.d("DevInstallGetter",
                                "此软件是普通获取积分  scoreId: " + vo.getSoftGetScoreId());
                    }
                    // 已安装集合里添加新的此软件
                    DevConstants.SOFT_INSTALLED_MAP.put(softKey, DevConstants.SOFT_DOWNLOADING.get(softKey));

                } else {
                    // 不能获取积分时仅标记为已安装
                    vo.setSoftScoreState(1);
                    vo.setInstalled(1);
                }

                // Runs in both branches and after the copy to the installed map, so that map keeps
                // the same record object.
                DevConstants.SOFT_DOWNLOADING.remove(softKey);

                // Only inserts when no row matches the appid; an existing row is not updated here.
                List<DevAdsVo> list = dev_api.select("appid=?",
                        new String[]{aid});
                if (null == list || list.size() <= 0) {
                    // 数据库中没有这个软件信息时，添加到数据库中
                    boolean inserted = dev_api.insertAd(vo);
                    LogUtil.d("DevInstallGetter", "添加广告进数据库 " + inserted);
                }
            } else {
                LogUtil.d("DevInstallGetter", "不能获取积分，不开启监听线程");

            }
        } catch (Exception e) {
            // Any exception, including one from getting the database, is logged and the run simply
            // ends.
            LogUtil.e("DevInstallGetter", e);
        }
    }
}
