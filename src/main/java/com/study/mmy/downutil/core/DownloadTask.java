/*
 * Represents one download job. The constructor opens the task's progress database through
 * ThreadInfoDao. start() stores the request, picks a DownloadConfig from ConfigFactory, copies it
 * into fields and submits a DownloadWorker built with this task to the task's own pool. Logging
 * and error reports are routed to the DownService with the task id attached.
 */
package com.study.mmy.downutil.core;

import com.study.mmy.downutil.model.DownloadInfo;
import com.study.mmy.downutil.model.DownloadRequest;
import com.study.mmy.downutil.database.ThreadInfoDao;
import com.study.mmy.downutil.listener.DownloadListenerDispatcher;
import com.study.mmy.downutil.service.DownService;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DownloadTask
{
  String[] fileTypes = null;

  public String[] defaultHosts = { "http://down.appmarket.example", "http://apkd.appmarket.example", "http://apka.appmarket.example", "http://apkc.appmarket.example", "http://apk.appmarket.example" };

  public String[] fallbackHosts = { "http://apkegg.appmarket.example" };

  String[] downloadHosts = null;

  String[] backupHosts = null;

  String[] unionHosts = null;

  String[] mirrorHosts = null;

  public final int STATE_IDLE = 0;

  public final int STATE_RUNNING = 1;

  public final int STATE_PAUSED = 3;

  public final int STATE_DONE = 4;

  Map<String, String> fastUrlMap = new HashMap<String, String>();

  Map<String, String> md5Map = new HashMap<String, String>();
  Map speedMap = new HashMap();
  int timeout = 0;

  int retryCount = 0;

  int threadCount = 0;
  int bufferSize = 0;
  private int taskId = 0;

  boolean started = false;

  private boolean finished = false;

  DownloadRequest request = null;

  DownloadInfo downloadInfo = null;

  /**
   * Each task owns a cached pool, which reuses idle threads and creates new ones when none is
   * free.
   */
  ExecutorService executor = Executors.newCachedThreadPool();

  DownService service = null;

  public ThreadInfoDao dao = null;

  DownloadListenerDispatcher dispatcher = null;

  /**
   * The service is passed to ThreadInfoDao as its Android Context, and the database is opened
   * before start can run.
   */
  public DownloadTask(int taskId, DownService service, DownloadListenerDispatcher dispatcher) {
    this.taskId = taskId;
    this.service = service;
    this.dispatcher = dispatcher;
    this.dao = new ThreadInfoDao(service);
    this.dao.openDatabase();
  }

  /**
   * A null config, as ConfigFactory returns for an unknown type, throws on the first field read.
   */
  private void applyConfig(DownloadConfig config)
  {
    this.fileTypes = config.fileTypes;
    this.downloadHosts = config.downloadHosts;
    this.backupHosts = config.backupHosts;
    this.unionHosts = config.unionHosts;
    this.mirrorHosts = config.mirrorHosts;
    this.timeout = config.timeout;
    this.retryCount = config.retryCount;
    this.threadCount = config.threadCount;
    this.bufferSize = config.bufferSize;
  }

  public int getRetryCount() {
    return this.retryCount;
  }

  /**
   * Request and info are set first because the config lookup reads downloadInfo. The config is
   * applied before the worker is submitted, so the fields are filled when it runs.
   */
  public void start(DownloadRequest request) {
    this.request = request;
    this.downloadInfo = request.getInfo();
    this.started = true;
    this.finished = false;
    // The config type comes from the service's threadCount field, not from this task's
    // threadCount.
    applyConfig(ConfigFactory.getConfig(this.service.threadCount, this.downloadInfo));

    this.executor.execute(new DownloadWorker(this));
  }

  public void logMessage(String message) {
    // Prefixes the task id so messages from concurrent tasks can be told apart.
    this.service.logMessage(String.valueOf(getTaskId()) + "号下载器 : " + message);
  }

  public void reportError(Throwable error) {
    this.service.logError(error);
  }

  public DownloadInfo getDownloadInfo() {
    return this.downloadInfo;
  }

  /**
   * Compares the lowercased text after the last dot with fileTypes. For example, "x/Game.APK"
   * gives "apk", which matches an apk config. With no dot, lastIndexOf is -1, so the whole path is
   * compared. fileTypes is only filled by start, so calling this earlier throws.
   */
  public boolean isAllowedType(String path) {
    boolean allowed = false;
    String suffix = path.substring(path.lastIndexOf(".") + 1, path.length());

    suffix = suffix.toLowerCase();
    for (int j = 0; j < this.fileTypes.length; j++)
    {
      String fileType = this.fileTypes[j];
      if (!suffix.equals(fileType))
        continue;
      allowed = true;
      break;
    }

    return allowed;
  }

  public void markFinished() {
    this.finished = true;
  }

  public boolean isFinished() {
    return this.finished;
  }

  public boolean isStarted() {
    return this.started;
  }

  public int getTaskId() {
    return this.taskId;
  }
}
