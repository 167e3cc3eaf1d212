/*
 * Collects the day-9 answers for one booth survey and stores them with LocalHelper. There are
 * three three-choice questions held in radio groups and five whole-number counts. newInstance
 * packs the booth id, booth name and day number into the argument Bundle, and onCreateView reads
 * them back. onCreateView then loads the booth's stored BoothDayVO and, if its day-9 flag is 1,
 * restores the answers. The save button runs onClick, which validates the answers, encodes each
 * radio choice as 1, 2 or 3, sets the flag and saves. saveSurveyDetail and getSurveyDetail send
 * the current answers or reload the survey through LocalHelper, and handle the reply in an
 * ICallBack.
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

public class Day8Fragment extends Fragment implements View.OnClickListener {

	private String booth_id, boothname;
	private Activity activity;
	private EditText et_day8_1, et_day8_2, et_day8_3, et_day8_4, et_day8_5, et_day8_6;
	private Button btn_report_day_save;
	/**
	 * Read from the arguments, and used only as the day argument to LocalHelper.saveDayData in
	 * saveSurveyDetail.
	 */
	private int dayNumber;
	String userid = "";
	/**
	 * Both objects are placeholders until onCreateView replaces them with the booth's stored
	 * record. getSurveyDetail may later replace surveyVO alone, so onClick reattaches the current
	 * surveyVO to boothDayVO before saving.
	 */
	SurveyVO surveyVO = new SurveyVO();
	BoothDayVO boothDayVO = new BoothDayVO();
	
	/**
	 * The keys written here must match the ones onCreateView reads. Carrying the values in the
	 * argument Bundle lets the platform restore them when it recreates the fragment.
	 */
	public static Day8Fragment newInstance(String booth_id, String boothname, int dayNumber) {

		Day8Fragment f = new Day8Fragment();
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

		View rootView = inflater.inflate(R.layout.fragment_day_eight, container, false);
		activity = getActivity();

		// booth_id must be a decimal integer string, because it goes to Integer.parseInt here, in
		// onClick and in getSurveyDetail, and each would throw NumberFormatException otherwise.
		booth_id = getArguments().getString("booth_id");
		boothname = getArguments().getString("boothname");
		dayNumber = getArguments().getInt("dayNumber");
		
		
		et_day8_1 = (EditText) rootView.findViewById(R.id.et_day8_1);
		et_day8_2 = (EditText) rootView.findViewById(R.id.et_day8_2);
		et_day8_3 = (EditText) rootView.findViewById(R.id.et_day8_3);
		et_day8_4 = (EditText) rootView.findViewById(R.id.et_day8_4);
		et_day8_5 = (EditText) rootView.findViewById(R.id.et_day8_5);
		et_day8_6 = (EditText) rootView.findViewById(R.id.et_day8_6);
		btn_report_day_save = (Button) rootView.findViewById(R.id.btn_report_day_save);
		btn_report_day_save.setOnClickListener(this);
		
		// Get user id from local save data
		userid = LocalHelper.getUserId(activity);
		
		// The returned BoothDayVO is kept in a field so onClick updates and resaves this same
		// record.
		boothDayVO = LocalHelper.getLocalSurvayData(activity, Integer.parseInt(booth_id));
		surveyVO = boothDayVO.getSurveyVO();
		
		// Only onClick sets the day-8 flag to 1, so the fields stay blank until this day has been
		// saved once. The empty-string prefix turns each int into text; a bare int passed to
		// setText would be read as a string resource id.
		if (surveyVO.getDay8() ==1) {
			et_day8_1.setText(""+surveyVO.getDay8_1sevakiycount());
			et_day8_2.setText(""+surveyVO.getDay8_2samelancount());
			et_day8_3.setText(""+surveyVO.getDay8_3bhimcount());
			et_day8_4.setText(""+surveyVO.getDay8_4misscall());
			et_day8_5.setText(""+surveyVO.getDay8_5sankalpcount());
			et_day8_6.setText(""+surveyVO.getDay8_6indmisscall());
			
		}

		return rootView;
	}

	// =============================================================================
	// This method is used to validate the inputs and save the day data locally
	// =============================================================================
	@Override
	public void onClick(View v) {

		if (v.getId() == R.id.btn_report_day_save) {
			
			// A field holding only spaces counts as empty. Text with spaces around a number passes
			// this check and is parsed untrimmed below. Fields are checked in the order 1, 2, 3,
			// 4, 6, 5, and the first empty one shows its question's prompt and stops the save.
			if (et_day8_1.getText().toString().trim().equalsIgnoreCase("")) {
				Toast.makeText(activity, getString(R.string.tv_day8_1), Toast.LENGTH_SHORT).show();
				return;
			}
			if (et_day8_2.getText().toString().trim().equalsIgnoreCase("")) {
				Toast.makeText(activity, getString(R.string.tv_day8_2), Toast.LENGTH_SHORT).show();
				return;
			}
			if (et_day8_3.getText().toString().trim().equalsIgnoreCase("")) {
				Toast.makeText(activity, getString(R.string.tv_day8_3), Toast.LENGTH_SHORT).show();
				return;
			}
			if (et_day8_4.getText().toString().trim().equalsIgnoreCase("")) {
				Toast.makeText(activity, getString(R.string.tv_day8_4), Toast.LENGTH_SHORT).show();
				return;
			}
			if (et_day8_6.getText().toString().trim().equalsIgnoreCase("")) {
				Toast.makeText(activity, getString(R.string.tv_day8_6), Toast.LENGTH_SHORT).show();
				return;
			}
			if (et_day8_5.getText().toString().trim().equalsIgnoreCase("")) {
				Toast.makeText(activity, getString(R.string.tv_day8_5), Toast.LENGTH_SHORT).show();
				return;
			}

			

			// Other text, such as "1.5" or a value above Integer.MAX_VALUE, makes parseInt throw
			// NumberFormatException; its message is shown and nothing is saved.
			try {
				surveyVO.setDay8_1sevakiycount((Integer.parseInt(et_day8_1.getText().toString())));
				surveyVO.setDay8_2samelancount((Integer.parseInt(et_day8_2.getText().toString())));
				surveyVO.setDay8_3bhimcount((Integer.parseInt(et_day8_3.getText().toString())));
				surveyVO.setDay8_4misscall((Integer.parseInt(et_day8_4.getText().toString())));
				surveyVO.setDay8_5sankalpcount((Integer.parseInt(et_day8_5.getText().toString())));
				surveyVO.setDay8_6indmisscall((Integer.parseInt(et_day8_6.getText().toString())));
			} catch (NumberFormatException e) {
				Toast.makeText(activity, getString(R.string.msg_save_error) + e.getMessage(), Toast.LENGTH_SHORT).show();
				return;
			}
			// The flag is set only after all six parses succeed. If a parse throws, the method
			// returns before this line, but setters that already ran for earlier fields remain
			// applied to surveyVO.
			surveyVO.setDay8(1);
			
			
			// getSurveyDetail may have replaced surveyVO with a different object, so it is
			// attached again here before the record is saved.
			boothDayVO.setSurveyVO(surveyVO);
			boothDayVO.setBoothId(Integer.parseInt(booth_id));
			// userid must parse as an integer, and this parse sits outside the try above.
			boothDayVO.setUserId(Integer.parseInt(userid));
			
			LocalHelper.saveAllSurvey(getActivity(), boothDayVO);

		}

	}

	// =============================================================================
	// This method is used to save the day details
	// =============================================================================
	public void saveSurveyDetail() {

		// With no connection, only a toast appears; no progress dialog or request is started.
		if (!ActivityHelper.isConnectingToInternet(activity)) {
			Toast.makeText(activity, activity.getResources().getText(R.string.error_internet), Toast.LENGTH_SHORT).show();

		} else {
			ActivityHelper.showProgressDialog(activity, "wait...", false);

			// Counts are sent as the raw field text rather than the parsed values in surveyVO, so
			// this method does not depend on onClick having run. Only EntryId is taken from
			// surveyVO.
			JSONObject detailjson = new JSONObject();
			try {
				detailjson.put("EntryId", surveyVO.getEntry_id());
				detailjson.put("User_Id", userid);
				detailjson.put("Booth_Id", booth_id);
				detailjson.put("Day8_1SevakiyCount", et_day8_1.getText().toString());
				detailjson.put("Day8_2SamelanCount", et_day8_2.getText().toString());
				detailjson.put("Day8_3BhimCount", et_day8_3.getText().toString());
				detailjson.put("Day8_4Misscall", et_day8_4.getText().toString());
				detailjson.put("Day8_5SankalpCount", et_day8_5.getText().toString());
				detailjson.put("Day8_6INDMissCall", et_day8_6.getText().toString());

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
						// A missing "status" or "message" key throws JSONException and goes to the
						// catch.
						if (status.contains("ok")) {
							Toast.makeText(activity, activity.getString(R.string.msg_save), Toast.LENGTH_SHORT).show();
							activity.finish();

						} else {
							Toast.makeText(activity, status_msg, Toast.LENGTH_SHORT).show();
						}

					} catch (JSONException e) {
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
					// dialog is dismissed here directly because this path has no finally block.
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
							JSONObject jsonRes = result.getJSONObject("response");
							JSONArray jsonArray = jsonRes.getJSONArray("tblsurveydetail");

							// The parsed record replaces surveyVO, but boothDayVO keeps its old
							// survey until onClick reattaches the new one.
							surveyVO = JsonHelper.parseSurveyDetails(jsonArray);

							// Fields are refilled only when the parsed record has the day-8 flag.
							// Otherwise they keep whatever text they already hold.
							if (surveyVO.getDay8() == 1) {
								et_day8_1.setText(""+surveyVO.getDay8_1sevakiycount());
								et_day8_2.setText(""+surveyVO.getDay8_2samelancount());
								et_day8_3.setText(""+surveyVO.getDay8_3bhimcount());
								et_day8_4.setText(""+surveyVO.getDay8_4misscall());
								et_day8_5.setText(""+surveyVO.getDay8_5sankalpcount());
								et_day8_6.setText(""+surveyVO.getDay8_6indmisscall());
								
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

					Toast.makeText(activity, error, Toast.LENGTH_SHORT).show();
					ActivityHelper.dismissProgressDialog();

				}
			});
		}
	}
	

}
