/*
 * Extends DownloadListener with eight more callbacks, each taking only the DownloadTask, and
 * redeclares onFail. DownloadListenerDispatcher forwards all eight only to its extra listener.
 */
package com.study.mmy.downutil.listener;

import com.study.mmy.downutil.core.DownloadTask;

public abstract interface ExtendedDownloadListener extends DownloadListener
{
  public abstract void onQueued(DownloadTask paramDownloadTask);

  /**
   * Redeclaring onFail adds nothing to the contract; its signature matches the one in
   * DownloadListener.
   */
  @Override
  public abstract void onFail(DownloadTask paramDownloadTask);

  public abstract void onRetry(DownloadTask paramDownloadTask);

  public abstract void onConnecting(DownloadTask paramDownloadTask);

  public abstract void onRedirect(DownloadTask paramDownloadTask);

  public abstract void onSegmentFinish(DownloadTask paramDownloadTask);

  public abstract void onSpeedUpdate(DownloadTask paramDownloadTask);

  public abstract void onRemove(DownloadTask paramDownloadTask);

  public abstract void onMerge(DownloadTask paramDownloadTask);
}
