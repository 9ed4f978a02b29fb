/*
 * Eager singleton that keeps the app key in memory and mirrors it under "token" in the "spname"
 * preferences; reads go to storage only while the in-memory value is null.
 */
package com.GALTARIO.cbsdk.util;

import android.content.Context;

/**
 * 应用的 key（请求参数 token）：init 时存入 "spname"，请求时读出。
 */
public class TokenManager {
	private static final TokenManager instance = new TokenManager();
	private String token = null;

	public static TokenManager getInstance() {
		return instance;
	}

	public void saveToken(Context context, String appKey) {
		// The in-memory value is set before the commit, so getToken sees the key at once.
		token = appKey;
		context.getSharedPreferences("spname", Context.MODE_PRIVATE).edit().putString("token", appKey).commit();
	}

	/** 从存储读出 */
	public String loadToken(Context context) {
		// Overwrites the cached value even with null when nothing is stored.
		token = context.getSharedPreferences("spname", Context.MODE_PRIVATE).getString("token", null);
		return token;
	}

	/** 已读出的 token，没有时从存储读 */
	public String getToken(Context context) {
		return token != null ? token : loadToken(context);
	}

	/** 同 getToken，但从不返回 null */
	public String ensureToken(Context context) {
		String t = getToken(context);
		// Maps a missing token to "".
		return t == null ? "" : t;
	}
}
