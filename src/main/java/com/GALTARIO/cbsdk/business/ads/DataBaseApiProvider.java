/*
 * Returns the database API by delegating to DataBaseApiImpl.getInstance, which records the given
 * context on every call.
 */
package com.GALTARIO.cbsdk.business.ads;

import android.content.Context;

import com.GALTARIO.cbsdk.business.DataBaseApi;
import com.GALTARIO.cbsdk.business.impl.DataBaseApiImpl;

public class DataBaseApiProvider {
	public static DataBaseApi getInstance(Context context) {
		return DataBaseApiImpl.getInstance(context);
	}
}
