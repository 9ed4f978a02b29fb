package com.study.mmy.downutil.core;

/**
 * Holds download settings with defaults of a 15 timeout, 5 retries, 5 threads and a 2048 buffer;
 * only file types and hosts have setters.
 */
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

  public ConfigBuilder setFileTypes(String[] paramArrayOfString)
  {
    this.fileTypes = paramArrayOfString;
    return this;
  }

  public ConfigBuilder setHosts(String[] paramArrayOfString1, String[] paramArrayOfString2, String[] paramArrayOfString3, String[] paramArrayOfString4)
  {
    this.downloadHosts = paramArrayOfString1;
    this.backupHosts = paramArrayOfString2;
    this.unionHosts = paramArrayOfString3;
    this.mirrorHosts = paramArrayOfString4;
    return this;
  }
}
