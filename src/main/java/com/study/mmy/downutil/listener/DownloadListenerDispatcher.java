/*
 * Forwards download callbacks to up to two targets: a primary DownloadListener set through
 * setListener and an ExtendedDownloadListener held in extraListener. Base callbacks reach the
 * primary listener, and some of them also reach the extra listener. Extended-only callbacks reach
 * the extra listener alone. Each forward is null-checked, so a missing target is simply skipped.
 */
package com.study.mmy.downutil.listener;

import com.study.mmy.downutil.model.DownloadRequest;
import com.study.mmy.downutil.core.DownloadTask;

public class DownloadListenerDispatcher
  implements ExtendedDownloadListener
{
  /**
   * Set through setListener; while it is null, calls meant for it are skipped.
   */
  private DownloadListener listener = null;

  /**
   * Receives onComplete, onResume, onCancel, onFail and every extended-only callback, each guarded
   * by the same null check as the primary.
   */
  private ExtendedDownloadListener extraListener = null;

  /**
   * onInit, like onPrepare, onProgress, onSegmentProgress, onStart and onPause, reaches the
   * primary listener only.
   */
  @Override
  public void onInit(DownloadRequest paramDownloadRequest)
  {
    if (this.listener != null)
      this.listener.onInit(paramDownloadRequest);
  }

  /**
   * Replaces any earlier listener; passing null stops all primary callbacks.
   */
  public void setListener(DownloadListener listener)
  {
    this.listener = listener;
  }

  @Override
  public void onPrepare(DownloadTask paramDownloadTask)
  {
    if (this.listener != null)
      this.listener.onPrepare(paramDownloadTask);
  }

  @Override
  public void onProgress(DownloadTask paramDownloadTask, int paramInt1, int paramInt2)
  {
    if (this.listener != null)
      this.listener.onProgress(paramDownloadTask, paramInt1, paramInt2);
  }

  @Override
  public void onSegmentProgress(DownloadTask task, int speed, int downloadedSize, int totalSize)
  {
    if (this.listener != null)
      this.listener.onSegmentProgress(task, speed, downloadedSize, totalSize);
  }

  /**
   * The primary listener is told first, then the extra listener.
   */
  @Override
  public void onComplete(DownloadTask paramDownloadTask, DownloadRequest paramDownloadRequest)
  {
    if (this.listener != null)
      this.listener.onComplete(paramDownloadTask, paramDownloadRequest);
    if (this.extraListener != null)
      this.extraListener.onComplete(paramDownloadTask, paramDownloadRequest);
  }

  @Override
  public void onStart(DownloadTask paramDownloadTask)
  {
    if (this.listener != null)
      this.listener.onStart(paramDownloadTask);
  }

  @Override
  public void onPause(DownloadTask paramDownloadTask)
  {
    if (this.listener != null)
      this.listener.onPause(paramDownloadTask);
  }

  @Override
  public void onResume(DownloadTask paramDownloadTask)
  {
    if (this.listener != null)
      this.listener.onResume(paramDownloadTask);
    if (this.extraListener != null)
      this.extraListener.onResume(paramDownloadTask);
  }

  @Override
  public void onCancel(DownloadTask paramDownloadTask)
  {
    if (this.listener != null)
      this.listener.onCancel(paramDownloadTask);
    if (this.extraListener != null)
      this.extraListener.onCancel(paramDownloadTask);
  }

  /**
   * The order is reversed here: the extra listener hears of the failure before the primary one.
   */
  @Override
  public void onFail(DownloadTask paramDownloadTask)
  {
    if (this.extraListener != null)
      this.extraListener.onFail(paramDownloadTask);
    if (this.listener != null)
      this.listener.onFail(paramDownloadTask);
  }

  /**
   * This and the other extended-only callbacks have no counterpart in DownloadListener, so they go
   * to the extra listener alone.
   */
  @Override
  public void onQueued(DownloadTask paramDownloadTask)
  {
    if (this.extraListener != null)
      this.extraListener.onQueued(paramDownloadTask);
  }

  @Override
  public void onRetry(DownloadTask paramDownloadTask)
  {
    if (this.extraListener != null)
      this.extraListener.onRetry(paramDownloadTask);
  }

  @Override
  public void onConnecting(DownloadTask paramDownloadTask)
  {
    if (this.extraListener != null)
      this.extraListener.onConnecting(paramDownloadTask);
  }

  @Override
  public void onRedirect(DownloadTask paramDownloadTask)
  {
    if (this.extraListener != null)
      this.extraListener.onRedirect(paramDownloadTask);
  }

  @Override
  public void onSegmentFinish(DownloadTask paramDownloadTask)
  {
    if (this.extraListener != null)
      this.extraListener.onSegmentFinish(paramDownloadTask);
  }

  @Override
  public void onSpeedUpdate(DownloadTask paramDownloadTask)
  {
    if (this.extraListener != null)
      this.extraListener.onSpeedUpdate(paramDownloadTask);
  }

  @Override
  public void onRemove(DownloadTask paramDownloadTask)
  {
    if (this.extraListener != null)
      this.extraListener.onRemove(paramDownloadTask);
  }

  @Override
  public void onMerge(DownloadTask paramDownloadTask)
  {
    if (this.extraListener != null)
      this.extraListener.onMerge(paramDownloadTask);
  }
}
