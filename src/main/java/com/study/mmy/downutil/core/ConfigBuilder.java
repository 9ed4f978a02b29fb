/*
 * Collects download settings and passes itself to DownloadConfig in build(); the setters return
 * this so calls chain. Unset fields keep their defaults: timeout 15, retryCount 5, threadCount 5,
 * bufferSize 2048, and null host and type arrays.
 */
package com.study.mmy.downutil.core;

public class ConfigBuilder
{
  String[] fileTypes;

  String[] downloadHosts = null;

  String[] backupHosts = null;

  String[] unionHosts = null;

  String[] mirrorHosts = null;
  String[] extraHosts = null;

  int timeout = 15;

  int retryCount = 5;

  int threadCount = 5;

  int bufferSize = 2048;

  public DownloadConfig build()
  {
    return new DownloadConfig(this);
  }

  public ConfigBuilder setFileTypes(String[] fileTypes)
  {
    this.fileTypes = fileTypes;
    return this;
  }

  public ConfigBuilder setHosts(String[] downloadHosts, String[] backupHosts, String[] unionHosts, String[] mirrorHosts)
  {
    this.downloadHosts = downloadHosts;
    this.backupHosts = backupHosts;
    this.unionHosts = unionHosts;
    this.mirrorHosts = mirrorHosts;
    return this;
  }
}
