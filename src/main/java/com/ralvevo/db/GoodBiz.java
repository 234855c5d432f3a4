/*
 * Reads and writes the favourite-goods and browsed-goods tables. Each method opens its own
 * writable connection and closes it, along with any cursor, in finally. Most methods catch
 * failures, print them, and return nothing or a partly filled list; isCollect and isBrowse open
 * the connection and query outside the try, so failures there reach the caller. The two
 * insertOrUpdate methods keep one row per good_id and set the flag to "1", which the get methods
 * then select.
 */
package com.ralvevo.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ralvevo.model.Good;

import java.util.ArrayList;
import java.util.List;

public class GoodBiz {
	/**
	 * Each GoodBiz holds its own helper; every method below gets a fresh writable connection from
	 * it.
	 */
	DatabaseOpeation db = null;

	public GoodBiz(Context cx) {
		db = new DatabaseOpeation(cx);
	}

	/**
	 * Clears the four goods and store tables in order; the search history and IM tables are not
	 * touched. If one delete fails, the ones after it are skipped, and the earlier ones are not
	 * rolled back.
	 */
	public void deleteAll() {
		SQLiteDatabase database = null;

		String sql1 = "Delete  From collect_goods; ";
		String sql2 = "delete  from browse_goods; ";
		String sql3 = "delete  from collect_stores; ";
		String sql4 = "delete  from browse_stores; ";
		try {
			database = db.getWritableDatabase();
			database.execSQL(sql1);
			database.execSQL(sql2);
			database.execSQL(sql3);
			database.execSQL(sql4);

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (database != null)
				database.close();
		}
	}

	/**
	 * 收藏商品-添加
	 * 
	 * @param good
	 */
	public void insertOrUpdateCollectGood(Good good) {
		SQLiteDatabase database = null;
		String sql = null;
		String good_id = null;
		Cursor cursor = null;
		try {
			database = db.getWritableDatabase();
			sql = "select good_id from collect_goods where good_id=?";
			cursor = database.rawQuery(sql,
					new String[] { good.getGood_id() });
			// The loop keeps the last matching id. A row whose stored good_id is empty counts as
			// missing, so a new row is inserted.
			while (cursor.moveToNext()) {
				good_id = cursor.getString(cursor
						.getColumnIndex("good_id"));

			}

			if (good_id == null || "".equals(good_id)) {
				sql = "insert into collect_goods(good_id,param, query, text,collect) values(?,?,?,?,?);";
				database.execSQL(sql, new Object[] { good.getGood_id(),
						good.getParam(), good.getQuery(),
						good.getText(),"1" });
			} else {
				// For a good that is already saved, only the flag is reset to "1"; param, query
				// and text keep their first saved values.
				sql = "update collect_goods set  collect =?  where good_id=?";
				database.execSQL(sql, new Object[] { "1",
						good.getGood_id() });
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) 
				cursor.close();
			if (database != null)
				database.close();
		}
	}

	/**
	 * 查询收藏商品
	 */
	public List<Good> getCollectGoods(String flag) {
		Cursor cursor = null;
		// flag is matched against the collect column, which insertOrUpdateCollectGood sets to "1".
		// The newest rows come first by rowid. On failure, the list holds whatever was read before
		// it.
		String sql = "select * from collect_goods  where collect = ? order by rowid desc;";
		SQLiteDatabase database = null;
		List<Good> goods = new ArrayList<Good>();
		try {
			database = db.getWritableDatabase();
			cursor = database.rawQuery(sql,new String[] {flag});
			while (cursor.moveToNext()) {
				Good data = new Good();
				data.setGood_id(cursor.getString(cursor
						.getColumnIndex("good_id")));
				data.setParam(cursor.getString(cursor
						.getColumnIndex("param")));
				data.setQuery(cursor.getString(cursor.getColumnIndex("query")));
				data.setText(cursor.getString(cursor.getColumnIndex("text")));
				// The collect flag is not copied into the Good; only id, param, query and text are
				// filled.
				goods.add(data);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null)
				cursor.close();
			if (database != null)
				database.close();
		}
		return goods;
	}

	/**
	 * 删除收藏商品
	 * 
	 * @param good_id
	 */
	public void deleteCollectGoods(String good_id) {
		SQLiteDatabase database = null;
		// Removes every row with that id, whatever its collect flag.
		String deleteSql = "delete from collect_goods where good_id = ?";
		try {
			database = db.getWritableDatabase();
			database.execSQL(deleteSql, new Object[] { good_id });
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (database != null)
				database.close();
		}
	}

