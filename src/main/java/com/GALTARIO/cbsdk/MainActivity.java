package com.GALTARIO.cbsdk;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;

import com.GALTARIO.cbsdk.ui.AppControl;
import com.dalmeno.geequlim.R;

/**
 * Sets up the SDK and two buttons, one that loads the pop ad and one that shows it.
 */
public class MainActivity extends Activity {

	LinearLayout buttonContainer;
	Button loadPopAdButton;
	Button showPopAdButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.mipmap.icon);

		// 初始化SDK

		AppControl appControl = AppControl.getInstance();
		// init must run before the button listeners can call loadPopAd or showPopAd.
		appControl.init(this, "YOUR_APP_KEY", "123", "dyk");
		appControl.setDownToast(this, true);

		loadPopAdButton = (Button) findViewById(com.rnfs.R.bool.abc_action_bar_embed_tabs_pre_jb);
		showPopAdButton = (Button) findViewById(com.rnfs.R.bool.abc_config_allowActionMenuItemTextWithIcon);
		buttonContainer = (LinearLayout) findViewById(com.rnfs.R.bool.abc_action_bar_embed_tabs);

		loadPopAdButton.setOnClickListener(new LoadPopAdClickListener(this));

		showPopAdButton.setOnClickListener(new ShowPopAdClickListener(this));

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Closes the SDK with this activity, matching the init call in onCreate.
		AppControl.getInstance().close(this);
	}

}
