/*
 * Checks ConfigFactory's per-type host and file-type lists, and how DownloadWorker.classifyUrl
 * sorts a URL by which of its task's host lists contains the URL's host. Type 3 uses the apk
 * lists, type 2 the mpk ones, and type 5 has no config.
 */
package com.study.mmy.downutil.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.study.mmy.downutil.listener.DownloadListenerDispatcher;
import com.study.mmy.downutil.model.DownloadInfo;
import com.study.mmy.downutil.service.DownService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DownloadWorkerTest {
	/**
	 * Fixed download info; it is only passed to getConfig and is not read by the assertions.
	 */
	private final DownloadInfo info = new DownloadInfo("1", "1", "a", "http://x/a.apk", "/tmp", "a.apk", null);

	@Test
	public void configPicksHostsByType() {
		// DownService passes its threadCount (3) as the type
		DownloadConfig apk = ConfigFactory.getConfig(3, info);
		assertEquals("http://apkegg.appmarket.example", apk.downloadHosts[0]);
		assertEquals("apk", apk.fileTypes[0]);
		assertEquals("mpk", ConfigFactory.getConfig(2, info).fileTypes[0]);
		assertNull(ConfigFactory.getConfig(5, info));
	}

	@Test
	public void classifiesUrlsByHostLists() {
		// The worker reads its host lists from the task, so they are copied from type 4's config
		// by hand on the next lines.
		DownloadTask task = new DownloadTask(0, Robolectric.buildService(DownService.class).get(), new DownloadListenerDispatcher());
		DownloadConfig config = ConfigFactory.getConfig(4, info);
		task.downloadHosts = config.downloadHosts;
		task.backupHosts = config.backupHosts;
		task.unionHosts = config.unionHosts;
		task.mirrorHosts = config.mirrorHosts;
		DownloadWorker worker = new DownloadWorker(task);
		// With type 4's lists, an apkb host gives 1, apkegg gives 4, a union host gives 0, and the
		// loopback host, which is in none of the lists, gives 2.
		assertEquals(1, worker.classifyUrl("http://apkb.appmarket.example/a.apk"));
		assertEquals(4, worker.classifyUrl("http://apkegg.appmarket.example/a.apk"));
		assertEquals(0, worker.classifyUrl("http://union.appmarket.example/a.apk"));
		assertEquals(2, worker.classifyUrl("http://127.0.0.1:8765/a.apk"));
		// a host of the built-in list is normal and switches the task to that list
		assertEquals(1, worker.classifyUrl("http://down.appmarket.example/a.apk"));
		// assertSame shows that classifying the built-in host made the task's downloadHosts the
		// very defaultHosts list.
		assertSame(task.defaultHosts, task.downloadHosts);
	}
}
