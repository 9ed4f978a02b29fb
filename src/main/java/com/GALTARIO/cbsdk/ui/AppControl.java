/*
 * Process-wide singleton whose network loads run on TaskExecutor threads while all view and dialog
 * work runs through a main-looper handler. loadPopAd must complete before showPopAd has anything
 * to show. At most one pop-up dialog is current at a time: a new one closes the old, and both the
 * dismiss listener and the timed close check that they still refer to the current dialog. close
 * cancels all pending posts on the handler and stops every carousel created since the last close.
 */
package com.GALTARIO.cbsdk.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.GALTARIO.cbsdk.business.ads.RequestApiProvider;
import com.GALTARIO.cbsdk.dao.request.InteractiveAdsParser;
import com.GALTARIO.cbsdk.dao.request.ScreenAdsParser;
import com.GALTARIO.cbsdk.ui.view.InteractiveAdsView;
import com.GALTARIO.cbsdk.util.DevConstants;
import com.GALTARIO.cbsdk.util.DevInfoProvider;
import com.GALTARIO.cbsdk.util.LogUtil;
import com.GALTARIO.cbsdk.util.ServerUrls;
import com.GALTARIO.cbsdk.util.SoftDownloader;
import com.GALTARIO.cbsdk.util.TaskExecutor;
import com.GALTARIO.cbsdk.util.TokenManager;
import com.GALTARIO.cbsdk.vo.DevAdsVo;
import com.GALTARIO.cbsdk.vo.RequestVo;

import java.util.ArrayList;
import java.util.List;

/**
 * SDK 入口：init 记下应用 key、渠道与玩家 id（都进请求参数）；loadPopAd 从服务器取插屏广告，
 * showPopAd 弹出第一条的插屏图片（点击下载该应用）；showInter 把互动广告轮播放进给定的布局；close 收回这些。
 */
public class AppControl {
	/** 请求的广告类型：插屏、互动（互动按条数取） */
	static final int ADS_TYPE_SCREEN = 2;
	/**
	 * Type code passed to RequestVo for interactive ads.
	 */
	static final int ADS_TYPE_INTERACTIVE = 4;
	/**
	 * Number of interactive ads passed to each interactive RequestVo.
	 */
	static final int INTERACTIVE_NUM = 5;
	private static final String TAG = "AppControl";

	private static AppControl instance = null;

	private final Handler handler = new Handler(Looper.getMainLooper());
	private final List<InteractiveAdsView> interViews = new ArrayList<InteractiveAdsView>();
	/**
	 * Written by a worker thread in loadPopAd and read on the UI thread, hence volatile; null
	 * until a non-empty list arrives, and null again after close.
	 */
	private volatile List popAds = null;
	private Dialog popDialog = null;

	public static synchronized AppControl getInstance() {
		if (instance == null) {
			instance = new AppControl();
		}
		return instance;
	}

	/**
	 * Keeps whatever player id DevConstants.PLAYER_ID already holds.
	 */
	public void init(Context context, String appKey, String channel) {
		init(context, appKey, channel, DevConstants.PLAYER_ID);
	}

	public void init(Context context, String appKey, String channel, String playerId) {
		// Every request URL starts from getServerUrl(), which is null until this line runs.
		ServerUrls.init(context);
		TokenManager.getInstance().saveToken(context, appKey);
		DevInfoProvider.getInstance().setChannel(context, channel);
		DevConstants.PLAYER_ID = playerId;
	}

	/** 开始下载广告应用时是否提示 */
	public void setDownToast(Context context, boolean show) {
		// A static flag, so it affects every SoftDownloader in the process.
		SoftDownloader.downToast = show;
	}

	/** 后台向服务器取插屏广告，留给 showPopAd */
	public void loadPopAd(Context context) {
		// Built on the caller's thread and asks for one screen ad; only the load itself runs in
		// the background.
		final RequestVo vo = new RequestVo(context, ServerUrls.getServerUrl() + ServerUrls.getScreenAdsUrl(),
				ADS_TYPE_SCREEN, 1, ScreenAdsParser.getInstance(), null);
		TaskExecutor.getInstance().execute(new Runnable() {
			@Override
			public void run() {
				Object ads = RequestApiProvider.getInstance().loadData(vo);
				LogUtil.d(TAG, "插屏广告: " + ads);
				// A failed load, a non-list result or an empty list leaves any previously loaded
				// ads in place.
				if (ads instanceof List && !((List) ads).isEmpty()) {
					popAds = (List) ads;
				}
			}
		});
	}

