package com.ralvevo.xmpp.util;

import com.ralvevo.model.Global;

public class StringUtil {

	public static boolean empty(String text) {
		return text == null || text.trim().length() == 0;
	}

	public static boolean notEmpty(String text) {
		return !empty(text);
	}

	/** Null-safe trim. */
	public static String doEmpty(String text) {
		return text == null ? "" : text.trim();
	}

	public static String getJidByName(String name) {
		return name + "@" + Global.XMPPSERVER_SERVICE;
	}
}
