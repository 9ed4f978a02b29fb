/*
 * Hands callers the shared image API by delegating to the singleton, which keeps the context from
 * its first creation.
 */
package com.GALTARIO.cbsdk.business.ads;

import android.content.Context;

import com.GALTARIO.cbsdk.business.AsyncImageApi;
import com.GALTARIO.cbsdk.business.impl.AsyncImageApiImpl;

public class AsyncImageApiProvider {
	public static AsyncImageApi getInstance(Context context) {
		return AsyncImageApiImpl.getInstance(context);
	}
}
