/*
 * Returns the shared request API by delegating to RequestApiImpl's singleton accessor.
 */
package com.GALTARIO.cbsdk.business.ads;

import com.GALTARIO.cbsdk.business.RequestApi;
import com.GALTARIO.cbsdk.business.impl.RequestApiImpl;

public class RequestApiProvider {
	public static RequestApi getInstance() {
		return RequestApiImpl.getInstance();
	}
}
