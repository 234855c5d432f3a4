/*
 * Stores and reads friend-request notices in the im_notice table through DatabaseOpeation. Each
 * call opens its own database handle and closes it in a finally block. IMChatService writes the
 * notices, MyNoticeActivity reads them, and delNoticeHisWithSb removes those from one sender.
 */
package com.ralvevo.xmpp.manager;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ralvevo.db.DatabaseOpeation;
import com.ralvevo.xmpp.model.Notice;
import com.ralvevo.xmpp.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the notices (friend requests) in the app's database (table im_notice).
 */
public class NoticeManager {
	private static NoticeManager instance;
	private Context context;

	public static synchronized NoticeManager getInstance(Context context) {
		// The instance is replaced whenever a different application context is passed; only the
		// application context is kept.
		if (instance == null || instance.context != context.getApplicationContext()) {
			instance = new NoticeManager();
			instance.context = context.getApplicationContext();
		}
		return instance;
	}

	public void saveNotice(Notice notice) {
		SQLiteDatabase database = new DatabaseOpeation(context).getWritableDatabase();
		try {
			database.execSQL("insert into im_notice(notice_from, content, notice_time) values(?, ?, ?)",
					new Object[] { notice.getFrom(), notice.getContent(), notice.getTime() });
		} finally {
			database.close();
		}
	}

	/** All notices, newest first. */
	public List<Notice> getNoticeList() {
		List<Notice> list = new ArrayList<Notice>();
		SQLiteDatabase database = new DatabaseOpeation(context).getWritableDatabase();
		// When times are the yyyy-MM-dd HH:mm:ss text from StringUtil.getNowTime, their
		// fixed-width fields sort in time order. _id breaks ties between notices stored in the
		// same second.
		Cursor cursor = database.rawQuery("select notice_from, content, notice_time from im_notice order by notice_time desc, _id desc", null);
		try {
			while (cursor.moveToNext()) {
				list.add(new Notice(cursor.getString(0), cursor.getString(1), cursor.getString(2)));
			}
		} finally {
			cursor.close();
			database.close();
		}
		return list;
	}

	public void delNoticeHisWithSb(String jid) {
		SQLiteDatabase database = new DatabaseOpeation(context).getWritableDatabase();
		try {
			// Normalizes the sender with getJid. IMChatService stores senders as bare addresses
			// such as user1@host, which is the form this lookup produces.
			database.execSQL("delete from im_notice where notice_from=?", new Object[] { StringUtil.getJid(jid) });
		} finally {
			database.close();
		}
	}
}
