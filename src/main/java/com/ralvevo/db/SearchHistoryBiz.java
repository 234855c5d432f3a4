/*
 * Stores and lists search codes in the browse_searchhistorys table. A code is added only if it is
 * not already there, the list shows the ten newest, and deleteAll clears the table. Each method
 * opens and closes its own writable connection and only prints failures.
 */
package com.ralvevo.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ralvevo.model.SearchHistoryVO;

import java.util.ArrayList;
import java.util.List;

public class SearchHistoryBiz {

	DatabaseOpeation db = null;

	public SearchHistoryBiz(Context cx) {
		db = new DatabaseOpeation(cx);
	}

	/**
	 * 浏览搜索-添加
	 * 
	 * @param searchHistoryVO
	 */
	public void insertSearchHistory(SearchHistoryVO searchHistoryVO) {
		SQLiteDatabase database = null;
		String sql = null;
		String code = null;
		Cursor cursor = null;
		try {
			database = db.getWritableDatabase();
			sql = "select code from browse_searchhistorys where code=?";
			cursor = database.rawQuery(sql,
					new String[] { searchHistoryVO.getCode() });
			while (cursor.moveToNext()) {
				code = cursor.getString(cursor
						.getColumnIndex("code"));

			}

			// A code that is already stored is not inserted again. Its rowid stays the same, so
			// searching it again does not move it to the front.
			if (code == null || "".equals(code)) {
				sql = "insert into browse_searchhistorys(code) values(?);";
				database.execSQL(sql, new Object[] { searchHistoryVO.getCode()});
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
	 * 查询博阅全部搜索
	 */
	public List<SearchHistoryVO> getAllBrowseSearchHistoryVOs() {
		Cursor cursor = null;
		// Newest first by rowid and capped at ten. After 12 distinct inserts, only the last 10
		// come back, the most recent first.
		String sql = "select code from browse_searchhistorys order by rowid desc  limit 10";
		SQLiteDatabase database = null;
		List<SearchHistoryVO> searchHistoryVOs = new ArrayList<SearchHistoryVO>();
		try {
			database = db.getWritableDatabase();
			cursor = database.rawQuery(sql, null);
			while (cursor.moveToNext()) {
				SearchHistoryVO searchHistoryVO = new SearchHistoryVO();
				searchHistoryVO.setCode(cursor.getString(cursor
						.getColumnIndex("code")));
				searchHistoryVOs.add(searchHistoryVO);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null)
				cursor.close();
			if (database != null)
				database.close();
		}
		return searchHistoryVOs;
	}

	/**
	 * 删除搜索历史
	 */
	public void deleteAll() {
		SQLiteDatabase database = null;

		// Only the search history is cleared; the goods and store tables stay.
		String sql1 = "Delete  From browse_searchhistorys; ";
		try {
			database = db.getWritableDatabase();
			database.execSQL(sql1);

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (database != null)
				database.close();
		}
	}
}
