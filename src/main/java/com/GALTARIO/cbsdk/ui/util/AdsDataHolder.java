/*
 * Holds two lists that the constructor creates empty, plus a public static instance field that
 * starts as null.
 */
package com.GALTARIO.cbsdk.ui.util;

import java.util.ArrayList;
import java.util.List;

public class AdsDataHolder {
	public static AdsDataHolder instance = null;

	private List adList;
	private List adHistory;

	public AdsDataHolder() {
		adList = new ArrayList();
		adHistory = new ArrayList();
	}

}
