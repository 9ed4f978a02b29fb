package com.GALTARIO.cbsdk.ui.view;

/**
 * Notified once a snap animation ends on a different screen.
 */
public interface ScrollLayout$ZDYOnScreenChangeListener
{
	// direct: 2 when moving to a later screen, 1 to an earlier one;
	// mulScreen is true for a one-screen move, lastScreen is then -1
	void OnScreenChange(int currentScreen, int direct, Boolean mulScreen, int lastScreen );



}
