/*
 * Shows the signed-in user's booths in a list and keeps it in step with the server. Booth lists
 * come back from POST requests with JSON bodies and are cached in shared preferences under
 * "booth_json". When the device is offline or a request fails, the list is rebuilt from that cache
 * instead. onResume first validates the login if the language, state or service address is
 * missing, and otherwise may ask for a language before loading booths. After a load, survey
 * details can be downloaded booth by booth through a chained callback, while adapter row events
 * open a booth's days or remove the booth after confirmation.
 */
package com.kp.bjpsurvey;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.kp.bjpsurvey.adapter.BoothAdapter;
import com.kp.bjpsurvey.core.JsonHelper;
import com.kp.bjpsurvey.core.LocalHelper;
import com.kp.bjpsurvey.database.SurveyDataSource;
import com.kp.bjpsurvey.models.BoothDayVO;
import com.kp.bjpsurvey.models.BoothVO;
import com.kp.bjpsurvey.models.LangVO;
import com.kp.bjpsurvey.models.PersonVO;
import com.kp.bjpsurvey.models.SurveyVO;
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

/**
 * The adapter reports row actions back through the UpdatePosition callback, which lands in
 * getPosition.
 */
public class UserHomeBoothActivity extends Activity implements BoothAdapter.UpdatePosition {

	/**
	 * Goes into every request body as "authkey" and is replaced with "***" before each body is
	 * logged.
	 */
	private static final String AUTH_KEY = "YOUR_AUTH_KEY";

	Button btn_add_booth, btn_add_booth2, btn_help;
	TextView tv_user_details, tv_empty;
	ListView lv_booth;
	BoothAdapter boothAdapter;

