/*
 * Runs the sign-up screen in two stages on one layout: an access-code panel, then a user-details
 * panel, with the shared "App" preferences deciding which one shows. onCreate first sends users
 * who already have a stored user type straight to their home screen. A valid access code from
 * checkLoginCode opens the details panel and may open the language dialog. Saving a language
 * stores the "lang" flag and recreates the activity, and onCreate uses that flag to show the
 * details panel again. createlogin registers the user, stores mobile, id and type "1", and opens
 * the booth home screen.
 */
package com.kp.bjpsurvey;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.kp.bjpsurvey.core.JsonHelper;
import com.kp.bjpsurvey.core.LocalHelper;
import com.kp.bjpsurvey.models.LangVO;
import com.kp.core.ActivityHelper;
import com.kp.core.GetJsonTask;
import com.kp.core.ICallBack;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserSignupActivity extends Activity implements View.OnClickListener{
/**
 * Filled from preferences in onCreate and updated after a successful sign-up; updateUserType posts
 * mobileNo as the user's number.
 */
String mobileNo = "", userType = "", userid = "";
EditText et_user_name, et_user_mobile,et_user_password,et_user_password_confirm,et_accesscode;
TextView tv_user_name, tv_user_mobile,tv_accesscode;
Button btn_login_user, btn_loginaccesscode, btn_help, btn_change_language;
LinearLayout ll_accesscode,ll_userdetails;
Activity activity;
String localeLang;
/**
 * Index into the language list that Save applies. The radio buttons' ids equal their list indexes,
 * so a checked id can be used directly as this index. It starts at 0 and keeps its last value if
 * no button matches the current locale.
 */
int positionChecked = 0;
/**
 * Replaced by the parsed reply of a valid access code; only its size is used here, to choose
 * between recreating the activity and showing the dialog.
 */
ArrayList<LangVO> langList = new ArrayList<>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user);
		setTitle(getString(R.string.app_name));
		activity = this;
		
		ll_accesscode = (LinearLayout) findViewById(R.id.ll_accesscode);
		et_accesscode = (EditText) findViewById(R.id.et_accesscode);
		tv_accesscode = (TextView) findViewById(R.id.tv_accesscode);
		btn_loginaccesscode = (Button) findViewById(R.id.btn_loginaccesscode);
		btn_change_language = (Button) findViewById(R.id.btn_change_language);

		ll_userdetails = (LinearLayout) findViewById(R.id.ll_userdetails);
		et_user_name = (EditText) findViewById(R.id.et_user_name);
		et_user_mobile = (EditText) findViewById(R.id.et_user_mobile);
		et_user_password = (EditText) findViewById(R.id.et_user_password);
		et_user_password_confirm = (EditText) findViewById(R.id.et_user_password_confirm);
		tv_user_name = (TextView) findViewById(R.id.tv_user_name);
		tv_user_mobile = (TextView) findViewById(R.id.tv_user_mobile);
		btn_login_user = (Button) findViewById(R.id.btn_login_user);
		btn_help = (Button) findViewById(R.id.btn_help);
		btn_help.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(activity, MainActivity.class);
				startActivity(intent);
			}
		});
				// Get values from preference
				SharedPreferences prefs = getSharedPreferences("App", MODE_PRIVATE);

				// Both keys are written by createlogin or updateUserType on success; until then
				// they default to empty strings, which match neither routing branch below.
				mobileNo = prefs.getString("mobile", "");
				userType = prefs.getString("user_type", "");
				Log.d("SID", "user type : " + userType);
				// Stays 0.0 if the package lookup fails, and then the stored version is never
				// raised.
				float curVersion = 0.0f;


				try {
					PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
					curVersion = Float.parseFloat(pInfo.versionName);

				} catch (PackageManager.NameNotFoundException e) {
					e.printStackTrace();
				}

				// Remember the newest installed version
				SharedPreferences appPrefs = getSharedPreferences("App", MODE_PRIVATE);
				float oldVersion = appPrefs.getFloat("FIRSTRUN", 0.0f);

				// Only ever raises the stored value. For example, stored 1.2 and installed 1.3
				// stores 1.3, while equal or lower versions leave it unchanged.
				if (oldVersion < curVersion) {
					SharedPreferences.Editor editor = appPrefs.edit();
					editor.putFloat("FIRSTRUN", curVersion);
					editor.commit();
				}


					// Type "1" goes to the booth home and "2" to the manager home. finish() only
					// marks the activity to close, so the rest of onCreate still runs.
					if (userType.equalsIgnoreCase("1")) {
						finish();
						Intent intent = new Intent(this, UserHomeBoothActivity.class);
						startActivity(intent);
					} else if (userType.equalsIgnoreCase("2") ) {
						finish();
						Intent intent = new Intent(this, UserHomeManagerActivity.class);
						startActivity(intent);
					}

		btn_loginaccesscode.setOnClickListener(this);
		btn_login_user.setOnClickListener(this);
		btn_change_language.setOnClickListener(this);

		// Default state is the access-code panel; the saved "lang" flag below can switch to the
		// details panel, e.g. after Save in the language dialog recreates the activity.
		ll_accesscode.setVisibility(View.VISIBLE);
		ll_userdetails.setVisibility(View.GONE);
		localeLang = LocalHelper.getLanguage(this);
		// The layout's language button is always hidden; language changes go through the options
		// menu, which appears only while the details panel is visible.
		btn_change_language.setVisibility(View.GONE);
		boolean isSetLang = prefs.getBoolean("lang", false);

		if(isSetLang) {
			ll_accesscode.setVisibility(View.GONE);
			ll_userdetails.setVisibility(View.VISIBLE);
		} else {
			ll_accesscode.setVisibility(View.VISIBLE);
			ll_userdetails.setVisibility(View.GONE);
		}

		tv_user_name.setText(getString(R.string.login_user_name));
		tv_user_mobile.setText(getString(R.string.login_user_mobile));
		btn_login_user.setText(getString(R.string.login_regester));
		setTitle(getString(R.string.app_name));

	}


	@Override
	protected void onResume() {
		super.onResume();

	}

	@Override
	protected void attachBaseContext(Context newBase) {
		// Wraps the base context through LocalHelper.onAttach before any resources load, so
		// strings fetched in onCreate come from the returned context.
		super.attachBaseContext(LocalHelper.onAttach(newBase));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.btn_loginaccesscode) {
			// Checks the raw text without trimming, so a code of only spaces still goes to the
			// server.
			if (et_accesscode.getText().toString().equalsIgnoreCase("")) {
				Toast.makeText(this, getResources().getText(R.string.login_error_accesscode_update), Toast.LENGTH_LONG).show();
			} else {
				checkLoginCode();
			}
		} else if (id == R.id.btn_login_user) {
			// Name must be non-blank after trimming. The mobile number must be exactly 10
			// characters after trimming: "98765 43210" is 11 characters and is rejected.
			if (et_user_name.getText().toString().trim().equalsIgnoreCase(""))
				Toast.makeText(this, getResources().getText(R.string.login_error_user_name), Toast.LENGTH_LONG).show();
			else
			if (et_user_mobile.getText().toString().trim().equalsIgnoreCase("") || et_user_mobile.getText().toString().trim().length() != 10) {
				Toast.makeText(this, getResources().getText(R.string.login_error_user_mobile), Toast.LENGTH_LONG).show();
			} else {

				createlogin();
			}
		}
	}

	/**
	 * finishOnCancel of 1 closes the whole activity on Cancel. The access-code flow passes 1; the
	 * options menu passes 0 so Cancel only closes the dialog.
	 */
	private void showLangDialog(int finishOnCancel) {
		final Dialog dialog = new Dialog(this);
		dialog.setCancelable(false);
 		dialog.setTitle(R.string.change_language_updated);
		dialog.setContentView(R.layout.dialog_change_languages);
		dialog.setCanceledOnTouchOutside(false);
		localeLang = LocalHelper.getLanguage(this);
		SharedPreferences prefs = getSharedPreferences("App", MODE_PRIVATE);
		// Reads the language list from the "langList" preference as JSON into LangVO objects.
		String langListJson = prefs.getString("langList", "");
		Type type = new TypeToken<List<LangVO>>() {
		}.getType();
		Gson gson = new Gson();
		final ArrayList<LangVO> langVOArrayList = gson.fromJson(langListJson, type);

		RadioGroup radioGroup = (RadioGroup) dialog.findViewById(R.id.rdGroup);


		for (int i = 0; i < langVOArrayList.size(); i++) {
			LangVO langVO = langVOArrayList.get(i);
			RadioButton rb = new RadioButton(activity);
			rb.setText(langVO.getLanNameDisplay());
			rb.setId(i);

			// With a single language it is always pre-checked. Otherwise the button whose code
			// matches the current locale is checked, ignoring case, and its index is remembered.
			// For example, with [en, hi] and locale "hi", button 1 is checked and positionChecked
			// becomes 1.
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
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				int count = group.getChildCount();
				for (int x = 0; x < count; x++) {
					RadioButton btn = (RadioButton) group.getChildAt(x);
					if (btn.getId() == checkedId) {
						// Because ids were assigned as list indexes, checkedId is stored as the
						// list position; tapping button 0 in the example above makes Save apply
						// the first language.
						positionChecked = checkedId;
					}
				}
			}
		});

		Button btnCancel = (Button) dialog.findViewById(R.id.btnCancel);
		Button btnSave = (Button) dialog.findViewById(R.id.btnSave);
		btnSave.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Get values from preference
				SharedPreferences pref = getSharedPreferences("App", MODE_PRIVATE);
				SharedPreferences.Editor editor = pref.edit();
				// Setting "lang" before recreating is what makes the next onCreate show the
				// user-details panel instead of the access-code panel.
				editor.putBoolean("lang", true);
				editor.commit();
				editor.apply();
				updateViews(langVOArrayList.get(positionChecked).getLanCode());
				dialog.dismiss();
			}
		});
		btnCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Get values from preference
				SharedPreferences pref = getSharedPreferences("App", MODE_PRIVATE);
				SharedPreferences.Editor editor = pref.edit();
				// Removing the flag sends the next onCreate back to the access-code panel.
				editor.remove("lang");
				editor.commit();
				editor.apply();

				dialog.dismiss();
				if(finishOnCancel == 1) {
					finish();
				}

			}
		});
		dialog.show();
	}

	private void updateViews(String languageCode) {
		// recreate() rebuilds the activity so attachBaseContext and onCreate run again under the
		// new locale.
		LocalHelper.setLocale(this, languageCode);
		recreate();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.user_home, menu);
		final MenuItem menuAdd = menu.findItem(R.id.action_add);
		final MenuItem menuLang = menu.findItem(R.id.action_change);
		// Runs again after each invalidateOptionsMenu call, so the language item follows the
		// visible panel; the add item is always hidden on this screen.
		if(ll_userdetails.getVisibility() == View.VISIBLE)
		{
			menuLang.setVisible(true);
		} else {
			menuLang.setVisible(false);
		}

		menuAdd.setVisible(false);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		if (id == R.id.action_change) {
			showLangDialog(0);
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
	public void checkLoginCode() {
		Log.d(" checkLoginCode ", " ====== checkLoginCode  checkLoginCode ==== ");
		ActivityHelper.hideKeyboard(activity);
		boolean isNetworkAvailable = ActivityHelper.isConnectingToInternet(activity);
		if (!isNetworkAvailable) {
			Toast.makeText(activity, activity.getResources().getText(R.string.error_internet), Toast.LENGTH_LONG).show();
		} else {
			ActivityHelper.showProgressDialog(activity, "wait...", false);
			// The access-code check always sends user type "1" and the language name for code
			// "hi", whatever locale is active, and stores "1" in the userType field.
			userType = "1";
			JSONObject obj = new JSONObject();
			try {
				obj.put("authkey", "YOUR_AUTH_KEY");
				obj.put("secretcode", et_accesscode.getText().toString());
				obj.put("usertype", userType);
				obj.put("lang", LocalHelper.getLangNameFromCode("hi"));
			} catch (JSONException e) {
				Log.d("checkLoginCode ", "==== checkLoginCode JSONException put  ===" + e.getMessage());
			}
			Log.d("checkLoginCode ", "==== checkLoginCode nameValuePairs " + obj.names());
			// The request runs asynchronously; the callbacks below dismiss the progress dialog in
			// both the success and failure paths.
			GetJsonTask getJsonTask = new GetJsonTask(activity, "https://survey-api.example/ServicePhase2.svc/validate_logincode", "POST", obj.toString(), new ICallBack() {
				@Override
				public void onSuccess(JSONObject result) {

					Log.d("onSuccess ", " onSuccess checkLoginCode  " + result.toString());
					JSONArray jsonArray = new JSONArray();
					try {
						String status = result.getString("status");
						String status_msg = result.getString("message");

						// Success is a substring test on the status text; any other status shows
						// the server's message in a dialog and leaves the access-code panel
						// visible.
						if(status.contains("ok")) {
							langList =  JsonHelper.parseValidateLoginCode(activity,  result);
							ll_accesscode.setVisibility(View.GONE);
							ll_userdetails.setVisibility(View.VISIBLE);
							// Rebuilds the options menu so the language item appears now that the
							// details panel is visible.
							invalidateOptionsMenu();
							// With one language there is no choice to make, so the activity is
							// simply recreated; with more, the dialog opens and Cancel closes the
							// activity.
							if(langList.size() == 1) {
								recreate();
							} else {
								showLangDialog(1);
							}


						}  else {
							ActivityHelper.showDialog(activity, status_msg, Toast.LENGTH_LONG);
						}

					} catch (JSONException je) {
						Toast.makeText(activity, " Failure - " + je.getMessage(), Toast.LENGTH_LONG).show();
					} finally {
						ActivityHelper.dismissProgressDialog();
					}
				}

				@Override
				public void onFailure(Throwable e, String errorResponse) {
					Log.d("onFailure ", " error onFailure  " + errorResponse);
					ActivityHelper.showDialog(activity, getResources().getString(R.string.error_server), Toast.LENGTH_LONG);
					ActivityHelper.dismissProgressDialog();
				}
			});
			getJsonTask.execute();
		}
	}

	public void createlogin() {
		Log.d(" createlogin ", " ====== createlogin  createlogin ==== ");
		ActivityHelper.hideKeyboard(activity);
		boolean isNetworkAvailable = ActivityHelper.isConnectingToInternet(activity);
		if (!isNetworkAvailable) {
			Toast.makeText(activity, getResources().getText(R.string.error_internet), Toast.LENGTH_LONG).show();
		} else {
			ActivityHelper.showProgressDialog(activity, "wait...", false);
			// Unlike the other two requests, this endpoint's base address comes from
			// LocalHelper.getServiceName rather than a fixed address.
			String servicename = LocalHelper.getServiceName(getApplicationContext());
			JSONObject obj = new JSONObject();
			try {
				obj.put("authkey", "YOUR_AUTH_KEY");
				obj.put("username", et_user_name.getText().toString());
				obj.put("mobileno", et_user_mobile.getText().toString());
				obj.put("password", et_user_password.getText().toString());
				obj.put("otp", "ANDROID");
				// Sign-up always registers type "1", so a successful sign-up always leads to the
				// booth home screen.
				obj.put("usertype", "1");
				obj.put("deviceid", ""+ ActivityHelper.getIMEI(activity));
				obj.put("stateId", LocalHelper.getStateId(getApplicationContext()));
				obj.put("lang", LocalHelper.getLangName(getApplicationContext()));
			} catch (JSONException e) {
				Log.d("createlogin ", "==== createlogin JSONException put  ===" + e.getMessage());
			}
			Log.d("createlogin ", "==== createlogin nameValuePairs " + obj.names());
			GetJsonTask getJsonTask = new GetJsonTask(activity, servicename +  "/ServicePhase2.svc/createlogin", "POST", obj.toString(), new ICallBack() {
				@Override
				public void onSuccess(JSONObject result) {

					Log.d("onSuccess ", " onSuccess createlogin  " + result.toString());
					JSONArray jsonArray = new JSONArray();
					try {
						String status = result.getString("status");
						String status_msg = result.getString("message");

						if(status.contains("ok")) {
							// Reads response.result[0].userid; if the array is empty, userid keeps
							// its previous value, which starts as an empty string.
							JSONArray userArray = result.getJSONObject("response").getJSONArray("result");
							if (userArray.length() > 0) {
								userid = userArray.getJSONObject(0).getString("userid");

								mobileNo = et_user_mobile.getText().toString();
							}
							Log.d(" createlogin ", " createlogin userType  " + userType);

							Toast.makeText(activity, getString(R.string.msg_user_regester), Toast.LENGTH_LONG).show();

							// Storing user_type "1" makes the next onCreate route straight to the
							// booth home, skipping both sign-up panels.
							SharedPreferences.Editor editor = getSharedPreferences("App", MODE_PRIVATE).edit();
							editor.putString("mobile", et_user_mobile.getText().toString());
							editor.putString("user_id", userid);
							editor.putString("user_type", "1");
							editor.apply();
							editor.commit();

							finish();
							Intent intent = new Intent(activity, UserHomeBoothActivity.class);
							startActivity(intent);
						}  else {
							ActivityHelper.showDialog(activity, status_msg, Toast.LENGTH_LONG);
						}

					} catch (JSONException je) {
						Log.d("onFailure ", " JSONException onFailure  " + je.getMessage());
						Toast.makeText(activity, " Failure - " + je.getMessage(), Toast.LENGTH_LONG).show();
					} finally {
						ActivityHelper.dismissProgressDialog();
					}
				}

				@Override
				public void onFailure(Throwable e, String errorResponse) {
					Log.d("onFailure ", " error onFailure  " + errorResponse);
					Toast.makeText(activity, getResources().getText(R.string.error_server), Toast.LENGTH_LONG).show();
					ActivityHelper.dismissProgressDialog();
				}
			});
			getJsonTask.execute();
		}
	}

	@Override
	public void onBackPressed() {
		// Back from the details panel returns to the access-code panel instead of leaving, and
		// clears "lang" so a restart also starts at the access code.
		if(ll_userdetails.getVisibility() == View.VISIBLE) {
			ll_accesscode.setVisibility(View.VISIBLE);
			ll_userdetails.setVisibility(View.GONE);
			SharedPreferences pref = getSharedPreferences("App", MODE_PRIVATE);
			SharedPreferences.Editor editor = pref.edit();
			editor.remove("lang");
			editor.commit();
			editor.apply();

			invalidateOptionsMenu();
		} else {
			super.onBackPressed();
		}
	}


	/**
	 * The parameter shadows the userType field; the field is left unchanged and only the stored
	 * preference is updated.
	 */
	public void updateUserType(final String userType) {
		Log.d(" updateUserType ", " ====== updateUserType  updateUserType ==== ");
		ActivityHelper.hideKeyboard(activity);
		boolean isNetworkAvailable = ActivityHelper.isConnectingToInternet(activity);
		if (!isNetworkAvailable) {
			Toast.makeText(activity, activity.getResources().getText(R.string.error_internet), Toast.LENGTH_SHORT).show();
		} else {
			ActivityHelper.showProgressDialog(activity, "wait...", false);
			JSONObject obj = new JSONObject();
			try {
				obj.put("authkey", "YOUR_AUTH_KEY");
				// Sends the mobile number loaded from preferences in onCreate or set by a
				// successful createlogin; before either it is an empty string.
				obj.put("mobileno", mobileNo);
				obj.put("usertype", userType);
				obj.put("lang", LocalHelper.getLangName(getApplicationContext()));
			} catch (JSONException e) {
				Log.d("updateUserType ", "==== updateUserType JSONException put  ===" + e.getMessage());
			}
			Log.d("updateUserType ", "==== updateUserType nameValuePairs " + obj.toString());
			GetJsonTask getJsonTask = new GetJsonTask(activity, "https://survey-api.example/ServicePhase2.svc/update_usertype", "POST", obj.toString(), new ICallBack() {
				@Override
				public void onSuccess(JSONObject result) {

					Log.d("onSuccess ", " onSuccess updateUserType  " + result.toString());
					JSONArray jsonArray = new JSONArray();
					try {
						String status = result.getString("status");
						String status_msg = result.getString("message");

						if(status.contains("ok")) {

							SharedPreferences.Editor editor = getSharedPreferences("App", MODE_PRIVATE).edit();
							editor.putString("user_type", userType);
							editor.apply();
							editor.commit();

							// Type "1" opens the booth home; any other value, not only "2", opens
							// the manager home.
							if (userType.equalsIgnoreCase("1")) {
								finish();
								Intent intent = new Intent(activity, UserHomeBoothActivity.class);
								startActivity(intent);
							} else {
								finish();
								Intent intent = new Intent(activity, UserHomeManagerActivity.class);
								startActivity(intent);
							}

						}  else {
							// Unlike the other requests, a non-ok status here shows the server
							// message as a short toast, not a dialog.
							Toast.makeText(activity, status_msg, Toast.LENGTH_SHORT).show();
						}

					} catch (JSONException je) {
						Toast.makeText(activity, " Failure - " + je.getMessage(), Toast.LENGTH_SHORT).show();
					} finally {
						ActivityHelper.dismissProgressDialog();
					}
				}

				@Override
				public void onFailure(Throwable e, String errorResponse) {
					Log.d("onFailure ", " error onFailure  " + errorResponse);
					// Failure shows the raw error response text instead of the generic
					// server-error string.
					Toast.makeText(activity, " Failure - " + errorResponse, Toast.LENGTH_SHORT).show();
					ActivityHelper.dismissProgressDialog();
				}
			});
			getJsonTask.execute();
		}
	}

}
