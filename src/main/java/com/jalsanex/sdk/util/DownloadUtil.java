/*
 * Starts score-wall app downloads through SoftDownloader.handToService and acts as their
 * DownloadListener. When a download completes, it posts to the main thread. There it tells the
 * page which app finished, through the static wallCallbacks if set, and then opens the installer
 * for the saved apk. Failures are only logged, and the other listener events are ignored.
 */
package com.jalsanex.sdk.util;

import android.content.Context;
import android.os.Environment;

import com.GALTARIO.cbsdk.util.SoftDownloader;
import com.jalsanex.sdk.business.ScoreWallCallbacks;
import com.jalsanex.sdk.parcel.ExchangeRecord;
import com.study.mmy.downutil.core.DownloadTask;
import com.study.mmy.downutil.listener.DownloadListener;
import com.study.mmy.downutil.model.DownloadInfo;
import com.study.mmy.downutil.model.DownloadRequest;

import java.io.File;

/**
 * 积分墙应用下载：交给 DownService，下载完成后通知页面并打开安装界面
 */
public class DownloadUtil implements DownloadListener {
    /** 下载目录（外部存储下） */
    public static final String DOWN_DIR = "/DownFile";
    /**
     * Static, so it is shared by every DownloadUtil and read on each completion; null means no
     * page is notified.
     */
    public static ScoreWallCallbacks wallCallbacks;
    private final Context context;

    public DownloadUtil(Context context) {
        // Keeps the application context so a running download holds no Activity.
        this.context = context.getApplicationContext();
    }

    /**
     * @param record imageUrl 为包名，description 为下载地址，title 为应用 id
     */
    public void startDownload(ExchangeRecord record, String dir) {
        // The file goes to external storage plus dir, named imageUrl plus .apk. For example, dir
        // /DownFile and package a.b give /DownFile/a.b.apk under the storage root, which is where
        // DeviceInfo.isApkDownloaded looks.
        final DownloadInfo info = new DownloadInfo(record.getImageUrl(), record.getTitle(), record.getSubtitle(), record.getDescription(),
                Environment.getExternalStorageDirectory() + dir, record.getImageUrl() + ".apk", "");
        SoftDownloader.handToService(context, info, this);
    }

    public void onComplete(DownloadTask task, DownloadRequest request) {
        if (task == null) {
            return; // 取消
        }
        final DownloadInfo info = request.getInfo();
        // A new main-looper handler is made for each completion. The page callback runs first,
        // then the installer launch, both on the main thread.
        MainThreadUtil.getInstance(context).post(new Runnable() {
            public void run() {
                if (wallCallbacks != null) {
                    wallCallbacks.onDownloadComplete(info.getAppId());
                }
                SoftDownloader.openInstaller(context, new File(info.getSaveDir(), info.getFileName()));
            }
        });
    }

    public void onFail(DownloadTask task) {
        LogUtil.error("DownloadUtil", "下载失败:" + task.getDownloadInfo());
    }

    public void onInit(DownloadRequest request) {
    }

    public void onPrepare(DownloadTask task) {
    }

    public void onProgress(DownloadTask task, int done, int total) {
    }

    public void onSegmentProgress(DownloadTask task, int speed, int downloadedSize, int totalSize) {
    }

    public void onStart(DownloadTask task) {
    }

    public void onPause(DownloadTask task) {
    }

    public void onResume(DownloadTask task) {
    }

    public void onCancel(DownloadTask task) {
    }
}
