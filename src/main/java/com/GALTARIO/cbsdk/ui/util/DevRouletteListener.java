/*
 * Callback interface whose single method is handed a string result.
 */
package com.GALTARIO.cbsdk.ui.util;

/**
 * 等待轮盘响应的接口
 */
public interface DevRouletteListener {
	public void onRouletteListener(final String result);
}
