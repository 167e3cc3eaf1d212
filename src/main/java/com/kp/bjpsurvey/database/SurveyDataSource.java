/*
 * Stores one survey row per booth in the BoothSurvey SQLite table and converts each BoothDayVO to
 * columns with Gson and back again. The survey object and the person list are kept as JSON text in
 * userDayjson and userDayContactjson, while booth_id, userid and isSynch are plain columns.
 * createOrUpdateBoothDayData first queries for the booth to choose between insert and update, and
 * every read passes each row through cursorToBoothDay. Every method uses the inherited database
 * field, which is not assigned here, so it must hold an open database before any call. Failures
 * are logged and swallowed rather than thrown to callers.
 */
package com.kp.bjpsurvey.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.kp.bjpsurvey.models.BoothDayVO;
import com.kp.bjpsurvey.models.PersonVO;
import com.kp.bjpsurvey.models.SurveyVO;

import java.util.ArrayList;

public class SurveyDataSource extends BaseDataSource
{
    public SurveyDataSource(Context context)
    {
        // Only the helper is created here; this constructor does not set the database field that
        // the other methods use.
        this.dbHelper = new MySQLiteHelper(context);

    }

    public void cleanSurveyData()
    {
        try {

            // Dropping first discards every stored booth row, so this wipes all local survey data
            // and rebuilds the schema from scratch.
            database.execSQL("DROP TABLE IF EXISTS BoothSurvey");
            // UNIQUE(booth_id) ON CONFLICT REPLACE keeps at most one row per booth: inserting a
            // second row for booth 5 deletes the old row and stores the new one instead of
            // failing. isSynch defaults to 1 and isEnabled to 0 when a row omits them.
            database.execSQL("create table BoothSurvey(" +

                    "_id INTEGER primary key autoincrement NOT NULL, " +
                    "booth_id INTEGER ," +
                    "userid INTEGER ," +
                    "userDayjson TEXT ," +
                    "userDayContactjson TEXT ," +
                    "isSynch BOOL DEFAULT 1," +
                    "isEnabled BOOL DEFAULT 0 , " +
                    "UNIQUE(booth_id)" + " ON CONFLICT REPLACE );");


        } catch (Throwable e){

            // Catching Throwable means even a failed drop or create is only logged, and the caller
            // is not told the table may be missing.
            Log.d("Exception"," cleanSurveyData cleanSurveyData remove all data Exception " + e.getMessage());
        }

    }

    public void deleteSurveyData(int boothId){
        Log.d("deleteSurveyData", "Comment deleteSurveyData with boothId: "+ boothId);
        int rows = 0;
        try {
            // The booth id is written straight into the where clause, so booth 12 gives "booth_id
            // = 12"; rows stays 0 when no row matched.
            rows = database.delete("BoothSurvey", "booth_id = " + boothId, null);
            Log.d("deleteSurveyData"," deleteSurveyData deleteSurveyData rows" + rows);
        } catch (Exception e){
            Log.d("deleteSurveyData","Exception deleteSurveyData deleteSurveyData " + e.getMessage());
        }

    }

    /**
     * Rewrites userid, both JSON columns and isSynch of the row whose booth_id matches boothDay.
     * booth_id itself is left as it is, and if no row matches, nothing changes and rows stays 0.
     */
    public void updateSynch( BoothDayVO boothDay,boolean isSynch ){

        Log.d("deleteSurveyData", "Comment updateSynch with boothId: "+ isSynch);

        Gson gson = new Gson();

        int rows = 0;

        ContentValues values = new ContentValues();

        values.put("userid", boothDay.getUserId());
        // Both JSON columns are rewritten in full from the current objects, so an update replaces
        // earlier survey or contact data rather than merging with it.
        values.put("userDayjson", gson.toJson(boothDay.getSurveyVO()));
        values.put("userDayContactjson", gson.toJson(boothDay.getPersonVOList()));
        // Android stores the boolean as the integer 1 or 0, which cursorToBoothDay compares against
        // 1.
        values.put("isSynch", isSynch);

        Log.d("deleteSurveyData", isSynch+" <=synch updateSynch updateSynch with values: "+ values.toString());

        try{

            rows = database.update("BoothSurvey", values,
                    "booth_id = " + boothDay.getBoothId(), null);

            Log.d("update "," update  update rows ===>>  " + rows);

        }catch (  SQLiteException ex){

            Log.d("Exception"," updateSynch SQLiteConstraintException Exception " + ex.getMessage());

        }catch (  Exception exc){

            Log.d("Exception"," updateSynch Exception Exception " + exc.getMessage());

        }
    }

