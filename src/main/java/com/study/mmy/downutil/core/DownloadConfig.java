/*
 * Read-only snapshot of a ConfigBuilder's settings. The package-private constructor and fields
 * keep creation and reads inside the core package.
 */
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

  DownloadConfig(ConfigBuilder builder)
  {
    // The arrays are shared with the builder by reference, not cloned.
    this.fileTypes = builder.fileTypes;
    this.downloadHosts = builder.downloadHosts;
    this.backupHosts = builder.backupHosts;
    this.unionHosts = builder.unionHosts;
    this.mirrorHosts = builder.mirrorHosts;
    this.timeout = builder.timeout;
    this.retryCount = builder.retryCount;
    this.threadCount = builder.threadCount;
    this.bufferSize = builder.bufferSize;
  }
}
