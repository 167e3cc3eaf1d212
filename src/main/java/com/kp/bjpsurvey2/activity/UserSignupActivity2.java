/*
 * Collects profile details for a required first person and an optional second person, validates
 * them, and posts them as one JSON object to a remote createlogin service. onCreate picks edit or
 * register mode from the "editProfile" extra and prefills the form from the "App" shared
 * preferences. onClick validates, secures READ_PHONE_STATE on API 23 and above, then calls
 * createlogin; onRequestPermissionsResult resumes that path after the prompt. On success the
 * submitted object, user id and mobile are stored back into the same preferences, which the next
 * edit-mode onCreate reads. A language dialog reads the stored "langList", saves the chosen locale
 * and recreates the activity so attachBaseContext applies it.
 */
package com.kp.bjpsurvey2.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.kp.bjpsurvey.R;
import com.kp.bjpsurvey.core.JsonHelper;
import com.kp.bjpsurvey.core.LocalHelper;
import com.kp.bjpsurvey.models.LangVO;
import com.kp.bjpsurvey.services.AppService;
import com.kp.bjpsurvey.services.OnBootReceiver;
import com.kp.bjpsurvey.services.WakefulIntentService;
import com.kp.bjpsurvey2.ValidateSecrateCodeActivity;
import com.kp.core.ActivityHelper;
import com.kp.core.GetJsonTask;
import com.kp.core.ICallBack;
import com.kp.core.ICallBackResult;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds two parallel sets of form views: the unsuffixed ones belong to the first person, whose
 * fields are mandatory, and the ones ending in 2 belong to the second person, who is checked only
 * when a name or mobile is entered.
 */
public class UserSignupActivity2 extends AppCompatActivity implements OnClickListener {
	Activity activity;
	EditText et_user_name, et_user_mobile, et_user_password, et_accesscode,et_user_password_confirm;
	EditText et_user_age, et_user_caste, et_user_email, et_user_facebook,et_user_twitter;
	EditText et_user_name2, et_user_mobile2,  et_user_age2, et_user_caste2, et_user_email2, et_user_facebook2, et_user_twitter2;

	Button btn_login_user, btn_loginaccesscode, btn_change_language;
	TextView tv_user_name, tv_user_mobile;
	LinearLayout ll_userdetails,ll_accesscode;
	Spinner sp_user_resposibility, sp_user_resposibility2;
	RadioGroup rg_signup_, rg_signup_2;
	RadioButton  rb_signup_male,  rb_signup_female,  rb_signup_male2,  rb_signup_female2;
	/**
	 * mobileNo and userType come from preferences in onCreate, userid from the createlogin
	 * response, and imei is set only on API 23 and above once READ_PHONE_STATE is granted, so it
	 * stays empty on older devices.
	 */
	String mobileNo = "", userType = "", userid = "", imei="";
	/**
	 * True only when the launching intent carries the "editProfile" extra; it switches title,
	 * button text, prefill source, stored preferences and back navigation.
	 */
	boolean editProfile = false;

	ArrayList<LangVO> langList = new ArrayList<LangVO>();
	/**
	 * Index into langVOArrayList of the selected language; the dialog gives each radio button its
	 * list index as id, so a checked id can be used directly as an index.
	 */
	int positionChecked = 0;
	String localeLang;
	/**
	 * Request code that lets onRequestPermissionsResult recognise the phone-state prompt started
	 * in onClick.
	 */
	private static final int PERMISSIONS_REQUEST_READ_PHONE_STATE=999;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The chosen language is already in place: attachBaseContext applied it.
		setContentView(R.layout.activity_user2);


		// An intent without extras makes b null; the exception is caught and editProfile stays
		// false, so the screen falls back to register mode.
		try {
			Bundle b = getIntent().getExtras();
			editProfile = b.getBoolean("editProfile", false);
		} catch (Exception e) {
			Log.d("", "Exception e = " + e.getMessage());
		}
		// The up arrow is handled in onOptionsItemSelected, which routes it through onBackPressed.
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayShowHomeEnabled(true);

