/*
 * download registers the ad by package name, optionally toasts, and builds a DownloadInfo saving
 * "<package>.apk" under the cbsdk folder of the app's external files directory. handToService
 * starts DownService and polls on the main thread until its static instance exists, then adds the
 * listener and the download. The default InstallListener acts only on completion, opening the
 * installer for the finished file.
 */
package com.GALTARIO.cbsdk.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.widget.Toast;

import com.GALTARIO.cbsdk.vo.DevAdsVo;
import com.study.mmy.downutil.core.DownloadTask;
import com.study.mmy.downutil.listener.DownloadListener;
import com.study.mmy.downutil.model.DownloadInfo;
import com.study.mmy.downutil.model.DownloadRequest;
import com.study.mmy.downutil.service.DownService;

import java.io.File;

/**
 * 下载广告的应用：记进 DevConstants.SOFT_DOWNLOADING（以包名为键，安装后据此获取积分），交给 DownService 下载，
 * 文件下完后打开安装界面。listener 为 null 时用这里的安装监听。
 */
public class SoftDownloader {
	/** 开始下载时是否提示（AppControl.setDownToast） */
	public static boolean downToast = false;

	private final Context context;
	private final DownloadListener listener;

	public SoftDownloader(Context context, DownloadListener listener) {
		// Keeps the application context, so a long download does not hold on to an activity.
		this.context = context.getApplicationContext();
		this.listener = listener;
	}

	public void download(DevAdsVo vo) {
		// Set before the download starts; the package name is the map key, so a second download of
		// the same package replaces the first entry.
		vo.setCanGetScore(true);
		DevConstants.SOFT_DOWNLOADING.put(vo.getSoftPack(), vo);
		if (downToast) {
			// When downToast is on, Toast.makeText needs a thread with a looper, so download must
			// then be called from one.
			Toast.makeText(context, "开始下载" + vo.getSoftName(), Toast.LENGTH_SHORT).show();
		}
		File dir = new File(context.getExternalFilesDir(null), "cbsdk");
		DownloadInfo info = new DownloadInfo(vo.getSoftPack(), String.valueOf(vo.getSoftID()), vo.getSoftName(),
				vo.getSoftDown(), dir.getPath(), vo.getSoftPack() + ".apk", "");
		handToService(context, info, listener != null ? listener : new InstallListener(context));
	}

	/**
	 * 启动 DownService，服务建好后交给它下载并设监听（积分墙的下载也走这里）。
	 */
	public static void handToService(Context context, final DownloadInfo info, final DownloadListener listener) {
		// startService only requests the service; it is created later on the main thread, so its
		// instance is not ready yet.
		context.startService(new Intent(context, DownService.class));
		final Handler handler = new Handler(context.getMainLooper());
		// 服务在主线程创建，创建好后再交给它
		handler.post(new Runnable() {
			@Override
			public void run() {
				DownService service = DownService.instance;
				if (service == null) {
					// The same Runnable reposts itself every 200 ms, with no limit, until the
					// service instance exists.
					handler.postDelayed(this, 200);
					return;
				}
				// The listener is added before the download so it receives that download's first
				// callbacks.
				service.addListener(listener);
				service.addDownload(info);
			}
		});
	}

	/** 打开安装界面 */
	public static void openInstaller(Context context, File apk) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
		// NEW_TASK is needed because the context may be the application context rather than an
		// activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	/**
	 * 下载完成时打开安装界面。
	 */
	static class InstallListener implements DownloadListener {
		private final Context context;

		InstallListener(Context context) {
			this.context = context;
		}

		@Override
		public void onComplete(DownloadTask task, DownloadRequest request) {
			if (task == null) {
				return; // 取消
			}
			// The file path comes from the request's DownloadInfo, and request is read only once
			// task is known to be non-null.
			File apk = request.getInfo().getFile();
			LogUtil.d("SoftDownloader", "下载完成: " + apk);
			openInstaller(context, apk);
		}

		@Override
		public void onFail(DownloadTask task) {
			// Only logs the failure; the ad's entry stays in SOFT_DOWNLOADING.
			LogUtil.d("SoftDownloader", "下载出错: " + task.getDownloadInfo().getKey());
		}

		@Override
		public void onInit(DownloadRequest request) {
		}

		@Override
		public void onPrepare(DownloadTask task) {
		}

		@Override
		public void onProgress(DownloadTask task, int done, int total) {
		}

		@Override
		public void onSegmentProgress(DownloadTask task, int speed, int downloadedSize, int totalSize) {
		}

		@Override
		public void onStart(DownloadTask task) {
		}

		@Override
		public void onPause(DownloadTask task) {
		}

		@Override
		public void onResume(DownloadTask task) {
		}

		@Override
		public void onCancel(DownloadTask task) {
		}
	}
}
