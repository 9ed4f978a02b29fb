/*
 * Stand-in for Google Mobile Ads (ad service, answers nothing paid): what an ad tells its app.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
	public void onAdClosed() {
	}
}
