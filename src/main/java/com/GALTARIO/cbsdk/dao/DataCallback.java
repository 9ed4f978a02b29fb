/*
 * Result callback for asynchronous data loads, with one method for success and one for failure.
 */
package com.GALTARIO.cbsdk.dao;

/**
 * 数据加载回调：成功时得到服务器返回的内容，失败时得到返回内容或错误信息（可能为 null）。
 */
public interface DataCallback {
	void processDataSuccess(Object msg);

	void processDataFail(Object msg);
}
