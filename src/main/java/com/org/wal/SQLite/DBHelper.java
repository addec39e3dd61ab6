/*
 * Opens or creates the SQLite file phonenumber.db and defines its single table, phone, with an
 * auto-numbered _id and a phonenum text column. DBManager in this package does all of its reads
 * and writes through this helper.
 */
package com.org.wal.SQLite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 数据库帮助类
 */
public class DBHelper extends SQLiteOpenHelper {

	private static final String DATABASE_NAME = "phonenumber.db";
	private static final int DATABASE_VERSION = 1;

	public DBHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	/**
	 * 执行建表操作
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {	
		db.execSQL("CREATE TABLE IF NOT EXISTS phone" +
						"(_id INTEGER PRIMARY KEY AUTOINCREMENT, phonenum VARCHAR(100))");
	}

	// 当升级数据库的时候，调用
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("ALTER TABLE phone ADD COLUMN other STRING");
	}
}
