/*
 * Android service that owns the download machinery. On creation it builds three task slots, a
 * listener dispatcher and two request queues. It then starts the scheduler and log-flusher threads
 * and a one-off host-list refresh. Downloads enter through addDownload and pass to the scheduler.
 * Log text collects in a shared buffer that the flusher writes to logFile past 2048 characters or
 * on a forced flush. Destroying the service interrupts both threads.
 */
package com.study.mmy.downutil.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.study.mmy.downutil.model.DownloadInfo;
import com.study.mmy.downutil.model.DownloadRequest;
import com.study.mmy.downutil.core.DownloadTask;
import com.study.mmy.downutil.core.Logger;
import com.study.mmy.downutil.listener.DownloadListener;
import com.study.mmy.downutil.listener.DownloadListenerDispatcher;

import java.io.File;
import java.util.concurrent.ConcurrentLinkedQueue;

public class DownService extends Service {
	/**
	 * Download hosts; the background host-list refresh replaces the whole array when it gets a
	 * non-empty list.
	 */
	public static String[] serverHosts = new String[]{"http://203.0.113.10",
		"http://203.0.113.11"};

	/**
	 * Set in onCreate and cleared in onDestroy, so it is null outside the service's lifetime.
	 */
	public static DownService instance = null;
	/**
	 * Shared with LogFlusher, which deletes the prefix it has written and replaces the whole
	 * builder after a write error.
	 */
	StringBuilder logBuffer = new StringBuilder(								//记录日志
			" * * * * * 星河电子市场下载日志  * * * * * \n"+
			"下载过程遇到问题，可查看下载日志, 本功能记录相关下载的信息，主要解决不能成功下载的问题。" +
			"如果您的下载还有问题的话，就截个异常信息图片告诉我们吧(*^__^*) ，  世界因你精彩，星河点亮移动生活!\n"+
			"主站: http://www.market.example  \n" +
			"论坛 : http://bbs.market.example  \n" +
			"技术QQ: 10000000 \n"+
			"(注：下载日志是用来让我们帮助您解决问题的，不提倡经常查看.不然会卡死(*^__^*) 嘻嘻……)\n"
			);

	private final int maxDownloaders = 3;
	DownloadTask[] downloaders = null;
	ConcurrentLinkedQueue waitingQueue = null;
	ConcurrentLinkedQueue cancelQueue = null;
	DownloadListenerDispatcher dispatcher = null;
	private DownScheduler scheduler = null;

	private String logTag = "";
	private String channel = null;
	private boolean stopped = false;
	private boolean logEnabled = true;
	public int threadCount = maxDownloaders;
	public File logFile = null;			//log文件
	private LogFlusher logFlusher = null;

	private void startWorkers(){				//开启下载的工作队列
		downloaders = new DownloadTask[maxDownloaders];
		dispatcher = new DownloadListenerDispatcher();
		waitingQueue = new ConcurrentLinkedQueue();
		cancelQueue = new ConcurrentLinkedQueue();
		scheduler = new DownScheduler(this);
		scheduler.start();
		logFlusher = new LogFlusher(this);
		logFlusher.start();
	}

	private void startIpUpdate(){
		IpListUpdater ipUpdater = new IpListUpdater(this);
		Thread thUpdate = new Thread(ipUpdater);
		thUpdate.start();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return new DownBinder(this);
	}

	@Override									//创建的时候就开启一了下载的工作队列
	public void onCreate() {
		startWorkers();
		startIpUpdate();
		// Assigned after the workers start, so code reaching the service through instance finds
		// the queues and dispatcher already built.
		instance = this;
		super.onCreate();
	}

	@Override
	public void onDestroy() {
		scheduler.interrupt();
		logFlusher.interrupt();
		instance = null;
		super.onDestroy();
	}

	/**
	 * Returns the first started task whose info key equals key, or -1.
	 */
	public int findDownloaderIndex(String key){
		for(int i = 0; i < downloaders.length; i++){
			if (downloaders[i] == null) continue;
			DownloadTask downloader = downloaders[i];
			DownloadInfo info = downloader.getDownloadInfo();
			if (downloader.isStarted() && info != null && info.getKey().equals(key))
				return i;
		}

		return -1;
	}

	public String getChannel() {				//渠道号，联合源的下载地址带上它
		return channel;
	}

	public void setStopped(boolean stopped) {
		this.stopped = stopped;
	}

	public String getLogTag() {
		return logTag;
	}

	public void addDownload(DownloadInfo info){ 			//下载信息添加到等待队列中
		// Action 1 makes the scheduler put the request on the waiting queue.
		DownloadRequest request = new DownloadRequest(info, 1);
		scheduler.enqueue(request);
		dispatcher.onInit(request);
	}

	public void addListener(DownloadListener listener){	//添加监听器
		dispatcher.setListener(listener);
	}

	public void logError(Throwable e){			//记录错误日志
		if (logEnabled){
			logBuffer.append(e.getMessage()+"\n");
			// Past 2048 characters the flusher is woken for a normal, unforced write.
			if (logBuffer != null && logBuffer.toString().length() > 2048 && logFlusher != null)
				flushLog(false);
		}
		Logger.logError(this.getClass().toString(), e);
	}

	/**
	 * Sets the flag before notifying so the flusher's next pass reads it; the method locks the
	 * service, the same lock LogFlusher holds while writing.
	 */
	public synchronized void flushLog(boolean forced){	//通知日志线程写入文件
		if (logBuffer != null && logFlusher != null){
			logFlusher.forceFlush = forced;
			synchronized (logFlusher) {
				logFlusher.notify();
			}
		}
	}

	/**
	 * Fails every waiting request and stops running tasks, while the scheduler thread stays alive
	 * for new requests.
	 */
	public void cancelAll() {
		scheduler.shutdown();
	}

	public void logMessage(String msg){				//记录信息日志
		if (logEnabled){
			logBuffer.append(msg+"\n");
			if (logBuffer != null && logBuffer.toString().length() > 2048 && logFlusher != null)
				flushLog(false);
		}
		Logger.logWarn(this.getClass().toString(), msg);
	}
}
