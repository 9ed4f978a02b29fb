package com.study.mmy.downutil.core;

import com.study.mmy.downutil.model.DownloadInfo;

/**
 * Adapter that runs DownloadWorker.fetchServerMd5 for a given info and address on an executor thread.
 */
class ServerMd5Fetcher
  implements Runnable
{
  private final DownloadInfo info;

  final DownloadWorker worker;

  private final String afterJumpPath;

  /**
   * The arguments are held so the fetch can run later on an executor thread.
   */
  ServerMd5Fetcher(DownloadWorker worker, DownloadInfo info, String afterJumpPath)
  {
    this.worker = worker;
    this.info = info;
    this.afterJumpPath = afterJumpPath;
  }

  @Override
  public void run()
  {
    this.worker.fetchServerMd5(this.info, this.afterJumpPath);
  }
}
