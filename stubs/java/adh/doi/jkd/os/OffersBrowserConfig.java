/*
 * Stand-in for the Youmi ad SDK's offers wall look (ad service): keeps what was set.
 */
package adh.doi.jkd.os;

public class OffersBrowserConfig {
	private static String browserTitleText;
	private static int browserTitleBackgroundColor;
	private static boolean pointsLayoutVisible = true;

	public static void setBrowserTitleText(String text) {
		browserTitleText = text;
	}

	public static String getBrowserTitleText() {
		return browserTitleText;
	}

	public static void setBrowserTitleBackgroundColor(int color) {
		browserTitleBackgroundColor = color;
	}

	public static int getBrowserTitleBackgroundColor() {
		return browserTitleBackgroundColor;
	}

	public static void setPointsLayoutVisibility(boolean visible) {
		pointsLayoutVisible = visible;
	}

	public static boolean isPointsLayoutVisible() {
		return pointsLayoutVisible;
	}
}
