package com.study.mmy.downutil.model;

import com.study.mmy.downutil.core.SegmentDownloadThread;

/**
 * The monitor's record of one segment thread: its runnable, its retries, the seconds since its
 * speed was last checked, and its position now and at that last check.
 */
public class ThreadInfo
{
  private int retryCount;
  private SegmentDownloadThread runnable;
  /**
   * Seconds since the last speed check, starting at 0.
   */
  private int tickCount = 0;
  private long startPosition;
  private long currentPosition;

  /**
   * Both positions start at the runnable's startPosition, not its current position. The first
   * speed check therefore measures from the segment start.
   */
  public ThreadInfo(int index, int retryCount, SegmentDownloadThread runnable)
  {
    this.retryCount = retryCount;
    this.runnable = runnable;
    this.startPosition = runnable.getStartPosition();
    this.currentPosition = this.startPosition;
  }

  public SegmentDownloadThread getRunnable() {
    return this.runnable;
  }

  public void setRunnable(SegmentDownloadThread runnable) {
    this.runnable = runnable;
  }

  public int getRetryCount() {
    return this.retryCount;
  }

  public void setRetryCount(int retryCount) {
    this.retryCount = retryCount;
  }

  public int getTickCount() {
    return this.tickCount;
  }

  public void setTickCount(int tickCount) {
    this.tickCount = tickCount;
  }

  /** Position at the start of the current speed-check period. */
  public long getLastPosition() {
    return this.startPosition;
  }

  /**
   * This sets the value that getLastPosition returns.
   */
  public void setStartPosition(long startPosition) {
    this.startPosition = startPosition;
  }

  public long getCurrentPosition() {
    return this.currentPosition;
  }

  public void setCurrentPosition(long currentPosition) {
    this.currentPosition = currentPosition;
  }
}
