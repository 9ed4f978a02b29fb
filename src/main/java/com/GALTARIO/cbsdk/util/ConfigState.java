/*
 * Holds a single static integer flag that is shared process-wide and starts at zero.
 */
package com.GALTARIO.cbsdk.util;

public class ConfigState {
	public static int flag = 0;
}
