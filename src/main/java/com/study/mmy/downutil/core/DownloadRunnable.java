package com.study.mmy.downutil.core;

import com.study.mmy.downutil.model.DownloadInfo;

/**
 * Adapter that runs one DownloadWorker download for a given info and key on an executor thread.
 */
class DownloadRunnable
  implements Runnable
{
  private final DownloadInfo info;

  final DownloadWorker task;

  private final String key;

  DownloadRunnable(DownloadWorker paramDownloadWorker, DownloadInfo paramDownloadInfo, String paramString)
  {
    this.task = paramDownloadWorker;
    this.info = paramDownloadInfo;
    this.key = paramString;
  }

  @Override
  public void run()
  {
    this.task.fetchServerMd5(this.info, this.key);
  }
}
