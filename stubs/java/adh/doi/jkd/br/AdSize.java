/*
 * Stand-in for the Youmi ad SDK's banner size (ad service).
 */
package adh.doi.jkd.br;

public class AdSize {
	public static final AdSize FIT_SCREEN = new AdSize();

	private AdSize() {
	}
}
