/*
 * Shows a booth's fourteen survey questions as a list, colours each row by whether its stored
 * answer is filled, and opens BoothQuestionActivity2 for the tapped row. onCreate reads the booth
 * from the intent extras and builds two parallel lists. onResume reloads stored data each time the
 * screen returns, so answers saved on the question screen show on return: it toggles the unsynced
 * notice and recomputes row colours through setDayData. Two buttons post to the server: one
 * uploads the boothQuestionVO built by setDayData, the other removes the booth for this user,
 * deletes its local entry and closes. Both check connectivity first and keep a non-cancelable
 * progress dialog up until the callback ends.
 */
package com.kp.bjpsurvey2.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.kp.bjpsurvey.ApplicationContext;
import com.kp.bjpsurvey.R;
import com.kp.bjpsurvey.core.LocalHelper;
import com.kp.bjpsurvey.database.EntryDataSource;
import com.kp.bjpsurvey2.adapter.QuestionListAdapter;
import com.kp.bjpsurvey2.adapter.QuestionListAdapter.QueationListener;
import com.kp.bjpsurvey2.core.WebHelper;
import com.kp.bjpsurvey2.model.BoothPhase2;
import com.kp.bjpsurvey2.model.BoothQuestionVO;
import com.kp.core.ActivityHelper;
import com.kp.core.GetJsonTask;
import com.kp.core.ICallBack;
import com.kp.core.dialog.ConfirmDialog;
import com.kp.core.dialog.ConfirmDialog.IDialogCallback;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BoothDayActivity2 extends AppCompatActivity implements
		OnClickListener {

	Button btn_day1, btn_remove_booth, btn_synch_booth;
	Activity activity;
	TextView tv_day_synch;
	ScrollView scrollView1;
	ListView lv_question;
	QuestionListAdapter questionListAdapter;
	/**
	 * booth_id and userid are later passed to Integer.parseInt, so they must hold numeric strings
	 * or onResume throws NumberFormatException.
	 */
	String booth_id = "", boothname = "", userid = "";

	/**
	 * Replaced on every setDayData call; synchDataToServer uploads whatever it holds, which is the
	 * data as of the last onResume.
	 */
	BoothQuestionVO boothQuestionVO = new BoothQuestionVO();
	BoothPhase2 boothPhase2 = new BoothPhase2();
	/**
	 * Parallel to questionList: index i gives the row label and the question id sent to the
	 * question screen.
	 */
	ArrayList<String> questionList = new ArrayList<String>();
	ArrayList<Integer> questionNoList = new ArrayList<Integer>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_day2);
		activity = this;

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayShowHomeEnabled(true);

		// Both extras must be present; getExtras() is dereferenced directly, and a missing
		// booth_id makes the later parseInt calls fail.
		booth_id = getIntent().getExtras().getString("booth_id");
		boothname = getIntent().getExtras().getString("boothname");
		try {
			this.setTitle(boothname);
		} catch (Exception e) {
		}

		lv_question = (ListView) findViewById(R.id.lv_question);
		tv_day_synch = (TextView) findViewById(R.id.tv_day_synch);
		btn_day1 = (Button) findViewById(R.id.btn_day1);

		// Must run before the adapter is built, because it replaces both list objects and the
		// adapter has to receive the new questionList.
		setArrayValue();
		questionListAdapter = new QuestionListAdapter(activity, questionList);
		lv_question.setAdapter(questionListAdapter);
		LocalHelper.setListViewHeightBasedOnChildren(lv_question);
		questionListAdapter
				.setQueationListener(new QueationListener() {

					@Override
					public void getRowClick(int position) {
						Log.d("", " onItemClick position " + position);
						Intent intent = new Intent(BoothDayActivity2.this,
								BoothQuestionActivity2.class);
						// The question screen gets the row index plus the full id list, so it can
						// map the row to its id; row 8, for example, carries id 10.
						intent.putExtra("selectedPosition", position);
						intent.putExtra("booth_id", booth_id);
						intent.putExtra("title", questionList.get(position));
						intent.putExtra("boothname", boothname);
						intent.putIntegerArrayListExtra("questionNoList",
								questionNoList);
						startActivity(intent);
					}
				});

		scrollView1 = (ScrollView) findViewById(R.id.scrollView1);
		// Posting defers the scroll until queued layout work has run, so the view starts at the
		// top once its content is measured.
		scrollView1.post(new Runnable() {
			@Override
			public void run() {
				scrollView1.scrollTo(0, 0);
			}
		});

		btn_synch_booth = (Button) findViewById(R.id.btn_synch_booth);
		btn_remove_booth = (Button) findViewById(R.id.btn_remove_booth);

		btn_day1.setOnClickListener(this);
		btn_remove_booth.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				String yes = getString(R.string.answer_yes);
				String no = getString(R.string.answer_no);
				ConfirmDialog confirmDialog = new ConfirmDialog(yes, no,
						getString(R.string.select),
						getString(R.string.msg_booth_remove_confirm),
						new IDialogCallback() {

							@Override
							public void onConfirmDialogYesClick() {
								removeBooth();
							}

							@Override
							public void onConfirmDialogNoClick() {
							}
						});
				// removeBooth runs only on Yes; No closes the dialog without a request.
				confirmDialog.show(getFragmentManager(), "dialog");
			}
		});

		btn_synch_booth.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				synchDataToServer();
			}
		});

		// Read at the end of onCreate, which runs before the first onResume, where setDayData
		// parses it.
		userid = LocalHelper.getUserId(activity);
	}

	// Displayed question numbers map to question ids; id 9 is skipped
	private void setArrayValue() {
		// Fourteen rows: labels 1 to 14 map to ids 1 to 8 and then 10 to 15, so label 9 carries id
		// 10 and label 14 carries id 15.
		questionList = new ArrayList<String>();
		questionNoList = new ArrayList<Integer>();
		questionList.add(getString(R.string.title_question) + " 1");
		questionNoList.add(1);
		questionList.add(getString(R.string.title_question) + " 2");
		questionNoList.add(2);
		questionList.add(getString(R.string.title_question) + " 3");
		questionNoList.add(3);
		questionList.add(getString(R.string.title_question) + " 4");
		questionNoList.add(4);
		questionList.add(getString(R.string.title_question) + " 5");
		questionNoList.add(5);
		questionList.add(getString(R.string.title_question) + " 6");
		questionNoList.add(6);
		questionList.add(getString(R.string.title_question) + " 7");
		questionNoList.add(7);
		questionList.add(getString(R.string.title_question) + " 8");
		questionNoList.add(8);
		questionList.add(getString(R.string.title_question) + " 9");
		questionNoList.add(10);
		questionList.add(getString(R.string.title_question) + " 10");
		questionNoList.add(11);
		questionList.add(getString(R.string.title_question) + " 11");
		questionNoList.add(12);
		questionList.add(getString(R.string.title_question) + " 12");
		questionNoList.add(13);
		questionList.add(getString(R.string.title_question) + " 13");
		questionNoList.add(14);
		questionList.add(getString(R.string.title_question) + " 14");
		questionNoList.add(15);
	}

	@Override
	protected void attachBaseContext(Context newBase) {
		// Wrapping the base context here makes every getString and getResources call in this
		// activity resolve through the returned context.
		super.attachBaseContext(LocalHelper.onAttach(newBase));
	}

	@Override
	protected void onResume() {
		super.onResume();
		EntryDataSource entryDataSource = new EntryDataSource(activity);
		entryDataSource.openReadDatabase();
		// Opened and closed around a single read; the parsed booth_id must be numeric.
		BoothQuestionVO storedEntry = entryDataSource
				.getAllEntryDataByBoothId(Integer.parseInt(booth_id));
		entryDataSource.closeDatabase();

		Log.d(" onResume ", " ====== onResume  onResume ==== ");
		// The notice shows only when a stored entry exists and is marked unsynced; no stored entry
		// hides it.
		if (storedEntry != null && !storedEntry.isSynch()) {
			Log.d(" onResume ", " ====== if  onResume ==== "
					+ storedEntry.isSynch());
			tv_day_synch.setVisibility(View.VISIBLE);
		} else {
			tv_day_synch.setVisibility(View.GONE);
		}

		// Runs after every resume, so colours and the upload payload follow the latest local data.
		setDayData();
	}

	public void setDayData() {
		boothQuestionVO = new BoothQuestionVO();
		boothPhase2 = new BoothPhase2();
		// The two fresh objects above are discarded right away; the stored data for this booth
		// replaces them.
		boothQuestionVO = LocalHelper.getLocalPhase2Data(activity,
				Integer.parseInt(booth_id));
		// setDayData calls getters on boothPhase2 below, so the stored data must carry a
		// BoothPhase2.
		boothPhase2 = boothQuestionVO.getBoothPhase2();

		// Booth and user ids are stamped on the object here, before synchDataToServer can upload
		// it.
		boothQuestionVO.setBoothId(Integer.parseInt(booth_id));
		boothQuestionVO.setUserId(Integer.parseInt(userid));

		// Holds colour resource ids, one per row in questionList order; entry i is green when the
		// answer for question questionNoList[i] is non-empty.
		ArrayList<Integer> colorList = new ArrayList<Integer>();

		if (!TextUtils.isEmpty(boothPhase2.getQuest1_mankibat_yesno())) {
			// btn_day1 is recoloured by questions 1, 2 and 7 in turn, so its final colour follows
			// question 7 alone.
			btn_day1.setTextColor(getResources().getColor(R.color.green));
			colorList.add(R.color.green);
		} else {
			btn_day1.setTextColor(getResources().getColor(R.color.black));
			colorList.add(R.color.black);
		}

		if (!TextUtils.isEmpty(boothPhase2.getQuest2_totalprumukh())) {
			btn_day1.setTextColor(getResources().getColor(R.color.green));
			colorList.add(R.color.green);
		} else {
			btn_day1.setTextColor(getResources().getColor(R.color.black));
			colorList.add(R.color.black);
		}

		if (!TextUtils.isEmpty(boothPhase2.getQuest3())) {
			colorList.add(R.color.green);
		} else {
			colorList.add(R.color.black);
		}

		if (!TextUtils.isEmpty(boothPhase2.getQuest4_sthan())) {
			colorList.add(R.color.green);
		} else {
			colorList.add(R.color.black);
		}

		if (!TextUtils.isEmpty(boothPhase2.getQuest5_1())) {
			colorList.add(R.color.green);
		} else {
			colorList.add(R.color.black);
		}

		if (!TextUtils.isEmpty(boothPhase2.getQuest6_1())) {
			colorList.add(R.color.green);
		} else {
			colorList.add(R.color.black);
		}

		if (!TextUtils.isEmpty(boothPhase2.getQuest7_totalkeyvoter())) {
			btn_day1.setTextColor(getResources().getColor(R.color.green));
			colorList.add(R.color.green);
		} else {
			btn_day1.setTextColor(getResources().getColor(R.color.black));
			colorList.add(R.color.black);
		}

		if (!TextUtils.isEmpty(boothPhase2.getQuest8_1())) {
			colorList.add(R.color.green);
		} else {
			colorList.add(R.color.black);
		}

		// No check for question 9 comes before this one, which keeps colorList at fourteen entries
		// aligned with the rows.
		if (!TextUtils.isEmpty(boothPhase2.getQuest10_1())) {
			colorList.add(R.color.green);
		} else {
			colorList.add(R.color.black);
		}

		if (!TextUtils.isEmpty(boothPhase2.getQuest11_whatsapp())) {
			colorList.add(R.color.green);
		} else {
			colorList.add(R.color.black);
		}

		if (!TextUtils.isEmpty(boothPhase2.getQuest12_male())) {
			colorList.add(R.color.green);
		} else {
			colorList.add(R.color.black);
		}
		
		if (!TextUtils.isEmpty(boothPhase2.getQuest13_total())) {
			colorList.add(R.color.green);
		} else {
			colorList.add(R.color.black);
		}

		if (!TextUtils.isEmpty(boothPhase2.getQuest14_male())) {
			colorList.add(R.color.green);
		} else {
			colorList.add(R.color.black);
		}	
		
		if (!TextUtils.isEmpty(boothPhase2.getQuest15_totalvoter())) {
			colorList.add(R.color.green);
		} else {
			colorList.add(R.color.black);
		}
		
		// The new colours show once notifyDataSetChanged redraws the rows.
		questionListAdapter.setColorList(colorList);
		questionListAdapter.notifyDataSetChanged();
	}

	/**
	 * Attached to btn_day1 in onCreate; a tap on it does nothing.
	 */
	@Override
	public void onClick(View v) {
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int itemId = item.getItemId();
		// The up arrow closes this screen; other items go to the superclass.
		if (itemId == android.R.id.home) {
			finish();
		}
		return super.onOptionsItemSelected(item);
	}

	public void removeBooth() {
		Log.d(" removeBooth ", " ====== removeBooth  removeBooth ==== ");
		// Without a connection only a toast appears and no request is sent.
		if (!ActivityHelper.isConnectingToInternet(activity)) {
			Toast.makeText(activity, activity.getResources().getText(R.string.error_internet), Toast.LENGTH_LONG)
					.show();
		} else {
			// Set before the request starts, so it stays true even if the removal fails.
			ApplicationContext.reload = true;
			ActivityHelper.showProgressDialog(activity, "wait...", false);
			String state_id = LocalHelper.getStateId(activity);
			String servicename = "http://api.example";

			// Request body fields: auth key, booth, user, state and language name.
			JSONObject nameValuePairs = new JSONObject();
			try {
				nameValuePairs.put("authkey", "YOUR_AUTH_KEY");
				nameValuePairs.put("boothid", booth_id);
				nameValuePairs.put("userid", userid);
				nameValuePairs.put("stateId", state_id);
				nameValuePairs.put("lang", LocalHelper.getLangName(activity));
			} catch (JSONException e1) {
				Log.d("removeBooth ", "==== removeBooth JSONException put  ==="
						+ e1.getMessage());
			}

			Log.d("removeBooth ", "==== removeBooth boothid "
					+ booth_id);
			// POSTs the JSON string to the removeboothuser path appended to servicename.
			GetJsonTask jsonTask = new GetJsonTask(activity, servicename
					+ "/ServicePhase2.svc/removeboothuser", "POST",
					nameValuePairs.toString(), new ICallBack() {
						@Override
						public void onSuccess(JSONObject result) {
							Log.d("onSuccess ", " onSuccess removeBooth  "
									+ result.toString());
							JSONArray jArrayResult = new JSONArray();
							try {
								String status = result.getString("status");
								String status_msg = result.getString("message");
								// The match is a substring test, so any status containing "ok"
								// counts as success.
								if (status.contains("ok")) {
									try {
										// A failed local delete only shows a toast; the success
										// toast and finish still follow.
										EntryDataSource entryDataSource = new EntryDataSource(
												activity);
										entryDataSource.openWriteDatabase();
										entryDataSource
												.deleteEntryData(Integer
														.parseInt(booth_id));
										entryDataSource.closeDatabase();
									} catch (Exception e1) {
										Toast.makeText(
												activity,
												"Exception "
														+ e1.getMessage(),
												Toast.LENGTH_LONG).show();
									}

									Toast.makeText(
											activity,
											getString(R.string.msg_booth_remove),
											Toast.LENGTH_LONG).show();
									// Closes the screen once the booth is removed on the server.
									finish();
								} else {
									Toast.makeText(activity, status_msg,
											Toast.LENGTH_LONG).show();
								}
							} catch (JSONException e) {
								Toast.makeText(activity,
										" Failure - " + e.getMessage(),
										Toast.LENGTH_LONG).show();
							} finally {
								// In finally, so the dialog closes on every onSuccess path,
								// including JSON errors.
								ActivityHelper.dismissProgressDialog();
							}
						}

						@Override
						public void onFailure(Throwable throwable,
								String error_msg) {
							Log.d("onFailure ", " error onFailure  "
									+ error_msg);
							Toast.makeText(activity, activity.getResources()
									.getText(R.string.error_server),
									Toast.LENGTH_LONG).show();
							// Network failure dismisses the dialog here, since onSuccess's finally
							// does not run.
							ActivityHelper.dismissProgressDialog();
						}
					});
			jsonTask.execute();
		}
	}

	public void synchDataToServer() {
		if (!ActivityHelper.isConnectingToInternet(activity)) {
			Toast.makeText(activity, activity.getResources().getText(R.string.error_internet), Toast.LENGTH_LONG)
					.show();
		} else {
			ActivityHelper.showProgressDialog(activity, "wait...", false);

			// Uploads the boothQuestionVO prepared by the last setDayData call, with booth and
			// user ids already set.
			WebHelper.SaveAllData(activity, boothQuestionVO, new ICallBack() {

				@Override
				public void onSuccess(JSONObject result) {

					Log.d(" saveAllDayData ",
							" ====== saveAllDayData result ==== "
									+ result.toString());

					try {
						String status = result.getString("status");
						String status_msg = result.getString("message");

						// Same substring test as removeBooth: any status containing "ok" is
						// success.
						if (status.contains("ok")) {
							// server update
							LocalHelper.updateEntryLocalDatabase(activity,
									boothQuestionVO, true);
							Toast.makeText(
									activity,
									activity.getString(R.string.msg_save),
									Toast.LENGTH_LONG).show();
							// Hidden directly because onResume does not run again after a sync on
							// this screen.
							tv_day_synch.setVisibility(View.GONE);
						} else {
							// On a non-ok status the response is passed to clearEntryData and its
							// message is shown.
							LocalHelper.clearEntryData(activity, result);
							Toast.makeText(activity, status_msg,
									Toast.LENGTH_LONG).show();
						}

					} catch (JSONException e) {
						Toast.makeText(
								activity,
								activity.getString(R.string.msg_save_error)
										+ e.getMessage(), Toast.LENGTH_LONG)
								.show();
					} finally {
						ActivityHelper.dismissProgressDialog();
					}
				}

				@Override
				public void onFailure(Throwable throwable, String error_msg) {
					Log.d("onFailure ", " error saveBoothUser onFailure  "
							+ error_msg);
					Toast.makeText(activity,
							activity.getResources().getText(R.string.error_server), Toast.LENGTH_LONG).show();
					// Dismissed here too, so the dialog closes on a network failure.
					ActivityHelper.dismissProgressDialog();
				}
			});
		}
	}

}
