/*
 * Shows a booth's name, detail text, assigned user with a tappable phone number, and nine day
 * markers coloured by completion, all loaded from a single POST request when the screen is
 * created. onCreate reads the title, booth id and BoothVO from the launching Intent, binds the
 * views, then calls getManagerBoothDetails, whose callback fills the views and hands the day
 * object to setDatDetails. The mobile number received in that callback is stored in a field that
 * the number's click listener reads later, and the report button forwards the same BoothVO to
 * DayReportActivity.
 */
package com.kp.bjpsurvey.report;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.kp.bjpsurvey.R;
import com.kp.bjpsurvey.core.LocalHelper;
import com.kp.bjpsurvey.models.BoothVO;
import com.kp.core.ActivityHelper;
import com.kp.core.GetJsonTask;
import com.kp.core.ICallBack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BoothDetailsActivity extends Activity {

	Activity activity;
	TextView tv_booth_details,tv_booth_name,tv_booth_details_name,tv_booth_details_no,
	tv_booth_details_day1,tv_booth_details_day2,tv_booth_details_day3,
	tv_booth_details_day4,tv_booth_details_day5,tv_booth_details_day6,
	tv_booth_details_day7,tv_booth_details_day8,tv_booth_details_day9;

	/**
	 * Set from the "booth_id" extra in onCreate and sent to the server; it stays empty if the
	 * extra is absent.
	 */
	String boothid = "";
	/**
	 * Empty until the server response arrives. The dial listener reads it at click time, so a tap
	 * before then opens the dialer with no number.
	 */
	String mobileNo = "";
	String name = "";
	/**
	 * Replaced by the "BoothVO" extra in onCreate; openReport forwards whichever object is held at
	 * that point.
	 */
	BoothVO boothVO = new BoothVO();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.row_report_booth);
		activity = this;
		getActionBar().setDisplayHomeAsUpEnabled(true);
		getActionBar().setDisplayShowHomeEnabled(true);
		
		String title = getIntent().getExtras().getString("title", "");
		setTitle(title);
		
		// Both string lookups use the extras Bundle of the launching Intent, and a missing key
		// falls back to "".
		boothid = getIntent().getExtras().getString("booth_id", "");
		boothVO = (BoothVO)getIntent().getSerializableExtra("BoothVO");
		
		tv_booth_name = (TextView)findViewById(R.id.tv_booth_name);
		tv_booth_details = (TextView)findViewById(R.id.tv_booth_details);
		tv_booth_details_name = (TextView)findViewById(R.id.tv_booth_details_name);
		tv_booth_details_no = (TextView)findViewById(R.id.tv_booth_details_no);
		tv_booth_details_day1 = (TextView)findViewById(R.id.tv_booth_details_day1);
		tv_booth_details_day2 = (TextView)findViewById(R.id.tv_booth_details_day2);
		tv_booth_details_day3 = (TextView)findViewById(R.id.tv_booth_details_day3);
		tv_booth_details_day4 = (TextView)findViewById(R.id.tv_booth_details_day4);
		tv_booth_details_day5 = (TextView)findViewById(R.id.tv_booth_details_day5);
		tv_booth_details_day6 = (TextView)findViewById(R.id.tv_booth_details_day6);
		tv_booth_details_day7 = (TextView)findViewById(R.id.tv_booth_details_day7);
		tv_booth_details_day8 = (TextView)findViewById(R.id.tv_booth_details_day8);
		tv_booth_details_day9 = (TextView)findViewById(R.id.tv_booth_details_day9);
		
		tv_booth_details_no.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				try{
					// Hyphens are stripped before the tel: URI is built, e.g. "98-76-543" becomes
					// "9876543". ACTION_DIAL only opens the dialer with the number filled in, and
					// any exception from starting it is ignored.
					String phone_no = mobileNo.replaceAll("-", "");
					Intent callIntent = new Intent(Intent.ACTION_DIAL);
					callIntent.setData(Uri.parse("tel:"+phone_no));
					activity.startActivity(callIntent);
				}catch (Exception e) {
				}
			}
		});
		// Runs after all the views are bound, because the response callback writes into them.
		getManagerBoothDetails();


		Button btn_report = (Button)findViewById(R.id.btn_report);
		btn_report.setOnClickListener(new View.OnClickListener() {
		
			@Override
			public void onClick(View v) {
				openReport();
			}
		});
	}

	
	public void openReport(){

		Intent intent = new Intent(activity, DayReportActivity.class);
	
		// The report screen's title comes from the booth's access name, not from this screen's
		// title.
		intent.putExtra("title", boothVO.getAccessname());
		intent.putExtra("BoothVO", boothVO);
		startActivity(intent);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The action bar's up arrow closes this screen; the call still goes on to the superclass
		// afterwards.
		if (item.getItemId() == android.R.id.home) {
			finish();
		}
		return super.onOptionsItemSelected(item);
	}


	@Override
	protected void attachBaseContext(Context newBase) {
		// Every context this activity uses, including the resources read for the toasts below,
		// passes through LocalHelper.onAttach first.
		super.attachBaseContext(LocalHelper.onAttach(newBase));
	}
	public void getManagerBoothDetails(){
		Log.d(" getManagerBoothDetails "," ====== getManagerBoothDetails  getManagerBoothDetails ==== ");
		// Without a connection only a toast is shown; no request is sent and no progress dialog is
		// opened.
		if(!ActivityHelper.isConnectingToInternet(activity)){
			Toast.makeText(activity, getResources().getText(R.string.error_internet), Toast.LENGTH_LONG).show();
		}else{

			ActivityHelper.showProgressDialog(activity, "wait...", false);

			// The request body carries an auth key, the booth id and the current language name
			// from LocalHelper.
			JSONObject obj = new JSONObject();
			try {
				obj.put("authkey","YOUR_AUTH_KEY");
				obj.put("boothid",boothid);
				obj.put("lang",LocalHelper.getLangName(activity));
			} catch (JSONException e) {
				Log.d("getManagerBoothDetails ","==== getManagerBoothDetails JSONException put  ==="+e.getMessage());
			}
			Log.d("getManagerBoothDetails ","==== getManagerBoothDetails boothid "+boothid);

			new GetJsonTask(activity,"https://survey-service.example/manager_boothdetail","POST",obj.toString(),new ICallBack() {
				@Override
				public void onSuccess(JSONObject result) {
					Log.d("onSuccess "," onSuccess getManagerBoothDetails  "+result.toString());
					JSONArray resultArray = new JSONArray();
					JSONArray userdetailArray = new JSONArray();
					JSONArray daydetailArray = new JSONArray();

					try {
						String status = result.getString("status");
						String status_msg = result.getString("message");
						// contains is a substring test, so any status that includes "ok" counts as
						// success; otherwise the server's message is shown.
						if(status.contains("ok")){
							JSONObject responseObj = result.getJSONObject("response");
							
							 // A missing boothdetail, userdetail or daydetail key throws
							 // JSONException and jumps to the toast below; views already set
							 // before the throw keep their new values.
							 resultArray = responseObj.getJSONArray("boothdetail");
							
							// Only the first element of each array is used, and an empty array
							// leaves the matching views unchanged.
							if(resultArray.length() > 0){
								JSONObject obj = resultArray.getJSONObject(0);
								String boothname = obj.getString("boothname");
								String boothdetail = obj.getString("boothdetail");
								 tv_booth_details.setText(boothdetail);
								 tv_booth_name.setText(boothname);
							}
							
							
							 userdetailArray = responseObj.getJSONArray("userdetail");
							
							
							 daydetailArray = responseObj.getJSONArray("daydetail");
							
							if(daydetailArray.length() > 0){
								JSONObject dayObj = daydetailArray.getJSONObject(0);
								// Day colours are applied before the user details are read, so a
								// failure on the user entry still leaves the days coloured.
								setDatDetails(dayObj); 
							}
							if(userdetailArray.length() > 0){
								JSONObject userObj = userdetailArray.getJSONObject(0);
								String username = userObj.getString("username");
								mobileNo = userObj.getString("mobile_no");
								tv_booth_details_name.setText(" :- "+username);
								tv_booth_details_no.setText(" "+mobileNo);
							}
							
							
						}else{
							Toast.makeText(activity,status_msg,Toast.LENGTH_LONG).show();
							
						}
					}catch (JSONException e) {
						Toast.makeText(activity," Failure - "+e.getMessage(),Toast.LENGTH_LONG).show();
						// The finally block still runs after this return, so the progress dialog
						// is dismissed on every path through onSuccess.
						return; 
					}
					finally{
						ActivityHelper.dismissProgressDialog();
					}

				}
				@Override
				public void onFailure(Throwable throwable, String error) {
					Log.d("onFailure "," error onFailure  "+error);
					Toast.makeText(activity,getString(R.string.error_server),Toast.LENGTH_LONG).show();
					// The dialog is dismissed here as well as in onSuccess, so it is closed
					// whichever callback runs.
					ActivityHelper.dismissProgressDialog();
				}
			}).execute();

		}
	}
	
	
	// Days flagged 1 by the server are shown in green, the rest in black.
	public void setDatDetails(JSONObject dayObj){
		// Days are read in order from day1 to day9. If a key is missing or cannot be read as a
		// number, getInt throws and the remaining days are skipped, keeping their previous colour.
		// For example, a missing day5 leaves days 1 to 4 updated and days 5 to 9 untouched.
		try {
			
			if(dayObj.getInt("day1") == 1){
				
				tv_booth_details_day1.setTextColor(getResources().getColor(R.color.green));
				
			}else{
				tv_booth_details_day1.setTextColor(getResources().getColor(R.color.black));
			}
			
			if(dayObj.getInt("day2") == 1){
				
				tv_booth_details_day2.setTextColor(getResources().getColor(R.color.green));
				
			}else{
				tv_booth_details_day2.setTextColor(getResources().getColor(R.color.black));
			}
			
			if(dayObj.getInt("day3") == 1){
				
				tv_booth_details_day3.setTextColor(getResources().getColor(R.color.green));
				
			}else{
				tv_booth_details_day3.setTextColor(getResources().getColor(R.color.black));
			}
			
			if(dayObj.getInt("day4") == 1){
				
				tv_booth_details_day4.setTextColor(getResources().getColor(R.color.green));
				
			}else{
				tv_booth_details_day4.setTextColor(getResources().getColor(R.color.black));
			}if(dayObj.getInt("day5") == 1){
				
				tv_booth_details_day5.setTextColor(getResources().getColor(R.color.green));
				
			}else{
				tv_booth_details_day5.setTextColor(getResources().getColor(R.color.black));
			}if(dayObj.getInt("day6") == 1){
				
				tv_booth_details_day6.setTextColor(getResources().getColor(R.color.green));
				
			}else{
				tv_booth_details_day6.setTextColor(getResources().getColor(R.color.black));
			}if(dayObj.getInt("day7") == 1){
				
				tv_booth_details_day7.setTextColor(getResources().getColor(R.color.green));
				
			}else{
				tv_booth_details_day7.setTextColor(getResources().getColor(R.color.black));
			}if(dayObj.getInt("day8") == 1){
				
				tv_booth_details_day8.setTextColor(getResources().getColor(R.color.green));
				
			}else{
				tv_booth_details_day8.setTextColor(getResources().getColor(R.color.black));
			}if(dayObj.getInt("day9") == 1){
				
				tv_booth_details_day9.setTextColor(getResources().getColor(R.color.green));
				
			}else{
				tv_booth_details_day9.setTextColor(getResources().getColor(R.color.black));
			}
		} catch (Resources.NotFoundException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
