/*
 * Defines the local SQLite schema shared by GoodBiz, SearchHistoryBiz and the IM managers. It
 * creates the search history, favourite and browsed goods, store and IM tables. On an upgrade only
 * the search-history table is dropped and rebuilt, while the others stay because of IF NOT EXISTS.
 */
package com.ralvevo.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public class DatabaseOpeation extends SDCardSQLiteOpenHelper{

	public DatabaseOpeation(Context context) {
		// Every Biz class builds its own instance with this name and schema version 4.
		super(context, DBNAME, null, 4);
		this.context = context;
	}

	public static final String DBNAME = "ralvevo_e.db";
	private Context context;

	@Override
	public void onCreate(SQLiteDatabase db) {
		StringBuffer browseSearchHistorysTables = new StringBuffer(
				"CREATE TABLE browse_searchhistorys( ");
		// This table has a single code column and is created without IF NOT EXISTS, so onUpgrade
		// must drop it before calling onCreate, or the create would fail.
		browseSearchHistorysTables.append("[code] VARCHAR(200))");
		db.execSQL(browseSearchHistorysTables.toString());
		// GoodBiz's tables. IF NOT EXISTS keeps them, and their rows, through onUpgrade.
		db.execSQL("CREATE TABLE IF NOT EXISTS collect_goods([good_id] VARCHAR(200), [param] TEXT, [query] TEXT, [text] TEXT, [collect] VARCHAR(10))");
		db.execSQL("CREATE TABLE IF NOT EXISTS browse_goods([good_id] VARCHAR(200), [param] TEXT, [query] TEXT, [text] TEXT, [browse] VARCHAR(10))");
		db.execSQL("CREATE TABLE IF NOT EXISTS collect_stores([id] VARCHAR(200))");
		db.execSQL("CREATE TABLE IF NOT EXISTS browse_stores([id] VARCHAR(200))");
		// Chat messages and notices of the IM service (MessageManager, NoticeManager).
		db.execSQL("CREATE TABLE IF NOT EXISTS im_msg_his([_id] INTEGER PRIMARY KEY AUTOINCREMENT, [content] TEXT, [msg_from] VARCHAR(200), [msg_time] VARCHAR(30), [msg_type] INTEGER)");
		db.execSQL("CREATE TABLE IF NOT EXISTS im_notice([_id] INTEGER PRIMARY KEY AUTOINCREMENT, [notice_from] VARCHAR(200), [content] TEXT, [notice_time] VARCHAR(30))");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Splitting on ";" lets several statements share one string; this string holds only one,
		// so the loop runs once.
		String[] sqls = "drop table if exists [browse_searchhistorys]".split(";");
		for (String sql : sqls) {
			db.execSQL(sql);
		}
		// After the drop this recreates the history table empty and leaves the other tables and
		// their rows in place.
		onCreate(db);
	}

}