	String mobileNo = "";
	String userid = "";
	/**
	 * Replaced as a whole by getBoothList and getLocalJson; adapter positions and the survey
	 * cursor countSurvey both index into whatever list it holds at that moment.
	 */
	ArrayList<BoothVO> boothArray = new ArrayList<BoothVO>();
	Activity activity;
	String state_id = "";
	String servicename = "";
	String localeLang;
	String structure_type = "";
	ArrayList<LangVO> langList = new ArrayList<>();
	/**
	 * Index of the chosen language in the dialog's list; radio button ids are set to list indexes,
	 * so a checked id can be stored here directly.
	 */
	int positionChecked = 0;
	/**
	 * Cursor for the sequential survey download; set to 0 before each run and advanced once per
	 * booth reply or failure.
	 */
	int countSurvey = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_home_booth);
		// Kept so the anonymous listeners and callbacks below can use the activity as their
		// Context.
		activity = this;

		// Initialize all views
		tv_user_details = (TextView) findViewById(R.id.tv_user_details);
		lv_booth = (ListView) findViewById(R.id.lv_booth);
		btn_add_booth = (Button) findViewById(R.id.btn_add_booth);
		btn_add_booth2 = (Button) findViewById(R.id.btn_add_booth2);
		tv_empty = (TextView) findViewById(R.id.tv_empty);
		btn_help = (Button) findViewById(R.id.btn_help);
		btn_help.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent mainIntent = new Intent(activity, MainActivity.class);
				startActivity(mainIntent);
			}
		});

		// Read once at creation; the click handler below only logs it and always opens
		// registration with type 1.
		structure_type = LocalHelper.getStrucureType(activity);
		btn_add_booth2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (structure_type.equalsIgnoreCase("1")) {
				} else if (structure_type.equalsIgnoreCase("2")) {

				}
				Log.d("SID", "Type of stucture : " + structure_type);
				Intent intent = new Intent(UserHomeBoothActivity.this,
						BoothRegistrationActivity.class);
				intent.putExtra("registrationType", 1);
				startActivity(intent);
			}
		});

		// Starts bound to the empty field list; fillAdapter later swaps in a new adapter for each
		// loaded list.
		boothAdapter = new BoothAdapter(this, boothArray,
				this);
		lv_booth.setAdapter(boothAdapter);
		// The ListView shows tv_empty in place of rows whenever the adapter has none.
		lv_booth.setEmptyView(tv_empty);

		btn_add_booth.setOnClickListener(new View.OnClickListener() {

			// Setting on Click Listener for the add button
			@Override
			public void onClick(View v) {
			}
		});

		mobileNo = LocalHelper.getMobileNo(activity);
		// userid goes into every request body and is parsed with Integer.parseInt when downloaded
		// survey data is stored.
		userid = LocalHelper.getUserId(activity);

		tv_user_details.setText(getString(R.string.login_user) + " - "
				+ mobileNo);
		Log.d(" getBoothList ", mobileNo + " mobileNo====== getBoothList  ==== "
				+ userid);

		// Setting the flag makes the first onResume validate the login or fetch the booth list.
		ApplicationContext.reload = true;

		// These three values decide in onResume whether the login has to be validated before
		// booths can be loaded.
		localeLang = LocalHelper.getLanguage(this);
		state_id = LocalHelper.getStateId(getApplicationContext());
		servicename = LocalHelper.getServiceName(getApplicationContext());
		Log.d("SID", "lang name : " + localeLang);
		setTitle(R.string.title_activity_user_home);
	}

	/**
	 * Posts the login check and, when the status contains "ok", parses the language list, re-reads
	 * the service address, applies or asks for a language, and then loads booths. A non-ok status
	 * shows the server's message instead.
	 */
	public void validateExistinglogin() {
		state_id = LocalHelper.getStateId(activity);
		JSONObject obj = new JSONObject();
		try {
			obj.put("authkey", AUTH_KEY);

			obj.put("stateId", "1");
			obj.put("lang", LocalHelper.getLangName(getApplicationContext()));
		} catch (JSONException e) {
			Log.d("getExistServie ", "==== validateExistinglogin JSONException put  ==="
					+ e.getMessage());
		}
		Log.d("getBoothList ", "==== validateExistinglogin nameValuePairs "
				+ obj.toString().replace(AUTH_KEY, "***"));

		// This call uses a fixed absolute address, unlike the others, which prefix servicename;
		// onResume calls it exactly when servicename may still be empty.
		GetJsonTask getJsonTask = new GetJsonTask(activity,
				"http://api.example/ServicePhase2.svc/validate_existinglogin", "POST", obj.toString(),
				new ICallBack() {

					@Override
					public void onSuccess(JSONObject result) {
						Log.d("onSuccess ", " onSuccess checkLoginCode  "
								+ result.toString());
						JSONArray resultArray = new JSONArray();
						try {

							String status = result.getString("status");
							String status_msg = result.getString("message");

							// contains rather than equals, so any status text that includes "ok"
							// counts as success.
							if (status.contains("ok")) {

								langList = JsonHelper.parseValidateLoginCode(
										activity, result);
								// Re-read here so the getBoothList call below builds its address
								// from the current stored value.
								servicename = LocalHelper
										.getServiceName(getApplicationContext());
								Log.d("old user",
										"webservie url : " + servicename);
								Log.d("old user", "state id : " + state_id);
								Log.d("old user", "langa : " + localeLang);
								Log.d("List size", "language list size :: "
										+ langList.size());
								// With one language there is no choice to make, so recreate
								// applies it; otherwise the dialog opens with eType 1, where
								// Cancel closes the activity.
								if (langList.size() == 1) {
									recreate();
								} else {
									showLangDialog(1);
								}
								getBoothList();
							} else {
								ActivityHelper.showDialog(activity, status_msg,
										1);
							}

						} catch (JSONException e) {
							Toast.makeText(
									activity,
									" Failure - "
											+ e.getMessage(),
									Toast.LENGTH_LONG).show();
						} finally {
							// Runs after success, an error status or a JSON parse error alike.
							ActivityHelper.dismissProgressDialog();
						}
					}

					@Override
					public void onFailure(Throwable throwable, String error) {
						Log.d("onFailure ", " error onFailure  " + error);
						ActivityHelper.showDialog(activity,
								getString(R.string.error_server), 1);
						ActivityHelper.dismissProgressDialog();

					}
				});

		getJsonTask.execute();

	}

	/**
	 * Opens DayActivity for one booth, passing its id and name as extras; position must be a valid
	 * index into the current boothArray.
	 */
	private void startBothActivity(int position) {

		Intent intent = new Intent(this,
				DayActivity.class);
		intent.putExtra("booth_id", boothArray.get(position).getBooth_id());
		intent.putExtra("boothname", boothArray.get(position).getBooth_name());
		startActivity(intent);

	}

	/**
	 * Offline, only a toast is shown. Online, it posts the removal, deletes the booth's local
	 * survey rows on an "ok" status, and recreates the activity so the list is fetched again.
	 */
	public void removeBooth(final String booth_id) {
		Log.d(" removeBooth ", " ====== removeBooth  removeBooth ==== ");

		if (!ActivityHelper.isConnectingToInternet(activity)) {
			Toast.makeText(activity, activity.getResources().getText(R.string.error_internet), Toast.LENGTH_LONG)
					.show();

		} else {
			// Set before the request so that onResume of the recreated activity calls
			// getBoothList.
			ApplicationContext.reload = true;
			ActivityHelper.showProgressDialog(activity, "wait...", false);

			JSONObject obj = new JSONObject();
			try {
				obj.put("authkey", AUTH_KEY);
				obj.put("boothid", booth_id);
				obj.put("userid", userid);
				obj.put("stateId", LocalHelper.getStateId(getApplicationContext()));
				obj.put("lang", LocalHelper.getLangName(activity));
			} catch (JSONException e) {
				Log.d("removeBooth ", "==== removeBooth JSONException put  ==="
						+ e.getMessage());
			}
			Log.d("removeBooth ", "==== removeBooth nameValuePairs "
					+ obj.toString().replace(AUTH_KEY, "***"));

			GetJsonTask getJsonTask = new GetJsonTask(activity,
					servicename + "/ServicePhase2.svc/removeboothuser", "POST",
					obj.toString(), new ICallBack() {

						@Override
						public void onSuccess(JSONObject result) {
							Log.d("onSuccess ",
									" onSuccess removeBooth  " + result.toString());
							JSONArray resultArray = new JSONArray();
							try {

								String status = result.getString("status");
								String status_msg = result.getString("message");

								if (status.contains("ok")) {

									try {
										// The local delete has its own try, so a database error
										// still lets the removal message and recreate run;
										// booth_id must parse as an integer here.
										SurveyDataSource dbHelper = new SurveyDataSource(
												activity);
										dbHelper.openWriteDatabase();
										dbHelper.deleteSurveyData(Integer
												.parseInt(booth_id));
										dbHelper.closeDatabase();
									} catch (Exception e) {
										e.printStackTrace();
										Toast.makeText(
												activity,
												"Exception " + e.getMessage(),
												Toast.LENGTH_LONG).show();
									}
									Toast.makeText(
											activity,
											getString(R.string.msg_booth_remove),
											Toast.LENGTH_LONG).show();
									recreate();
								} else {
									Toast.makeText(activity, status_msg,
											Toast.LENGTH_LONG).show();
								}

							} catch (JSONException e) {
								e.printStackTrace();
								Toast.makeText(
										activity,
										" Failure - "
												+ e.getMessage(),
										Toast.LENGTH_LONG).show();
							} finally {
								ActivityHelper.dismissProgressDialog();
							}
						}

						@Override
						public void onFailure(Throwable throwable, String error) {
							Log.d("onFailure ", " error onFailure  " + error);
							Toast.makeText(
									activity,
									getResources().getText(
											R.string.error_server),
									Toast.LENGTH_LONG).show();
							ActivityHelper.dismissProgressDialog();

						}
					});

			getJsonTask.execute();
		}

	}

	@Override
	protected void attachBaseContext(Context newBase) {
		// Wraps the base context through LocalHelper.onAttach; updateViews depends on recreate
		// passing through here again so the chosen locale takes effect.
		super.attachBaseContext(LocalHelper.onAttach(newBase));
	}

	@Override
	protected void onResume() {
		super.onResume();

		// getBoothList clears this flag, so coming back from another screen does not refetch
		// unless onCreate or removeBooth has set it again.
		if (ApplicationContext.reload) {
			// If any of the three values is empty, the login check runs first and entry_details is
			// stored as true.
			if (TextUtils.isEmpty(localeLang) || TextUtils.isEmpty(state_id)
					|| TextUtils.isEmpty(servicename)) {
				validateExistinglogin();
				SharedPreferences pref = getSharedPreferences(
						"App", MODE_PRIVATE);
				SharedPreferences.Editor editor = pref.edit();

				editor.putBoolean("entry_details", true); // Storing boolean
															// value Key +
															// Value
				editor.commit(); // commit changes
				editor.apply();
			} else {
				// "lang" is set true only by Save in the language dialog, so the dialog reappears
				// on each resume until a language has been saved.
				boolean isShowDialog = getSharedPreferences(
						"App", MODE_PRIVATE).getBoolean("lang",
						false);
				Log.d("SID", "lang name resume : " + localeLang);
				if (!isShowDialog) {
					showLangDialog(1);
				}

				getBoothList();
			}

		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.user_home, menu);
		// The add action is hidden; registration is reached through btn_add_booth2 instead.
		menu.findItem(R.id.action_add).setVisible(false);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle action bar item clicks here.
		int id = item.getItemId();

		if (id == R.id.action_add) {
			Intent intent = new Intent(this,
					BoothRegistrationActivity.class);
			intent.putExtra("registrationType", 1);
			startActivity(intent);
		} else if (id == R.id.action_change) {
			// eType 0 lets Cancel just close the dialog without finishing the activity.
			showLangDialog(0);
		} else if (id == android.R.id.home) {
			finish();
		}

		return super.onOptionsItemSelected(item);
	}

	/**
	 * Builds one radio button per language stored as JSON under "langList". Save records that a
	 * language was chosen and applies it through updateViews.
	 */
	private void showLangDialog(int eType) {
		final Dialog dialog = new Dialog(this);
		dialog.setCancelable(false);
		dialog.setTitle(R.string.change_language);
		dialog.setContentView(R.layout.dialog_change_languages);
		dialog.setCanceledOnTouchOutside(false);
		localeLang = LocalHelper.getLanguage(this);
		String langListJson = getSharedPreferences(
				"App", MODE_PRIVATE).getString("langList", "");
		Type type = new TypeToken<List<LangVO>>() {
		}.getType();
		Gson gson = new Gson();
		final ArrayList<LangVO> langVOArrayList = gson.fromJson(langListJson, type);
		RadioGroup radioGroup = (RadioGroup) dialog.findViewById(R.id.rdGroup);
		Log.d("SID", "langV0 size :: " + langVOArrayList.size());
		for (int i = 0; i < langVOArrayList.size(); i++) {
			LangVO langVO = langVOArrayList.get(i);
			RadioButton rd = new RadioButton(activity);
			rd.setText(langVO.getLanNameDisplay());
			// Ids equal list indexes, which lets the change listener treat checkedId as a position
			// in langVOArrayList.
			rd.setId(i);
			if (langVOArrayList.size() == 1) {
				rd.setChecked(true);
			} else if (langVO.getLanCode().equalsIgnoreCase(localeLang)) {
				rd.setChecked(true);
				positionChecked = i;
			}
			radioGroup.addView(rd);
		}
		radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// The loop only confirms that checkedId belongs to this group before storing it as
				// the index.
				int childCount = group.getChildCount();
				for (int x = 0; x < childCount; x++) {
					RadioButton btn = (RadioButton) group.getChildAt(x);
					if (btn.getId() == checkedId) {
						positionChecked = checkedId;
					}
				}
			}
		});
		Button btnCancel = (Button) dialog.findViewById(R.id.btnCancel);
		Button btnSave = (Button) dialog.findViewById(R.id.btnSave);

		btnSave.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SharedPreferences pref = getSharedPreferences(
						"App", MODE_PRIVATE);
				SharedPreferences.Editor editor = pref.edit();

				editor.putBoolean("lang", true); // Storing boolean value Key +
													// Value
				editor.commit(); // commit changes
				editor.apply();
				// If the user never changes the selection and nothing matched, positionChecked
				// keeps its earlier value. For example, with three languages and no match it is
				// still 0, so Save applies the first language.
				updateViews(langVOArrayList.get(positionChecked).getLanCode());
				dialog.dismiss();
			}
		});

		btnCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				// When the dialog was forced on entry (eType 1), cancelling leaves the screen
				// rather than continuing without a language.
				if (eType == 1) {
					finish();
				}
			}
		});
		dialog.show();
	}

	/**
	 * Stores the locale, then recreates so every view is inflated again with the new language's
	 * strings.
	 */
	private void updateViews(String languageCode) {
		LocalHelper.setLocale(this, languageCode);
		recreate();
	}

	/**
	 * Offline, this shows the cached list. Online, it posts for the user's booths, caches the
	 * parsed rows, and rebuilds the list from that cache; an error status caches an empty list.
	 * Afterwards it may start the survey download.
	 */
	public void getBoothList() {
		Log.d(" getBoothList ", " ====== getBoothList  getBoothList ==== "
				+ userid);

		if (!ActivityHelper.isConnectingToInternet(activity)) {
			getLocalJson();
		} else {
			ActivityHelper.showProgressDialog(activity, "wait...", false);
			// Cleared before the request is sent, so resumes that happen while it is running do
			// not start a second fetch.
			ApplicationContext.reload = false;
			JSONObject obj = new JSONObject();

			try {
				obj.put("authkey", AUTH_KEY);
				obj.put("userid", userid);
				obj.put("mobileno", LocalHelper.getMobileNo(activity));
				obj.put("stateId",
						LocalHelper.getStateId(getApplicationContext()));
				obj.put("lang",
						LocalHelper.getLangName(getApplicationContext()));
				Log.d("SID", "LNG : " + LocalHelper.getStateId(getApplicationContext()));
			} catch (JSONException e) {
				Log.d("getBoothList ", "==== getBoothList JSONException put  ==="
						+ e.getMessage());
			}
			Log.d("getBoothList ", "==== getBoothList nameValuePairs "
					+ obj.toString().replace(AUTH_KEY, "***"));

			GetJsonTask getJsonTask = new GetJsonTask(activity,
					servicename + "/ServicePhase2.svc/userboothlist", "POST",
					obj.toString(), new ICallBack() {

				@Override
				public void onSuccess(JSONObject result) {
					Log.d("onSuccess ",
							" onSuccess getBoothList  " + result.toString());
					JSONArray resultArray = new JSONArray();
					try {

						String status = result.getString("status");
						String status_msg = result.getString("message");

						if (status.contains("ok")) {

							JSONObject jsonObject = result.getJSONObject("response");
							resultArray = jsonObject.getJSONArray("table");

							try {
								// A row missing a field ends the loop but keeps the rows already
								// parsed. For example, if row 3 lacks "booth_id", rows 1 and 2 are
								// still cached and shown.
								boothArray = new ArrayList<BoothVO>();
								for (int i = 0; i < resultArray.length(); i++) {
									JSONObject obj = resultArray
											.getJSONObject(i);

									String boothname = obj
											.getString("boothname");
									String boothdetail = obj
											.getString("boothdetail");
									String booth_id = obj
											.getString("booth_id");

									boothArray.add(new BoothVO(booth_id,
											boothname, boothdetail));

								}
							} catch (Exception e) {
								e.printStackTrace();
								Log.d("onFailure ",
										" error onFailure  " + e.getMessage());
							}

							Gson gson = new Gson();
							String json = gson.toJson(boothArray);
							Log.d("json ", " STATUS_OK json json  " + json);

							SharedPreferences.Editor editor = getSharedPreferences(
									"App", MODE_PRIVATE).edit();
							editor.putString("booth_json", json);
							editor.apply();
							editor.commit();

							// Reading back what was just stored keeps the on-screen list identical
							// to the cache and rebinds the adapter.
							getLocalJson();

							LocalHelper.clearData(activity, result);
						} else {
							// An error status still overwrites the cache with an empty list, so a
							// later offline load shows no booths.
							boothArray = new ArrayList<BoothVO>();
							Gson gson = new Gson();
							String json = gson.toJson(boothArray);
							Log.d("json ", " ELSE json json  " + json);
							SharedPreferences.Editor editor = getSharedPreferences(
									"App",
									MODE_PRIVATE).edit();
							editor.putString("booth_json", json);
							editor.apply();
							editor.commit();
							ActivityHelper.showDialog(activity, status_msg,
									1);
						}

					} catch (JSONException e) {
						e.printStackTrace();
						Toast.makeText(
								activity,
								" Failure - "
										+ e.getMessage(),
								Toast.LENGTH_SHORT).show();
					} finally {
						ActivityHelper.dismissProgressDialog();
						// Runs after every server reply, including parse errors. If survey details
						// have not been fetched yet, the download starts from booth 0 over
						// whatever boothArray holds; with an empty list, getSurveyDetail
						// immediately marks entry_details as done.
						boolean surveyDetailsFetched = LocalHelper
								.isGetSurveyDetails(activity);
						if (!surveyDetailsFetched) {
							countSurvey = 0;
							try {
								getSurveyDetail();
							} catch (Exception e) {
								e.printStackTrace();
							}
						} else {
							Log.d("BJP", "Already GET");
						}
					}
				}

				@Override
				public void onFailure(Throwable throwable, String error) {
					Log.d("onFailure ", " error onFailure  " + error);
					// A failed request falls back to the cached list so the screen still shows
					// booths.
					getLocalJson();
					ActivityHelper.dismissProgressDialog();

				}
			});

			getJsonTask.execute();
		}

	}

	// Downloads the survey details one booth at a time, moving on to the next
	// booth after each response until all booths are done.
	public void getSurveyDetail() throws Exception {
		// Stop condition for the chain. For example, with 3 booths the requests go out for indexes
		// 0, 1 and 2, each reply raises countSurvey, and at 3 it equals the size, so entry_details
		// is stored and the method returns.
		if (boothArray.size() == countSurvey) {
			SharedPreferences.Editor editor = getSharedPreferences(
					"App", MODE_PRIVATE).edit();
			editor.putBoolean("entry_details", true);
			editor.apply();
			editor.commit();
			return;
		}

		// Going offline mid-chain ends the download without setting entry_details; the next
		// getBoothList starts it again from booth 0.
		if (!ActivityHelper.isConnectingToInternet(activity)) {
			Toast.makeText(
					activity,
					activity.getResources().getText(R.string.error_internet),
					Toast.LENGTH_SHORT).show();
		} else {
			// final so the callback can reuse the same id when it stores the booth's data.
			final String booth_id = boothArray.get(countSurvey).getBooth_id();

			LocalHelper.getSurveyDetail(activity, Integer.parseInt(booth_id),
					new ICallBack() {

				@Override
				public void onSuccess(JSONObject result) {
					Log.d("onSuccess", "onSuccess getSurveyDetail: " + result);
					try {

						String status = result.getString("status");
						String status_msg = result.getString("message");

						if (status.contains("ok")) {
							JSONObject responseObj = result.getJSONObject("response");
							JSONArray jsonArray = responseObj
									.getJSONArray("tblsurveydetail");
							JSONArray jsonArrayContact = responseObj
									.getJSONArray("tblcontactrdetail");

							// Each "ok" reply becomes one BoothDayVO holding the survey, its
							// contacts, the booth and the user, and is written to the local
							// database; other statuses store nothing.
							BoothDayVO boothDayVO = new BoothDayVO();
							SurveyVO surveyVO = JsonHelper
									.parseSurveyDetails(jsonArray);
							ArrayList<PersonVO> personVOs = JsonHelper
									.parseSurveyDetailsNew(jsonArrayContact);

							boothDayVO.setSurveyVO(surveyVO);
							boothDayVO.setBoothId(Integer.parseInt(booth_id));
							boothDayVO.setUserId(Integer.parseInt(userid));
							boothDayVO.setPersonVOList(personVOs);
							LocalHelper.updateLocalDatabase(activity,
									boothDayVO, true);
						}

					} catch (JSONException e) {
						Toast.makeText(activity, e.getMessage(),
								Toast.LENGTH_SHORT).show();
					}
					// Every reply, read or not, moves on to the next booth.
					countSurvey++;
					try {
						getSurveyDetail();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				@Override
				public void onFailure(Throwable throwable, String error) {
					Log.d("onFailure ", " error saveBoothUser onFailure  "
							+ error);
					Toast.makeText(activity, error, Toast.LENGTH_SHORT).show();
					// Failures advance the cursor too, so one unreachable booth does not block the
					// booths after it.
					countSurvey++;
					try {
						getSurveyDetail();
					} catch (Exception e) {
						e.printStackTrace();
					}

				}
			});
		}
	}

	/**
	 * The default is the JSON of an empty list, so a missing "booth_json" key yields no rows. The
	 * null check covers a stored value that deserializes to null.
	 */
	public void getLocalJson() {
		Gson gson = new Gson();
		List<BoothVO> emtpyList = new ArrayList<BoothVO>();

		String json = gson.toJson(emtpyList);
		String localBooth = getSharedPreferences("App", MODE_PRIVATE)
				.getString("booth_json", json);

		boothArray = gson.fromJson(localBooth,
				new TypeToken<ArrayList<BoothVO>>() {
				}.getType());

		if (boothArray == null)
			boothArray = new ArrayList<BoothVO>();

		fillAdapter(boothArray);
	}

	/**
	 * Builds a fresh adapter for each list instead of updating the old one; the parameter hides
	 * the field of the same name.
	 */
	public void fillAdapter(ArrayList<BoothVO> boothArray) {

		boothAdapter = new BoothAdapter(activity, boothArray, this);
		lv_booth.setAdapter(boothAdapter);
	}

	@Override
	public void getPosition(int pos, int type) {
		if (type == 0) {
			startBothActivity(pos);
		} else if (type == 1) {
			String ansYes = getString(R.string.answer_yes);
			String ansNo = getString(R.string.answer_no);
			ConfirmDialog confirmDialog = new ConfirmDialog(ansYes, ansNo,
					getString(R.string.select),
					getString(R.string.msg_booth_remove_confirm),
					new ConfirmDialog.IDialogCallback() {
						@Override
						public void onConfirmDialogYesClick() {
							// boothArray is read when Yes is clicked, so pos indexes the list as
							// it is at that moment.
							removeBooth(boothArray.get(pos).getBooth_id());
						}

						@Override
						public void onConfirmDialogNoClick() {

						}
					});
			confirmDialog.show(getFragmentManager(), "dialog");
		}
	}

}
