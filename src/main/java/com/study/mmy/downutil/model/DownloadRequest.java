package com.study.mmy.downutil.model;

/**
 * A queued order for one download. Action 1 adds it, 2 cancels it, 3 downloads it again from
 * the start; the state starts as the action, and state 3 makes the worker drop the old file.
 */
public class DownloadRequest
{
  private final DownloadInfo info;
  /**
   * action stays fixed while state starts equal to it and may change.
   */
  private final int action;
  private int state;

  public DownloadRequest(DownloadInfo info, int action)
  {
    this.info = info;
    this.action = action;
    this.state = action;
  }

  public DownloadInfo getInfo() {
    return this.info;
  }

  public int getAction() {
    return this.action;
  }

  public int getState() {
    return this.state;
  }

  public void setState(int state) {
    this.state = state;
  }

  /** Requests for the same download are equal whatever their action, so a cancel finds its add. */
  @Override
  public boolean equals(Object o) {
    return o instanceof DownloadRequest && ((DownloadRequest)o).info.equals(this.info);
  }

  @Override
  public int hashCode() {
    // The hash comes from info to match equals, so requests for one download share a set or map
    // slot.
    return this.info.hashCode();
  }
}
