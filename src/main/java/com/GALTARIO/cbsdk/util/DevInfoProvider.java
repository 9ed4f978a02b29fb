/*
 * Lazily created singleton whose only state is the channel, mirrored in the "spname" preferences.
 * getImei, getWifiMac and getOperator return "" and getNetType returns "none" when the value is
 * missing; getImei and getWifiMac also return "" when the lookup throws.
 */
package com.GALTARIO.cbsdk.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import java.util.UUID;

/**
 * 请求参数里的设备信息：uid、imei、wifi mac、系统版本、网络类型、运营商、机型和 init 时给的渠道。
 */
public class DevInfoProvider {
	private static DevInfoProvider instance = null;
	private String channel = "";

	public static synchronized DevInfoProvider getInstance() {
		if (instance == null) {
			instance = new DevInfoProvider();
		}
		return instance;
	}

	private static SharedPreferences prefs(Context context) {
		// The same "spname" file also holds the token written by TokenManager.
		return context.getSharedPreferences("spname", Context.MODE_PRIVATE);
	}

	/**
	 * 本机的 uid：第一次取时生成并保存。
	 */
	public String getUid(Context context) {
		SharedPreferences sp = prefs(context);
		String uid = sp.getString("uid", null);
		// Created only on first use: a random UUID with its dashes removed (32 hex characters),
		// committed right away so later calls read the same value.
		if (uid == null) {
			uid = UUID.randomUUID().toString().replace("-", "");
			sp.edit().putString("uid", uid).commit();
		}
		return uid;
	}

	public String getImei(Context context) {
		// Wrapped because getDeviceId throws SecurityException without the phone-state permission,
		// and tm may be null; both cases give "".
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			String imei = tm.getDeviceId();
			return imei == null ? "" : imei;
		} catch (Exception e) {
			return "";
		}
	}

	public String getWifiMac(Context context) {
		try {
			// Looked up through the application context; a missing permission, a null manager or
			// null connection info all end in "".
			WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
			String mac = wm.getConnectionInfo().getMacAddress();
			return mac == null ? "" : mac;
		} catch (Exception e) {
			return "";
		}
	}

	public String getSdkVersion() {
		return String.valueOf(Build.VERSION.SDK_INT);
	}

	public String getNetType(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		// getTypeName gives the active network's type name, such as "WIFI" or "MOBILE"; with no
		// active network the result is "none".
		return info == null ? "none" : info.getTypeName();
	}

	public String getOperator(Context context) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		// A missing telephony service or a null operator code gives "".
		String op = tm == null ? null : tm.getNetworkOperator();
		return op == null ? "" : op;
	}

	public String getPhoneModel() {
		return Build.MODEL;
	}

	/**
	 * init 给的渠道，存进 "spname"，服务重启后也能读到。
	 */
	public void setChannel(Context context, String channel) {
		// The field is set before the commit, so getPayChannel sees the new value at once.
		this.channel = channel;
		prefs(context).edit().putString("channel", channel).commit();
	}

	public String getChannel(Context context) {
		// A stored value wins, and the in-memory field is used only as the default when nothing is
		// stored; each call refreshes the field from storage.
		channel = prefs(context).getString("channel", channel);
		return channel;
	}

	public String getPayChannel() {
		// Does not read storage, so in this process it returns the initial value until setChannel
		// or getChannel has run.
		return channel;
	}
}
