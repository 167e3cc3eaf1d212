/*
 * Shows nine day buttons for one booth, named by the booth_id and boothname extras, colours each
 * day green when the locally stored survey marks it done, and opens QuestionActivity for the day
 * tapped. onResume reads the stored booth record to show or hide the unsynced label, then
 * setDayData reloads the local survey into boothDayVO and surveyVO. The sync button sends that
 * boothDayVO to the server through LocalHelper.saveAllDayData, so it relies on onResume having run
 * first. The remove button asks for confirmation, posts a removal request and deletes the booth's
 * local survey data once the server answers ok. getSurveyDetail pulls the server's survey and
 * contacts and stores them locally as synced.
 */
package com.kp.bjpsurvey;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.kp.bjpsurvey.core.JsonHelper;
import com.kp.bjpsurvey.core.LocalHelper;
import com.kp.bjpsurvey.database.SurveyDataSource;
import com.kp.bjpsurvey.models.BoothDayVO;
import com.kp.bjpsurvey.models.PersonVO;
import com.kp.bjpsurvey.models.SurveyVO;
import com.kp.core.ActivityHelper;
import com.kp.core.GetJsonTask;
import com.kp.core.ICallBack;
import com.kp.core.dialog.ConfirmDialog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DayActivity extends Activity implements View.OnClickListener {
	/**
	 * Set to this in onCreate and used as the Context for helpers, toasts and database access,
	 * including from inside the network callbacks.
	 */
	Activity activity;
	/**
	 * booth_id and userid stay Strings and are parsed with Integer.parseInt at each use, so a
	 * non-numeric value throws NumberFormatException there.
	 */
	String booth_id="", boothname="",userid="";
	Button btn_day1, btn_day2, btn_day3, btn_day4, btn_day5, btn_day6,
			btn_day7, btn_day8, btn_day9;
	Button btn_remove_booth,btn_synch_booth;
	TextView tv_day_synch;
	SurveyVO surveyVO= new SurveyVO();
	/**
	 * Both objects are replaced by setDayData on every resume; boothDayVO is the object
	 * synchDataToServer sends.
	 */
	BoothDayVO boothDayVO= new BoothDayVO();
	
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_day);
		activity = this;
		getActionBar().setDisplayHomeAsUpEnabled(true);
		getActionBar().setDisplayShowHomeEnabled(true);
		// Both extras are required, because getExtras() returns null when the intent carries no
		// extras, and the call then throws.
		booth_id=getIntent().getExtras().getString("booth_id");
		boothname=getIntent().getExtras().getString("boothname");
		
		
		// Any exception from setting the title is ignored so the screen still opens.
		try{
			setTitle(boothname);
		}catch(Exception e){}		
		
		tv_day_synch =  (TextView) findViewById(R.id.tv_day_synch);
		btn_day1 = (Button) findViewById(R.id.btn_day1);
		btn_day2 = (Button) findViewById(R.id.btn_day2);
		btn_day3 = (Button) findViewById(R.id.btn_day3);
		btn_day4 = (Button) findViewById(R.id.btn_day4);
		btn_day5 = (Button) findViewById(R.id.btn_day5);
		btn_day6 = (Button) findViewById(R.id.btn_day6);
		btn_day7 = (Button) findViewById(R.id.btn_day7);
		btn_day8 = (Button) findViewById(R.id.btn_day8);
		btn_day9 = (Button) findViewById(R.id.btn_day9);
		btn_synch_booth = (Button) findViewById(R.id.btn_synch_booth);
		btn_remove_booth = (Button) findViewById(R.id.btn_remove_booth);
		
		// All nine day buttons share this activity's onClick, which maps the clicked view id to a
		// day number.
		btn_day1.setOnClickListener(this);
		btn_day2.setOnClickListener(this);
		btn_day3.setOnClickListener(this);
		btn_day4.setOnClickListener(this);
		btn_day5.setOnClickListener(this);
		btn_day6.setOnClickListener(this);
		btn_day7.setOnClickListener(this);
		btn_day8.setOnClickListener(this);
		btn_day9.setOnClickListener(this);
		
		// Removal goes through a confirm dialog; only the yes answer calls removeBooth, and no
		// does nothing.
		btn_remove_booth.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				String yesORno = getString(R.string.answer_yes);
				String yesno = getString(R.string.answer_no);
				ConfirmDialog confirmDialog = new ConfirmDialog(yesORno,yesno,getString(R.string.select),getString(R.string.msg_booth_remove_confirm), new ConfirmDialog.IDialogCallback() {
					
					@Override
					public void onConfirmDialogYesClick() {
						removeBooth();
					}

					@Override
					public void onConfirmDialogNoClick() {
						
					}
				});
				confirmDialog.show(getFragmentManager(), "dialog");				
			}
		});
		
		// Sync runs at once with no confirmation.
		btn_synch_booth.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
		
				synchDataToServer();
			}
		});
		
		// userid is read last; setDayData, called from onResume after onCreate, parses it as an
		// int.
		userid = LocalHelper.getUserId(activity);
		
	}

	@Override
	protected void attachBaseContext(Context base) {
		// The base context is passed through LocalHelper.onAttach first, so resources resolve
		// through whatever context it returns.
		super.attachBaseContext(LocalHelper.onAttach(base));

	}
	 
	@Override
	protected void onResume() {
		super.onResume();
		// The read database is opened only for this lookup and closed before any view is touched.
		SurveyDataSource dbSource = new SurveyDataSource(activity);
		dbSource.openReadDatabase();
		// Only drives the unsynced label.
		BoothDayVO storedBoothDay=dbSource.getAllDataByBoothId(Integer.parseInt(booth_id));
		dbSource.closeDatabase();	
		Log.d(" onResume ", " ====== onResume  onResume ==== ");
		// The label shows only when a stored record exists and is not synced; with no record,
		// null, it is hidden.
		if(storedBoothDay!=null&&!storedBoothDay.getIsSynch()){
			Log.d(" onResume ", " ====== if  onResume ==== "+storedBoothDay.getIsSynch());
			tv_day_synch.setVisibility(View.VISIBLE);
		}else{
			tv_day_synch.setVisibility(View.GONE);
		}
		// Runs on every resume, so returning from QuestionActivity refreshes the day colours.
		setDayData();
	}
	
	public void setDayData() {		
		
		boothDayVO = LocalHelper.getLocalSurvayData(activity, Integer.parseInt(booth_id));
		surveyVO = boothDayVO.getSurveyVO();
		// The booth and user ids are stamped onto the loaded record, so the object sent by sync
		// carries them whatever the local store held.
		boothDayVO.setBoothId(Integer.parseInt(booth_id));
		boothDayVO.setUserId(Integer.parseInt(userid));
		
		// A day flag equal to 1 paints its button green and any other value black; for example
		// getDay3() of 1 gives a green btn_day3, and 0 gives black.
		if(surveyVO.getDay1() ==1)
			btn_day1.setTextColor(getResources().getColor(R.color.green));
		else
			btn_day1.setTextColor(getResources().getColor(R.color.black));
		
		if(surveyVO.getDay2() ==1)
			btn_day2.setTextColor(getResources().getColor(R.color.green));
		else
			btn_day2.setTextColor(getResources().getColor(R.color.black));

		if(surveyVO.getDay3() ==1)
			btn_day3.setTextColor(getResources().getColor(R.color.green));
		else
			btn_day3.setTextColor(getResources().getColor(R.color.black));

		if(surveyVO.getDay4() ==1)
			btn_day4.setTextColor(getResources().getColor(R.color.green));
		else
			btn_day4.setTextColor(getResources().getColor(R.color.black));

		if(surveyVO.getDay5() ==1)
			btn_day5.setTextColor(getResources().getColor(R.color.green));
		else
			btn_day5.setTextColor(getResources().getColor(R.color.black));

		if(surveyVO.getDay6() ==1)
			btn_day6.setTextColor(getResources().getColor(R.color.green));
		else
			btn_day6.setTextColor(getResources().getColor(R.color.black));

		if(surveyVO.getDay7() ==1)
			btn_day7.setTextColor(getResources().getColor(R.color.green));
		else
			btn_day7.setTextColor(getResources().getColor(R.color.black));

		if(surveyVO.getDay8() ==1)
			btn_day8.setTextColor(getResources().getColor(R.color.green));
		else
			btn_day8.setTextColor(getResources().getColor(R.color.black));

		if(surveyVO.getDay9() ==1)
			btn_day9.setTextColor(getResources().getColor(R.color.green));
		else
			btn_day9.setTextColor(getResources().getColor(R.color.black));
	}
	

	@Override
	public void onClick(View v) {
		int i = v.getId();
		// Defaults to 1, so an unmatched view id would open day 1; only the nine day buttons
		// register this listener.
		int dayNumber=1;
		if (i == R.id.btn_day1) {
			dayNumber=1;

		} else if (i == R.id.btn_day2) {
			dayNumber=2;

		} else if (i == R.id.btn_day3) {
			dayNumber=3;

		} else if (i == R.id.btn_day4) {
			dayNumber=4;

		} else if (i == R.id.btn_day5) {
			dayNumber=5;

		} else if (i == R.id.btn_day6) {
			dayNumber=6;

		} else if (i == R.id.btn_day7) {
			dayNumber=7;

		} else if (i == R.id.btn_day8) {
			dayNumber=8;

		} else if (i == R.id.btn_day9) {
			dayNumber=9;

		} 
		Intent intent = new Intent(this, QuestionActivity.class);
		// dayNumber goes as an int and the booth extras as Strings, matching the getInt and
		// getString calls in QuestionActivity.
		intent.putExtra("dayNumber", dayNumber);
		intent.putExtra("booth_id", booth_id);
		intent.putExtra("boothname", boothname);
		startActivity(intent);
	}
	

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();

		// The up button finishes this screen, and the item is still passed on to super.
		if (id == android.R.id.home) {
			finish();

		}
		return super.onOptionsItemSelected(item);
	}

	public void removeBooth() {		
		Log.d(" removeBooth ", " ====== removeBooth  removeBooth ==== ");
		// With no connection only a toast is shown: nothing is sent and ApplicationContext.reload
		// is left unchanged.
		if(!ActivityHelper.isConnectingToInternet(activity)){
			Toast.makeText(activity, activity.getResources().getText(R.string.error_internet), Toast.LENGTH_LONG).show();
		}else{
			// reload is set before the request and stays true even if the request fails.
			ApplicationContext.reload=true;
			ActivityHelper.showProgressDialog(activity, "wait...", false);
			String state_id = LocalHelper.getStateId(activity);
			String servicename = LocalHelper.getServiceName(activity);
			JSONObject obj = new JSONObject();
			// A JSONException from put is only logged, and the request is still sent with whatever
			// fields were added.
			try {	
				obj.put("authkey", "YOUR_AUTH_KEY");
				obj.put("boothid", booth_id);
				obj.put("userid",userid);
				obj.put("stateId", state_id);		
				obj.put("lang", LocalHelper.getLangName(activity));
			} catch (JSONException e) {
				Log.d("removeBooth ", "==== removeBooth JSONException put  ==="+e.getMessage());
			}
			Log.d("removeBooth ", "==== removeBooth nameValuePairs "+obj.toString());

			// The endpoint is the stored service name plus a fixed path, posted with the JSON body
			// as a string; the outcome arrives in one of the two callbacks.
			new GetJsonTask(activity, servicename + "/ServicePhase2.svc/removeboothuser",
					"POST", obj.toString(), new ICallBack() {

						@Override
						public void onSuccess(JSONObject result) {
							Log.d("onSuccess ", " onSuccess removeBooth  " + result.toString());
							JSONArray response = new JSONArray();
							try {
								String status = result.getString("status");
								String status_msg = result.getString("message");
								
								// Matched with contains, so any status string containing "ok"
								// counts as success.
								if (status.contains("ok")) {
									try {	
										// A failed local delete only shows a toast; the success
										// message and finish still follow, since the server has
										// already removed the booth.
										SurveyDataSource dataSource= new SurveyDataSource(activity);
										dataSource.openWriteDatabase();
										dataSource.deleteSurveyData(Integer.parseInt(booth_id));
										dataSource.closeDatabase();}catch(Exception e){
											Toast.makeText(activity, "Exception "+e.getMessage(), Toast.LENGTH_LONG).show();
										}							
									
									
									Toast.makeText(activity, getString(R.string.msg_booth_remove), Toast.LENGTH_LONG)
											.show();
									// Closes this screen because the booth it shows is gone.
									finish();
								}else{									
									// On a non-ok status the server's message is shown and local
									// data is kept.
									Toast.makeText(activity, status_msg, Toast.LENGTH_LONG).show();
								}							
							} catch (JSONException e) {
								Toast.makeText(activity, " Failure - "+e.getMessage(), Toast.LENGTH_LONG).show();
							}finally{
								// The finally block dismisses the progress dialog on every path
								// through onSuccess, including JSON errors.
								ActivityHelper.dismissProgressDialog();
							}
						}

						@Override
						public void onFailure(Throwable e, String error) {
							Log.d("onFailure ", " error onFailure  " + error);
							Toast.makeText(activity, activity.getResources().getText(R.string.error_server), Toast.LENGTH_LONG).show();
							ActivityHelper.dismissProgressDialog();
						}

					}).execute();
		}
	}
	
	public void getSurveyDetail(){
		// With no connection this does nothing at all, not even a toast.
		if(ActivityHelper.isConnectingToInternet(activity)){
			ActivityHelper.showProgressDialog(activity, "wait...", false);
		
		LocalHelper.getSurveyDetail(activity,Integer.parseInt(booth_id), new ICallBack(){
			@Override
			public void onSuccess(JSONObject result) {
				try {									
					String status = result.getString("status");
					String status_msg = result.getString("message");
					if (status.contains("ok")) {
						// The response holds two arrays: tblsurveydetail is parsed into surveyVO,
						// replacing the field, and tblcontactrdetail becomes the person list.
						JSONObject jsonObject = result.getJSONObject("response");
						JSONArray jsonArray = jsonObject.getJSONArray("tblsurveydetail");
						JSONArray jsonContactArray = jsonObject.getJSONArray("tblcontactrdetail");
						surveyVO = JsonHelper.parseSurveyDetails(jsonArray);
						
						
						ArrayList<PersonVO> personVOList = new ArrayList<PersonVO>();

						for (int i = 0; i < jsonContactArray.length(); i++) {
							JSONObject contactObject = jsonContactArray.getJSONObject(i);
							int entry_id= contactObject.getInt("entry_id");
							String personname = contactObject.getString("personname");
							String personmobileno = contactObject.getString("personmobileno");
							// Each contact becomes a PersonVO from entry_id, name and mobile
							// number, with 0 as its second argument.
							PersonVO personVO = new PersonVO(entry_id, 0, personname, personmobileno);
							personVOList.add(personVO);
						}
						Log.d("before ", " before personVOList personVOList  " + personVOList.size());
						
										
						
						BoothDayVO boothDayData = new BoothDayVO();
						boothDayData.setBoothId(Integer.parseInt(booth_id));
						// Data just read from the server is saved flagged as synced, through
						// createOrUpdateBoothDayData.
						boothDayData.setIsSynch(true);
						boothDayData.setUserId(Integer.parseInt(userid));
						boothDayData.setPersonVOList(personVOList);
						boothDayData.setSurveyVO(surveyVO);
						try{							
							SurveyDataSource dataSource= new SurveyDataSource(activity);
							dataSource.openWriteDatabase();
							dataSource.createOrUpdateBoothDayData(boothDayData);
							dataSource.closeDatabase();							
						}catch(Exception e){
							Toast.makeText(activity, "Exception "+e.getMessage(), Toast.LENGTH_LONG).show();
						}						
					}
					else {						
						Toast.makeText(activity, status_msg, Toast.LENGTH_LONG).show();
					}
				}catch (JSONException e) {					
					Toast.makeText(activity, "JSONException "+e.getMessage(), Toast.LENGTH_LONG).show();
				}finally{
					ActivityHelper.dismissProgressDialog();	
				}
				
			}

			@Override
			public void onFailure(Throwable e, String error) {
				Log.d("onFailure ", " error saveBoothUser onFailure  " + error);
				Toast.makeText(activity, activity.getResources().getText(R.string.error_server), Toast.LENGTH_LONG).show();
				ActivityHelper.dismissProgressDialog();
			}});
		}
	}
	
	
	public void synchDataToServer(){
		if(!ActivityHelper.isConnectingToInternet(activity)){
			Toast.makeText(activity, activity.getResources().getText(R.string.error_internet), Toast.LENGTH_LONG).show();
		}else{
			ActivityHelper.showProgressDialog(activity, "wait...", false);
			
			// Sends the boothDayVO that setDayData loaded, with 0 as the second argument.
			LocalHelper.saveAllDayData(activity,0, boothDayVO, new ICallBack() {
				@Override
				public void onSuccess(JSONObject result) {
					Log.d(" saveAllDayData ", " ====== saveAllDayData result ==== " + result.toString());
					try {
						String status = result.getString("status");
						String status_msg = result.getString("message");
						if (status.contains("ok")) {					
							// On ok the local record is marked synced and the label is hidden
							// right away, without waiting for onResume.
							LocalHelper.updateLocalDatabase(activity, boothDayVO, true);
							Toast.makeText(activity, activity.getString(R.string.msg_save), Toast.LENGTH_LONG).show();
							tv_day_synch.setVisibility(View.GONE);
						}else{							
							// On a non-ok status the whole result goes to LocalHelper.clearData
							// before the server's message is shown.
							LocalHelper.clearData(activity, result);
							Toast.makeText(activity, status_msg, Toast.LENGTH_LONG).show();
						}						
					} catch (JSONException e) {
						// The JSON error text is appended to the save-error string.
						Toast.makeText(activity, activity.getString(R.string.msg_save_error)+e.getMessage(), Toast.LENGTH_LONG).show();
					}finally{
						ActivityHelper.dismissProgressDialog();
					}									
				}

				@Override
				public void onFailure(Throwable e, String error) {
					Log.d("onFailure ", " error saveBoothUser onFailure  " + error);
					Toast.makeText(activity, activity.getResources().getText(R.string.error_server), Toast.LENGTH_LONG).show();
					ActivityHelper.dismissProgressDialog();
				}

			});
		}
	}
	
}
