/*
 * Downloads one inclusive byte range of a file on its own thread and writes it at the matching
 * offset in the shared file, so several instances can fill one file side by side. run opens a
 * connection and asks for currentPosition..endPosition with a Range header when ranges are
 * supported; otherwise it skips the bytes already held. It then copies blocks until the range is
 * done, the stream ends or it is stopped. After each block it stores the new position through the
 * task's dao. Its volatile flags are set here and read by other threads, and cancelled may be set
 * from outside.
 */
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
  /**
   * This is the next byte to write. It starts at the resume point given to the constructor and is
   * read from other threads.
   */
  private volatile long currentPosition;
  private volatile boolean cancelled = false;
  private volatile boolean stalled = false;
  private volatile boolean finished = false;
  private volatile boolean redirected = false;
  private String redirectUrl = null;

  public SegmentDownloadThread(DownloadTask task, DownloadWorker worker, DownloadInfo info, boolean rangeSupported, int index, URL url, File file, long startPosition, long endPosition, long currentPosition)
  {
    this.task = task;
    this.info = info;
    this.rangeSupported = rangeSupported;
    this.index = index;
    this.url = url;
    this.file = file;
    this.startPosition = startPosition;
    this.endPosition = endPosition;
    this.currentPosition = currentPosition;
  }

  /**
   * A segment stops when it is cancelled itself or when its whole task reports finished.
   */
  private boolean stopped() {
    return this.cancelled || this.task.isFinished();
  }

  @Override
  public void run()
  {
    HttpURLConnection connection = null;
    InputStream input = null;
    RandomAccessFile output = null;
    try {
      connection = NetworkUtil.openHttpConnection(this.url.toString());
      if (this.rangeSupported)
        connection.setRequestProperty("Range", "bytes=" + this.currentPosition + "-" + this.endPosition);
      int responseCode = connection.getResponseCode();
      // After getResponseCode, getURL shows any redirects that were followed, so a different
      // address marks the segment redirected and keeps the final address.
      if (!connection.getURL().toString().equals(this.url.toString())) {
        this.redirectUrl = connection.getURL().toString();
        this.redirected = true;
      }
      if (responseCode != HttpURLConnection.HTTP_OK && responseCode != HttpURLConnection.HTTP_PARTIAL)
        throw new IOException(this.index + " 号线程, 返回状态码: " + responseCode + " " + this.url);
      input = connection.getInputStream();
      // Without ranges the server sends the whole file: skip what is already written.
      if (responseCode == HttpURLConnection.HTTP_OK)
        for (long toSkip = this.currentPosition; toSkip > 0L; ) {
          long skipped = input.skip(toSkip);
          if (skipped <= 0L)
            throw new IOException(this.index + " 号线程, 跳过数据失败");
          toSkip -= skipped;
        }
      output = new RandomAccessFile(this.file, "rw");
      output.seek(this.currentPosition);
      // Blocks fall back to 2048 bytes when the task's bufferSize is zero or negative.
      byte[] buffer = new byte[this.task.bufferSize > 0 ? this.task.bufferSize : 2048];
      int count;
      // The stop and range checks run before read, so no further block is read once the segment is
      // stopped or past endPosition.
      while (!stopped() && this.currentPosition <= this.endPosition && (count = input.read(buffer)) != -1) {
        // The last block is clamped to the range. At position 4990 with end 4999, only 10 bytes of
        // a 2048-byte read are written.
        if (count > this.endPosition - this.currentPosition + 1L)
          count = (int)(this.endPosition - this.currentPosition + 1L);
        output.write(buffer, 0, count);
        this.currentPosition += count;
        // The position is saved after every block, so the stored value never trails the file by
        // more than one block.
        this.task.dao.updatePosition(this.currentPosition, this.info.getId(), this.info.getName(), this.index, this);
      }
      // A stop leaves all flags untouched. Otherwise, reaching the end (position end+1) marks the
      // segment finished, and anything shorter, such as an early end of stream, marks it stalled.
      if (!stopped()) {
        if (this.currentPosition >= this.endPosition)
          this.finished = true;
        else
          this.stalled = true;
      }
    } catch (Exception e) {
      // Every failure, including a bad status or a failed skip, marks the segment stalled and is
      // reported to the task.
      this.stalled = true;
      this.task.reportError(e);
    } finally {
      // Whatever happens while closing, the connection is still disconnected afterwards.
      try {
        if (output != null)
          output.close();
        if (input != null)
          input.close();
      } catch (IOException e) {
        this.task.reportError(e);
      }
      if (connection != null)
        connection.disconnect();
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

  public void setCancelled(boolean cancelled) {
    this.cancelled = cancelled;
  }

  public boolean isStalled() {
    return this.stalled;
  }

  public void setStalled(boolean stalled) {
    this.stalled = stalled;
  }

  public boolean isFinished() {
    return this.finished;
  }

  public void setFinished(boolean finished) {
    this.finished = finished;
  }
}
