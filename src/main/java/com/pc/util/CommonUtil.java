package com.pc.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class CommonUtil {
	/** The separator of an NFC tag's type and content; it matches itself as a regular expression. */
	public static final String regx = "__";

	private static final String PREFS = "common_util";
	private final Context context;

	public CommonUtil(Context context) {
		this.context = context;
	}

	public String getValue(String key) {
		return prefs().getString(key, null);
	}

	public void saveValueByKey(String key, String value) {
		prefs().edit().putString(key, value).commit();
	}

	private SharedPreferences prefs() {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	/** True when a network is connected. */
	public static boolean checkNetwork(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/** The text's lines. */
	public static String[] getTextItems(String text) {
		return text.replace("\r", "").split("\n");
	}
}
