/*
 * Replacement (not served) for the AigeStudio downloader: downloads a URL over HTTP
 * (HttpURLConnection) on a background thread into dir/name, reporting through the IDListener from
 * that thread: onPrepare, onStart, onProgress (percent, when the length is known), then onFinish,
 * onStop (after dlCancel) or onError (the HTTP status for an answer other than 2xx, 0 for an I/O
 * failure, 101 when the URL is already being downloaded). One instance per application.
 */
package cn.aigestudio.downloader.bizs;

import android.content.Context;

import cn.aigestudio.downloader.interfaces.IDListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DLManager {
	public static final int ERROR_REPEAT_URL = 101;

	private static DLManager instance;
	private final Context appContext;
	/** The downloads running, by URL. */
	private final Map<String, Task> tasks = new ConcurrentHashMap<>();

	private static class Task {
		volatile boolean cancelled;
	}

	private DLManager(Context appContext) {
		this.appContext = appContext;
	}

	public static synchronized DLManager getInstance(Context context) {
		Context app = context.getApplicationContext();
		if (instance == null || instance.appContext != app) {
			instance = new DLManager(app);
		}
		return instance;
	}

	public void dlStart(final String url, final String dir, final String name, final IDListener listener) {
		final Task task = new Task();
		if (tasks.putIfAbsent(url, task) != null) {
			listener.onError(ERROR_REPEAT_URL, "already downloading " + url);
			return;
		}
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				download(url, new File(dir, name), listener, task);
			}
		}, "DLManager");
		thread.setDaemon(true);
		thread.start();
	}

	/**
	 * Stops the download of this URL, if one runs, at its next read; its listener then gets onStop.
	 * It does not block the caller.
	 */
	public void dlCancel(String url) {
		Task task = tasks.get(url);
		if (task != null) {
			task.cancelled = true;
		}
	}

	private void download(String url, File file, IDListener listener, Task task) {
		listener.onPrepare();
		int percent = 0;
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(15000);
			try {
				int status = conn.getResponseCode();
				if (status / 100 != 2) {
					tasks.remove(url);
					listener.onError(status, "HTTP " + status + " for " + url);
					return;
				}
				int length = conn.getContentLength();
				listener.onStart(file.getName(), conn.getURL().toString(), length);
				InputStream in = conn.getInputStream();
				OutputStream out = new FileOutputStream(file);
				try {
					byte[] buf = new byte[8192];
					long done = 0;
					int n;
					while (!task.cancelled && (n = in.read(buf)) != -1) {
						out.write(buf, 0, n);
						done += n;
						if (length > 0 && (int) (done * 100 / length) != percent) {
							percent = (int) (done * 100 / length);
							listener.onProgress(percent);
						}
					}
				} finally {
					out.close();
					in.close();
				}
			} finally {
				conn.disconnect();
			}
			tasks.remove(url);
			if (task.cancelled) {
				listener.onStop(percent);
			} else {
				listener.onFinish(file);
			}
		} catch (Exception e) {
			tasks.remove(url);
			if (task.cancelled) {
				listener.onStop(percent);
			} else {
				listener.onError(0, e.toString());
			}
		}
	}
}
