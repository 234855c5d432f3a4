/*
 * Small static string helpers for the chat code. They check for blank text, treating text of only
 * whitespace as empty, build a JID from a bare name, and format the current time as text.
 */
package com.ralvevo.xmpp.util;

import com.ralvevo.model.Global;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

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

	/** A full JID stays as it is; a bare user name becomes name@service. */
	public static String getJid(String jidOrName) {
		// Any @ counts as a full JID. A null argument throws NullPointerException.
		return jidOrName.contains("@") ? jidOrName : getJidByName(jidOrName);
	}

	public static String getNowTime() {
		// The zero-padded, fixed-width fields make these strings sort in time order.
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
	}
}
