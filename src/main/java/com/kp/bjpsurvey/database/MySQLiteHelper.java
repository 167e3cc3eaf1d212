/*
 * Defines the schema of survey.db and the helper that creates and upgrades it. The BoothSurvey and
 * BoothPhase2 tables share one column layout: an autoincrement id, booth and user ids, two JSON
 * text columns and two flag columns. On any version change onUpgrade drops and recreates both
 * tables, so stored rows are lost.
 */
package com.kp.bjpsurvey.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class MySQLiteHelper extends SQLiteOpenHelper {

	// Database Name
	public static final String DATABASE_NAME = "survey.db";

	// Table Names
	public static final String TABLE_BOOTH_SURVEY = "BoothSurvey";
	public static final String TABLE_BOOTH_PHASE2 = "BoothPhase2";

	// Common column names
	public static final String ID = "_id";
	public static final String IS_CREATED = "isCreated";
	public static final String IS_SYNCH = "isSynch";
	public static final String IS_ENABLED = "isEnabled";


	// Survey table - column names
	public static final String BOOTH_ID = "booth_id";
	public static final String DAY_DATA = "userDayjson";
	public static final String DAY_CONTACT_DATA = "userDayContactjson";
	public static final String USER_ID = "userid";

	// Database creation sql statement
	public static final String DATABASE_CREATE_BOOTH = "create table "
			+ TABLE_BOOTH_SURVEY
			+ "("
			+ ID
			+ " INTEGER primary key autoincrement NOT NULL, "
			+ BOOTH_ID + " INTEGER ,"
			+ USER_ID + " INTEGER ,"
			+ DAY_DATA + " TEXT ,"
			+ DAY_CONTACT_DATA + " TEXT ,"
			+ IS_SYNCH + " BOOL DEFAULT 1,"
			+ IS_ENABLED + " BOOL DEFAULT 0 , "
			+ "UNIQUE("
			+ BOOTH_ID
			+ ") ON CONFLICT REPLACE"
			+ " );";

	/**
	 * With UNIQUE(booth_id) ON CONFLICT REPLACE, an insert for an existing booth deletes the old
	 * row and adds the new one with a fresh _id. isSynch defaults to 1 when an insert leaves it
	 * out.
	 */
	public static final String DATABASE_CREATE_BOOTH_PHASE2 = "create table "
			+ TABLE_BOOTH_PHASE2
			+ "("
			+ ID
			+ " INTEGER primary key autoincrement NOT NULL, "
			+ BOOTH_ID + " INTEGER ,"
			+ USER_ID + " INTEGER ,"
			+ DAY_DATA + " TEXT ,"
			+ DAY_CONTACT_DATA + " TEXT ,"
			+ IS_SYNCH + " BOOL DEFAULT 1,"
			+ IS_ENABLED + " BOOL DEFAULT 0 , "
			+ "UNIQUE("
			+ BOOTH_ID
			+ ") ON CONFLICT REPLACE"
			+ " );";

	/**
	 * Raising this number makes the framework call onUpgrade on devices that hold an older file.
	 */
	private static final int DATABASE_VERSION = 7;

	public MySQLiteHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}
	
	

	@Override
	public void onCreate(SQLiteDatabase database) {
		database.execSQL(DATABASE_CREATE_BOOTH);
		database.execSQL(DATABASE_CREATE_BOOTH_PHASE2);
		
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_BOOTH_SURVEY + " ;");
		db.execSQL(DATABASE_CREATE_BOOTH);
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_BOOTH_PHASE2  + " ;");
		db.execSQL(DATABASE_CREATE_BOOTH_PHASE2);


	}

}
