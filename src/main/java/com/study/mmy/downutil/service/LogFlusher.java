/*
 * Background thread that drains the service's log buffer to logFile, making one pass each time the
 * service notifies it.
 */
package com.study.mmy.downutil.service;

import com.study.mmy.downutil.core.Logger;

import java.io.BufferedOutputStream;
import java.io.FileOutputStream;
import java.io.PrintStream;

class LogFlusher extends Thread{			//线程，将日志写入文件
	final DownService service;
	private boolean running = true;
	
	public LogFlusher(DownService service){			//服务里面调用这个方法 启动了线程进行 此操作。
		this.service = service;
	}
	
	public boolean forceFlush = false;
	
	/**
	 * Writes when a forced flush is requested and a file is set, or when the text exceeds 2048
	 * characters and the file exists. A file over 1048576 bytes is overwritten rather than
	 * appended.
	 */
	private void writeLog(String logStr, boolean forceFlush){
		PrintStream logStream = null;
		if (service.logFile != null && forceFlush ||
				(logStr != null && logStr.length() > 2048
						&& service.logFile != null && service.logFile.isFile() && service.logFile.exists())){
			try{
				synchronized(service){
					if (service.logFile.length() > 1048576L)
						logStream = new PrintStream(new BufferedOutputStream(new FileOutputStream(service.logFile, false)));
					else
						logStream = new PrintStream(new BufferedOutputStream(new FileOutputStream(service.logFile, true)));
					
					logStream.write(logStr.getBytes());
					logStream.flush();
					logStream.close();
					// Deletes only the written length, so text appended during the write stays for
					// the next pass.
					service.logBuffer.delete(0, logStr.length());
				}
			}catch(Exception e){
				Logger.logError(this.getClass().toString(), e);
				service.logBuffer = null;
				service.logBuffer = new StringBuilder();
			} finally{
				if (logStream != null)
					logStream.close();
			}
		}else if (service.logFile != null && !service.logFile.exists()){
		    // A missing file is created, with its parent directories, so a later pass can write to
		    // it.
		    try {
				service.logFile.getParentFile().mkdirs();
				service.logFile.createNewFile();
			} catch (Exception e) {
				Logger.logError(this.getClass().toString(), e);
			} 
		}

		
		synchronized (this) {
			try {
				// Blocks until flushLog notifies; an interrupt ends run's loop.
				this.wait();
			} catch (InterruptedException e) {
				running = false;
				e.printStackTrace();
			}
		}
	}
	
	@Override
	public void run() {				// 开始刷新日志
		while(running){
			writeLog(service.logBuffer.toString(), forceFlush);
		}
		super.run();
	}	
}
