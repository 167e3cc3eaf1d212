/*
 * Hands subclasses the shared connection from DatabaseManager: each open call stores it in the
 * protected database field that queries use, and closeDatabase returns it to the manager's count.
 */
package com.kp.bjpsurvey.database;

import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

public class BaseDataSource {
	// Database fields
	protected SQLiteDatabase database;
	protected MySQLiteHelper dbHelper;

	public SQLiteDatabase openReadDatabase() {
		Log.d("openReadDatabase ", "openReadDatabase openReadDatabase ");
		database = DatabaseManager.getInstance().openReadDatabase();
		return database;
	}
	public SQLiteDatabase openWriteDatabase() {
		Log.d("openWriteDatabase ", "openWriteDatabase openWriteDatabase ");
		database = DatabaseManager.getInstance().openDatabase();
		return database;
	}

	/**
	 * Any failure during release is logged and not rethrown, so callers never see it.
	 */
	public void closeDatabase () {
		Log.d("closeDatabase ", "closeDatabase closeDatabase ");
		try {
			DatabaseManager.getInstance().closeDatabase();
		}catch(Exception e){
			Log.d("closeDatabase ", "closeDatabase Exception "+e.getMessage());
		}
	}

}