    /**
     * Inserts a new row. With the REPLACE conflict rule in the table built by cleanSurveyData, an
     * existing row for the same booth is replaced instead of raising an error.
     */
    public void createBoothDayData(BoothDayVO boothDayData){

        Log.d("createBoothDayData","createBoothDayData createBoothDayData ");

        Gson gson = new Gson();

        ContentValues values = new ContentValues();
        values.put("booth_id", boothDayData.getBoothId());
        values.put("userid", boothDayData.getUserId());
        values.put("userDayjson", gson.toJson(boothDayData.getSurveyVO()));
        values.put("userDayContactjson", gson.toJson(boothDayData.getPersonVOList()));
        values.put("isSynch", boothDayData.getIsSynch());

        Log.d("createBoothDayData "," createBoothDayData" + values.toString());

        try{

            long row = database.insertOrThrow("BoothSurvey", null, values);
            Log.d("getAllData","getAllData row " + row );

        }catch (  SQLiteException ex){

            Log.d("Exception"," createBoothDayData SQLiteConstraintException +++-+-+-+-+-+-+-+-+- Exception " + ex.getMessage());

        }catch (  Exception exc){

            Log.d("Exception"," createBoothDayData Exception Exception " + exc.getMessage());

        }

    }

    /**
     * Chooses between createBoothDayData and updateSynch by counting the rows already stored for
     * the booth. No rows means insert; one or more means update, passing the object's own isSynch
     * value.
     */
    public void createOrUpdateBoothDayData(BoothDayVO boothDayData) {

        Cursor cursor = null;
        Log.d("getAllUsers "," createOrUpdateBoothDayData ");

        try{

            cursor = database.rawQuery("select * from BoothSurvey" +
                    " where  booth_id = " + boothDayData.getBoothId(), new String[]{});
            Log.d("getAllUsers cursor","cursor  getAllDataByBoothId count " + cursor.getCount());

            cursor.moveToFirst();

            if ( cursor.getCount() == 0){

                createBoothDayData(boothDayData);

            } else {

                updateSynch( boothDayData,boothDayData.getIsSynch() );

            }

        } catch (Exception e) {

            Log.d("Exception ","datasource getAllDataByBoothId Exception  " + e.getMessage());

        }finally {

            // Closing in finally releases the cursor even when the query throws.
            if (cursor != null)
                cursor.close();
        }

    }

    /**
     * Returns every stored row in the order the query yields them. An empty table gives an empty
     * list, and an error part way through returns the rows read before it.
     */
    public ArrayList<BoothDayVO> getAllData()
    {
        Log.d("getAllData","getAllData getAllData");
        ArrayList<BoothDayVO> boothDays = new ArrayList<BoothDayVO>();
        Cursor cursor = null;

        try{

            cursor = database.rawQuery("select * from BoothSurvey", new String[] {});
            Log.d("getAllUsers cursor","cursor  getAllProject count " + cursor.getCount());

            // On an empty result the cursor counts as after the last row, so the loop body never
            // runs.
            cursor.moveToFirst();

            while (!cursor.isAfterLast())
            {
                BoothDayVO boothDay = cursorToBoothDay(cursor);

                boothDays.add(boothDay);

                cursor.moveToNext();
            }

        } catch (Exception e) {

            Log.d("Exception ","datasource getAllProject Exception  " + e.getMessage());

        }finally {

            if (cursor != null)
                cursor.close();
        }
        return boothDays;
    }

