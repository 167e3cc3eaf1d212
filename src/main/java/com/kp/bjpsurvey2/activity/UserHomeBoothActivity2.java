/*
 * Shows the signed-in user's booths as a list, fetched from the survey web service and cached as
 * Gson JSON in the "App" shared preferences so the list can still be shown offline. onCreate wires
 * the buttons and checks the stored login, and onResume reloads the list whenever
 * ApplicationContext.reload is set. Tapping a booth either asks for a vidhansabha seat and posts
 * it, or opens the booth's day screen; the adapter's other action confirms and posts a removal. A
 * successful list fetch also saves seat, range and badge data and, unless LocalHelper reports it
 * done, downloads each booth's saved entries one request at a time into the local database.
 */
package com.kp.bjpsurvey2.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.kp.bjpsurvey.ApplicationContext;
import com.kp.bjpsurvey.MainActivity;
import com.kp.bjpsurvey.R;
import com.kp.bjpsurvey.adapter.BoothAdapter;
import com.kp.bjpsurvey.core.JsonHelper;
import com.kp.bjpsurvey.core.LocalHelper;
import com.kp.bjpsurvey.database.EntryDataSource;
import com.kp.bjpsurvey.models.BoothVO;
import com.kp.bjpsurvey.models.LangVO;
import com.kp.bjpsurvey2.ValidateSecrateCodeActivity;
import com.kp.bjpsurvey2.core.WebHelper;
import com.kp.bjpsurvey2.dialogs.SpinnerDialog;
import com.kp.bjpsurvey2.model.BoothPhase2;
import com.kp.bjpsurvey2.model.BoothQuestionVO;
import com.kp.bjpsurvey2.model.VidhansabhaSeat;
import com.kp.core.ActivityHelper;
import com.kp.core.GetJsonTask;
import com.kp.core.ICallBack;
import com.kp.core.dialog.ConfirmDialog;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserHomeBoothActivity2 extends AppCompatActivity implements BoothAdapter.UpdatePosition{

	Activity activity;
	BoothAdapter boothAdapter;
	Button btn_add_booth,btn_add_booth2,btn_help;
	Button btn_feedback;
	LinearLayout ll_user_details;
	ListView lv_booth;
	String localeLang;
	String mobileNo = "";
	String userid = "";
	TextView tv_empty,tv_user_details, tv_feedback_badge;
	/**
	 * Holds the booths shown in the list. getBoothList and getLocalJson replace the whole list
	 * rather than editing it, and getPosition indexes into it.
	 */
	ArrayList<BoothVO> boothArray = new ArrayList<BoothVO>();

	String state_id = "";
	String servicename = "";

	String structure_type="";
	ArrayList<LangVO> langList = new ArrayList<>();
	boolean doubleBackToExitPressedOnce = false;
	/**
	 * One animation instance is shared by every setBadgeCount call, which reconfigures and
	 * restarts it.
	 */
	TranslateAnimation animation = new TranslateAnimation(0.0f, 10.0f, 0.0f, 0.0f);
	int countSurvey=0;
	boolean getDetails=false;
	/**
	 * Index of the chosen language in the dialog's language list; it starts at 0 and keeps its
	 * value between dialogs.
	 */
	int positionChecked = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_user_home_booth2);
		activity = this;

		setTitle(R.string.title_activity_user_home);

		tv_user_details = (TextView)findViewById(R.id.tv_user_details);
		lv_booth =(ListView)findViewById(R.id.lv_booth);
		btn_add_booth2   = (Button) findViewById(R.id.btn_add_booth2);
		tv_empty  = (TextView)findViewById(R.id.tv_empty);
		ll_user_details  = (LinearLayout)findViewById(R.id.ll_user_details);
		btn_help = (Button)findViewById(R.id.btn_help);
		btn_help.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(activity, MainActivity.class);
				startActivity(intent);

			}
		});

		tv_feedback_badge = (TextView)findViewById(R.id.tv_feedback_badge);


		btn_feedback  = (Button)findViewById(R.id.btn_feedback);

		btn_feedback.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(activity, FeedbackActivity2.class);
				startActivity(intent);

			}
		});


		structure_type = LocalHelper.getStrucureType(activity);

		btn_add_booth2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.d("SID", "Type of stucture : "+structure_type);

				Intent intent = new Intent(UserHomeBoothActivity2.this,BoothRegistrationActivity2.class);
				// registrationType 1 is the same value the add menu item sends.
				intent.putExtra("registrationType", 1);
				startActivity(intent);
			}
		});

		ll_user_details.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Log.d("SID", "onClick onClick ");
				Intent intent = new Intent(UserHomeBoothActivity2.this, UserSignupActivity2.class);
				intent.putExtra("editProfile", true);
				startActivity(intent);
			}
		});


		// The adapter gets this activity as its UpdatePosition, so row actions come back through
		// getPosition; tv_empty is shown while the list has no rows.
		boothAdapter = new BoothAdapter(this, boothArray,this);
		lv_booth.setAdapter(boothAdapter);
		lv_booth.setEmptyView(tv_empty);

		mobileNo = LocalHelper.getMobileNo(activity);
		userid = LocalHelper.getUserId(activity);
		Log.d(" getBoothList " , mobileNo+" mobileNo====== getBoothList  ==== userid "+userid);

		// Setting the flag here makes the first onResume fetch the booth list; getBoothList clears
		// it again once it sends a request.
		ApplicationContext.reload=true;
		localeLang = LocalHelper.getLanguage(this);
		state_id = LocalHelper.getStateId(getApplicationContext());
		servicename = "https://survey-api.example";

		Log.d("SID", "lang name : "+localeLang);

		SharedPreferences prefs =  getSharedPreferences("App", Context.MODE_PRIVATE);
		String mobile = prefs.getString("mobile", "");
		boolean lgin_user = prefs.getBoolean("lgin_user", false);
		// Only a stored login flag together with a non-empty mobile number keeps the user here; if
		// either is missing the user is sent to ValidateSecrateCodeActivity and this screen is
		// closed.
		if(lgin_user && !TextUtils.isEmpty(mobile)) {
			showNotificationScreen(getIntent());
		}else{
			Intent intent = new Intent(activity, ValidateSecrateCodeActivity.class);
			startActivity(intent);
			finish();
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		showNotificationScreen(intent);
	}

	public void showNotificationScreen(Intent intent){
		try {
			// getExtras is null for an intent with no extras, such as a plain launcher start; the
			// NullPointerException that follows is caught below and only logged.
			boolean isMessage = intent.getExtras().getBoolean("isMessage",false);
			if(isMessage){
				ActivityHelper.dismissProgressDialog();
				Intent intentMessage = new Intent(activity,FeedbackActivity2.class);
				// CLEAR_TOP with SINGLE_TOP brings an existing FeedbackActivity2 in the task to
				// the front instead of starting a second copy.
				intentMessage.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
				startActivity(intentMessage);
			}
			Log.d("SID"," intent intent" + intent.getExtras().toString());
		}catch(Exception e){
			Log.d("","onNewIntent Exception  Exception "+e.getMessage());
		}
	}

	@Override
	public void getPosition(int pos, int type) {
		if(type == 0) {
			startBothActivity(pos);
		} else if(type == 1) {
			String yes = getString(R.string.answer_yes);
			String no = getString(R.string.answer_no);
         ConfirmDialog confirmDialog = new ConfirmDialog(yes, no, getString(R.string.select), getString(R.string.msg_booth_remove_confirm), new ConfirmDialog.IDialogCallback() {
            @Override
            public void onConfirmDialogYesClick() {
               // pos is read only when Yes is clicked, so it indexes whatever boothArray holds at
               // that moment; No closes the dialog with nothing sent.
               removeBooth(boothArray.get(pos).getBooth_id());
            }

            @Override
            public void onConfirmDialogNoClick() {
            }
         });
         confirmDialog.show(getFragmentManager(),"dialog");
			}
		}



	private void startBothActivity(final int position){
		Log.d("startBothActivity","startBothActivity boothArray.get(position). "+boothArray.get(position).getIsexistvidhansabha());
		// isexistvidhansabha comes from each row of the userboothlist reply; 0 means a seat must
		// be chosen first, and any other value opens the booth directly.
		if(boothArray.get(position).getIsexistvidhansabha() == 0) {
			// Booth has no vidhansabha yet: let the user pick one first
			final ArrayList<VidhansabhaSeat> vidhansabhaList = LocalHelper.getVidhanSabhaList(activity);
			// The seats offered come from LocalHelper; cancelling leaves the booth unchanged and
			// sends nothing.
			SpinnerDialog mSpinnerDialog = new SpinnerDialog(this, vidhansabhaList,new SpinnerDialog.DialogListener() {
				@Override
				public void ready(int selectedPosition) {
					VidhansabhaSeat vidhansabhaSeat = vidhansabhaList.get(selectedPosition);
					Log.d("startBothActivity","vidhansabhaSeat getVidhansabhano   = "+vidhansabhaSeat.getVidhansabhano());
					Log.d("startBothActivity","vidhansabhaSeat getVidhansabhaname = "+vidhansabhaSeat.getVidhansabhaname());
					String boothid =        boothArray.get(position).getBooth_id();
					String mobileno =       LocalHelper.getMobileNo(activity);
					String vidhansabhano =  vidhansabhaSeat.getVidhansabhano();
					String vidhansabhaname =    vidhansabhaSeat.getVidhansabhaname();

					// The server call runs only after a seat is picked; on success getBoothList
					// reloads so the refreshed row can carry the new seat state.
					updateboothuser(boothid,mobileno,vidhansabhano,vidhansabhaname);
				}
				@Override
				public void cancelled() {

				}
			});
			mSpinnerDialog.show();
		}else{
			// BoothDayActivity2 receives the booth's id and name as the "booth_id" and "boothname"
			// extras.
			Intent intent = new Intent(this, BoothDayActivity2.class);
			intent.putExtra("booth_id", boothArray.get(position).getBooth_id());
			intent.putExtra("boothname", boothArray.get(position).getBooth_name());
			startActivity(intent);
		}
	}


	/**
	 * Posts the booth, user, mobile and chosen seat to updateboothuser. Offline it only shows a
	 * toast. A status containing "ok" triggers a fresh getBoothList, any other status shows the
	 * server message, and a transport failure shows the generic server error.
	 */
	public void updateboothuser(String boothid, String mobileno, String vidhansabhano, String vidhansabhaname){
		Log.d(" updateboothuser " , " ====== updateboothuser  updateboothuser ==== ");
		Log.d("startBothActivity","vidhansabhaSeat boothid   = "+boothid);
		Log.d("startBothActivity","vidhansabhaSeat mobileno = "+mobileno);

		if (!ActivityHelper.isConnectingToInternet(activity)) {
			Toast.makeText(activity, activity.getResources().getText(R.string.error_internet), Toast.LENGTH_LONG).show();
		} else {
			// Setting reload before the call makes the next onResume refetch the list even if this
			// request fails.
			ApplicationContext.reload=true;
			ActivityHelper.showProgressDialog(activity, "wait...", false);

			JSONObject obj = new JSONObject();
			try {
				obj.put("authkey", "YOUR_AUTH_KEY");
				obj.put("boothid", boothid);
				obj.put("userid", userid);
				obj.put("mobileno", mobileno);
				obj.put("vidhansabhano", vidhansabhano);
				obj.put("vidhansabhaname", vidhansabhaname);
			} catch (JSONException e) {
				Log.d("updateboothuser ", "==== updateboothuser JSONException put  ===" + e.getMessage());
			}

			Log.d("updateboothuser ", "==== updateboothuser nameValuePairs " + obj.toString());

			new GetJsonTask(activity, servicename + "/ServicePhase2.svc/updateboothuser", "POST", obj.toString(), new ICallBack() {
				@Override
				public void onSuccess(JSONObject result) {
					Log.d("onSuccess ", " onSuccess updateboothuser  " + result.toString());
					String status_msg;
					String status;
					try{
						status = result.getString("status");
						status_msg = result.getString("message");
						// contains rather than equals, so any status text that includes "ok"
						// counts as success.
						if(status.contains("ok")){

							Toast.makeText(activity, getString(R.string.msg_vidhansabha_select), Toast.LENGTH_LONG).show();
							getBoothList();
						}else{
							Toast.makeText(activity, status_msg, Toast.LENGTH_LONG).show();
						}
					} catch (JSONException e) {
						e.printStackTrace();
						Toast.makeText(activity, " Failure - " + e.getMessage(), Toast.LENGTH_LONG).show();
					}finally{
						ActivityHelper.dismissProgressDialog();
					}
				}

				@Override
				public void onFailure(Throwable error, String content) {
					Log.d("onFailure ", " error onFailure  " + content);
					Toast.makeText(activity, getResources().getText(R.string.error_server), Toast.LENGTH_LONG).show();
					ActivityHelper.dismissProgressDialog();
				}
			}).execute();
		}
	}


	/**
	 * Posts a removal for booth_id with the user, state and language. On an "ok" status it deletes
	 * that booth's local entries, toasts and recreates the activity; other statuses show the
	 * server message.
	 */
	public void removeBooth(final String booth_id) {
		Log.d(" removeBooth " , " ====== removeBooth  removeBooth ==== ");
		if (!ActivityHelper.isConnectingToInternet(activity)) {
			Toast.makeText(activity, activity.getResources().getText(R.string.error_internet), Toast.LENGTH_LONG).show();
		} else {
			ApplicationContext.reload = true;
			ActivityHelper.showProgressDialog(activity, "wait...", false);

			JSONObject obj = new JSONObject();
			try {
				obj.put("authkey", "YOUR_AUTH_KEY");
				obj.put("boothid", booth_id);
				obj.put("userid", userid);
				obj.put("stateId", LocalHelper.getStateId(getApplicationContext()));
				obj.put("lang", LocalHelper.getLangName(activity));

			} catch (JSONException e) {
				Log.d("removeBooth ", "==== removeBooth JSONException put  ===" + e.getMessage());
			}

			Log.d("removeBooth ", "==== removeBooth nameValuePairs " + obj.toString());

			new GetJsonTask(activity, servicename + "/ServicePhase2.svc/removeboothuser", "POST", obj.toString(), new ICallBack() {
				@Override
				public void onSuccess(JSONObject result) {
					Log.d("onSuccess ", " onSuccess removeBooth  " + result.toString());
					String status_msg;
					String status;
					try {
						status = result.getString("status");
						status_msg = result.getString("message");
						if (status.contains("ok")) {
							// The booth's local answers are removed after the server has
							// accepted the removal. A booth id that is not an int fails here, but
							// the success toast and recreate still follow.
							try {
								EntryDataSource dataSource = new EntryDataSource(activity);
								dataSource.openWriteDatabase();
								dataSource.deleteEntryData(Integer.parseInt(booth_id));
								dataSource.closeDatabase();
							}catch (Exception e){
								e.printStackTrace();
								Toast.makeText(activity, "Exception "+e.getMessage(), Toast.LENGTH_LONG).show();
							}
							Toast.makeText(activity, getString(R.string.msg_booth_remove), Toast.LENGTH_LONG).show();
							// recreate runs onCreate again, which sets reload, so onResume fetches
							// the booth list from the server again.
							recreate();
						} else {
							Toast.makeText(activity, status_msg, Toast.LENGTH_LONG).show();
						}
					} catch (JSONException e) {
						e.printStackTrace();
						Toast.makeText(activity, " Failure - " + e.getMessage(), Toast.LENGTH_LONG).show();
					} finally {
						ActivityHelper.dismissProgressDialog();
					}
				}

				@Override
				public void onFailure(Throwable error, String content) {
					Log.d("onFailure ", " error onFailure  " + content);
					Toast.makeText(activity, getResources().getText(R.string.error_server), Toast.LENGTH_LONG).show();
					ActivityHelper.dismissProgressDialog();
				}
			}).execute();
		}
	}


	@Override
	protected void attachBaseContext(Context base) {
		// Every base context is passed through LocalHelper.onAttach first, which is how a language
		// set by updateViews takes effect after recreate.
		super.attachBaseContext(LocalHelper.onAttach(base));
	}

	@Override
	public void onBackPressed() {
		Log.d("onBackPressed  "," onBackPressed onBackPressed  ");
		// A second Back within 2000 ms of the first finishes the activity; the posted Runnable
		// clears the flag after that window. Example: presses at 0 ms and 1500 ms exit, while
		// presses at 0 ms and 2500 ms only show the toast twice.
		if (doubleBackToExitPressedOnce) {
			finish();
		}
		else {
			this.doubleBackToExitPressedOnce = true;
			Toast.makeText(this, "Press Back again to exit", Toast.LENGTH_SHORT).show();

			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					doubleBackToExitPressedOnce = false;
				}
			}, 2000);
			Log.d("Finish  "," Finish Finish  Finish ");
		}
	}

	@Override
	protected void onResume() {
		// The list is refetched only when reload is set, by onCreate or by updateboothuser and
		// removeBooth before their requests; otherwise returning from another screen keeps the
		// current list.
		if(ApplicationContext.reload) {
			getBoothList();
		}
		String userName = LocalHelper.getUserName(activity);
		// mobileNo was read once in onCreate, while the user name is read again on each resume, so
		// an edited profile name shows on return.
		tv_user_details.setText(getString(R.string.login_user_mobile)+" :- "+mobileNo + "\n"+ getString(R.string.login_user_name_only)+ " :- "+ userName);


			// The stored count is shown at once, before any fetch finishes; getBoothList later
			// replaces it with the count from table3.
			int badgeCount = LocalHelper.getBadgeCount(activity);

			Log.d(" setBadgeCount " , " ====== onResume  onResume badgeCount "+badgeCount);
			setBadgeCount(badgeCount);

		super.onResume();
	}

	/**
	 * A count above 0 shows the number and starts the shake; 0 or below hides the badge. Example:
	 * 3 shows "3" shaking, 0 hides it.
	 */
	public void setBadgeCount(int badgeCount){
		Log.d(" setBadgeCount " , " ====== setBadgeCount  setBadgeCount badgeCount "+badgeCount);
		btn_feedback.setText(getString(R.string.btn_feedback));
		tv_feedback_badge.setText(String.valueOf(badgeCount));
		if (badgeCount>0) {
			tv_feedback_badge.setVisibility(View.VISIBLE);
			// The badge slides 10 px to the right in 200 ms, without end and reversing each pass,
			// so it keeps shaking while the count is above 0.
			animation.setDuration(200);
			animation.setRepeatCount(Animation.INFINITE);
			animation.setRepeatMode(Animation.REVERSE);
			animation.setFillAfter(true);

			tv_feedback_badge.startAnimation(animation);
		}
		else {
			// getAnimation is null when no shake was ever started, for example on a first resume
			// with count 0; the resulting exception is caught and the badge is hidden anyway.
			try {
				tv_feedback_badge.getAnimation().cancel();
				tv_feedback_badge.setAnimation(null);
			} catch ( Exception e) {
				Log.d("","tv_feedback_badge Exception "+e.getMessage());
			}

			tv_feedback_badge.setVisibility(View.GONE);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {


		getMenuInflater().inflate(R.menu.user_home, menu);
		// Both items are inflated and then hidden; booth registration is reached through
		// btn_add_booth2.
		MenuItem menuAdd =menu.findItem(R.id.action_add);
		MenuItem menuLan =menu.findItem(R.id.action_change);
		menuLan.setVisible(false);
		menuAdd.setVisible(false);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();

		if (id == R.id.action_add) {
			Intent intent = new Intent(this, BoothRegistrationActivity2.class);
			intent.putExtra("registrationType", 1);
			startActivity(intent);
		}else if (id == R.id.action_change) {
			showLangDialog(0);
		}else if (id == android.R.id.home) {
			finish();
		}

		return super.onOptionsItemSelected(item);
	}

		/**
		 * Offline it shows the cached booth_json; online it posts userboothlist and, on a
		 * transport failure, falls back to the same cache. The reply's response object carries
		 * table with the booths, table1 the seats, table2 the MAX_RANGE data and table3 the badge
		 * count in its first row.
		 */
		public void getBoothList() {
			Log.d(" getBoothList "," ====== getBoothList  getBoothList ==== "+userid);
			if(!ActivityHelper.isConnectingToInternet(activity)){
				getLocalJson();
			}else {
				ActivityHelper.showProgressDialog(activity, "wait...", false);
				// Cleared as soon as a request is sent, so later resumes do not refetch until
				// something sets reload again.
				ApplicationContext.reload=false;
				JSONObject obj = new JSONObject();
				try {
					obj.put("authkey", "YOUR_AUTH_KEY");
					obj.put("userid", userid);
					obj.put("mobileno", LocalHelper.getMobileNo(activity));
					obj.put("stateId", LocalHelper.getStateId(getApplicationContext()));
					obj.put("lang",LocalHelper.getLangName(getApplicationContext()));
					Log.d("SID", "LNG : "+LocalHelper.getStateId(getApplicationContext()));
				} catch (JSONException e) {
					Log.d("getBoothList ", "==== getBoothList JSONException put  ===" + e.getMessage());
				}

				Log.d("getBoothList ", "==== getBoothList nameValuePairs " + obj.toString());

				new GetJsonTask(activity, servicename + "/ServicePhase2.svc/userboothlist", "POST", obj.toString(), new ICallBack() {
					@Override
					public void onSuccess(JSONObject result) {
						SharedPreferences.Editor editor = getSharedPreferences("App", Context.MODE_PRIVATE).edit();
						Log.d("onSuccess ", " onSuccess getBoothList  " + result.toString());
						JSONArray resultArray = new JSONArray();
						JSONArray badgeCountArray = new JSONArray();
						String status_msg;
						String status;
						try {
							status = result.getString("status");
							status_msg = result.getString("message");
							if (status.contains("ok")) {

								JSONObject responseObj = result.getJSONObject("response");
							 	resultArray = responseObj.getJSONArray("table");
								// A row missing a field or with a non-int isexistvidhansabha ends
								// parsing: booths read before it are kept and saved, later ones
								// are dropped. Example: rows 0 and 1 valid, row 2 bad, gives two
								// booths.
								try{
									// The field gets a fresh list, so the current adapter keeps
									// showing the old one until getLocalJson builds a new adapter
									// below.
									boothArray = new ArrayList<BoothVO>();
									JSONObject obj;
									for(int i=0;i<resultArray.length();i++){
										obj = resultArray.getJSONObject(i);
										String boothname = obj.getString("boothname");
										String boothdetail = obj.getString("boothdetail");
										String booth_id = obj.getString("booth_id");
										BoothVO booth = new BoothVO(booth_id,boothname,boothdetail);

										int isexistvidhansabha = obj.getInt("isexistvidhansabha");
										booth.setIsexistvidhansabha(isexistvidhansabha);
										boothArray.add(booth);
									}
								}catch (Exception e){
									e.printStackTrace();
									Log.d("onFailure ", " error onFailure  " + e.getMessage());
								}

								// Booths are saved as Gson JSON of BoothVO so getLocalJson can
								// read them back with the same type, whether offline or after this
								// fetch.
								Gson gson = new Gson();
								String json = gson.toJson(boothArray);
								editor.putString("booth_json", json);

								try{

									// table1 and table2 are each optional: a missing array is
									// logged and its key is not written, so the value saved by an
									// earlier fetch stays.
									editor.putString("vidhansabha_json", responseObj.getJSONArray("table1").toString());

								}catch (Exception e){
									e.printStackTrace();
									Log.d("onFailure ", " error onFailure  PREF_VIDHANSABHA_JSON " + e.getMessage());
								}
								try{

									editor.putString("MAX_RANGE", responseObj.getJSONArray("table2").toString());

								}catch (Exception e){
									e.printStackTrace();
									Log.d("onFailure ", " error onFailure  MAX_RANGE " + e.getMessage());
								}
								editor.apply();
								editor.commit();

							// getLocalJson reads booth_json back from the same preferences; apply
							// has already updated the in-memory values, so the list shows the
							// booths just parsed.
							getLocalJson();
								// LocalHelper.clearEntryData gets the whole reply, before the
								// entry-detail chain below may fill local entries again.
								LocalHelper.clearEntryData(activity,result);


							// countSurvey resets to 0 so the chain starts at the first booth. An
							// exception thrown from the first step, such as a non-numeric booth
							// id, is caught here and ends the chain.
							if(!LocalHelper.isGetEntryDetails(activity)){
								countSurvey  = 0;
									try {
										getEntryDetail();
									} catch (Exception e) {
										e.printStackTrace();
									}
							}else{
								Log.d("BJP","Already GET");
							}

							// A missing or empty table3 throws JSONException, caught below with a
							// short failure toast; by then the booth list has already been saved
							// and shown.
							badgeCountArray = responseObj.getJSONArray("table3");
							JSONObject obj = badgeCountArray.getJSONObject(0);
							int badge_count = obj.getInt("badge_count");

							LocalHelper.setBadge(activity, badge_count);
							Log.d("BJP","Already GET "+"badge_count "+badge_count);
							setBadgeCount(badge_count);


							} else {
								// A non-ok status overwrites the cache with an empty list, so a
								// later offline load shows no booths; the server message is shown
								// in a dialog.
								boothArray = new ArrayList<BoothVO>();
								Gson gson = new Gson();
								String json = gson.toJson(boothArray);
								Log.d("json ", " ELSE json getBoothList  " + json);
								editor.putString("booth_json", json);
								editor.apply();
								editor.commit();
								ActivityHelper.showDialog(activity, status_msg, Toast.LENGTH_LONG);
							}
						}catch (JSONException e) {
							e.printStackTrace();
							Toast.makeText(activity, " Failure - " + e.getMessage(), Toast.LENGTH_SHORT).show();
						}finally{
							ActivityHelper.dismissProgressDialog();
						}
					}

					@Override
					public void onFailure(Throwable error, String content) {
						Log.d("onFailure ", " error onFailure  " + content);
						// The previous cache is shown unchanged; reload stays false, so the next
						// resume does not retry on its own.
						getLocalJson();
						ActivityHelper.dismissProgressDialog();
					}
				}).execute();
			}
		}


	// Loads entry details booth by booth; countSurvey tracks the next booth to fetch
	public void getEntryDetail() throws Exception {

		// Once countSurvey reaches the list size, every booth has been tried and entry_details is
		// saved as true; with an empty list this happens on the first call. Example: 3 booths
		// fetch indices 0, 1 and 2, then the fourth call sees 3 == 3.
		if(boothArray.size() == countSurvey){
			SharedPreferences.Editor editor = getSharedPreferences("App", Context.MODE_PRIVATE).edit();
			editor.putBoolean("entry_details", true);
			editor.apply();
			editor.commit();
		}else {
			// Going offline mid-chain shows a toast and stops without saving entry_details.
			if (!ActivityHelper.isConnectingToInternet(activity)) {
				Toast.makeText(activity, activity.getResources().getText(R.string.error_internet), Toast.LENGTH_SHORT).show();
			} else {
				// booth_id is parsed as an int for both the request and the stored
				// BoothQuestionVO; a non-numeric id throws NumberFormatException out of this
				// method to its caller's catch.
				final String booth_id = boothArray.get(countSurvey).getBooth_id();
				WebHelper.getEntryDetail(activity, Integer.parseInt(booth_id), new ICallBack() {
					@Override
					public void onSuccess(JSONObject result) {
						Log.d("onSuccess", "onSuccess getEntryDetail: " + result);

						try {
							String status = result.getString("status");
							result.getString("message");

							if (status.contains("ok")) {
								JSONObject responseObj = result.getJSONObject("response");
								JSONArray resultArray = responseObj.getJSONArray("table");

								 BoothQuestionVO boothQuestionVO = new BoothQuestionVO();
								// JsonHelper builds one BoothPhase2 from all rows of table, and
								// the booth and user ids are attached before LocalHelper writes it
								// to the local database.
								BoothPhase2 boothPhase2 = JsonHelper.parseEntryDetails(resultArray);
								boothQuestionVO.setBoothPhase2(boothPhase2);
								boothQuestionVO.setBoothId(Integer.parseInt(booth_id));
								boothQuestionVO.setUserId(Integer.parseInt(userid));

								LocalHelper.updateEntryLocalDatabase(activity, boothQuestionVO,true);
							}
						}catch(JSONException e){
							Toast.makeText(activity, e.getMessage(), Toast.LENGTH_SHORT).show();
						}
						// Only an "ok" response is stored locally, but every reply, read or not,
						// moves on, so one bad booth never stalls the chain.
						countSurvey++;
						try {
							getEntryDetail();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(Throwable error, String content) {
						Log.d("onFailure ", " error saveBoothUser onFailure  " + content);
						Toast.makeText(activity, content, Toast.LENGTH_SHORT).show();
						// A failed request also advances countSurvey, so that booth is skipped and
						// the chain goes on with the next one.
						countSurvey++;
						try {
							getEntryDetail();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
			}
		}
	}


	/**
	 * Reads booth_json, defaulting to "[]" (an empty list as Gson writes it) when nothing has been
	 * saved, rebuilds boothArray from it and shows it.
	 */
	public void getLocalJson() {

        Gson gson = new Gson();
        String json = gson.toJson(new ArrayList<BoothVO>());
        SharedPreferences prefs = getSharedPreferences("App", Context.MODE_PRIVATE);
        String localBooth= prefs.getString("booth_json", json);
        boothArray = gson.fromJson(localBooth, new TypeToken<ArrayList<BoothVO>>(){}.getType());

		// Gson returns null for a stored "null" or an empty string, so the list falls back to
		// empty rather than reaching the adapter as null.
		if(boothArray == null){
            boothArray = new ArrayList<BoothVO>();


        }
        fillAdapter(boothArray);

	}


	/**
	 * A new BoothAdapter is made on each call; the parameter shadows the field, but the caller
	 * passes the field itself, so the adapter and boothArray share one list for getPosition's
	 * index lookups.
	 */
	public void fillAdapter(ArrayList<BoothVO> boothArray){
		boothAdapter = new BoothAdapter(activity, boothArray, this);
		lv_booth.setAdapter(boothAdapter);
	}

            /**
             * Shows one radio button per language saved under langList, checks the current one,
             * and on Save applies the chosen code and recreates the activity. eType 1 also closes
             * the activity on Cancel; the call here passes 0.
             */
            private void showLangDialog(final int eType) {

                final Dialog dialog = new Dialog(this);
                dialog.setCancelable(false);

                dialog.setTitle(R.string.change_language);
                dialog.setContentView(R.layout.dialog_change_languages);
                dialog.setCanceledOnTouchOutside(false);

                localeLang = LocalHelper.getLanguage(this);

                String langListJson = getSharedPreferences("App", Context.MODE_PRIVATE).getString("langList", "");
                    final Type type = new TypeToken<List<LangVO>>(){}.getType();
                    Gson gson = new Gson();
                    final ArrayList<LangVO>  langVOArrayList = gson.fromJson(langListJson, type);
                        RadioGroup radioGroup = (RadioGroup) dialog.findViewById(R.id.rdGroup);
                        Log.d("SID","langV0 size :: "+langVOArrayList.size());
                for (int i = 0; i < langVOArrayList.size(); i++) {

                    LangVO langVO = langVOArrayList.get(i);
                    // Each button's id is its list index, so the checked id handed to the listener
                    // is directly the index into langVOArrayList. Example: checking the third
                    // button gives checkedId 2.
                    RadioButton rb = new RadioButton(activity);
                    rb.setText(langVO.getLanNameDisplay());
                    // Buttons checked here are checked before the listener is attached, so the
                    // pre-checked entry's index is remembered here.
                    rb.setId(i);
                    // A single language is checked whatever the current locale is, and
                    // positionChecked keeps its previous value.
                    if(langVOArrayList.size()==1)
                        rb.setChecked(true);
                    else if (langVO.getLanCode().equalsIgnoreCase(localeLang)) {
                        rb.setChecked(true);
                        positionChecked = i;
                    }
                    radioGroup.addView(rb);
                }
                radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        int childCount = group.getChildCount();
                        for (int x = 0; x < childCount; x++) {
                            RadioButton btn = (RadioButton) group.getChildAt(x);
                            if (btn.getId() == checkedId) {
                                // Because ids equal indices, the matching child's id is the tapped
                                // button's index into the language list.
                                positionChecked = checkedId;
                            }
                        }

                    }
                });

                Button btnCancel = (Button)dialog.findViewById(R.id.btnCancel);
                Button btnSave = (Button)dialog.findViewById(R.id.btnSave);


                btnSave.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SharedPreferences prefs = getSharedPreferences("App", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = prefs.edit();

                        // The "lang" flag records that a language has been chosen; the code itself
                        // goes to LocalHelper.setLocale through updateViews.
                        editor.putBoolean("lang",true);
                        editor.commit();
                        editor.apply();

                        updateViews(langVOArrayList.get(positionChecked).getLanCode());

                        dialog.dismiss();
                    }
                });

                btnCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        if(eType==1)
                            finish();
                    }
                });

                dialog.show();
            }
            /**
             * recreate rebuilds the activity, so attachBaseContext runs again and the new locale
             * applies to every string, including the title and labels set in onCreate.
             */
            private void updateViews(String languageCode) {
                LocalHelper.setLocale(this, languageCode);

                recreate();
            }

}
