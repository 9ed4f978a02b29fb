package com.GALTARIO.cbsdk.ui.view;

public interface ScrollLayout$ZDYOnScreenDownListener
{
	/**
	 * Takes the current screen index; ScrollLayout stores this listener but never calls it.
	 */
	void OnScreenDown(int currentScreen);


}
