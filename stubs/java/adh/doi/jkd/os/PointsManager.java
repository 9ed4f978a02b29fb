/*
 * Stand-in for the Youmi ad SDK's points account (ad service, answers nothing paid): the balance
 * starts at 0 and is kept in memory. awardPoints is how the offers wall (a run, in the stand-in)
 * changes it; every registered notify is told the new balance. One instance per application.
 */
package adh.doi.jkd.os;

import android.content.Context;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class PointsManager {
	private static PointsManager instance;
	private final Context appContext;
	private final List<PointsChangeNotify> notifies = new CopyOnWriteArrayList<>();
	private float balance;

	private PointsManager(Context appContext) {
		this.appContext = appContext;
	}

	public static synchronized PointsManager getInstance(Context context) {
		Context app = context.getApplicationContext();
		if (instance == null || instance.appContext != app) {
			instance = new PointsManager(app);
		}
		return instance;
	}

	public float queryPoints() {
		return balance;
	}

	public void registerNotify(PointsChangeNotify notify) {
		notifies.add(notify);
	}

	public void unRegisterNotify(PointsChangeNotify notify) {
		notifies.remove(notify);
	}

	public boolean awardPoints(float amount) {
		balance += amount;
		for (PointsChangeNotify notify : notifies) {
			notify.onPointBalanceChange(balance);
		}
		return true;
	}
}
