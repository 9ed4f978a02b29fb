/*
 * Stand-in for LeanCloud's feedback screen (analytics service): a plain screen with nothing on it;
 * nothing is sent.
 */
package com.avos.avoscloud.feedback;

import android.app.Activity;

public class ThreadActivity extends Activity {
}
