/*
 * Shares one SQLite connection through a reference count. initializeInstance must run before
 * getInstance, which otherwise throws IllegalStateException. Each open call (openReadDatabase or
 * openDatabase) increments the counter, and only the first one obtains the connection from the
 * helper. Each close decrements it and closes the connection when the count falls back to zero.
 * The instance methods are synchronized, so each counter change and the open or close it triggers
 * happen together.
 */
package com.kp.bjpsurvey.database;

import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.concurrent.atomic.AtomicInteger;

public class DatabaseManager {
	private AtomicInteger mOpenCounter = new AtomicInteger();

	private static DatabaseManager instance;
	private static MySQLiteHelper mDatabaseHelper;
	private SQLiteDatabase mDatabase;

	/**
	 * Once an instance exists, later calls are ignored and the first helper stays in use.
	 */
	public static synchronized void initializeInstance(MySQLiteHelper helper) {
		if (instance == null) {
			instance = new DatabaseManager();
			mDatabaseHelper = helper;

		}
	}

	public static synchronized DatabaseManager getInstance() {

		if (instance == null) {
			throw new IllegalStateException(DatabaseManager.class
					.getSimpleName()
					+ " is not initialized, call initializeInstance(..) method first.");
		}

		return instance;
	}

	public synchronized SQLiteDatabase openReadDatabase() {


		Log.d("openReadDatabase ", "openReadDatabase openReadDatabase ");
		try {
			if (mOpenCounter.incrementAndGet() == 1) {
			// Opening new database
				mDatabase = mDatabaseHelper.getWritableDatabase();
			}
		}catch (Exception e) {
			Log.d("openDatabase ", "openDatabase Exception "+e.getMessage());
		}
		return mDatabase;


	}

	public synchronized SQLiteDatabase openDatabase() {
		Log.d("openWriteDatabase ", "openWriteDatabase openWriteDatabase ");
		try {
			if (mOpenCounter.incrementAndGet() == 1) {
			// Opening new database
			mDatabase = mDatabaseHelper.getWritableDatabase();
			}
		}catch (Exception e) {
			Log.d("openDatabase ", "openDatabase Exception "+e.getMessage());
		}
		return mDatabase;

	}

	public synchronized void closeDatabase() {
		Log.d("closeDatabase ", "closeDatabase closeDatabase ");
		try {
			// Example: two opens and two closes take the count 1, 2, 1, 0, and only the last close
			// shuts the connection.
			if (mOpenCounter.decrementAndGet() == 0) {
			// Closing database
				mDatabase.close();
				Log.d("mDatabase.close()", "mDatabase.close()");
			}
		}catch (Exception e) {
			Log.d("closeDatabase ", "closeDatabase Exception "+e.getMessage());
		}
	}
}
