/*
 * Replacement (not served) for the AigeStudio downloader's listener: what DLManager reports about
 * one download. Progress and stop positions are percents (0-100).
 */
package cn.aigestudio.downloader.interfaces;

import java.io.File;

public interface IDListener {
	void onPrepare();

	/** fileLength is -1 when the server does not tell it. */
	void onStart(String fileName, String realUrl, int fileLength);

	void onProgress(int progress);

	void onStop(int progress);

	void onFinish(File file);

	void onError(int status, String error);
}