    /**
     * Reads the row for one booth. Since booth_id is unique in the table built by cleanSurveyData,
     * at most one row is expected; the first row is returned, or null when none is found or the
     * read fails.
     */
    public BoothDayVO getAllDataByBoothId(int boothId)
    {
        Log.d("getAllData","getAllData getAllDataByBoothId boothId " + boothId);
        ArrayList<BoothDayVO> boothDays = new ArrayList<BoothDayVO>();
        Cursor cursor = null;

        try{

            cursor = database.rawQuery("select * from BoothSurvey" +
                    " where  booth_id = " + boothId, new String[] {});
            Log.d("getAllUsers cursor",boothId + " boothId cursor  getAllDataByBoothId count--> " + cursor.getCount());

            cursor.moveToFirst();

            while (!cursor.isAfterLast())
            {
                BoothDayVO boothDay = cursorToBoothDay(cursor);

                boothDays.add(boothDay);

                cursor.moveToNext();
            }

        } catch (Exception e) {

            Log.d("Exception ","datasource getAllDataByBoothId Exception  " + e.getMessage());

        }finally {

            if (cursor != null)
                cursor.close();
        }

        return boothDays.size() ==0 ? null:boothDays.get(0);
    }

    /**
     * boothIds is pasted into the IN list as given, so "3,7" selects the unsynced rows of booths 3
     * and 7. It must therefore be a comma-separated list that SQL accepts.
     */
    public ArrayList<BoothDayVO> getAllDataNotSynch(String boothIds)
    {
        Log.d("getAllData","getAllData getAllDataNotSynch boothId ");
        ArrayList<BoothDayVO> boothDays = new ArrayList<BoothDayVO>();
        Cursor cursor = null;

        try{

            // Only rows with isSynch = 0 are returned, that is, rows saved with isSynch false.
            String query = "select * from BoothSurvey" +
                    " where  isSynch = 0 and "
                    + "booth_id"
                    + " in ("+boothIds+")";

            Log.d("getAllUsers cursor","cursor  getAllDataNotSynch query " + query);

            cursor = database.rawQuery(query, new String[] {});
            Log.d("getAllUsers cursor","cursor  getAllDataNotSynch count " + cursor.getCount());

            cursor.moveToFirst();

            while (!cursor.isAfterLast())
            {
                BoothDayVO boothDay = cursorToBoothDay(cursor);

                boothDays.add(boothDay);

                cursor.moveToNext();
            }

        } catch (Exception e) {

            Log.d("Exception ","datasource getAllProject Exception  " + e.getMessage());

        }finally {

            if (cursor != null)
                cursor.close();
        }
        return boothDays;
    }

    /**
     * Builds a BoothDayVO from the cursor's current row without moving the cursor; the caller owns
     * iteration and closing.
     */
    private BoothDayVO cursorToBoothDay(Cursor cursor)
    {
        BoothDayVO boothDay = new BoothDayVO();

        Gson gson = new Gson();
        boothDay.setBoothId(cursor.getInt(cursor.getColumnIndex("booth_id")));
        boothDay.setUserId(cursor.getInt(cursor.getColumnIndex("userid")));
        String surveyJson = cursor.getString(cursor.getColumnIndex("userDayjson"));
        String surveyPersonJson = cursor.getString(cursor.getColumnIndex("userDayContactjson"));
         // Any stored value other than 1, including the 0 written for false, reads as false.
         boothDay.setIsSynch(cursor.getInt(cursor.getColumnIndex("isSynch")) == 1);

        SurveyVO surveyVO = new SurveyVO();

        ArrayList<PersonVO> personVOList = new ArrayList<>();

        try {

            surveyVO = gson.fromJson(surveyJson, SurveyVO.class);

            personVOList = gson.fromJson(surveyPersonJson,
                    new TypeToken<ArrayList<PersonVO>>(){}.getType());

            // Both setters run only after both parses succeed. Bad JSON in either column therefore
            // leaves the survey and person list as the new BoothDayVO had them, while the ids and
            // isSynch are still set.
            boothDay.setSurveyVO(surveyVO);
            boothDay.setPersonVOList(personVOList);

       }catch (Exception ex){

            Log.d("cursorToProject","cursorToProject Exception " + ex.getMessage());

       }

        return boothDay;
    }

}
