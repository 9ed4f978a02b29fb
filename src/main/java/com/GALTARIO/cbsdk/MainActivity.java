/*
 * Demo screen that starts the AppControl singleton with fixed key strings in onCreate, then wires
 * two buttons to load and to show a pop-up ad.
 */
package com.GALTARIO.cbsdk;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;

import com.GALTARIO.cbsdk.ui.AppControl;
import com.dalmeno.geequlim.R;

public class MainActivity extends Activity {

	LinearLayout buttonContainer;
	Button loadPopAdButton;
	Button showPopAdButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cbsdk_main);

		// 初始化SDK

		AppControl appControl = AppControl.getInstance();
		// init and setDownToast run before the click listeners are set, so either button reaches
		// an already initialized AppControl.
		appControl.init(this, "YOUR_APP_KEY", "123", "dyk");
		appControl.setDownToast(this, true);

		loadPopAdButton = findViewById(R.id.cbsdk_load_pop);
		showPopAdButton = findViewById(R.id.cbsdk_show_pop);
		buttonContainer = findViewById(R.id.cbsdk_buttons);

		loadPopAdButton.setOnClickListener(new LoadPopAdClickListener(this));

		showPopAdButton.setOnClickListener(new ShowPopAdClickListener(this));

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with init in onCreate: AppControl is closed for this activity once it is
		// destroyed.
		AppControl.getInstance().close(this);
	}

}