	/**
	 * 弹出已取到的第一条插屏广告的图片，显示 ms 毫秒；点击图片下载该应用。
	 */
	public void showPopAd(final Context context, long ms) {
		// Reads the volatile field once so the check and the use see the same list even if close
		// clears it meanwhile.
		List ads = popAds;
		// get(0) cannot fail because only non-empty lists are stored; an ad counts as ready only
		// after its pop-up bitmap has been filled in.
		if (ads == null || ((DevAdsVo) ads.get(0)).getSoftPopImages() == null) {
			LogUtil.d(TAG, "插屏广告还没有取到");
			return;
		}
		final DevAdsVo ad = (DevAdsVo) ads.get(0);
		// Dismisses any earlier dialog before this one replaces it.
		closePop();
		ImageView image = new ImageView(context);
		image.setImageBitmap(ad.getSoftPopImages());
		image.setTag(ad);
		image.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Ad type 2 is set on the shared ad object before SoftDownloader registers it for
				// the install score.
				ad.setAd_type(2);
				new SoftDownloader(context, null).download(ad);
				closePop();
			}
		});
		popDialog = new Dialog(context);
		popDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		popDialog.setContentView(image);
		popDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				// 只处理当前这一个弹窗（被返回键关掉时）；已被新弹窗换下的旧弹窗不动标记
				if (popDialog == dialog) {
					popDialog = null;
					AdsManager.interShown = false;
				}
			}
		});
		// Set after closePop, which clears the flag, so the flag is true while this dialog is up.
		AdsManager.interShown = true;
		popDialog.show();
		final Dialog shown = popDialog;
		// ms is a delay in milliseconds; zero or a negative value closes the dialog as soon as the
		// main thread is free.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// 只关自己这一个弹窗：已被新弹窗换下时不动新的
				if (popDialog == shown) {
					closePop();
				}
			}
		}, ms);
	}

	/**
	 * Clears the flag even when no dialog is open, so both close and the next showPopAd start from
	 * interShown false.
	 */
	private void closePop() {
		if (popDialog != null) {
			popDialog.dismiss();
			popDialog = null;
		}
		AdsManager.interShown = false;
	}

	/** 后台取互动广告，取到后在主线程把轮播视图放进 layout */
	public void showInter(final Context context, final LinearLayout layout) {
		// Only the network load runs on a worker thread; the layout is touched only inside the
		// handler post on the main thread.
		final RequestVo vo = new RequestVo(context, ServerUrls.getServerUrl() + ServerUrls.getInteractiveAdsUrl(),
				ADS_TYPE_INTERACTIVE, INTERACTIVE_NUM, InteractiveAdsParser.getInstance(), null);
		TaskExecutor.getInstance().execute(new Runnable() {
			@Override
			public void run() {
				final Object ads = RequestApiProvider.getInstance().loadData(vo);
				// When the load fails or returns no ads, nothing is posted and the layout keeps
				// its current content.
				if (!(ads instanceof List) || ((List) ads).isEmpty()) {
					LogUtil.d(TAG, "没有互动广告");
					return;
				}
				handler.post(new Runnable() {
					@Override
					public void run() {
						InteractiveAdsView view = new InteractiveAdsView(context, (List) ads);
						// Kept so close can stop its flipping; a view replaced in the layout stays
						// in this list until close.
						interViews.add(view);
						// Replaces whatever the layout held, so repeated calls show only the
						// newest carousel.
						layout.removeAllViews();
						layout.addView(view);
					}
				});
			}
		});
	}

	/** 关掉弹出的广告，停下轮播，丢掉已取到的广告 */
	public void close(Context context) {
		// Drops every pending post on this handler, including the timed pop-up close and any
		// carousel not yet added.
		handler.removeCallbacksAndMessages(null);
		closePop();
		for (InteractiveAdsView view : interViews) {
			view.stopFlipping();
		}
		interViews.clear();
		// A later showPopAd finds nothing until loadPopAd has run again.
		popAds = null;
	}
}
