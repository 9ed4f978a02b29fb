/*
 * A worker thread that checks about once a second whether the app named by softKey is running in
 * the foreground, counting loop ticks in runTime. Once runTime reaches DevConstants.DEV_RUNTIME it
 * sends one score request through dispatchAd. If the app has no did yet, the request first looks
 * one up through SoftIdCallback, and requestScore then reports success with AdsInstallCallback
 * receiving the reply. parseScoreResponse adds the score, updates the database, stops
 * DevJiFenService and ends the loop. State shared with other code sits in DevConstants' maps, and
 * api exists only after run starts.
 */
package com.GALTARIO.cbsdk.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.GALTARIO.cbsdk.business.DataBaseApi;
import com.GALTARIO.cbsdk.business.ads.DataBaseApiProvider;
import com.GALTARIO.cbsdk.business.ads.RequestApiProvider;
import com.GALTARIO.cbsdk.ui.AdsManager;
import com.GALTARIO.cbsdk.vo.DevAdsVo;

import org.json.JSONObject;

import java.util.List;

/**
 * @ClassName: InstallScoreTask
 * @Description: 线程任务类，就检测安装后的软件是否运行，是否能够获取积分。
 */

public class InstallScoreTask extends Thread {
    /**
     * Compared with server replies, where it stands for an empty reply, including the no-network
     * case.
     */
    private String sNull = "Null";
    /**
     * Key from the previous tick; comparing it with currentKey tells whether the same app stayed
     * open.
     */
    private String last_key = "";
    String currentKey = "";
    /**
     * Set on the first tick that has a non-empty key, which also resets runTime that one time.
     */
    private boolean appOpened = false;
    private boolean canScore = false;
    /**
     * Set in dispatchAd so that only one score request is sent during the task's life.
     */
    private boolean scoreRequested = false;
    private Context context = null;
    /**
     * Loop flag, cleared by stopTask, by both outcomes of parseScoreResponse and by the timeout in
     * run.
     */
    private boolean executable = true;
    /**
     * Null until run gets it, and set back to null by stopTask.
     */
    private DataBaseApi api = null;
    /**
     * Package-private so RunTimeToastRunnable can show it.
     */
    int runTime = 0;

    private String softKey = "";


    /**
     * 构造函数
     */

    public InstallScoreTask(Context context, String softKey) {

        this.context = context;
        this.softKey = softKey;
    }

    /**
     * 解析did
     *
     * @param msg
     * @return
     */
    int parseDid(String msg) {
        // Returns 0 for a null or "Null" reply, for any status other than 1, and on parse errors;
        // callers treat 0 as refused.
        int did = 0;
        try {
            if (msg != null && !msg.equals(sNull)) {
                JSONObject json = new JSONObject(msg);
                int status = json.getInt("status");
                LogUtil.d("DevLoader",
                        "此软件安装状态" + status);
                if (status == 1) {
                    LogUtil.d("DevLoader", "未安装");
                    did = json.getInt("did");
                } else {
                    String message;
                    if (json.has("message")) {
                        message = json.getString("message");
                    } else {
                        message = "此设备已安装过此应用";
                    }
                    ServerUrls.showToast(context, message);
                }
            } else {
                // Thrown only so the shared catch logs it, and the method returns 0.
                throw new Exception("服务器返回的字符串为空 >content:" + msg);
            }
        } catch (Exception e) {
            LogUtil.e("DevLoader", e);
        }
        return did;
    }

    private void handleScoreType(DevAdsVo vo) {

        // Only score type 0 goes on to the did lookup; any other type, such as sign-in type 1,
        // does nothing here.
        switch (vo.getScoreType()) {
            case 0:
                LogUtil.d("DevInstallGetter", "普通获取积分");
                requestScoreId(vo);// 第一步先获取did
                break;

            default:
                break;
        }

    }

    /**
     * 解析上报积分返回的response
     *
     * @param result      传过来的response
     * @param signMark    类型标记，为3时通知积分增加
     * @param internetNum
     * @param current_key
     * @return 在上报积分返回的response里面返回积分成功
     */

