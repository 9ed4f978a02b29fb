package com.jalsanex.sdk.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;

import com.jalsanex.sdk.business.WEBButtonStatc;
import com.jalsanex.sdk.parcel.ExchangeRecord;
import com.study.mmy.downutil.core.DownloadTask;
import com.study.mmy.downutil.listener.DownloadListener;
import com.study.mmy.downutil.model.DownloadInfo;
import com.study.mmy.downutil.model.DownloadRequest;
import com.study.mmy.downutil.service.DownService;

import java.io.File;

/**
 * 积分墙应用下载：交给 DownService，下载完成后通知页面并打开安装界面
 */
public class DownloadUtil implements DownloadListener {
    /** 下载目录（外部存储下） */
    static final String DOWN_DIR = "/DownFile";
    public static WEBButtonStatc buttonStatc;
    private final Context context;

    public DownloadUtil(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * @param record imageUrl 为包名，description 为下载地址，title 为应用 id
     */
    public void startDownload(ExchangeRecord record, String dir) {
        final DownloadInfo info = new DownloadInfo(record.getImageUrl(), record.getTitle(), record.getSubtitle(), record.getDescription(),
                Environment.getExternalStorageDirectory() + dir, record.getImageUrl() + ".apk", "");
        context.startService(new Intent(context, DownService.class));
        final Handler handler = new Handler(context.getMainLooper());
        // 服务在主线程创建，创建好后再交给它
        handler.post(new Runnable() {
            public void run() {
                if (DownService.instance == null) {
                    handler.postDelayed(this, 200);
                    return;
                }
                DownService.instance.addListener(DownloadUtil.this);
                DownService.instance.addDownload(info);
            }
        });
    }

    public void onComplete(DownloadTask task, DownloadRequest request) {
        if (task == null) {
            return; // 取消
        }
        final DownloadInfo info = request.getInfo();
        MainThreadUtil.getInstance(context).post(new Runnable() {
            public void run() {
                if (buttonStatc != null) {
                    buttonStatc.onDownOVER(info.getAppId());
                }
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(Uri.fromFile(new File(info.getSaveDir(), info.getFileName())), "application/vnd.android.package-archive");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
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

    public void onSegmentProgress(DownloadTask task, int index, int done, int total) {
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
