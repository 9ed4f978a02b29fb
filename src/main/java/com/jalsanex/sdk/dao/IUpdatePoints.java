/*
 * Result callback that gets an int on success and a message string on failure.
 */
package com.jalsanex.sdk.dao;

/**
 * 本地更新积分的回调
 */
public interface IUpdatePoints {
	void getUpdatePointsSuc(int u);

	void getUpdatePointsFail(String msg);
}
