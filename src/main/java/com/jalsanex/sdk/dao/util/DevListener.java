/*
 * Callbacks an app implements to hear about score results and the wall closing.
 */
package com.jalsanex.sdk.dao.util;

import android.content.Context;

/**
 * 开发者监听：获取积分成功、失败和积分墙关闭
 */
public interface DevListener
{
	void onDevSucceed(int score);

	void onDevFailed(String message);

	void onClose(Context context);
}
