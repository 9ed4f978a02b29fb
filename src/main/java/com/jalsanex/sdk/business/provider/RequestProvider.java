/*
 * Static accessor that returns the shared RequestApiImpl behind the RequestApi type.
 */
package com.jalsanex.sdk.business.provider;

import com.jalsanex.sdk.business.RequestApi;
import com.jalsanex.sdk.business.impl.RequestApiImpl;

public class RequestProvider
{
	public static RequestApi getRequestApi()
	{
		return RequestApiImpl.getInstance();
	}
}
