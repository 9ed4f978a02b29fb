/*
 * Stand-in for the Youmi ad SDK's banner (ad service, answers nothing paid): a view that shows
 * nothing.
 */
package adh.doi.jkd.br;

import android.content.Context;
import android.view.View;

public class AdView extends View {
	public AdView(Context context, AdSize adSize) {
		super(context);
	}
}
