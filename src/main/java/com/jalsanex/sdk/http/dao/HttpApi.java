/*
 * Declares a contract for fetching a URL's content, either as raw bytes or as a decoded string.
 * Each form also accepts parallel arrays of argument names and values, and four integer codes name
 * connection styles.
 */
package com.jalsanex.sdk.http.dao;

import java.io.IOException;

public interface HttpApi {
	
	public static final int HTTP_CONNECT_GET = 1;
	public static final int HTTP_CONNECT_POST = 2;
	public static final int HTTP_CLIENT_GET = 3;
	public static final int HTTP_CLIENT_POST = 4;
	
	
	public byte[] getUrlContentByte(String urlStr) throws IOException;
	public byte[] getUrlContentByte(String urlStr,String[] argName , Object[] argValue) throws IOException;
	
	public String getUrlContentString(String urlStr) throws IOException;
	public String getUrlContentString(String urlStr,String[] argName , Object[] argValue) throws IOException;

}