    final boolean parseScoreResponse(String result, int signMark, int internetNum, String current_key) {
        boolean success = false;
        try {
            int nextInternetNum = internetNum + 1;
            if (result.equals(sNull)) { // 判断是否为空,包括没有网络返回Null字符串的情况
                throw new Exception("服务器返回数据为空 content:" + result);
            } else if (result.trim().length() > 0) {
                if (result != null) {// 结果不为空然后解析json
                    System.out.println("获取积分返回字符串：" + result);
                    JSONObject json = new JSONObject(result);
                    int status = json.getInt("status");
                    // 取出已安装map集合里面存着的值
                    DevAdsVo vo = DevConstants.SOFT_INSTALLED_MAP
                            .get(current_key);

                    // Status 1 is success; every other status goes to the failure branch.
                    switch (status) {
                        case 1:
                            ScoreStore store = ScoreStore
                                    .getInstance(context);
                            int oldScore = store.getScore(context);

                            LogUtil.d("DevInstallGetterTask",
                                    "当前积分:" + oldScore);
                            int newScore = json.getInt("egg");
                            float scoreParam = store.getScoreParam(context);

                            // 这个应该是得到的积分
                            int addScore = (int) (newScore * scoreParam);
                            LogUtil.d("DevInstallGetterTask",
                                    "要增加的积分:" + addScore);

                            boolean added = store.addScore(context,
                                    addScore);
                            // 判断是否存进去
                            if (added) {
                                LogUtil.d("DevInstallGetterTask",
                                        "增加积分后的积分:" + store.getScore(context));
                                // 把添加的积分传出去
                                switch (signMark) {
                                    // Only signMark 3 calls markScoreAdded, which notifies
                                    // listeners and removes the app from the installed map.
                                    case 3:
                                        markScoreAdded(current_key, addScore);
                                        break;
                                    default:
                                        break;
                                }
                            }
                            // These updates run even when addScore returned false.
                            vo.setSoftScoreState(1);
                            vo.setInstalled(1);
                            // 更新数据库
                            LogUtil.d("DevInstallGetterTask", "修改此应用获取积分状态为成功:"
                                    + api.update(vo));
                            // 已经上报成功了，停止service
                            context.stopService(new Intent(context,
                                    DevJiFenService.class));
                            // The run loop ends after its current tick; it is not interrupted.
                            executable = false;// 停止线程工作;
                            success = true;
                            break;

                        default:// 获取积分失败
                            String message = json.getString("message");
                            // Posted to a Handler on the main looper so the failure toast is shown
                            // from the main thread.
                            new Handler(getContext().getMainLooper())
                                    .post(new ScoreFailToastRunnable(InstallScoreTask.this, message));
                            LogUtil.d("DevInstallGetterTask", "获取积分失败"
                                    + message);

                            // 监听器提示获取积分失败信息
                            if (AdsManager.listenerManager != null) {
                                AdsManager.listenerManager.onScoreFail(message);

                                // A what 2 message with failMsg goes to ToastHandler only when a
                                // listener manager is set.
                                Message msg = Message.obtain();
                                msg.what = 2;
                                Bundle bundle = new Bundle();
                                bundle.putString("failMsg", message);
                                msg.setData(bundle);

                                ToastHandler.getInstance(getContext())
                                        .sendMessage(msg);
                            }

                            if (DevConstants.SOFT_INSTALLED_MAP != null
                                    && DevConstants.SOFT_DOWNLOADING != null) {
                                // 将此软件在数据库写入不能获取积分，并在已安装的软件容器中清除
                                vo.setSoftScoreState(1);
                                api.update(vo);
                                DevConstants.SOFT_INSTALLED_MAP
                                        .remove(current_key);

                            }
                            // 获取积分失败，停止service
                            context.stopService(new Intent(context,
                                    DevJiFenService.class));
                            executable = false;// 停止线程工作;
                            success = false;
                            break;
                    }

                }

            } else { // 如果长度为0
                throw new Exception("服务器返回数据为空 content:" + result);
            }
            // Once nothing is left downloading, after either outcome, the notify id is reset.
            if (DevConstants.SOFT_DOWNLOADING.size() == 0) {
                clearNotifyId();
            }
        } catch (Exception e) {
            LogUtil.e("DevInstallGetterTask", e);
            // A "Null" or blank reply, or any parse error, ends here with false, leaving state as
            // it was when the exception was thrown.
            return false;
        }

        return success;
    }

