/*
 * Stand-in for the Youmi ad SDK's string helper.
 */
package adh.doi.jkd.libs.core.util;

public class StringUtils {
	/** True when any of the strings is null or blank. */
	public static boolean isEmpty(String[] values) {
		if (values == null) {
			return true;
		}
		for (String value : values) {
			if (value == null || value.trim().length() == 0) {
				return true;
			}
		}
		return false;
	}
}
