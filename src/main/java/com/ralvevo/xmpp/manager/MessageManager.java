/*
 * Stores and reads chat messages in the im_msg_his table through DatabaseOpeation. Each call opens
 * its own database handle and closes it in a finally block, so no handle is kept between calls.
 * Sent and received messages are both keyed by the contact's JID in msg_from, so one query returns
 * the whole conversation.
 */
package com.ralvevo.xmpp.manager;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ralvevo.db.DatabaseOpeation;
import com.ralvevo.xmpp.model.IMMessage;
import com.ralvevo.xmpp.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the chat messages in the app's database (table im_msg_his).
 */
public class MessageManager {
	private static MessageManager instance;
	private Context context;

	public static synchronized MessageManager getInstance(Context context) {
		// The instance is replaced whenever a different application context is passed. Keeping
		// only the application context means no activity is held by the singleton.
		if (instance == null || instance.context != context.getApplicationContext()) {
			instance = new MessageManager();
			instance.context = context.getApplicationContext();
		}
		return instance;
	}

	public void saveIMMessage(IMMessage msg) {
		SQLiteDatabase database = new DatabaseOpeation(context).getWritableDatabase();
		try {
			// msg_type holds IMMessage.SEND or IMMessage.RECEIVE, and msg_time stores the time
			// string as it was given.
			database.execSQL("insert into im_msg_his(content, msg_from, msg_time, msg_type) values(?, ?, ?, ?)",
					new Object[] { msg.getContent(), msg.getFromSubJid(), msg.getTime(), msg.getMsgType() });
		} finally {
			database.close();
		}
	}

	/** The conversation with one contact, oldest first. */
	public List<IMMessage> getMessageListByFrom(String jid) {
		List<IMMessage> list = new ArrayList<IMMessage>();
		SQLiteDatabase database = new DatabaseOpeation(context).getWritableDatabase();
		// Sorted by _id, the row key, rather than by the time text.
		Cursor cursor = database.rawQuery("select content, msg_time, msg_type from im_msg_his where msg_from=? order by _id",
				new String[] { jid });
		try {
			while (cursor.moveToNext()) {
				list.add(new IMMessage(jid, cursor.getString(0), cursor.getString(1), cursor.getInt(2)));
			}
		} finally {
			cursor.close();
			database.close();
		}
		return list;
	}

	public void delChatHisWithSb(String jid) {
		SQLiteDatabase database = new DatabaseOpeation(context).getWritableDatabase();
		try {
			// The argument is normalized with getJid, so a bare name deletes the same rows as its
			// full JID.
			database.execSQL("delete from im_msg_his where msg_from=?", new Object[] { StringUtil.getJid(jid) });
		} finally {
			database.close();
		}
	}
}
