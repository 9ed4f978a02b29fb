/*
 * Stand-in for the Youmi ad SDK's full-screen (spot) ads (ad service, answers nothing paid): shows
 * nothing; keeps what was set, whether ads were loaded and how often one was asked for. One
 * instance per application.
 */
package adh.doi.jkd.st;

import android.content.Context;

public class SpotManager {
	public static final int ANIM_ADVANCE = 2;

	private static SpotManager instance;
	private final Context appContext;
	private int animationType;
	private boolean loaded;
	private int showCount;

	private SpotManager(Context appContext) {
		this.appContext = appContext;
	}

	public static synchronized SpotManager getInstance(Context context) {
		Context app = context.getApplicationContext();
		if (instance == null || instance.appContext != app) {
			instance = new SpotManager(app);
		}
		return instance;
	}

	public void setSpotOrientation(int orientation) {
	}

	public void setAnimationType(int type) {
		animationType = type;
	}

	public int getAnimationType() {
		return animationType;
	}

	public void loadSpotAds() {
		loaded = true;
	}

	public boolean isLoaded() {
		return loaded;
	}

	public void showSpotAds(Context context) {
		showCount++;
	}

	public int getShowCount() {
		return showCount;
	}
}
