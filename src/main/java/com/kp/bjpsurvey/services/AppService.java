/*
 * Uploads survey entries that the local database holds as not yet synced, one at a time, when a
 * user is logged in and the device is online. doWakefulWork checks the user id and connectivity.
 * getLocalData loads the pending entries into boothQuestionVOs and resets boothIndex.
 * saveBoothData sends the entry at boothIndex, and each reply callback advances the index and
 * calls it again. The next upload starts only after the previous reply, so the list and index are
 * shared state for the whole chain, and the service stops itself once the index reaches the list
 * size.
 */
package com.kp.bjpsurvey.services;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;
import android.util.Log;

import com.kp.bjpsurvey.core.LocalHelper;
import com.kp.bjpsurvey.database.EntryDataSource;
import com.kp.bjpsurvey2.core.WebHelper;
import com.kp.bjpsurvey2.model.BoothQuestionVO;
import com.kp.core.ActivityHelper;
import com.kp.core.ICallBack;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class AppService extends WakefulIntentService {
	
	/**
	 * Set at the start of every doWakefulWork run, before any helper below uses it.
	 */
	private static Context ctx;
	private  PowerManager.WakeLock wakeLock;
	public static final String TAG = "AppService";
	int boothIndex = 0;
	String synchModule;
	 ArrayList<BoothQuestionVO> boothQuestionVOs= new ArrayList<BoothQuestionVO>();
	public AppService(){
		super(AppService.class.getName());
	
		Log.d(TAG, "AppService Constructor called. ");
	}
	

	@Override
	protected void doWakefulWork(Intent intent) {
		Log.d(TAG, "AppService doWakefulWork doWakefulWork");
	
		ctx = getApplicationContext();
		try{
			String mobileNo = LocalHelper.getMobileNo(ctx);
			String userid = LocalHelper.getUserId(ctx);
			// A null or empty user id means nobody is logged in, so nothing is uploaded.
			if(userid!=null && !userid.equalsIgnoreCase("")){
			
				
			 if(ActivityHelper.isConnectingToInternet(this)){

				 Log.d(TAG, userid+ "AppService userid isConnectingToInternet loginVo mobileNo "+mobileNo);
				 getLocalData();
			 }else{
				 Log.d(TAG, userid+ "AppService NotConnected isConnectingToInternet NOT   "+mobileNo);
				 stopService();
			 }
			
			}else{
				Log.d(TAG, userid+ "AppService NotConnected isConnectingToInternet NOT   "+mobileNo);
				stopService();
			}
		}catch (Exception e) {
			Log.d(TAG, "AppService Exception doWakefulWork " + e.getMessage());
		}
		
	
	}
	synchronized private  void getLocalData(){
		
		String boothIds =  LocalHelper.getLocalBoothIds(ctx);
		EntryDataSource entryDataSource = new EntryDataSource(ctx);
		entryDataSource.openReadDatabase();
		boothQuestionVOs =  entryDataSource.getAllEntryDataNotSynch(boothIds);
		Log.d(TAG, "AppService Service boothDayVOs size "+boothQuestionVOs.size());
		entryDataSource.closeDatabase();
		
		// Reset so each run starts at the first pending entry.
		boothIndex=0;
		saveBoothData();
	}
	
	private  void saveBoothData(){
		Log.d(TAG, "AppService Service saveBoothData j = "+boothIndex);
		
		// With an empty list this is true at once, so the service stops without any request. With
		// three entries it stops after the third reply, when boothIndex is 3.
		if(boothQuestionVOs.size()==boothIndex){
			stopSelf();
		}else{
		
			final BoothQuestionVO boothQuestionVO = boothQuestionVOs.get(boothIndex);
			Log.d(TAG, "AppService Service saveBoothData userid= "+boothQuestionVO.getUserId()
					+"   getBoothId"+boothQuestionVO.getBoothId());
			WebHelper.SaveAllData(ctx, boothQuestionVO, new ICallBack() {
				
				@Override
				public void onSuccess(JSONObject result) {
					try{
					String status = result.getString("status");
					// getString throws JSONException when message is absent, which skips the local
					// update below but still advances to the next entry.
					result.getString("message");
					// Any status containing the substring ok counts as success.
					if(status.contains("ok")){
						Log.d(TAG, "AppService saveBoothData success=-=-=-*-*-*-* "+boothQuestionVO.getUserId()
								+"   getBoothId"+boothQuestionVO.getBoothId());
						
						LocalHelper.updateEntryLocalDatabase(ctx, boothQuestionVO,true);
						
					}else{
						LocalHelper.clearEntryData(ctx, result);
					}
					}catch(JSONException e){
						Log.d("onFailure ", "JSONException AppService error saveBoothUser onFailure  "+e.getMessage());
					}
					// Every reply, read or not, moves on to the next entry.
					boothIndex++;
					saveBoothData();
				}

				@Override
				public void onFailure(Throwable throwable, String error) {
				
					Log.d("onFailure ", "AppService error saveBoothUser onFailure  "+error);
					boothIndex++;
					saveBoothData();
					
				}
			});
		}
		
	}


	@SuppressLint("NewApi")
	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		Log.d(TAG, "AppService Service Started onStart");
	}


	public void stopService() {
		Log.d(TAG, "stopSelf AppService stopSelf ");
		stopSelf();
	}

}
