/*
 * Receives the outcome of a request: the result on success, otherwise a message or null.
 */
package com.jalsanex.sdk.dao;

public interface DataCallback
{
	public void processDataSuccess(Object obj);
	public void processDataFail(Object msg);
}
