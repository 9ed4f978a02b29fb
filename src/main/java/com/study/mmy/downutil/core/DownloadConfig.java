package com.study.mmy.downutil.core;

/**
 * The settings a ConfigBuilder collected, read by DownloadTask.applyConfig.
 */
public class DownloadConfig
{
  final String[] fileTypes;
  final String[] downloadHosts;
  final String[] backupHosts;
  final String[] unionHosts;
  final String[] mirrorHosts;
  final int timeout;
  final int retryCount;
  final int threadCount;
  final int bufferSize;

  DownloadConfig(ConfigBuilder paramConfigBuilder)
  {
    this.fileTypes = paramConfigBuilder.fileTypes;
    this.downloadHosts = paramConfigBuilder.downloadHosts;
    this.backupHosts = paramConfigBuilder.backupHosts;
    this.unionHosts = paramConfigBuilder.unionHosts;
    this.mirrorHosts = paramConfigBuilder.mirrorHosts;
    this.timeout = paramConfigBuilder.timeout;
    this.retryCount = paramConfigBuilder.retryCount;
    this.threadCount = paramConfigBuilder.threadCount;
    this.bufferSize = paramConfigBuilder.bufferSize;
  }
}
