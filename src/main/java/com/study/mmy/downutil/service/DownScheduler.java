/*
 * Runs as one background thread that moves download requests from the service's waiting and cancel
 * queues onto its fixed array of download tasks. Each pass removes duplicate requests, settles
 * cancellations, then assigns waiting requests to free tasks. While work remains it sleeps two
 * seconds between passes. Once both queues are empty it blocks until enqueue notifies it. An
 * interrupt ends the loop and runs shutdown.
 */
package com.study.mmy.downutil.service;

import com.study.mmy.downutil.model.DownloadRequest;
import com.study.mmy.downutil.core.DownloadTask;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.ConcurrentLinkedQueue;

final class DownScheduler extends Thread{		//下载任务调度，继承自线程

	final DownService service;
	private boolean running = false;
	public DownScheduler(DownService service){
		this.service = service;
	}

	/**
	 * Returns the highest index whose slot is empty or holds an unstarted task, or -1 when every
	 * slot is busy; e.g. slots [busy, null, idle] give 2.
	 */
	private int findIdleDownloader(DownloadTask[] downloaders){				// 寻找空闲的下载线程
		int idleDownloader = -1;
		for (int i=0; i<downloaders.length; i++) {
			if (downloaders[i] == null || !downloaders[i].isStarted())
				idleDownloader = i;
		}
		return idleDownloader;
	}

	/**
	 * Matches the request's info with equals, only among started tasks; the last match wins.
	 */
	private int findDownloaderFor(DownloadTask[] downloaders, DownloadRequest request) {
		int found = -1;
		for (int i=0; i<downloaders.length; i++) {
			if (downloaders[i] != null && downloaders[i].isStarted() 
					&& downloaders[i].getDownloadInfo() != null
					&& downloaders[i].getDownloadInfo().equals(request.getInfo()))
				found = i;
		}
		return found;
	}

	/**
	 * Keeps the first occurrence of each request by equals and hashCode and removes later copies
	 * through the iterator.
	 */
	private void removeDuplicates(ConcurrentLinkedQueue concurrentQueue){
		Set requestSet = new HashSet();
		Iterator iter = concurrentQueue.iterator();
		while (iter.hasNext()){
			Object req = iter.next();
			if (!requestSet.add(req))
				iter.remove();
		}
	}

	private void dedupeQueues() {
		if (service.waitingQueue != null && !service.waitingQueue.isEmpty()) removeDuplicates(service.waitingQueue);		//移除重复的
		if (service.cancelQueue != null && !service.cancelQueue.isEmpty()) removeDuplicates(service.cancelQueue);		//移除取消队列中重复的
	}

	/**
	 * A cancelled request still waiting is dropped and reported complete at once. A running one is
	 * only marked finished, leaving its task to report. One found nowhere is reported complete
	 * directly.
	 */
	private void handleCancelled() {										// 处理取消的下载（涉及到两个队列，移除的返回给 dispatcher)
		DownloadRequest canReq = null;
		if (service.cancelQueue != null && !service.cancelQueue.isEmpty()){			//取消队列中，如果不为空的话
			while(service.cancelQueue.peek() != null) {
				canReq = (DownloadRequest)service.cancelQueue.poll();
				boolean waiting = service.waitingQueue != null && !service.waitingQueue.isEmpty() && service.waitingQueue.contains(canReq);
				if (waiting) {
					service.waitingQueue.remove(canReq);			//等待队列移除。
					service.dispatcher.onComplete(null, canReq);
					service.logMessage(canReq.getInfo().getKey() +" 还在下载等待队列中，  已经被取消");
				}
				int postion = findDownloaderFor(service.downloaders, canReq);
				if (postion != -1) {
					service.downloaders[postion].markFinished();
					service.logMessage(canReq.getInfo().getKey() +" 在 "+ postion + " 中， 已通知该下载器取消该任务");
				}
				if ((postion == -1) && !waiting) {
					service.logMessage(canReq.getInfo().getKey() +" 在下载器 和 下载队列中，均未发现该任务，直接取消");
					service.dispatcher.onComplete(null, canReq);
				}
			}
		}
	}

