/*
 * Collects the day-9 answers for one booth survey and stores them with LocalHelper. There are
 * three three-choice questions held in radio groups and five whole-number counts. newInstance
 * packs the booth id, booth name and day number into the argument Bundle, and onCreateView reads
 * them back, loads the booth's stored BoothDayVO and, if its day-9 flag is 1, restores the
 * answers. The save button runs onClick, which validates the answers, encodes each radio choice as
 * 1, 2 or 3, sets the flag and saves. saveSurveyDetail and getSurveyDetail send the current
 * answers or reload the survey through LocalHelper, and handle the reply in an ICallBack.
 */
package com.kp.bjpsurvey.fragments;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.kp.bjpsurvey.R;
import com.kp.bjpsurvey.core.JsonHelper;
import com.kp.bjpsurvey.core.LocalHelper;
import com.kp.bjpsurvey.models.BoothDayVO;
import com.kp.bjpsurvey.models.SurveyVO;
import com.kp.core.ActivityHelper;
import com.kp.core.ICallBack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Day9Fragment extends Fragment implements View.OnClickListener {

	private String booth_id, boothname;
	private Activity activity;
	private RadioGroup rg_day9_1, rg_day9_2, rg_day9_3;
	private EditText et_day9_4, et_day9_5, et_day9_6, et_day9_7, et_day9_8;
	private Button btn_report_day_save;
	/**
	 * Used only as the day argument to LocalHelper.saveDayData in saveSurveyDetail.
	 */
	private int dayNumber;
	String userid = "";
	/**
	 * Both objects are placeholders until onCreateView loads the stored record. surveyVO is shared
	 * by every method: onClick writes into it, saveSurveyDetail reads its entry id, and
	 * getSurveyDetail replaces it.
	 */
	SurveyVO surveyVO = new SurveyVO();
	BoothDayVO boothDayVO = new BoothDayVO();
	
	/**
	 * The keys written here must match the ones onCreateView reads. The argument Bundle lets the
	 * platform restore them when it recreates the fragment.
	 */
	public static Day9Fragment newInstance(String booth_id, String boothname, int dayNumber) {

		Day9Fragment f = new Day9Fragment();
		Bundle args = new Bundle();
		args.putInt("dayNumber", dayNumber);
		args.putString("booth_id", booth_id);
		args.putString("boothname", boothname);
		f.setArguments(args);
		return f;
	}

	// =============================================================================
	// This method is used to set up the views and fill them from local survey data
	// =============================================================================
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View rootView = inflater.inflate(R.layout.fragment_day_nine, container, false);
		activity = getActivity();

		// booth_id must be a decimal integer string, because Integer.parseInt is applied to it
		// below, in onClick and in getSurveyDetail.
		booth_id = getArguments().getString("booth_id");
		boothname = getArguments().getString("boothname");
		dayNumber = getArguments().getInt("dayNumber");

		rg_day9_1 = (RadioGroup) rootView.findViewById(R.id.rg_day9_1);
		rg_day9_2 = (RadioGroup) rootView.findViewById(R.id.rg_day9_2);
		rg_day9_3 = (RadioGroup) rootView.findViewById(R.id.rg_day9_3);
		
		et_day9_4 = (EditText) rootView.findViewById(R.id.et_day9_4);
		et_day9_5 = (EditText) rootView.findViewById(R.id.et_day9_5);
		et_day9_6 = (EditText) rootView.findViewById(R.id.et_day9_6);
		et_day9_7 = (EditText) rootView.findViewById(R.id.et_day9_7);
		et_day9_8 = (EditText) rootView.findViewById(R.id.et_day9_8);
		
		btn_report_day_save = (Button) rootView.findViewById(R.id.btn_report_day_save);
		btn_report_day_save.setOnClickListener(this);
		
		// Get user id from local save data
		userid = LocalHelper.getUserId(activity);
		
		// Keeping this BoothDayVO in a field lets onClick update and resave the same record.
		boothDayVO = LocalHelper.getLocalSurvayData(activity, Integer.parseInt(booth_id));
		surveyVO = boothDayVO.getSurveyVO();
		
		// Only onClick sets the day-9 flag to 1, so a first visit leaves every radio group
		// unchecked and every field blank.
		if (surveyVO.getDay9() ==1) {
			
			// Each stored code maps back to a button: 1 checks option a, 2 checks option b, and
			// any other value checks option c. For example, a stored 2 checks rb_day9_1_b, which
			// onClick encodes as 2 again, so a save and reload round-trips the answer.
			rg_day9_1.check(surveyVO.getDay9_1rajyapkamgiri() ==1 ? R.id.rb_day9_1_a : surveyVO.getDay9_1rajyapkamgiri() ==2 ? R.id.rb_day9_1_b : R.id.rb_day9_1_c);
			rg_day9_2.check(surveyVO.getDay9_2kendrakamgiri() ==1 ? R.id.rb_day9_2_a : surveyVO.getDay9_2kendrakamgiri() ==2 ? R.id.rb_day9_2_b : R.id.rb_day9_2_c);
			rg_day9_3.check(surveyVO.getDay9_3boothgradation() ==1 ? R.id.rb_day9_3_a : surveyVO.getDay9_3boothgradation() ==2 ? R.id.rb_day9_3_b : R.id.rb_day9_3_c);
			
			// The empty-string prefix makes the int into text; a bare int given to setText would
			// be read as a string resource id.
			et_day9_4.setText(""+surveyVO.getDay9_4whatsappcount());
			et_day9_5.setText(""+surveyVO.getDay9_5misscall());
			et_day9_6.setText(""+surveyVO.getDay9_6totpatrika());
			et_day9_7.setText(""+surveyVO.getDay9_7totsticker());
			et_day9_8.setText(""+surveyVO.getDay9_8indmisscall());
			
		}

		return rootView;
	}

	// =============================================================================
	// This method is used to validate the inputs and save the day data locally
	// =============================================================================
	@Override
	public void onClick(View v) {

		if (v.getId() == R.id.btn_report_day_save) {
			
			// getCheckedRadioButtonId returns View.NO_ID when nothing in the group is checked. Each
			// question must therefore be answered before the count fields are looked at. Checks
			// stop at the first gap, so only one prompt is shown.
			if (rg_day9_1.getCheckedRadioButtonId() == View.NO_ID) {
				Toast.makeText(activity, getString(R.string.tv_day9_1), Toast.LENGTH_SHORT).show();
				return;
			}
			if (rg_day9_2.getCheckedRadioButtonId() == View.NO_ID) {
				Toast.makeText(activity, getString(R.string.tv_day9_2), Toast.LENGTH_SHORT).show();
				return;
			}
			if (rg_day9_3.getCheckedRadioButtonId() == View.NO_ID) {
				Toast.makeText(activity, getString(R.string.tv_day9_3), Toast.LENGTH_SHORT).show();
				return;
			}
			// A field holding only spaces counts as empty. The counts are checked in the order 4,
			// 5, 8, 6, 7, after the three radio groups.
			if (et_day9_4.getText().toString().trim().equalsIgnoreCase("")) {
				Toast.makeText(activity, getString(R.string.tv_day9_4), Toast.LENGTH_SHORT).show();
				return;
			}
			if (et_day9_5.getText().toString().trim().equalsIgnoreCase("")) {
				Toast.makeText(activity, getString(R.string.tv_day9_5), Toast.LENGTH_SHORT).show();
				return;
			}
			if (et_day9_8.getText().toString().trim().equalsIgnoreCase("")) {
				Toast.makeText(activity, getString(R.string.tv_day9_8), Toast.LENGTH_SHORT).show();
				return;
			}
			
			if (et_day9_6.getText().toString().trim().equalsIgnoreCase("")) {
				Toast.makeText(activity, getString(R.string.tv_day9_6), Toast.LENGTH_SHORT).show();
				return;
			}
			if (et_day9_7.getText().toString().trim().equalsIgnoreCase("")) {
				Toast.makeText(activity, getString(R.string.tv_day9_7), Toast.LENGTH_SHORT).show();
				return;
			}
			
			

			// The encoding is the reverse of the mapping in onCreateView: option a is 1, option b
			// is 2, and any other checked id is 3. The checks above guarantee a button is checked,
			// so the value 3 here always means option c. For example, checking rb_day9_3_c stores
			// 3 as the booth gradation.
			surveyVO.setDay9_1rajyapkamgiri(rg_day9_1.getCheckedRadioButtonId() == R.id.rb_day9_1_a ? 1 : rg_day9_1.getCheckedRadioButtonId() == R.id.rb_day9_1_b ? 2 : 3);
			surveyVO.setDay9_2kendrakamgiri(rg_day9_2.getCheckedRadioButtonId() == R.id.rb_day9_2_a ? 1 : rg_day9_2.getCheckedRadioButtonId() == R.id.rb_day9_2_b ? 2 : 3);
			surveyVO.setDay9_3boothgradation(rg_day9_3.getCheckedRadioButtonId() == R.id.rb_day9_3_a ? 1 : rg_day9_3.getCheckedRadioButtonId() == R.id.rb_day9_3_b ? 2 : 3);
			
			// Other text, such as "2.5" or a value above Integer.MAX_VALUE, makes parseInt throw
			// NumberFormatException; its message is shown and nothing is saved.
			try {
				surveyVO.setDay9_4whatsappcount((Integer.parseInt(et_day9_4.getText().toString())));
				surveyVO.setDay9_5misscall((Integer.parseInt(et_day9_5.getText().toString())));
				surveyVO.setDay9_6totpatrika((Integer.parseInt(et_day9_6.getText().toString())));
				surveyVO.setDay9_7totsticker((Integer.parseInt(et_day9_7.getText().toString())));
				surveyVO.setDay9_8indmisscall((Integer.parseInt(et_day9_8.getText().toString())));
			} catch (NumberFormatException e) {
				Toast.makeText(activity, getString(R.string.msg_save_error) + e.getMessage(), Toast.LENGTH_SHORT).show();
				return;
			}
			// The flag is set only after the radio codes are stored and all five parses succeed.
			// If a parse throws, the method returns first, but the radio codes and any counts
			// parsed before the failure stay in surveyVO.
			surveyVO.setDay9(1);
			
			
			// getSurveyDetail may have replaced surveyVO with a new object, so it is reattached
			// here before saving.
			boothDayVO.setSurveyVO(surveyVO);
			boothDayVO.setBoothId(Integer.parseInt(booth_id));
			// userid must parse as an integer, and this parse is outside the try above.
			boothDayVO.setUserId(Integer.parseInt(userid));
			
			// Saves the updated record for this booth; no message is shown and nothing is closed
			// afterwards in this method.
			LocalHelper.saveAllSurvey(getActivity(), boothDayVO);

		}

	}

	// =============================================================================
	// This method is used to save the day details
	// =============================================================================
	public void saveSurveyDetail() {

		// With no connection, only a toast is shown; no progress dialog or request is started.
		if (!ActivityHelper.isConnectingToInternet(activity)) {
			Toast.makeText(activity, activity.getResources().getText(R.string.error_internet), Toast.LENGTH_SHORT).show();

		} else {
			ActivityHelper.showProgressDialog(activity, "wait...", false);

			// Radio answers are sent as the codes 1, 2 or 3, while the counts are sent as raw
			// field text rather than parsed numbers. Only EntryId comes from surveyVO.
			JSONObject detailjson = new JSONObject();
			try {
				detailjson.put("EntryId", surveyVO.getEntry_id());
				detailjson.put("User_Id", userid);
				detailjson.put("Booth_Id", booth_id);
				// This method does not check that a button is checked. With nothing selected, the
				// checked id matches neither a nor b, so 3 is sent.
				detailjson.put("Day9_1RajyapKamgiri", (rg_day9_1.getCheckedRadioButtonId() == R.id.rb_day9_1_a ? 1 : rg_day9_1.getCheckedRadioButtonId() == R.id.rb_day9_1_b ? 2 : 3));
				detailjson.put("Day9_2KendraKamgiri", (rg_day9_2.getCheckedRadioButtonId() == R.id.rb_day9_2_a ? 1 : rg_day9_2.getCheckedRadioButtonId() == R.id.rb_day9_2_b ? 2 : 3));
				detailjson.put("Day9_3BoothGradation", (rg_day9_3.getCheckedRadioButtonId() == R.id.rb_day9_3_a ? 1 : rg_day9_3.getCheckedRadioButtonId() == R.id.rb_day9_3_b ? 2 : 3));
				detailjson.put("Day9_4WhatsAppCount", et_day9_4.getText().toString());
				detailjson.put("Day9_5Misscall", et_day9_5.getText().toString());
				detailjson.put("Day9_6TotPatrika", et_day9_6.getText().toString());
				detailjson.put("Day9_7TotSticker", et_day9_7.getText().toString());
				detailjson.put("Day9_8INDMissCall", et_day9_8.getText().toString());

			} catch (JSONException e) {
				// A failed put is only logged, and saveDayData is still called with whatever keys
				// were already added.
				Log.d("saveBoothUser ", "==== saveBoothUser JSONException put  ===" + e.getMessage());
			}

			LocalHelper.saveDayData(activity, dayNumber, detailjson, new ICallBack() {

				// =============================================================================
				// This method is used for on success of web service and parse the data
				// =============================================================================
				@Override
				public void onSuccess(JSONObject result) {
					try {
						String status = result.getString("status");
						String status_msg = result.getString("message");

						// Any status containing "ok" counts as success, shows the saved message
						// and finishes the host activity. Otherwise the returned message is shown.
						if (status.contains("ok")) {
							Toast.makeText(activity, activity.getString(R.string.msg_save), Toast.LENGTH_SHORT).show();
							activity.finish();

						} else {
							Toast.makeText(activity, status_msg, Toast.LENGTH_SHORT).show();
						}

					} catch (JSONException e) {
						// This catch also handles a reply missing the "status" or "message" key.
						// The finally block closes the dialog whichever branch ran.
						Toast.makeText(activity, activity.getString(R.string.msg_save_error) + e.getMessage(), Toast.LENGTH_SHORT).show();

					} finally {
						ActivityHelper.dismissProgressDialog();
					}

				}

				// =============================================================================
				// This method is used for on failure of web service and show message
				// =============================================================================
				@Override
				public void onFailure(Throwable throwable, final String error) {
					Log.d("onFailure ", " error saveBoothUser onFailure  " + error);

					// The generic error text and the reported error are joined on two lines. The
					// dialog is dismissed directly because this path has no finally block.
					Toast.makeText(activity, activity.getString(R.string.msg_save_error) + "\n" + error, Toast.LENGTH_SHORT).show();
					ActivityHelper.dismissProgressDialog();

				}
			});
		}
	}

	// =============================================================================
	// This method is used to load the survey details of the booth
	// =============================================================================
	public void getSurveyDetail() {

		if (!ActivityHelper.isConnectingToInternet(activity)) {
			Toast.makeText(activity, activity.getResources().getText(R.string.error_internet), Toast.LENGTH_SHORT).show();

		} else {
			ActivityHelper.showProgressDialog(activity, "wait...", false);

			// The booth id is passed as an int here, though saveSurveyDetail sends it as the
			// original string.
			LocalHelper.getSurveyDetail(activity, Integer.parseInt(booth_id), new ICallBack() {

				// =============================================================================
				// This method is used for on success of web service and parse the data
				// =============================================================================
				@Override
				public void onSuccess(JSONObject result) {
					try {
						String status = result.getString("status");
						String status_msg = result.getString("message");

						if (status.contains("ok")) {
							// A reply whose status is ok but that lacks "response" or
							// "tblsurveydetail" throws JSONException, so its message is shown
							// instead.
							JSONObject jsonRes = result.getJSONObject("response");
							JSONArray jsonArray = jsonRes.getJSONArray("tblsurveydetail");

							// The parsed record replaces surveyVO, but boothDayVO keeps its old
							// survey until onClick reattaches the current one.
							surveyVO = JsonHelper.parseSurveyDetails(jsonArray);

							// Answers are restored only if the parsed record has the day-9 flag.
							// Otherwise the radio groups and fields keep their current state.
							if (surveyVO.getDay9() == 1) {
								
								// This uses the same code-to-button mapping as onCreateView, so
								// any code other than 1 or 2 checks option c.
								rg_day9_1.check(surveyVO.getDay9_1rajyapkamgiri() ==1 ? R.id.rb_day9_1_a : surveyVO.getDay9_1rajyapkamgiri() ==2 ? R.id.rb_day9_1_b : R.id.rb_day9_1_c);
								rg_day9_2.check(surveyVO.getDay9_2kendrakamgiri() ==1 ? R.id.rb_day9_2_a : surveyVO.getDay9_2kendrakamgiri() ==2 ? R.id.rb_day9_2_b : R.id.rb_day9_2_c);
								rg_day9_3.check(surveyVO.getDay9_3boothgradation() ==1 ? R.id.rb_day9_3_a : surveyVO.getDay9_3boothgradation() ==2 ? R.id.rb_day9_3_b : R.id.rb_day9_3_c);
								
								et_day9_4.setText(""+surveyVO.getDay9_4whatsappcount());
								et_day9_5.setText(""+surveyVO.getDay9_5misscall());
								et_day9_6.setText(""+surveyVO.getDay9_6totpatrika());
								et_day9_7.setText(""+surveyVO.getDay9_7totsticker());
								et_day9_8.setText(""+surveyVO.getDay9_8indmisscall());
								
							}

						} else {
							Toast.makeText(activity, status_msg, Toast.LENGTH_SHORT).show();
						}

					} catch (JSONException e) {
						Toast.makeText(activity, e.getMessage(), Toast.LENGTH_SHORT).show();

					} finally {
						ActivityHelper.dismissProgressDialog();
					}

				}

				// =============================================================================
				// This method is used for on failure of web service and show message
				// =============================================================================
				@Override
				public void onFailure(Throwable throwable, final String error) {
					Log.d("onFailure ", " error saveBoothUser onFailure  " + error);

					// Unlike the save path, only the reported error is shown, without the generic
					// save-error prefix.
					Toast.makeText(activity, error, Toast.LENGTH_SHORT).show();
					ActivityHelper.dismissProgressDialog();

				}
			});
		}
	}
	

}
