/*
 * Wraps one writable handle to phonenumber.db and uses it to add, read back, wipe and close the
 * phone table. Each constructor opens the database at once, so the first construction runs
 * DBHelper.onCreate. Call closeDB last, because every other method uses the same handle.
 */
package com.org.wal.SQLite;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * 数据库操作类，主要包括：添加，查询，删除
 * 
 */
public class DBManager {

	private DBHelper helper;
	private SQLiteDatabase db;

	public DBManager(Context context) {
		helper = new DBHelper(context);
		// 因为getWritableDatabase内部调用了mContext.openOrCreateDatabase(mName, 0,
		// mFactory);
		// 所以要确保context已初始化,我们可以把实例化DBManager的步骤放在Activity的onCreate里
		db = helper.getWritableDatabase();
	}

	public DBManager(Context context,String indication) {
		helper = new DBHelper(context);
		// 因为getWritableDatabase内部调用了mContext.openOrCreateDatabase(mName, 0,
		// mFactory);
		// 所以要确保context已初始化,我们可以把实例化DBManager的步骤放在Activity的onCreate里
		db = helper.getWritableDatabase();
	}
	/**
	 * 添加一个电话号码
	 */
	public void add(String phonenum) {
		db.beginTransaction(); // 开始事务
		try {
			// Passing null for _id lets AUTOINCREMENT assign the key. If execSQL throws,
			// setTransactionSuccessful is skipped and endTransaction rolls the insert back.
			db.execSQL("INSERT INTO phone VALUES" + "(null, ?)",
					new Object[] { phonenum });
			db.setTransactionSuccessful(); // 设置事务标志为成功,没有成功不会执行
		} finally {
			db.endTransaction(); // 结束事务
		}
	}

	/**
	 * 查询电话号码，返回最后一条记录的号码
	 * 
	 * @return 电话号码，无记录时为空字符串
	 */
	public String query() {
		String phonenumber = "";
		Cursor cursor = db.rawQuery("SELECT * FROM phone", null);
		// Each row overwrites the value from the row before it, so rows "A" then "B" return "B".
		// An empty table leaves the empty string.
		while (cursor.moveToNext()) {
			phonenumber = cursor.getString(cursor.getColumnIndex("phonenum"));
		}
		cursor.close();
		return phonenumber;
	}

	public void delete() {
		// A null where clause removes every row.
		db.delete("phone", null, null);
	}
	/**
	 * close database
	 */
	public void closeDB() {
		db.close();
	}
}
