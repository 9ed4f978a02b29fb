/*
 * Stand-in for the Youmi ad SDK (ad service): told when the points balance changes.
 */
package adh.doi.jkd.os;

public interface PointsChangeNotify {
	void onPointBalanceChange(float newPoint);
}
