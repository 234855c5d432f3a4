package com.ralvevo.xmpp.manager;

import android.content.Context;

public class MessageManager {
	private static MessageManager instance;

	public static synchronized MessageManager getInstance(Context context) {
		if (instance == null) {
			instance = new MessageManager();
		}
		return instance;
	}

	public void delChatHisWithSb(String jid) {
	}
}
