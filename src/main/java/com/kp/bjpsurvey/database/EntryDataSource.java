/*
 * Stores one Gson-serialised BoothPhase2 survey per booth in the BoothPhase2 table and reads rows
 * back as BoothQuestionVO objects. Every method works on the inherited database field, so one of
 * the open methods must have run first. createOrUpdateBoothEntryData looks up the booth id and
 * then calls createBoothEntryData or updateSynch. Reads turn each row into an object through
 * cursorToEntry. Exceptions are logged and swallowed, so a failed call returns an empty list,
 * null, or nothing.
 */
package com.kp.bjpsurvey.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.util.Log;

import com.google.gson.Gson;
import com.kp.bjpsurvey2.model.BoothPhase2;
import com.kp.bjpsurvey2.model.BoothQuestionVO;

import java.util.ArrayList;

public class EntryDataSource extends BaseDataSource {


	/**
	 * The helper is only stored in the inherited field; queries run on whatever connection the
	 * open methods put in database.
	 */
	public EntryDataSource(Context context) {
		dbHelper = new MySQLiteHelper(context);
	}


	/**
	 * Empties the table by dropping it and recreating it from the helper's schema.
	 */
	public void cleanData(){
		try {
			database.execSQL("DROP TABLE IF EXISTS BoothPhase2");
			database.execSQL(MySQLiteHelper.DATABASE_CREATE_BOOTH_PHASE2);

		}catch(Throwable e){
			Log.d("Exception", " cleanData cleanData remove all data Exception "+e.getMessage());
		}
	}

	public void deleteEntryData(int boothId) {

		Log.d("deleteSurveyData", "Comment deleteEntryData with boothId: " + boothId);
		try {
			// The booth id is concatenated into the where clause; because booth_id is UNIQUE, the
			// logged row count is 0 or 1.
			int rows = database.delete(MySQLiteHelper.TABLE_BOOTH_PHASE2, MySQLiteHelper.BOOTH_ID + " = "
					+ boothId, null);
			Log.d("deleteSurveyData", " deleteEntryData  rows" + rows);

		}catch(Exception e){
			Log.d("deleteSurveyData", "Exception deleteEntryData  " + e.getMessage());
		}
	}

	/**
	 * Rewrites the user id, survey JSON and sync flag of the row whose booth_id matches, and
	 * resets the contact column to an empty string. The synch argument, not entry.isSynch(), sets
	 * the stored flag, so the two can differ.
	 */
	public void updateSynch(BoothQuestionVO entry, boolean synch) {
		Log.d("updateSynch", "Comment updateSynch with boothId: " + synch);
		Gson gson = new Gson();
		ContentValues values = new ContentValues();
		values.put(MySQLiteHelper.USER_ID, entry.getUserId());
		// Only the BoothPhase2 payload is stored as JSON; the ids and flag have their own columns.
		values.put(MySQLiteHelper.DAY_DATA,  gson.toJson(entry.getBoothPhase2()));
		values.put(MySQLiteHelper.DAY_CONTACT_DATA, "");
		// SQLite keeps the boolean as 1 or 0, which is why cursorToEntry compares the column with
		// 1.
		values.put(MySQLiteHelper.IS_SYNCH, synch);
		Log.d("deleteSurveyData", synch+ " <=synch updateSynch updateSynch with values: " + values.toString() + "");
		try {
			int rows = database.update(MySQLiteHelper.TABLE_BOOTH_PHASE2, values, MySQLiteHelper.BOOTH_ID + " = "
					+ entry.getBoothId(), null);
			Log.d("update ", " update  update rows ===>>  " + rows);
		}catch(SQLiteException e){
			Log.d("Exception", " updateSynch SQLiteConstraintException Exception " + e.getMessage());
		}catch(Exception e){
			Log.d("Exception", " updateSynch Exception Exception "+e.getMessage());
		}
	}

	/**
	 * Inserts a new row. With booth_id declared UNIQUE ON CONFLICT REPLACE, an existing row for
	 * the same booth is replaced rather than raising a constraint error. Other failures surface
	 * from insertOrThrow as SQLiteException and are logged.
	 */
	public void createBoothEntryData(BoothQuestionVO boothDayData) {

		Log.d("createBoothDayData", "createBoothEntryData createBoothEntryData ");
		Gson gson = new Gson();
		ContentValues values = new ContentValues();
		values.put(MySQLiteHelper.BOOTH_ID, boothDayData.getBoothId());
		values.put(MySQLiteHelper.USER_ID, boothDayData.getUserId());
		values.put(MySQLiteHelper.DAY_DATA, gson.toJson(boothDayData.getBoothPhase2()));
		values.put(MySQLiteHelper.DAY_CONTACT_DATA, "");
		values.put(MySQLiteHelper.IS_SYNCH, boothDayData.isSynch());
		Log.d("createBoothEntryData ", " createBoothEntryData" + values.toString());
		try {
			long row = database.insertOrThrow(MySQLiteHelper.TABLE_BOOTH_PHASE2, null, values);
			Log.d("getAllData", "getAllData row " + row);
		} catch (SQLiteException e) {
			Log.d("Exception", " createBoothEntryData SQLiteConstraintException +++-+-+-+-+-+-+-+-+- Exception " + e.getMessage());
		} catch (Exception e) {
			Log.d("Exception", " createBoothEntryData Exception Exception " + e.getMessage());
		}
	}