		activity = this;

		ll_userdetails = (LinearLayout) findViewById(R.id.ll_userdetails);
		tv_user_name = (TextView) findViewById(R.id.tv_user_name);
		tv_user_mobile = (TextView) findViewById(R.id.tv_user_mobile);
		et_user_name = (EditText) findViewById(R.id.et_user_name);
		et_user_mobile = (EditText) findViewById(R.id.et_user_mobile);
		et_user_password = (EditText) findViewById(R.id.et_user_password);
		et_user_password_confirm = (EditText) findViewById(R.id.et_user_password_confirm);
		rg_signup_ = (RadioGroup) findViewById(R.id.rg_signup_);
		rb_signup_male = (RadioButton) findViewById(R.id.rb_signup_male);
		rb_signup_female = (RadioButton) findViewById(R.id.rb_signup_female);
		et_user_age = (EditText) findViewById(R.id.et_user_age);
		et_user_caste = (EditText) findViewById(R.id.et_user_caste);
		et_user_email = (EditText) findViewById(R.id.et_user_email);
		et_user_facebook = (EditText) findViewById(R.id.et_user_facebook);
		et_user_twitter = (EditText) findViewById(R.id.et_user_twitter);
		et_user_name2 = (EditText) findViewById(R.id.et_user_name2);
		et_user_mobile2 = (EditText) findViewById(R.id.et_user_mobile2);
		rg_signup_2= (RadioGroup) findViewById(R.id.rg_signup_2);
		rb_signup_male2= (RadioButton) findViewById(R.id.rb_signup_male2);
		rb_signup_female2= (RadioButton) findViewById(R.id.rb_signup_female2);
		et_user_age2 = (EditText) findViewById(R.id.et_user_age2);
		et_user_caste2 = (EditText) findViewById(R.id.et_user_caste2);
		et_user_email2 = (EditText) findViewById(R.id.et_user_email2);
		et_user_facebook2 = (EditText) findViewById(R.id.et_user_facebook2);
		et_user_twitter2 = (EditText) findViewById(R.id.et_user_twitter2);
		sp_user_resposibility = (Spinner) findViewById(R.id.sp_user_resposibility);
		sp_user_resposibility2 = (Spinner) findViewById(R.id.sp_user_resposibility2);

		btn_login_user = (Button) findViewById(R.id.btn_login_user);

		btn_login_user.setOnClickListener(this);

