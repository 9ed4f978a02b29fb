/*
 * Stand-in for the Youmi ad SDK's offers wall look (ad service): there is no wall to dress, so the
 * settings are taken and dropped.
 */
package adh.doi.jkd.os;

public class OffersBrowserConfig {
	public static void setBrowserTitleText(String text) {
	}

	public static void setBrowserTitleBackgroundColor(int color) {
	}

	public static void setPointsLayoutVisibility(boolean visible) {
	}
}