	public void createOrUpdateBoothEntryData(BoothQuestionVO boothDayData) {

		Log.d("getAllUsers ", " createOrUpdateBoothEntryData ");

		Cursor cursor = null;
		try {
			// Example: booth 42 with no row gives count 0 and an insert; an existing row gives
			// count 1 and an update that passes on the entry's own sync flag.
			cursor = database.rawQuery("select * from BoothPhase2 where"
					+ "  booth_id = " + boothDayData.getBoothId(), new String[]{});
			Log.d("getAllUsers cursor", "cursor  getAllDataByBoothId count " + cursor.getCount());
			cursor.moveToFirst();
			if(cursor.getCount() == 0 ) {
				createBoothEntryData(boothDayData);
			}else{
				updateSynch(boothDayData, boothDayData.isSynch());
			}


		} catch (Exception e) {
			Log.d("Exception ", "datasource getAllDataByBoothId Exception  "
					+ e.getMessage());
		} finally {
			if(cursor != null){
				cursor.close();
			}
		}
	}

	/**
	 * Returns every row, or an empty list when the table is empty or the query fails.
	 */
	public ArrayList<BoothQuestionVO> getAllEntryData() {
		Log.d("getAllData", "getAllData getAllData");

		ArrayList<BoothQuestionVO> entries = new ArrayList<BoothQuestionVO>();
		Cursor cursor = null;
		try {
			cursor = database.rawQuery("select * from BoothPhase2", new String[] {
			});
			Log.d("getAllUsers cursor", "cursor  getAllProject count "
					+ cursor.getCount());
			cursor.moveToFirst();
			// On an empty cursor moveToFirst leaves it past the last row, so the loop body never
			// runs.
			while (!cursor.isAfterLast()) {
				BoothQuestionVO entry = cursorToEntry(cursor);
				entries.add(entry);
				cursor.moveToNext();
			}

		} catch (Exception e) {
			Log.d("Exception ", "datasource getAllProject Exception  "
					+ e.getMessage());
		} finally {
			if(cursor != null){
				cursor.close();
			}
		}

		return entries;
	}

	public BoothQuestionVO getAllEntryDataByBoothId(int boothId) {
		Log.d("getAllData", "getAllData getAllDataByBoothId boothId " + boothId);

		ArrayList<BoothQuestionVO> entries = new ArrayList<BoothQuestionVO>();

		Cursor cursor = null;
		try {
			cursor = database.rawQuery("select * from BoothPhase2 where"
					+ "  booth_id = " + boothId, new String[]{});
			Log.d("getAllUsers cursor", boothId + " boothId cursor  getAllDataByBoothId count--> " + cursor.getCount());
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				BoothQuestionVO entry = cursorToEntry(cursor);
				entries.add(entry);
				cursor.moveToNext();
			}


		} catch (Exception e) {
			Log.d("Exception ", "datasource getAllDataByBoothId Exception  "
					+ e.getMessage());
		} finally {
			if(cursor != null){
				cursor.close();
			}
		}

		// booth_id is unique, so at most one row matches; null means no row was found or the query
		// failed.
		return entries.size() == 0 ? null : entries.get(0);
	}

	/**
	 * boothIds goes verbatim inside IN ( ), so it must already be a comma-separated list such as
	 * 3,7,12. Only rows whose isSynch column is 0 are returned.
	 */
	public ArrayList<BoothQuestionVO> getAllEntryDataNotSynch(String boothIds) {
		Log.d("getAllData", "getAllData getAllDataNotSynch boothId ");

		ArrayList<BoothQuestionVO> entries = new ArrayList<BoothQuestionVO>();
		Cursor cursor = null;
		try {
			String query = "select * from BoothPhase2 where"
					+ "  "+ MySQLiteHelper.IS_SYNCH+" = 0 and "
					+ MySQLiteHelper.BOOTH_ID+" in ("+boothIds+")";
			Log.d("getAllUsers cursor", "cursor  getAllDataNotSynch query "
					+ query);
			cursor = database.rawQuery(query, new String[] {
			});
			Log.d("getAllUsers cursor", "cursor  getAllDataNotSynch count "
					+ cursor.getCount());
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				BoothQuestionVO entry = cursorToEntry(cursor);
				entries.add(entry);
				cursor.moveToNext();
			}

		} catch (Exception e) {
			Log.d("Exception ", "datasource getAllProject Exception  "
					+ e.getMessage());
		} finally {
			if(cursor != null){
				cursor.close();
			}
		}

		return entries;
	}



	/**
	 * Rebuilds a BoothQuestionVO from the current row, finding columns by name so their order in
	 * the table does not matter. The ids and sync flag are set before the JSON is parsed, so they
	 * stay set even when parsing throws and setBoothPhase2 is skipped.
	 */
	private BoothQuestionVO cursorToEntry(Cursor cursor) {
		BoothQuestionVO entry = new BoothQuestionVO();
		Gson gson = new Gson();
		entry.setBoothId(cursor.getInt(cursor
				.getColumnIndex(MySQLiteHelper.BOOTH_ID)));
		entry.setUserId(cursor.getInt(cursor
				.getColumnIndex(MySQLiteHelper.USER_ID)));
		String surveyJson = cursor.getString(cursor
				.getColumnIndex(MySQLiteHelper.DAY_DATA));

		cursor.getString(cursor
				.getColumnIndex(MySQLiteHelper.DAY_CONTACT_DATA));
		// Any stored value other than 1 reads as not synced.
		entry.setSynch((cursor.getInt(cursor
				.getColumnIndex(MySQLiteHelper.IS_SYNCH)) == 1));
		BoothPhase2 survey = new BoothPhase2();
		ArrayList<String> listSurvey = new ArrayList<>();
		try {
			survey = gson.fromJson(surveyJson, BoothPhase2.class);
			entry.setBoothPhase2(survey);
		}catch(Exception e){
			Log.d("cursorToProject", "cursorToProject Exception " + e.getMessage());
		}
		return entry;
	}




}
