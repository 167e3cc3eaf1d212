/*
 * Shows one level of a drill-down list of booth report rows, fetched from a remote service for the
 * BoothVO passed in the starting intent. onCreate wires the views, reads the "title" and "BoothVO"
 * extras and the stored user id, then calls getManagerCountDetailList. That method posts the
 * BoothVO's region fields as JSON and, when the status is ok, swaps in a new adapter over the
 * parsed rows. Tapping a row with access type 0 opens BoothDetailsActivity, and any other row
 * opens another instance of this activity for that row, so the screen nests one level per tap. The
 * report button and the report menu item open DayReportActivity for the BoothVO this screen was
 * started with.
 */
package com.kp.bjpsurvey.report;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.kp.bjpsurvey.R;
import com.kp.bjpsurvey.adapter.ReportAdapter;
import com.kp.bjpsurvey.core.JsonHelper;
import com.kp.bjpsurvey.core.LocalHelper;
import com.kp.bjpsurvey.models.BoothVO;
import com.kp.core.ActivityHelper;
import com.kp.core.GetJsonTask;
import com.kp.core.ICallBack;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BoothReportActivity extends Activity {

	/**
	 * Holds this activity so the anonymous listeners and callbacks below can use it as a Context.
	 */
	Activity activity;



	ListView list_view;
	ReportAdapter boothAdapter;
	TextView tv_notfinished;
	Button btn_report;
	String mobileNo  = "";
	String userid  = "";

	/**
	 * Rows currently shown. A successful fetch replaces the whole list, and the click listener
	 * reads this field on each tap, so it always indexes the newest list.
	 */
	ArrayList<BoothVO> boothArray = new ArrayList<BoothVO>();
	/**
	 * Replaced in onCreate by the "BoothVO" extra. Both the fetch and openReport read it, so the
	 * fetch must run after that assignment.
	 */
	BoothVO boothVO = new BoothVO();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pradesh);
		activity = this;
		getActionBar().setDisplayHomeAsUpEnabled(true);
		getActionBar().setDisplayShowHomeEnabled(true);
		list_view = (ListView) findViewById(R.id.list_view); 
		TextView tv_empty = (TextView) findViewById(R.id.tv_empty);
		tv_notfinished = (TextView) findViewById(R.id.tv_notfinished);
		
		btn_report = (Button) findViewById(R.id.btn_report);

		btn_report.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				openReport();
				
			}
		});
		
		// getExtras() is dereferenced directly, so any starter must pass extras; both starters in
		// this class put "title".
		String title = getIntent().getExtras().getString("title");	
		setTitle(title);
		boothVO = (BoothVO) getIntent().getSerializableExtra("BoothVO");

		
		// The adapter starts on the empty list, so the empty view shows until the first fetch
		// returns.
		boothAdapter = new ReportAdapter(activity,boothArray);
		list_view.setAdapter(boothAdapter);
		list_view.setEmptyView(tv_empty);
		list_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// This local shadows the field: it is the tapped row, while the field stays the
				// BoothVO this screen was opened with.
				BoothVO boothVO = boothArray.get(position);

				// Access type 0 is a single booth: open its details, otherwise drill down one level
				if (boothVO.getAccessType()==0) {
					Intent intent = new Intent(activity, BoothDetailsActivity.class);
					intent.putExtra("title", boothArray.get(position).getAccessname());
					intent.putExtra("booth_id", boothArray.get(position).getSearchname());
					intent.putExtra("boothname", boothArray.get(position).getBooth_name());
					intent.putExtra("BoothVO", boothArray.get(position));
					startActivity(intent);
				}else{
					Intent intent = new Intent(activity, BoothReportActivity.class);
					intent.putExtra("title",boothArray.get(position).getAccessname());
					intent.putExtra("BoothVO", boothArray.get(position));
					startActivity(intent);
				}


			}
		});

		// userid must be read before the fetch below, because the request body takes it from this
		// field.
		mobileNo = LocalHelper.getMobileNo(activity);
		userid = LocalHelper.getUserId(activity);

		getManagerCountDetailList();



	}



	@Override
	protected void attachBaseContext(Context newBase) {
		// The base context is passed through LocalHelper.onAttach before the activity uses it, so
		// resources are resolved from the returned context.
		super.attachBaseContext(LocalHelper.onAttach(newBase));
	}


	/**
	 * Passes this screen's own BoothVO, not a tapped row, so the day report covers the whole
	 * current level.
	 */
	public void openReport(){
		Intent intent = new Intent(activity, DayReportActivity.class);
		intent.putExtra("title",boothVO.getAccessname());
		intent.putExtra("BoothVO", boothVO);
		startActivity(intent);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}


	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.manager, menu);
		return true;
	}



	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();





		// Home closes the screen, refresh runs the fetch again, and report opens the day report;
		// every case still falls through to the super call.
		if (id == android.R.id.home) {
			finish();
		} else if (id == R.id.action_refresh) {
			getManagerCountDetailList();
		} else if (id == R.id.action_report) {
			openReport();
		} 
		return super.onOptionsItemSelected(item);
	}


	public   void getManagerCountDetailList(){

		Log.d(" getManagerCountDetailList "," ====== getManagerCountDetailList  getManagerCountDetailList ==== ");
		// When offline, only a toast is shown; no dialog is opened and the current list stays as
		// it is.
		if (ActivityHelper.isConnectingToInternet(activity)==false) {
			Toast.makeText(activity,activity.getResources().getText(R.string.error_internet), Toast.LENGTH_LONG).show();
		}else {
			// The dialog opened here is dismissed in both callbacks, in onSuccess through its
			// finally block.
			ActivityHelper.showProgressDialog(activity, "wait...", false);
			JSONObject obj = new JSONObject();
			// The region fields go into a second object that is sent as a string value, so the
			// server receives nested JSON text rather than a nested object.
			JSONObject boothcountjson = new JSONObject();
			try {
				obj.put("authkey", "YOUR_AUTH_KEY");
				obj.put("userid", userid);
				obj.put("mobileno", LocalHelper.getMobileNo(activity));
				boothcountjson.put("pradesh", boothVO.getPradesh_Name());
				boothcountjson.put("typeofbooth", boothVO.getTypeOfBooth());
				boothcountjson.put("accesstype", boothVO.getAccessType());
				boothcountjson.put("mahanagar_name",boothVO.getMahanagar_Name());
				boothcountjson.put("ward_name",boothVO.getWard_Name());
				boothcountjson.put("group_name", boothVO.getGroup_Name());
				boothcountjson.put("district_name", boothVO.getDistrict_Name());
				boothcountjson.put("shaherimandal", boothVO.getShaheriMandal());
				boothcountjson.put("districtseat", boothVO.getDistrictSeat());
				boothcountjson.put("searchname", boothVO.getSearchname());
				obj.put("boothcountjson",  boothcountjson.toString());
				obj.put("lang", LocalHelper.getLangName(activity));

			} catch (JSONException e) {
				Log.d("saveManagerAccess ", "==== saveManagerAccess JSONException put  ==="+e.getMessage());
			}

			Log.d("getManagerCountDetailList ", "==== getManagerCountDetailList nameValuePairs "+obj.toString());

			GetJsonTask task = new GetJsonTask(activity, "https://survey-service.example/manager_countdetail", "POST",obj.toString(), new ICallBack() {

				@Override
				public void onSuccess(JSONObject result) {
					Log.d("onSuccess ", " onSuccess getManagerCountDetailList  " + result.toString());
					JSONArray resultArray = new JSONArray();
					try {
						String status = result.getString("status");
						String status_msg = result.getString("message");
						
						// Any status containing "ok" counts as success; any other status shows the
						// server's message and keeps the old list.
						if (status.contains("ok")) {
							boothArray = new ArrayList<BoothVO>();
							// Rows are read from response.table. If either key is missing, a
							// JSONException is thrown and shown in a toast.
							resultArray = result.getJSONObject("response").getJSONArray("table");
							boothArray = JsonHelper.parseManagerList(resultArray);
							// A new adapter is built over the new list instead of updating the old
							// one.
							boothAdapter = new ReportAdapter(activity,boothArray);
							list_view.setAdapter(boothAdapter);
						} else {
							Toast.makeText(activity, status_msg, Toast.LENGTH_LONG).show();
						}

					} catch (JSONException e) {
						Toast.makeText(activity, " Failure - "+e.getMessage(), Toast.LENGTH_LONG).show();

					}finally{
						ActivityHelper.dismissProgressDialog();
					}

				}

				@Override
				public void onFailure(Throwable throwable, String error) {
					Log.d("onFailure ", " error onFailure  " + error);

					// A transport failure shows a generic server error and leaves the current list
					// in place.
					Toast.makeText(activity,getString(R.string.error_server), Toast.LENGTH_LONG).show();
					ActivityHelper.dismissProgressDialog();

				}
			});					
			task.execute();
		}
	}

}