	private void dispatchWaiting() {							//为等待队列中的任务分配下载器

		if (service.waitingQueue != null && !service.waitingQueue.isEmpty()){
			DownloadRequest waitingReq = null;
			// Each pass over the slots handles only the head request. It is dropped if a started
			// task already has its key; otherwise it goes to the first empty slot as a new task or
			// to the first unstarted task.
			while(service.waitingQueue.peek() != null) {
				for (int i=0; i<service.downloaders.length; i++) {
					waitingReq = (DownloadRequest)service.waitingQueue.peek();				//取出信息
					//查询任务是否已经有下载器在下载同样的任务
					int dlPosition = service.findDownloaderIndex(waitingReq.getInfo().getKey());
					if (dlPosition != -1) {
						service.waitingQueue.poll();
						service.logMessage(waitingReq.getInfo().getKey() +" 任务,已经在  "+ dlPosition + " 号下载器中下载，改任务无需分配新下载器，只退出下载任务队列");
						break;
					}
					if (service.downloaders[i] == null) {
						service.downloaders[i] = new DownloadTask(i, service, service.dispatcher);				//创建下载任务
						DownloadRequest waiter = (DownloadRequest)service.waitingQueue.poll();
						service.downloaders[i].start(waiter);
						service.logMessage("创建 "+ i + " 下载器，下载 "+waiter.getInfo().getKey() + " 任务");
						break;
					} else if (!service.downloaders[i].isStarted()) {
						DownloadRequest waiter = (DownloadRequest)service.waitingQueue.poll();
						service.downloaders[i].start(waiter);
						service.logMessage(i + " 下载器 空闲中，分配去下载 "+waiter.getInfo().getKey() + " 任务");
						break;
					}
				}
				// With no free slot the remaining requests wait for a later pass; without this
				// return the outer loop would spin on a request it cannot place.
				int idle = findIdleDownloader(service.downloaders);		//遍历查找空闲的线程
				if (idle == -1) return;
			}
		}
	}
	public void shutdown(){				//关闭
		DownloadRequest canReq = null;
		while(service.waitingQueue != null && service.waitingQueue.peek() != null) {
			canReq = (DownloadRequest)service.waitingQueue.poll();
			// Each drained request gets state 2 before listeners are told it completed.
			canReq.setState(2);
			service.dispatcher.onComplete(null, canReq);
		}

		// Wakes the scheduler thread so it re-checks the now empty queue.
		synchronized(this){
			this.notify();
		}

		for (int i=0; i<service.downloaders.length; i++) {
			if (service.downloaders[i] != null && service.downloaders[i].isStarted())
				service.downloaders[i].markFinished();
		}
	}

	public void enqueue(DownloadRequest request) {
		// Actions 1 and 3 queue a download and 2 a cancellation; any other action queues nothing
		// but still wakes the thread.
		switch (request.getAction()) {
		case 1:
		case 3:
			service.waitingQueue.offer(request);	
			break;
		case 2:
			service.cancelQueue.offer(request);
			break;
		}		
		synchronized(this){
			this.notify();
		}
	}

	@Override
	public void run() {
		running = true;
		while(running) {
			try{
				dedupeQueues();
				handleCancelled();
				dispatchWaiting();
				if ((service.cancelQueue != null && service.cancelQueue.isEmpty()) &&
						(service.waitingQueue != null && service.waitingQueue.isEmpty())){
					synchronized(this){
						// Re-checked while holding the monitor that enqueue notifies on, so a
						// request offered after the unlocked check cannot be missed before wait.
						if (service.cancelQueue.isEmpty() && service.waitingQueue.isEmpty()) this.wait();
						continue;
					}
				}else{
					Thread.sleep(2000);
				}
			}catch(InterruptedException e){
				running = false;
			}catch(Exception e){
				service.logError(e);
			}
		}
		shutdown();
		super.run();
	}
}