		SharedPreferences prefs = getSharedPreferences("App", MODE_PRIVATE);
		mobileNo = prefs.getString("mobile", "");
		userType = prefs.getString("user_type", "");
		// Edit mode: the mobile field is locked and every field is filled from the "user" JSON
		// that a successful createlogin stored.
		if (editProfile) {

			et_user_mobile.setEnabled(false);
			btn_login_user.setText(getResources().getString(R.string.btn_save));
			setTitle(getString(R.string.user_profile));

			// All reads share one try block, so a missing key throws JSONException and leaves
			// every later field unfilled; with the "{}" default nothing is filled.
			String objString = prefs.getString("user", "{}");
			try {
				JSONObject userObj = new JSONObject(objString);

				et_user_name.setText(userObj.getString("fullname1"));
				String gender=userObj.getString("gender1");
				// Gender is stored as "1" for male and "2" for female, the same codes createlogin
				// writes; any other value passes -1, which clears the radio group.
				rg_signup_.check(gender.equalsIgnoreCase("1")?R.id.rb_signup_male:gender.equalsIgnoreCase("2")?R.id.rb_signup_female:-1);
				et_user_age.setText(userObj.getString("age1"));
				et_user_caste.setText(userObj.getString("cast1"));

				et_user_mobile.setText(userObj.getString("mobile1"));
				et_user_twitter.setText(userObj.getString("twitter1"));
				et_user_facebook.setText(userObj.getString("facebookid1"));
				et_user_email.setText(userObj.getString("email1"));
				 ArrayList<String> responsibilityList = new ArrayList<String>(Arrays.asList(getResources().getStringArray(R.array.select_responsibility)));

				// The responsibility is stored as its display text, so LocalHelper maps it back to
				// a position in the select_responsibility array for the spinner.
				int position = LocalHelper.getListSelectedPosition(responsibilityList, userObj.getString("responsibility1"));
				sp_user_resposibility.setSelection(position);

				et_user_name2.setText(userObj.getString("fullname2"));
				gender=userObj.getString("gender2");
				rg_signup_2.check(gender.equalsIgnoreCase("1")?R.id.rb_signup_male2:gender.equalsIgnoreCase("2")?R.id.rb_signup_female2:-1);
				et_user_age2.setText(userObj.getString("age2"));
				et_user_caste2.setText(userObj.getString("cast2"));
				et_user_mobile2.setText(userObj.getString("mobile2"));
				et_user_twitter2.setText(userObj.getString("twitter2"));
				et_user_facebook2.setText(userObj.getString("facebookid2"));
				et_user_email2.setText(userObj.getString("email2"));

				position = LocalHelper.getListSelectedPosition(responsibilityList, userObj.getString("responsibility2"));
				sp_user_resposibility2.setSelection(position);

			} catch (JSONException e) {
				e.printStackTrace();
			}

		} else {
			// Register mode only prefills the mobile saved earlier under "mobile".
			setTitle(getString(R.string.app_name));
			et_user_mobile.setText(mobileNo);
			btn_login_user.setText(getResources().getString(R.string.login_regester));
		}
		// The device token may arrive later from background registration; createlogin sends
		// whatever deviceToken holds when the button is pressed.
		getRegestrationId();
		Log.d("SID", "user type : " + userType);
	}


	@Override
	protected void onResume() {
		super.onResume();
	}


	@Override
	protected void attachBaseContext(Context newBase) {
		// Wraps the base context with LocalHelper.onAttach on every create and recreate, which is
		// how a locale saved by updateViews takes effect.
		super.attachBaseContext(LocalHelper.onAttach(newBase));
	}

	
	@Override
	public void onClick(View v) {

		// btn_login_user is the only view given this listener in onCreate.
		switch (v.getId()) {

			case R.id.btn_login_user:

				// Each error toast is prefixed with the person's label; the prefix switches to the
				// second person's label before that block.
				String personPrefix = getString(R.string.login_user_name1) + " - ";
				// Checks run in order and only the first failure is shown, so fixing one field can
				// reveal the next error.
				if (et_user_name.getText().toString().trim().equalsIgnoreCase("")) {
					Toast.makeText(this, personPrefix + getResources().getString(R.string.login_error_user_name), Toast.LENGTH_LONG).show();

				} else if ((et_user_mobile.getText().toString().trim().equalsIgnoreCase(""))
						|| (et_user_mobile.getText().toString().trim().length() != 10)
						|| (et_user_mobile.getText().toString().trim().startsWith("0"))) {
					// A mobile passes here only if its trimmed text is exactly 10 characters and
					// does not start with 0; for example "0987654321" and "987654321" are both
					// rejected.
					Toast.makeText(this, personPrefix + getResources().getText(R.string.login_error_user_mobile), Toast.LENGTH_LONG).show();

				} else if (!(rb_signup_male.isChecked() || rb_signup_female.isChecked())) {
					Toast.makeText(this, personPrefix + getResources().getText(R.string.login_error_user_gender), Toast.LENGTH_LONG).show();

				}else if (et_user_age.getText().toString().trim().equalsIgnoreCase("")) {
					Toast.makeText(this, personPrefix + getResources().getString(R.string.login_error_user_age), Toast.LENGTH_LONG).show();

				} else if (et_user_caste.getText().toString().trim().equalsIgnoreCase("")) {
					Toast.makeText(this, personPrefix + getResources().getString(R.string.login_error_user_caste), Toast.LENGTH_LONG).show();

				} else if ((sp_user_resposibility.getSelectedItemPosition() == 0) ) {
					// Spinner position 0 is the placeholder entry, so a real responsibility must
					// be chosen.
					Toast.makeText(this, personPrefix + getResources().getString(R.string.login_error_user_responsibility), Toast.LENGTH_LONG).show();
				} else if (!(et_user_email.getText().toString().trim().equalsIgnoreCase("")) && (!LocalHelper.isValidEmailAddress(et_user_email.getText().toString()))) {
					// Email is optional: the format is checked only when the trimmed field is
					// non-empty.
					Toast.makeText(this, personPrefix + getResources().getString(R.string.login_error_user_email), Toast.LENGTH_LONG).show();
				} else {
					// the second person is validated only when a name or mobile is entered
					 if( !(et_user_name2.getText().toString().trim().equalsIgnoreCase("")) || !(et_user_mobile2.getText().toString().trim().equalsIgnoreCase("")))
					 {
						   // Inside the final else branch each failure must return explicitly,
						   // otherwise execution would fall through to the permission check and
						   // createlogin.
						   personPrefix = getString(R.string.login_user_name2) + " - ";
						if (et_user_name2.getText().toString().trim().equalsIgnoreCase("")) {
							Toast.makeText(this, personPrefix + getResources().getText(R.string.login_error_user_name), Toast.LENGTH_LONG).show();
							return;

						} else if ((et_user_mobile2.getText().toString().trim().equalsIgnoreCase(""))
								|| (et_user_mobile2.getText().toString().trim().length() != 10)
								|| (et_user_mobile2.getText().toString().trim().startsWith("0"))) {
							Toast.makeText(this, personPrefix + getResources().getText(R.string.login_error_user_mobile), Toast.LENGTH_LONG).show();
							return;

						} else if (!(rb_signup_male2.isChecked() || rb_signup_female2.isChecked())) {
							Toast.makeText(this, personPrefix + getResources().getText(R.string.login_error_user_gender), Toast.LENGTH_LONG).show();
							return;

						}else if (et_user_age2.getText().toString().trim().equalsIgnoreCase("")) {
							Toast.makeText(this, personPrefix + getResources().getString(R.string.login_error_user_age), Toast.LENGTH_LONG).show();
							return;

						} else if (et_user_caste2.getText().toString().trim().equalsIgnoreCase("")) {
							Toast.makeText(this, personPrefix + getResources().getString(R.string.login_error_user_caste), Toast.LENGTH_LONG).show();
							return;

						} else if ((sp_user_resposibility2.getSelectedItemPosition() == 0)) {
							Toast.makeText(this, personPrefix + getResources().getString(R.string.login_error_user_responsibility), Toast.LENGTH_LONG).show();
							return;
						} else if (!(et_user_email2.getText().toString().trim().equalsIgnoreCase(""))&& (!LocalHelper.isValidEmailAddress(et_user_email2.getText().toString()))) {
							Toast.makeText(this, personPrefix + getResources().getString(R.string.login_error_user_email), Toast.LENGTH_LONG).show();
							return;
						}
					 }


					// On API 23 and above the permission must be granted at runtime; without it
					// the request is shown and this click ends, and onRequestPermissionsResult
					// continues to createlogin.
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
						if(checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
							requestPermissions(new String[]{Manifest.permission.READ_PHONE_STATE},PERMISSIONS_REQUEST_READ_PHONE_STATE);
							return;
						}
						imei = ActivityHelper.getIMEI(activity);
					}
					createlogin();
				}

				break;

			default:
				break;
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
		switch (requestCode) {
			// If request is cancelled, the result arrays are empty.
			case PERMISSIONS_REQUEST_READ_PHONE_STATE:
				// Denial or cancellation leaves the form unsent with no message; the user has to
				// press the button again.
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					imei = ActivityHelper.getIMEI(activity);
					createlogin();
				}
				break;
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.user_home, menu);
		// action_change opens the language dialog in onOptionsItemSelected; action_add has no
		// handler in this activity.
		MenuItem menuAdd = menu.findItem(R.id.action_add);
		MenuItem menuLang = menu.findItem(R.id.action_change);

		if (ll_userdetails.getVisibility() == View.VISIBLE) {
			menuLang.setVisible(true);
		} else {
			menuLang.setVisible(false);
		}

		// both items are always hidden in the end
		menuLang.setVisible(false);
		menuAdd.setVisible(false);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {
		// Handle item selection
		final int id = item.getItemId();
		boolean result;
		// Mode 0 means cancelling the dialog just dismisses it and keeps this screen open.
		if (id == R.id.action_change) {
			result = true;
			showLangDialog(0);

		} else {
			// The up arrow is sent through onBackPressed so it navigates like the back key, and
			// super is still called afterwards.
			if (id == android.R.id.home) {
				onBackPressed();
			}
			result = super.onOptionsItemSelected(item);
		}

		return result;

	}

	/**
	 * Needs connectivity, else only a toast is shown; otherwise a progress dialog is shown, the
	 * form is posted, and both callbacks dismiss the dialog.
	 */
	public void createlogin() {
		Log.d(" createlogin ", " ====== createlogin  createlogin ==== ");
		ActivityHelper.hideKeyboard(activity);
		boolean isConnected = ActivityHelper.isConnectingToInternet(activity);
		if (!isConnected) {
			Toast.makeText(activity, getResources().getText(R.string.error_internet), Toast.LENGTH_LONG).show();
		} else {
			ActivityHelper.showProgressDialog(activity, "wait...", false);

			String strUrl = "https://survey.example/ServicePhase2.svc/createlogin";

			// Final because the success callback saves obj.toString() as the "user" preference;
			// its keys must match the names onCreate reads back in edit mode.
			final JSONObject obj = new JSONObject();

			try {
				obj.put("authkey", "YOUR_AUTH_KEY");
				obj.put("username",  et_user_name.getText().toString());
				obj.put("mobileno", et_user_mobile.getText().toString());
				obj.put("password", et_user_password.getText().toString());
				obj.put("otp", "ANDROID");
				obj.put("usertype", "1");
				// String concatenation turns a null token into the text "null" instead of failing.
				obj.put("deviceid", deviceToken + "");
				obj.put("device_imei_uuid", imei);

				obj.put("fullname1", et_user_name.getText().toString());
				// Gender is encoded as 1 for male, 2 for female and 0 when neither is checked,
				// which onCreate decodes.
				obj.put("gender1", rb_signup_male.isChecked()?1:rb_signup_female.isChecked()?2:0);
				obj.put("age1", et_user_age.getText().toString());
				obj.put("cast1", et_user_caste.getText().toString());
				obj.put("mobile1", et_user_mobile.getText().toString());
				obj.put("twitter1", et_user_twitter.getText().toString());
				obj.put("facebookid1",  et_user_facebook.getText().toString());
				obj.put("email1",  et_user_email.getText().toString());
				obj.put("responsibility1",  sp_user_resposibility.getSelectedItem().toString());

				obj.put("fullname2", et_user_name2.getText().toString());
				obj.put("gender2",  rb_signup_male2.isChecked()?1:rb_signup_female2.isChecked()?2:0);
				obj.put("age2", et_user_age2.getText().toString());
				obj.put("cast2",  et_user_caste2.getText().toString());
				obj.put("mobile2",  et_user_mobile2.getText().toString());
				obj.put("twitter2",  et_user_twitter2.getText().toString());
				obj.put("facebookid2",  et_user_facebook2.getText().toString());
				obj.put("email2",  et_user_email2.getText().toString());
				// The second responsibility is sent as empty text when its spinner is on the
				// placeholder, since the second person may be absent; the first is always a real
				// choice after validation.
				obj.put("responsibility2", sp_user_resposibility2.getSelectedItemPosition()==0?"":sp_user_resposibility2.getSelectedItem().toString());

			} catch (JSONException e) {
				Log.d("createlogin ", "==== createlogin JSONException put  ===" + e.getMessage());
			}
			Log.d("createlogin ", "==== createlogin request prepared");

			new GetJsonTask(activity, strUrl, "POST", obj.toString(), new ICallBack() {
				JSONArray resArray = new JSONArray();

				@Override
				public void onSuccess(JSONObject result) {
					Log.d("onSuccess ", " onSuccess createlogin  " + result.toString());
					try {
						String status = result.getString("status");
						String status_msg = result.getString("message");
						// A substring test, so any status text containing lowercase "ok" counts as
						// success; "OK" would not.
						if (status.contains("ok")) {
							JSONArray resultArray = result.getJSONObject("response").getJSONArray("result");

							// With an empty result array userid keeps its previous value, which is
							// empty on a first registration.
							if (resultArray.length() > 0) {
								userid = resultArray.getJSONObject(0).getString("userid");
								mobileNo = et_user_mobile.getText().toString();
							}
							Log.d("createlogin ", " createlogin userType userid  "	+ userid);

							// put prefs
							SharedPreferences prefs = getSharedPreferences("App",MODE_PRIVATE);
							Editor editor = prefs.edit();
							// The whole request object is saved, making it the source for
							// edit-mode prefill.
							editor.putString("user", obj.toString());
							editor.putString("user_name", et_user_name.getText().toString());
							editor.putString("mobile", et_user_mobile.getText().toString());
							editor.putString("user_id", userid);
							editor.putBoolean("lgin_user", true);
							editor.putString("user_type", "1");

							// entry_details is reset only for a new registration; editing a
							// profile leaves it untouched.
							if (!editProfile) {
								editor.putBoolean("entry_details", false);
							}

							editor.apply();
							editor.commit();

							// Editing just closes the screen; registration opens
							// UserHomeBoothActivity2, queues AppService through
							// WakefulIntentService and broadcasts to OnBootReceiver.
							if (editProfile) {
								Toast.makeText(activity, getString(R.string.msg_save), Toast.LENGTH_LONG).show();
								finish();

							}else{
								Toast.makeText(activity, getString(R.string.msg_user_regester),
										Toast.LENGTH_LONG).show();
								finish();
								Intent bIntent = new Intent(activity,
										UserHomeBoothActivity2.class);
								startActivity(bIntent);

								// Start Auto service
								Intent intent = new Intent(activity, AppService.class);
								WakefulIntentService.sendWakefulWork(activity,intent);
								sendBroadcast(new Intent(activity,OnBootReceiver.class));

							}
						} else {
							// A non-ok status shows the server's message and keeps the form open
							// for correction.
							ActivityHelper.showDialog(activity, status_msg,Toast.LENGTH_LONG);
						}

					} catch (JSONException e) {
						Log.d("onFailure ", " JSONException onFailure  "+ e.getMessage());
						Toast.makeText(activity, " Failure - "+ e.getMessage(), Toast.LENGTH_LONG).show();
					} finally {
						// Runs after success, server error or a JSON parse failure, so the
						// progress dialog never stays on screen.
						ActivityHelper.dismissProgressDialog();
					}
				}

				@Override
				public void onFailure(Throwable throwable, String errorMsg) {
					Log.d("onFailure ", " error onFailure  " + errorMsg);
					// Hide Progress Dialog
					Toast.makeText(activity, getResources().getText(R.string.error_server), Toast.LENGTH_LONG).show();
					// Network or server failures show a generic toast and leave the form as
					// entered.
					ActivityHelper.dismissProgressDialog();
				}
			}).execute();
		}

	}



	@Override
	public void onBackPressed() {
		if (editProfile) {
			super.onBackPressed();
		} else {
			finish();
			Intent bIntent = new Intent(activity, ValidateSecrateCodeActivity.class);
			startActivity(bIntent);
		}
	}

	/**
	 * Re-parsed from preferences each time the dialog opens, so it reflects the latest stored
	 * "langList".
	 */
	ArrayList<LangVO> langVOArrayList;

	/**
	 * mode 1 makes Cancel also finish the activity; mode 0 only dismisses the dialog.
	 */
	private void showLangDialog(final int mode) {

		// custom dialog
		final Dialog dialog = new Dialog(activity);
		dialog.setCancelable(false);
		dialog.setTitle(R.string.change_language_updated);
		dialog.setContentView(R.layout.dialog_change_languages);
		dialog.setCanceledOnTouchOutside(false);

		localeLang = LocalHelper.getLanguage(this);

		SharedPreferences settings = getSharedPreferences("App", MODE_PRIVATE);
		String langListJson = settings.getString("langList", "");
		Type type = new TypeToken<List<LangVO>>() {
		}.getType();
		Gson gson = new Gson();
		langVOArrayList = gson.fromJson(langListJson, type);
		RadioGroup radioGroup = (RadioGroup) dialog.findViewById(R.id.rdGroup);

		// Each button's id is its list index, which lets positionChecked double as an index into
		// langVOArrayList.
		for (int i = 0; i < langVOArrayList.size(); i++) {

			LangVO langVO = langVOArrayList.get(i);

			RadioButton rb = new RadioButton(activity);
			rb.setText(langVO.getLanNameDisplay());
			rb.setId(i);

			// With a single language its button is checked without updating positionChecked, whose
			// initial value 0 is that language's index.
			if (langVOArrayList.size() == 1) {
				rb.setChecked(true);
			} else if (langVO.getLanCode().equalsIgnoreCase(localeLang)) {
				rb.setChecked(true);
				positionChecked = i;
			}
			radioGroup.addView(rb);
		}

		radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
				int childCount = radioGroup.getChildCount();

				for (int x = 0; x < childCount; x++) {
					RadioButton btn = (RadioButton) radioGroup.getChildAt(x);
					if (btn.getId() == checkedId) {
						// The checked id is also the list index, so Save uses it directly.
						positionChecked = checkedId;
					}
				}
			}
		});

		Button btnCancel = (Button) dialog.findViewById(R.id.btnCancel);
		Button btnSave = (Button) dialog.findViewById(R.id.btnSave);
		btnSave.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				SharedPreferences pref = getSharedPreferences("App", MODE_PRIVATE);
				Editor editor = pref.edit();
				// "lang" is set to true on save and removed on cancel, recording whether a
				// language was explicitly chosen.
				editor.putBoolean("lang", true);
				editor.commit();
				editor.apply();

				// The saved locale only shows after recreate, which updateViews triggers.
				updateViews(langVOArrayList.get(positionChecked).getLanCode());
				dialog.dismiss();
			}
		});

		btnCancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				SharedPreferences pref = getSharedPreferences("App", MODE_PRIVATE);
				Editor editor = pref.edit();
				editor.remove("lang");
				editor.commit();
				editor.apply();

				dialog.dismiss();
				if (mode == 1) {
					finish();
				}
			}
		});

		dialog.show();
	}

	private void updateViews(String languageCode) {
		// Persists the language through LocalHelper, then recreate reruns attachBaseContext and
		// onCreate with the new locale.
		LocalHelper.setLocale(this, languageCode);
		recreate();
	}

	/**
	 * Starts empty; filled from the "PARAM_DEV_TOKEN" preference or by background registration.
	 */
	String deviceToken = "";


	/**
	 * Registers only when online, no token is stored yet and checkPlayServices passes; the new
	 * token is kept in the field only, and a failure leaves it empty.
	 */
	private void getRegestrationId() {

		SharedPreferences prefs = getSharedPreferences("App", MODE_PRIVATE);
		deviceToken = prefs.getString("PARAM_DEV_TOKEN", "");
		if (ActivityHelper.isConnectingToInternet(this)) {
			if (TextUtils.isEmpty(deviceToken)) {

				if (LocalHelper.checkPlayServices(activity)) {
					LocalHelper.registerInBackground(activity, new ICallBackResult() {
						@Override
						public void onSuccess(String strData) {
							deviceToken = strData;
							Log.d("deviceToken", "deviceToken = " + deviceToken);
						}

						@Override
						public void onFailure(Throwable throwable, String errorMsg) {

						}
					});

				}
			}
		}

	}


	/**
	 * Posts the secret code with user type "1" and the language name for "hi"; on success it loads
	 * the language list and either recreates or asks for a language.
	 */
	public void checkLoginCode() {
		Log.d(" checkLoginCode ", " ====== checkLoginCode  checkLoginCode ==== ");
		ActivityHelper.hideKeyboard(activity);
		boolean isConnected = ActivityHelper.isConnectingToInternet(activity);
		if (!isConnected) {
			Toast.makeText(activity, activity.getResources().getText(R.string.error_internet), Toast.LENGTH_LONG).show();
		} else {
			ActivityHelper.showProgressDialog(activity, "wait...", false);

			String strUrl = "https://survey.example/ServicePhase2.svc/validate_logincode";
			// Overwrites the userType loaded from preferences for the rest of this activity's
			// life.
			userType = "1";

			JSONObject obj = new JSONObject();
			try {
				obj.put("authkey", "YOUR_AUTH_KEY");
				obj.put("secretcode", et_accesscode.getText().toString());
				obj.put("usertype", userType);
				obj.put("lang", LocalHelper.getLangNameFromCode("hi")); // default set
			} catch (JSONException e) {
				Log.d("checkLoginCode ", "==== checkLoginCode JSONException put  ===" + e.getMessage());
			}
			Log.d("checkLoginCode ", "==== checkLoginCode request prepared");

			new GetJsonTask(activity, strUrl, "POST", obj.toString(), new ICallBack() {
				JSONArray resArray = new JSONArray();

				@Override
				public void onSuccess(JSONObject result) {
					Log.d("onSuccess ", " onSuccess checkLoginCode  " + result.toString());
					try {
						String status = result.getString("status");
						String status_msg = result.getString("message");
						if (status.contains("ok")) {
							// Replaces the langList field with the list parsed from the response.
							langList = JsonHelper.parseValidateLoginCode(activity, result);

							// A single language needs no choice, so the activity simply recreates;
							// otherwise the dialog opens in mode 1, where Cancel closes the
							// screen.
							if (langList.size() == 1) {
								recreate();
							} else {
								showLangDialog(1);
							}

						} else {
							ActivityHelper.showDialog(activity, status_msg,
									Toast.LENGTH_LONG);
						}

					} catch (JSONException e) {

						Toast.makeText(activity, " Failure - " + e.getMessage(), Toast.LENGTH_LONG).show();
					} finally {
						ActivityHelper.dismissProgressDialog();
					}
				}

				@Override
				public void onFailure(Throwable throwable, String errorMsg) {
					Log.d("onFailure ", " error onFailure  " + errorMsg);
					// Failures here use a dialog rather than the toast createlogin shows, then
					// dismiss the progress dialog.
					ActivityHelper.showDialog(activity, getResources().getString(R.string.error_server), Toast.LENGTH_LONG);
					ActivityHelper.dismissProgressDialog();
				}

			}).execute();
		}
	}
}