    /**
     * 判断程序是否在前台运行中
     *
     * @param key
     */
    private Boolean isProcessRunning(String key) {
        // The key must equal a process name exactly, and only processes with foreground importance
        // count.
        boolean isRunning = false;
        ActivityManager am = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> relList = am
                .getRunningAppProcesses();

        for (ActivityManager.RunningAppProcessInfo procInfo : relList) {
            // 判断程序是否在运行中
            if (procInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                if (procInfo.processName.equals(key)) {
                    isRunning = true;
                    break;
                }
            }
        }
        return isRunning;
    }

    /**
     * 请求获取积分的did
     *
     * @param vo
     */
    private void requestScoreId(DevAdsVo vo) {
        // A score id of -1 means no did yet, so the server is asked for one and SoftIdCallback
        // continues the chain; otherwise the score is requested directly.
        String scoreId = String.valueOf(vo.getSoftGetScoreId());
        LogUtil.d("DevInstallGetterTask", "appscoreId:" + scoreId);
        // first 为 -1 的话要再去获取一下
        if (scoreId == null || scoreId.trim().length() <= 0
                || scoreId.equals("-1")) {

            String[] key = {"appid"};
            String[] value = {String.valueOf(vo.getSoftID())};
            String url = ServerUrls.getServerUrl()
                    + ServerUrls.getDownUrl();
            RequestApiProvider.getInstance().loadDataMosaicUrl(context, url, key, value,
                    new SoftIdCallback(InstallScoreTask.this, vo));
        } else {
            vo.setSoftGetScoreId(Integer.valueOf(scoreId));
            requestScore(vo);
        }
    }

    /**
     * 分发广告类型
     */
    private void dispatchAd() {

        // 取已安装map集合中的数据
        DevAdsVo vo = DevConstants.SOFT_INSTALLED_MAP
                .get(currentKey);
        // If the key is no longer in the installed map, nothing is sent and scoreRequested stays
        // false, so a later tick may try again.
        if (vo != null) {
            // Set before the request goes out, so the loop does not dispatch again while the reply
            // is pending.
            scoreRequested = true;// 线程调用一次

            int adtype = vo.getAd_type();
            LogUtil.d("DevInstallGetterTask", "adtype:" + adtype);
            // Ad type 1 goes through the score-type check; types 2 and 3 go straight to the did
            // lookup; other types are ignored.
            switch (adtype) {
                case 1: // 普通广告
                    handleScoreType(vo);
                    break;

                case 2:
                case 3:
                    requestScoreId(vo);// 第一步先获取did
                    break;

                default:
                    break;
            }
        }
    }

    final void requestScore(final DevAdsVo vo) {
        String scoreId = String.valueOf(vo.getSoftGetScoreId());
        LogUtil.d("DevInstallGetterTask", "正常获取积分id:" + scoreId);
        // 得到携带字符的链接
        String url_Success = ServerUrls.getServerUrl() + ServerUrls.getSuccessUrl();
        // Sends the score id as did, together with do=1.
        String key[] = new String[]{"did", "do"};
        String values[] = new String[]{scoreId, "1"};
        RequestApiProvider.getInstance().loadDataMosaicUrl(context, url_Success, key, values,
                new AdsInstallCallback(InstallScoreTask.this, vo));
    }

    // 更新当前监听的应用，超时未在前台时停止线程
    private void updateCurrentKey() {
        // Grace period: while runTime is below 4 the key stays set even if the app is not in
        // front; after that, leaving the foreground sets the key to null and stops the task.
        if (isProcessRunning(softKey)) {
            currentKey = softKey;
        } else {
            if (runTime < 4) {
                currentKey = softKey;

            } else {
                currentKey = null;
                stopTask();
            }

        }

    }

