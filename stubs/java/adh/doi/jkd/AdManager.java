/*
 * Stand-in for the Youmi ad SDK's entry point (ad service, answers nothing paid): keeps the app id
 * it was started with. One instance per application.
 */
package adh.doi.jkd;

import android.content.Context;

public class AdManager {
	private static AdManager instance;
	private final Context appContext;
	private String appId;

	private AdManager(Context appContext) {
		this.appContext = appContext;
	}

	public static synchronized AdManager getInstance(Context context) {
		Context app = context.getApplicationContext();
		if (instance == null || instance.appContext != app) {
			instance = new AdManager(app);
		}
		return instance;
	}

	public void init(String appId, String appSecret, boolean isTestModel) {
		this.appId = appId;
	}

	/** Null until init. */
	public String getAppId() {
		return appId;
	}
}
