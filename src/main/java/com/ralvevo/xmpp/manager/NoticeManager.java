package com.ralvevo.xmpp.manager;

import android.content.Context;

public class NoticeManager {
	private static NoticeManager instance;

	public static synchronized NoticeManager getInstance(Context context) {
		if (instance == null) {
			instance = new NoticeManager();
		}
		return instance;
	}

	public void delNoticeHisWithSb(String jid) {
	}
}
