package com.study.mmy.downutil.core;

import com.study.mmy.downutil.model.DownloadInfo;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * One segment thread: downloads bytes startPosition..endPosition (a Range request when the server
 * supports ranges), writes them at their place in the file and saves its position through the dao
 * after each block. The monitor reads its flags: cancelled, stalled (stopped early), finished and
 * redirected.
 */
public class SegmentDownloadThread
  implements Runnable
{
  private final DownloadTask task;
  private final DownloadInfo info;
  private final boolean rangeSupported;
  private final int index;
  private final URL url;
  private final File file;
  private final long startPosition;
  private final long endPosition;
  private volatile long currentPosition;
  private volatile boolean cancelled = false;
  private volatile boolean stalled = false;
  private volatile boolean finished = false;
  private volatile boolean redirected = false;
  private String redirectUrl = null;

  public SegmentDownloadThread(DownloadTask paramDownloadTask, DownloadWorker paramDownloadWorker, DownloadInfo paramDownloadInfo, boolean paramBoolean, int paramInt, URL paramURL, File paramFile, long paramLong1, long paramLong2, long paramLong3)
  {
    this.task = paramDownloadTask;
    this.info = paramDownloadInfo;
    this.rangeSupported = paramBoolean;
    this.index = paramInt;
    this.url = paramURL;
    this.file = paramFile;
    this.startPosition = paramLong1;
    this.endPosition = paramLong2;
    this.currentPosition = paramLong3;
  }

  private boolean stopped() {
    return this.cancelled || this.task.isFinished();
  }

  @Override
  public void run()
  {
    HttpURLConnection localHttpURLConnection = null;
    InputStream localInputStream = null;
    RandomAccessFile localRandomAccessFile = null;
    try {
      localHttpURLConnection = NetworkUtil.openHttpConnection(this.url.toString());
      if (this.rangeSupported)
        localHttpURLConnection.setRequestProperty("Range", "bytes=" + this.currentPosition + "-" + this.endPosition);
      int i = localHttpURLConnection.getResponseCode();
      if (!localHttpURLConnection.getURL().toString().equals(this.url.toString())) {
        this.redirectUrl = localHttpURLConnection.getURL().toString();
        this.redirected = true;
      }
      if (i != HttpURLConnection.HTTP_OK && i != HttpURLConnection.HTTP_PARTIAL)
        throw new IOException(this.index + " 号线程, 返回状态码: " + i + " " + this.url);
      localInputStream = localHttpURLConnection.getInputStream();
      // Without ranges the server sends the whole file: skip what is already written.
      if (i == HttpURLConnection.HTTP_OK)
        for (long l = this.currentPosition; l > 0L; ) {
          long k = localInputStream.skip(l);
          if (k <= 0L)
            throw new IOException(this.index + " 号线程, 跳过数据失败");
          l -= k;
        }
      localRandomAccessFile = new RandomAccessFile(this.file, "rw");
      localRandomAccessFile.seek(this.currentPosition);
      byte[] arrayOfByte = new byte[this.task.bufferSize > 0 ? this.task.bufferSize : 2048];
      int j;
      while (!stopped() && this.currentPosition <= this.endPosition && (j = localInputStream.read(arrayOfByte)) != -1) {
        if (j > this.endPosition - this.currentPosition + 1L)
          j = (int)(this.endPosition - this.currentPosition + 1L);
        localRandomAccessFile.write(arrayOfByte, 0, j);
        this.currentPosition += j;
        this.task.dao.updatePosition(this.currentPosition, this.info.getId(), this.info.getName(), this.index, this);
      }
      if (!stopped()) {
        if (this.currentPosition >= this.endPosition)
          this.finished = true;
        else
          this.stalled = true;
      }
    } catch (Exception localException) {
      this.stalled = true;
      this.task.reportError(localException);
    } finally {
      try {
        if (localRandomAccessFile != null)
          localRandomAccessFile.close();
        if (localInputStream != null)
          localInputStream.close();
      } catch (IOException localIOException) {
        this.task.reportError(localIOException);
      }
      if (localHttpURLConnection != null)
        localHttpURLConnection.disconnect();
    }
  }

  public URL getUrl() {
    return this.url;
  }

  public int getIndex() {
    return this.index;
  }

  public long getStartPosition() {
    return this.startPosition;
  }

  public long getEndPosition() {
    return this.endPosition;
  }

  public long getCurrentPosition() {
    return this.currentPosition;
  }

  public String getRedirectUrl() {
    return this.redirectUrl;
  }

  public boolean isRedirected() {
    return this.redirected;
  }

  public boolean isCancelled() {
    return this.cancelled;
  }

  public void setCancelled(boolean paramBoolean) {
    this.cancelled = paramBoolean;
  }

  public boolean isStalled() {
    return this.stalled;
  }

  public void setStalled(boolean paramBoolean) {
    this.stalled = paramBoolean;
  }

  public boolean isFinished() {
    return this.finished;
  }

  public void setFinished(boolean paramBoolean) {
    this.finished = paramBoolean;
  }
}
