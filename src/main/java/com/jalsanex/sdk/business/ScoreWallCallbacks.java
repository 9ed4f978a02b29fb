package com.jalsanex.sdk.business;

/**
 * Score wall hooks. ImgSubmitSuccessTask calls restart after a successful upload.
 */
public interface ScoreWallCallbacks {
	/**
	 * 界面的互斥锁
	 */
 void openImag();
	
	/**
	 * 获取积分成功时候调用，显示的是自已定义的弹出
	 * @param score 获得多少积分
	 */
 void showScoreDialog(String score);
	
	/**
	 * 自已定义的弹出
	 * @param title  标题
	 * @param message 描述
	 */
   void showMessageDialog(String title, String message);
	
  /**
   * 点击下载安装的时候调用该方法
   */
	 void onDownloadStart(String appId);
	/**
	 * 下载完毕的时候，正式开始安装的时候，不能在安装监听器里面设置
	 */
	 void onDownloadComplete(String appId);
	/**
	 * 安装成功点击试玩的时候，执行该方法
	 */
	 void onAppInstalled(String appId);
	/**
	 * 重新启动界面的方法。
	 */
		void restart();

		
}
