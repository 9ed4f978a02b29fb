/*
 * One shared cached thread pool: each task runs on an idle thread or on a new one, with no upper
 * limit on threads, and idle threads are reclaimed after a while.
 */
package com.GALTARIO.cbsdk.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * SDK 的后台线程池（网络请求、图片加载）。
 */
public class TaskExecutor {
	private static final TaskExecutor instance = new TaskExecutor();
	private final ExecutorService pool = Executors.newCachedThreadPool();

	public static TaskExecutor getInstance() {
		return instance;
	}

	public void execute(Runnable task) {
		pool.execute(task);
	}
}
