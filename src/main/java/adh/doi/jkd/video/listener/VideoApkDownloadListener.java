package adh.doi.jkd.video.listener;

/**
 * 当广告有下载链接时，可以设置下载的监听
 */
public interface VideoApkDownloadListener {

	/**
	 * Called once when the APK download begins, before any progress update.
	 */
	void onApkDownloaidStart();

	void onApkDownloadSuccess();

	/**
	 * Called in place of onApkDownloadSuccess when the download does not finish.
	 */
	void onApkDownloadFail();

	/**
	 * 下载刷新
	 * 
	 * @param downloadSize
	 * @param totalSize
	 * @param percent
	 *            百分比
	 * @param speed
	 *            b/s
	 */
	void onApkDownloadProgressUpdate(long downloadSize, long totalSize, int percent, long speed);
}
