package adh.doi.jkd.video.listener;

/**
 * 视频广告监听
 */
public interface VideoAdListener {

	/**
	 * 视频加载完成
	 */
	void onVideoLoadComplete();

	/**
	 * 视频播放结束
	 */
	void onVideoPlayComplete();

	/**
	 * 视频播放中断
	 */
	void onVideoPlayInterrupt();

	/**
	 * 视频播放失败
	 */
	void onVideoPlayFail();

	/**
	 * 开始下载
	 */
	void onNewApkDownloadStart();

	/**
	 * 下载完成
	 */
	void onDownloadComplete(String apkPath);
}
