/*
 * Stand-in for the Youmi ad SDK's string table. The SDK's hidden strings are not decoded here:
 * lookup hands its argument back unchanged.
 */
package adh.doi.jkd.libs.util.text;

public class StringLookup {
	public static String lookup(String text) {
		return text;
	}
}