    private void clearNotifyId() {
        // Writes a fixed value to geNotifyID in the spname preferences; commit writes it
        // synchronously.
        SharedPreferences sf = context.getSharedPreferences("spname",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor e = sf.edit();
        e.putInt("geNotifyID", 49999);
        e.commit();
    }

    public Context getContext() {
        return context;
    }

    public void markScoreAdded(String softkey, int score) {

        DevAdsVo vo = DevConstants.SOFT_INSTALLED_MAP.get(softkey);
        // Marks the in-memory record as scored; the map entry is removed only when api is
        // non-null, but the listener is always notified with the score.
        vo.setSoftScoreState(1);
        String did = String.valueOf(vo.getSoftGetScoreId());
        if (did != null && api != null) {// 如果数据库为空，不写入
            if (DevConstants.SOFT_INSTALLED_MAP != null
                    && DevConstants.SOFT_DOWNLOADING != null) {
                DevConstants.SOFT_INSTALLED_MAP.remove(softkey);
            }
            LogUtil.d("DevInstallGetterTask", "更改此应用在数据库的积分获取状态，并清除此软件在已下载软件的缓存");

        }
        ToastHandler.getInstance(getContext()).post(
                new ListenerNotifyRunnable(InstallScoreTask.this, score));
    }

    public void stopTask() {
        // The loop stops at its next while check, so the current tick, with its sleep of up to
        // about one second, finishes first.
        executable = false;
        if (api != null) {
            api = null;
        }
    }

    @Override
    public void run() {
        try {
            // The database is obtained on this thread; if that fails, api stays null.
            api = DataBaseApiProvider.getInstance(getContext());
        } catch (Exception e) {
            LogUtil.e("DevInstallGetterTask", e);
            if (api != null)
                api = null;
        }

        while (executable) {
            try {

                updateCurrentKey();

                // updateCurrentKey sets either softKey or null, so this branch runs on the first
                // tick.
                if (currentKey != null && !currentKey.equals("") && !appOpened) {// 应用首次打开，重置运行时间
                    appOpened = true;
                    canScore = true;
                    runTime = 0;
                } else if (currentKey != null && last_key != null
                        && DevConstants.SOFT_INSTALLED_MAP.containsKey(currentKey)
                        && last_key.equals(currentKey)) {// 如果已安装集合存在正在运行的软件
                    // 并且和上一个应用键值相同运行时间+1
                    runTime++;

                    // runTime goes up once per tick while the same installed app stays current,
                    // including ticks within the grace period.
                    LogUtil.d("DevInstallGetterTast", currentKey + "已打开"
                            + runTime + "秒");

                } else {// 如果有一个不满足说明前后软件不统一,或者软件未安装，或者当前软件为null

                    // 如果之前被打开，现已被关闭，未达到规定时间，提示用户不满足时间。
                    if (currentKey == null || !currentKey.equals(last_key)) {
                        // e.g. for a DEV_RUNTIME of 10, a key that turns null after 5 ticks shows
                        // the "run time not reached" toast, and then stopTask ends the loop.
                        if (DevConstants.SOFT_INSTALLED_MAP
                                .containsKey(last_key)
                                && runTime < DevConstants.DEV_RUNTIME) {
                            ToastHandler.getInstance(getContext()).post(
                                    new RunTimeToastRunnable(InstallScoreTask.this));
                        }
                    }

                    // Any break in continuity restarts the count.
                    runTime = 0;
                }
                last_key = currentKey;

                // 运行时间达到要求且尚未请求积分时获取积分
                if (runTime >= DevConstants.DEV_RUNTIME
                        && currentKey != null
                        && !currentKey.equals(context.getPackageName())
                        && canScore && !scoreRequested) {
                    // Needs DEV_RUNTIME ticks, a key that is not this app's own package, and no
                    // earlier request.
                    dispatchAd();
                } else if (currentKey != null
                        && runTime > DevConstants.DEV_RUNTIME * 1.5) {
                    // Timeout: for a DEV_RUNTIME of 10 with no outcome, runTime 16 ends the loop
                    // and stops the service.
                    runTime = 0;
                    executable = false;
                    context.stopService(new Intent(context,
                            DevJiFenService.class));

                }

                // One tick is about a second, so runTime roughly counts seconds.
                Thread.sleep(1000);
            } catch (Exception e) {
                // Exceptions, including an interrupted sleep, are logged and the loop keeps going
                // while executable is true.
                LogUtil.e("DevInstallGetterTask", e);
            }

        }
    }
}
