/*
 * Callbacks a download reports to. onInit takes the request, onComplete takes the task and the
 * request, and the rest take only the DownloadTask, with onProgress and onSegmentProgress adding
 * int values. DownloadListenerDispatcher implements it and forwards each call to a listener set
 * through setListener.
 */
package com.study.mmy.downutil.listener;

import com.study.mmy.downutil.model.DownloadRequest;
import com.study.mmy.downutil.core.DownloadTask;

public interface DownloadListener
{
  public abstract void onInit(DownloadRequest paramDownloadRequest);

  public abstract void onPrepare(DownloadTask paramDownloadTask);

  public abstract void onProgress(DownloadTask paramDownloadTask, int paramInt1, int paramInt2);

  public abstract void onSegmentProgress(DownloadTask task, int speed, int downloadedSize, int totalSize);

  public abstract void onComplete(DownloadTask paramDownloadTask, DownloadRequest paramDownloadRequest);

  public abstract void onStart(DownloadTask paramDownloadTask);

  public abstract void onPause(DownloadTask paramDownloadTask);

  public abstract void onResume(DownloadTask paramDownloadTask);

  public abstract void onCancel(DownloadTask paramDownloadTask);

  public abstract void onFail(DownloadTask paramDownloadTask);
}
