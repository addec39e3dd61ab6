/*
 * Stores and reads virus scan records in virus.db through one writable handle opened in the
 * constructor. add writes a VirusRecord in one transaction, and query maps every row back into a
 * new list. delete wipes the table, and closeDB ends use of the handle, so call it last.
 */
package com.org.wal.libs.data.Virus;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.org.wal.libs.entity.VirusRecord;

import java.util.ArrayList;
import java.util.List;

/**
 * 病毒扫描记录数据库的操作类
 */
public class DBManager_VirusRecord {

	private DBHelper_VirusRecord helper;
	private SQLiteDatabase db;

	public DBManager_VirusRecord(Context context) {
		helper = new DBHelper_VirusRecord(context);
		db = helper.getWritableDatabase();
	}

	public DBManager_VirusRecord(Context context,String indication) {
		helper = new DBHelper_VirusRecord(context);
		db = helper.getWritableDatabase();
	}

	/**
	 * 添加病毒扫描记录
	 */
	public void add(VirusRecord mVirusRecord) {
		db.beginTransaction();
		try {
			// Values bind by position after the null _id, so their order must match the table:
			// title, time, viruses, danger, cautious, result. If the insert throws, no success
			// mark is set and endTransaction rolls it back.
			db.execSQL(
					"INSERT INTO record VALUES" + "(null, ?, ?, ?, ?, ?, ?)",
					new Object[] {
							mVirusRecord.getTitle(),
							mVirusRecord.getTime(),
							mVirusRecord.getViruses(),
							mVirusRecord.getDanger(),
							mVirusRecord.getCautious(),
							mVirusRecord.getResult()
					});
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}

	/**
	 * 查询返回病毒扫描记录
	 */
	public List<VirusRecord> query() {
		// Returns a new list in cursor order. An empty table gives an empty list, never null.
		List<VirusRecord> list = new ArrayList<VirusRecord>();
		VirusRecord mVirusRecord = null;
		Cursor cursor = db.rawQuery("SELECT * FROM record", null);
		while (cursor.moveToNext()) {
			mVirusRecord = new VirusRecord();
			mVirusRecord.setTitle(cursor.getString(cursor.getColumnIndex("title")));
			mVirusRecord.setTime(cursor.getString(cursor.getColumnIndex("time")));
			mVirusRecord.setViruses(cursor.getInt(cursor.getColumnIndex("viruses")));
			mVirusRecord.setDanger(cursor.getInt(cursor.getColumnIndex("danger")));
			mVirusRecord.setCautious(cursor.getInt(cursor.getColumnIndex("cautious")));
			mVirusRecord.setResult(cursor.getInt(cursor.getColumnIndex("result")));
			list.add(mVirusRecord);
		}
		cursor.close();
		return list;
	}

	/**
	 * 删除病毒扫描记录
	 */
	public void delete() {
		// A null where clause removes every row.
		db.delete("record", null, null);
	}

	public void closeDB() {
		db.close();
	}
}
