package com.ralvevo.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;

/**
 * A SQLiteOpenHelper whose database file lives in the app's folder on external storage (the SD
 * card); without a mounted card the folder is null and the file falls back to the app's own
 * database folder.
 */
public abstract class SDCardSQLiteOpenHelper extends SQLiteOpenHelper {
	public SDCardSQLiteOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
		super(context, new File(context.getExternalFilesDir(null), name).getPath(), factory, version);
	}
}
