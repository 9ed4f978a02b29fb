/*
 * Stand-in for the Youmi ad SDK's offers wall (ad service, answers nothing paid): opens no wall,
 * it counts how often it was asked to. One instance per application.
 */
package adh.doi.jkd.os;

import android.content.Context;

public class OffersManager {
	private static OffersManager instance;
	private final Context appContext;
	private boolean launched;
	private int wallShowCount;

	private OffersManager(Context appContext) {
		this.appContext = appContext;
	}

	public static synchronized OffersManager getInstance(Context context) {
		Context app = context.getApplicationContext();
		if (instance == null || instance.appContext != app) {
			instance = new OffersManager(app);
		}
		return instance;
	}

	public void onAppLaunch() {
		launched = true;
	}

	public boolean isLaunched() {
		return launched;
	}

	public void showOffersWall() {
		wallShowCount++;
	}

	public int getWallShowCount() {
		return wallShowCount;
	}
}