	/**
	 * 是否已经是收藏商品
	 * 
	 * @return true  收藏商品   false没有收藏
	 */

	public boolean isCollect(String id) {

		SQLiteDatabase database = db.getWritableDatabase();
		boolean found = false;
		String sql = "select good_id from collect_goods where good_id=? ";
		Cursor cursor = database.rawQuery(sql,
				new String[] { id });
		String good_id = null;

		try {
			// The result depends only on whether a row exists, not on its collect flag. For
			// example, one row with good_id "42" makes isCollect("42") true.
			while (cursor.moveToNext()) {
				good_id = cursor.getString(cursor
						.getColumnIndex("good_id"));
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {

			if (cursor != null)
				cursor.close();
			if (database != null)
				database.close();
		}

		// A matching row whose good_id is the empty string is reported as not collected.
		if(good_id == null || "".equals(good_id)){
			found =  false;
		} else {
			found = true;
		}

		return found;
	}

	/**
	 * 浏览商品-添加
	 * 
	 * @param good
	 */
	public void insertOrUpdateBrowse(Good good) {
		SQLiteDatabase database = null;
		String sql = null;
		String good_id = null;
		Cursor cursor = null;
		try {
			database = db.getWritableDatabase();
			sql = "select good_id from browse_goods where good_id=?";
			cursor = database.rawQuery(sql,
					new String[] { good.getGood_id() });
			while (cursor.moveToNext()) {
				good_id = cursor.getString(cursor
						.getColumnIndex("good_id"));

			}

			// Mirrors insertOrUpdateCollectGood on browse_goods, using the browse flag.
			if (good_id == null || "".equals(good_id)) {
				sql = "insert into browse_goods(good_id,param, query, text,browse) values(?,?,?,?,?);";
				database.execSQL(sql, new Object[] { good.getGood_id(),
						good.getParam(), good.getQuery(),
						good.getText(),"1" });
			} else {
				sql = "update browse_goods set  browse =?  where good_id=?";
				database.execSQL(sql, new Object[] { "1",
						good.getGood_id() });
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) 
				cursor.close();
			if (database != null)
				database.close();
		}
	}

	/**
	 * 查询浏览
	 */
	public List<Good> getBrowseGoods(String flag) {
		Cursor cursor = null;
		// flag is matched against the browse column; the newest rows come first.
		String sql = "select * from browse_goods  where browse = ? order by rowid desc";
		SQLiteDatabase database = null;
		List<Good> goods = new ArrayList<Good>();
		try {
			database = db.getWritableDatabase();
			cursor = database.rawQuery(sql,new String[] {flag});
			while (cursor.moveToNext()) {
				Good data = new Good();
				data.setGood_id(cursor.getString(cursor
						.getColumnIndex("good_id")));
				data.setParam(cursor.getString(cursor
						.getColumnIndex("param")));
				data.setQuery(cursor.getString(cursor.getColumnIndex("query")));
				data.setText(cursor.getString(cursor.getColumnIndex("text")));
				// As with favourites, the browse flag is not copied into the Good.
				goods.add(data);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null)
				cursor.close();
			if (database != null)
				database.close();
		}
		return goods;
	}

	/**
	 * 删除浏览
	 * 
	 * @param good_id
	 */
	public void deleteBrowseGoods(String good_id) {
		SQLiteDatabase database = null;
		String deleteSql = "delete from browse_goods where good_id = ?";
		try {
			database = db.getWritableDatabase();
			// Deletes all browse rows for the id; an id with no rows changes nothing.
			database.execSQL(deleteSql, new Object[] { good_id });
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (database != null)
				database.close();
		}
	}

	/**
	 * 是否浏览商品
	 * 
	 * @return true  浏览商品   false未浏览
	 */

	public boolean isBrowse(String id) {

		SQLiteDatabase database = db.getWritableDatabase();
		boolean found = false;
		String sql = "select good_id from browse_goods where good_id=?";
		Cursor cursor = database.rawQuery(sql,
				new String[] { id });
		String good_id = null;

		try {
			// As in isCollect, any matching row counts, and the browse flag is not checked.
			while (cursor.moveToNext()) {
				good_id = cursor.getString(cursor
						.getColumnIndex("good_id"));
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {

			if (cursor != null)
				cursor.close();
			if (database != null)
				database.close();
		}

		if(good_id == null || "".equals(good_id)){
			found =  false;
		} else {
			found = true;
		}

		return found;
	}
}
