/*
 * Runs on the main thread to toast the amount gained, using the owning task's context.
 */
package com.GALTARIO.cbsdk.util;

import android.widget.Toast;

/**
 * 积分增加后在主线程告诉用户得到了多少（单位取 ScoreStore 的按钮单位）。
 */
class ListenerNotifyRunnable implements Runnable {
	final InstallScoreTask owner;
	private final int score;

	ListenerNotifyRunnable(InstallScoreTask owner, int score) {
		this.owner = owner;
		this.score = score;
	}

	@Override
	public void run() {
		// The unit is read when the runnable runs, not when it is created.
		String unit = ScoreStore.getInstance(owner.getContext()).getButtonUnit(owner.getContext());
		Toast.makeText(owner.getContext(), "获得" + score + unit, Toast.LENGTH_LONG).show();
	}
}
