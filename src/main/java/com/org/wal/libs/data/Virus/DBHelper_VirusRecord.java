/*
 * Opens or creates virus.db with one table, record, holding one scan per row: an auto-numbered
 * _id, title and time text, and the integer columns viruses, danger, cautious and result.
 * DBManager_VirusRecord's positional insert follows this column order.
 */
package com.org.wal.libs.data.Virus;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 病毒扫描记录数据库帮助类
 */
public class DBHelper_VirusRecord extends SQLiteOpenHelper {

	private static final String DATABASE_NAME = "virus.db";
	private static final int DATABASE_VERSION = 1;

	public DBHelper_VirusRecord(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	/**
	 * 执行建表操作
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE IF NOT EXISTS record" +
					"(_id INTEGER PRIMARY KEY AUTOINCREMENT, title VARCHAR, time VARCHAR, viruses INTEGER, danger INTEGER, cautious INTEGER, result INTEGER)");
	}

	// 当升级数据库的时候，调用
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("ALTER TABLE record ADD COLUMN other STRING");
	}

}
