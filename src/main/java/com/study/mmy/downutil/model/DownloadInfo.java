/*
 * Holds one download's identity, address, save location and run results. equals and hashCode use
 * only the id, so two infos with the same id count as the same download in sets and maps, whatever
 * their address or progress. The address can be replaced and a redirected address recorded. Size,
 * downloaded bytes, speed, error and both MD5 values are filled in during the run; all of them
 * except the error code are read back only through toString.
 */
package com.study.mmy.downutil.model;

import java.io.File;

/**
 * One file to download: its id and name (the key of its saved thread positions), the address
 * (changed on retries and redirects), where it is saved, and the results of the run.
 */
public class DownloadInfo
{
  private final String id;
  private final String appId;
  private final String name;
  private String url;
  private final String saveDir;
  private final String fileName;
  private final String predictMd5;
  /**
   * These three are final and set in place, so their getters always return null, null and false.
   */
  private final String pathSuffix = null;
  private final String packageType = null;
  private final boolean specialChannel = false;
  private String redirectedUrl;
  private File file;
  /**
   * Held as an int, unlike downloadedSize, so it can hold at most Integer.MAX_VALUE bytes.
   */
  private int totalSize;
  private long downloadedSize;
  private int speed;
  private int errorCode;
  private String errorMessage;
  private String fileMd5;
  private String serverMd5;

  public DownloadInfo(String id, String appId, String name, String url, String saveDir, String fileName, String predictMd5)
  {
    this.id = id;
    this.appId = appId;
    this.name = name;
    this.url = url;
    this.saveDir = saveDir;
    this.fileName = fileName;
    this.predictMd5 = predictMd5;
  }

  /**
   * Returns the same value as getId; it is the key behind equals and hashCode.
   */
  public String getKey() {
    return this.id;
  }

  public String getId() {
    return this.id;
  }

  public String getAppId() {
    return this.appId;
  }

  public String getName() {
    return this.name;
  }

  public String getUrl() {
    return this.url;
  }

  /**
   * The address is the only identity field that can change; id, name and the save location stay
   * fixed.
   */
  public void setDownloadUrl(String url) {
    this.url = url;
  }

  public String getRedirectedUrl() {
    return this.redirectedUrl;
  }

  public void setRedirectUrl(String redirectedUrl) {
    this.redirectedUrl = redirectedUrl;
  }

  public String getSaveDir() {
    return this.saveDir;
  }

  public String getFileName() {
    return this.fileName;
  }

  /**
   * Returns the text from the last dot onward, dot included and lower-cased. "App.APK" gives
   * ".apk", "a.tar.gz" gives ".gz", and a name with no dot gives "".
   */
  public String getExt() {
    int dot = this.fileName.lastIndexOf('.');
    return dot < 0 ? "" : this.fileName.substring(dot).toLowerCase();
  }

  public String getPredictMd5() {
    return this.predictMd5;
  }

  /** The path after the host, put behind a mirror host when the address is switched. */
  public String getPathSuffix() {
    return this.pathSuffix;
  }

  public String getPackageType() {
    return this.packageType;
  }

  public boolean isSpecialChannel() {
    return this.specialChannel;
  }

  public File getFile() {
    return this.file;
  }

  public void setFile(File file) {
    this.file = file;
  }

  public void setTotalSize(int totalSize) {
    this.totalSize = totalSize;
  }

  public void setDownloadedSize(long downloadedSize) {
    this.downloadedSize = downloadedSize;
  }

  public void setSpeed(int speed) {
    this.speed = speed;
  }

  public int getErrorCode() {
    return this.errorCode;
  }

  public void setErrorCode(int errorCode) {
    this.errorCode = errorCode;
  }

  public void setErrorMessage(String errorMessage) {
    this.errorMessage = errorMessage;
  }

  public void setFileMd5(String fileMd5) {
    this.fileMd5 = fileMd5;
  }

  public void setServerMd5(String serverMd5) {
    this.serverMd5 = serverMd5;
  }

  @Override
  public boolean equals(Object o) {
    // Compares ids only, so an info with another address or progress still equals the original.
    return o instanceof DownloadInfo && ((DownloadInfo)o).getKey().equals(getKey());
  }

  @Override
  public int hashCode() {
    return getKey().hashCode();
  }

  @Override
  public String toString() {
    // The file part joins saveDir and fileName with '/' for display; the file field is not used
    // here.
    return "id=" + this.id + " appId=" + this.appId + " name=" + this.name + " url=" + this.url + " file=" + this.saveDir + "/" + this.fileName
        + " size=" + this.totalSize + " downloaded=" + this.downloadedSize + " speed=" + this.speed + " error=" + this.errorCode + " " + this.errorMessage
        + " md5=" + this.fileMd5 + "/" + this.serverMd5;
  }
}
