/*
 * Stand-in for Google Mobile Ads (ad service, answers nothing paid): a full-screen ad. loadAd
 * makes an (empty) ad ready at once; show uses it up, counts it and closes it at once.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
	private String adUnitId;
	private boolean loaded;
	private int showCount;
	private AdListener adListener;

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public String getAdUnitId() {
		return adUnitId;
	}

	public void loadAd(AdRequest request) {
		loaded = true;
	}

	public boolean isLoaded() {
		return loaded;
	}

	public void setAdListener(AdListener adListener) {
		this.adListener = adListener;
	}

	/** Does nothing when no ad is loaded. */
	public void show() {
		if (loaded) {
			loaded = false;
			showCount++;
			if (adListener != null) {
				adListener.onAdClosed();
			}
		}
	}

	public int getShowCount() {
		return showCount;
	}
}
