/*
 * Shows the day-three form of eight numeric fields for one booth, fills it from the locally stored
 * survey record and writes the answers back when the save button is pressed. The factory stores
 * the booth id, booth name and day number as fragment arguments, and onCreateView reads them,
 * binds the views and loads the booth's BoothDayVO, whose SurveyVO is the object that onClick
 * edits. After validating and parsing the fields, onClick sets the day-three flag and passes the
 * whole BoothDayVO to LocalHelper.saveAllSurvey. saveSurveyDetail and getSurveyDetail send or
 * fetch the same fields through LocalHelper callbacks and need onCreateView to have run first.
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

public class Day3Fragment extends Fragment implements View.OnClickListener{

	/**
	 * Taken from the arguments and passed unchanged to LocalHelper.saveDayData.
	 */
	private int dayNumber;
	/**
	 * Set from LocalHelper.getUserId; onClick parses it as an int, so it must hold decimal digits
	 * by the time save is pressed.
	 */
	String userid="";

	private Activity activity;
	private String booth_id,boothname;

	private EditText et_day3_1,et_day3_2,et_day3_3,et_day3_4,et_day3_5,et_day3_6,et_day3_7,et_day3_8;
	private Button btn_report_day_save;
	/**
	 * Replaced in onCreateView by the SurveyVO of boothDayVO and possibly again by
	 * getSurveyDetail; each method reads and writes whichever object the field holds at that
	 * moment.
	 */
	SurveyVO surveyVO=new SurveyVO();
	BoothDayVO  boothDayVO=new BoothDayVO();
	
	/**
	 * The keys written here must match the ones onCreateView reads; a missing string key comes
	 * back as null and a missing int key as 0.
	 */
	public static Day3Fragment newInstance(String booth_id, String boothname,
			int dayNumber) {
		Day3Fragment f = new Day3Fragment();
		Bundle args = new Bundle();
		args.putInt("dayNumber", dayNumber);
		args.putString("booth_id", booth_id);
		args.putString("boothname", boothname);
		f.setArguments(args);
		return f;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		View rootView = inflater.inflate(R.layout.fragment_day_three, container, false);
		
		activity=getActivity();
		booth_id=getArguments().getString("booth_id");
		boothname=getArguments().getString("boothname");
		dayNumber=getArguments().getInt("dayNumber");
		
		
		et_day3_1=(EditText)  rootView.findViewById(R.id.et_day3_1);
		et_day3_2=(EditText)  rootView.findViewById(R.id.et_day3_2);
		et_day3_3=(EditText)  rootView.findViewById(R.id.et_day3_3);
		et_day3_4=(EditText)  rootView.findViewById(R.id.et_day3_4);
		et_day3_5=(EditText)  rootView.findViewById(R.id.et_day3_5);
		et_day3_6=(EditText)  rootView.findViewById(R.id.et_day3_6);
		et_day3_7=(EditText)  rootView.findViewById(R.id.et_day3_7);
		et_day3_8=(EditText)  rootView.findViewById(R.id.et_day3_8);
		
		btn_report_day_save=(Button) rootView.findViewById(R.id.btn_report_day_save);
		btn_report_day_save.setOnClickListener(this);

		userid=LocalHelper.getUserId(activity);
		
		// booth_id must be a decimal integer string, or parseInt throws before the view is
		// returned.
		boothDayVO=LocalHelper.getLocalSurvayData(activity,Integer.parseInt(booth_id));
		surveyVO=boothDayVO.getSurveyVO();
		// The day-three flag is 1 only after an earlier successful save from onClick, so an
		// unsaved day leaves the fields empty.
		if(surveyVO.getDay3()==1)
		{
			// Concatenating with an empty string renders the stored int, so a saved 0 appears as
			// 0.
			et_day3_1.setText(""+surveyVO.getDay3_1yuvano());
			et_day3_2.setText(""+surveyVO.getDay3_2anyaparivaro());
			et_day3_3.setText(""+surveyVO.getDay3_3navamatdata());
			et_day3_4.setText(""+surveyVO.getDay3_4bhimcount());
			et_day3_5.setText(""+surveyVO.getDay3_5miscall());
			et_day3_6.setText(""+surveyVO.getDay3_6whatsappcount());
			et_day3_7.setText(""+surveyVO.getDay3_7karyakartano());
			et_day3_8.setText(""+surveyVO.getDay3_8indmisscall());
		}
		
		return rootView;
	}

	public void onClick(View v) {
		if(v.getId() == R.id.btn_report_day_save)
		{
			// The fields are checked from top to bottom and only the first blank one is named in
			// the toast; text made only of whitespace counts as blank.
			if(et_day3_1.getText().toString().trim().equalsIgnoreCase(""))
			{Toast.makeText(activity,getString(R.string.tv_day3_1), Toast.LENGTH_SHORT).show();}
			else
			if(et_day3_2.getText().toString().trim().equalsIgnoreCase(""))
			{Toast.makeText(activity,getString(R.string.tv_day3_2), Toast.LENGTH_SHORT).show();}
			else
			if(et_day3_3.getText().toString().trim().equalsIgnoreCase(""))
			{Toast.makeText(activity,getString(R.string.tv_day3_3), Toast.LENGTH_SHORT).show();}
			else
			if(et_day3_4.getText().toString().trim().equalsIgnoreCase(""))
			{Toast.makeText(activity,getString(R.string.tv_day3_4), Toast.LENGTH_SHORT).show();}
			else
			if(et_day3_5.getText().toString().trim().equalsIgnoreCase(""))
			{Toast.makeText(activity,getString(R.string.tv_day3_5), Toast.LENGTH_SHORT).show();}
			else
				if(et_day3_6.getText().toString().trim().equalsIgnoreCase(""))
				{Toast.makeText(activity,getString(R.string.tv_day3_6), Toast.LENGTH_SHORT).show();}
			else
			if(et_day3_7.getText().toString().trim().equalsIgnoreCase(""))
			{Toast.makeText(activity,getString(R.string.tv_day3_7), Toast.LENGTH_SHORT).show();}
			else
			if(et_day3_8.getText().toString().trim().equalsIgnoreCase(""))
			{Toast.makeText(activity,getString(R.string.tv_day3_8), Toast.LENGTH_SHORT).show();}
			else
			{
				try {
					// Parsing uses the untrimmed text, so input such as 7 followed by a space, or
					// a number above the int limit, throws and skips the save; setters that
					// already ran have changed surveyVO without the flag being set.
					surveyVO.setDay3_1yuvano(Integer.parseInt(et_day3_1.getText().toString()));
					surveyVO.setDay3_2anyaparivaro(Integer.parseInt(et_day3_2.getText().toString()));
					surveyVO.setDay3_3navamatdata(Integer.parseInt(et_day3_3.getText().toString()));
					surveyVO.setDay3_4bhimcount(Integer.parseInt(et_day3_4.getText().toString()));
					surveyVO.setDay3_5miscall(Integer.parseInt(et_day3_5.getText().toString()));
					surveyVO.setDay3_6whatsappcount(Integer.parseInt(et_day3_6.getText().toString()));
					surveyVO.setDay3_7karyakartano(Integer.parseInt(et_day3_7.getText().toString()));
					surveyVO.setDay3_8indmisscall(Integer.parseInt(et_day3_8.getText().toString()));
				} catch (NumberFormatException e) {
					Toast.makeText(activity, getString(R.string.msg_save_error) + e.getMessage(), Toast.LENGTH_SHORT).show();
					return;
				}
				// The flag is set only once all eight values have parsed, and it is what makes the
				// next onCreateView prefill the form.
				surveyVO.setDay3(1);
				// Reattaching covers the case where getSurveyDetail replaced surveyVO with a
				// separate parsed object.
				boothDayVO.setSurveyVO(surveyVO);
				boothDayVO.setBoothId(Integer.parseInt(booth_id));
				boothDayVO.setUserId(Integer.parseInt(userid));

				LocalHelper.saveAllSurvey(getActivity(), boothDayVO);
			}
		}
	}

	public void saveSurveyDetail() {
		// Returning before the dialog is shown means an offline call leaves no dialog to dismiss.
		if (!ActivityHelper.isConnectingToInternet(activity)) {
			Toast.makeText(activity, activity.getResources().getText(R.string.error_internet), Toast.LENGTH_SHORT).show();
			return;
		}

		ActivityHelper.showProgressDialog(activity, "wait...", false);

		JSONObject detailjson = new JSONObject();
		try {
			detailjson.put("EntryId", surveyVO.getEntry_id());
			detailjson.put("User_Id", userid);
			detailjson.put("Booth_Id", booth_id);
			// The counts are sent as the raw text of the fields, not as the ints stored locally.
			detailjson.put("Day3_1YuvaNo", et_day3_1.getText().toString());
			detailjson.put("Day3_2AnyaParivaro", et_day3_2.getText().toString());
			detailjson.put("Day3_3NavaMatdata", et_day3_3.getText().toString());
			detailjson.put("Day3_4BhimCount", et_day3_4.getText().toString());
			detailjson.put("Day3_5Miscall", et_day3_5.getText().toString());
			detailjson.put("Day3_6WhatsAppCount", et_day3_6.getText().toString());
			detailjson.put("Day3_7KaryaKartaNo", et_day3_7.getText().toString());
			detailjson.put("Day3_8INDMissCall", et_day3_8.getText().toString());
		} catch (JSONException e) {
			// When a put fails, the partly built object is still sent.
			Log.d("saveBoothUser ", "==== saveBoothUser JSONException put  ==="+ e.getMessage());
		}

		LocalHelper.saveDayData(activity, dayNumber,detailjson, new ICallBack() {
			@Override
			public void onSuccess(JSONObject result) {
				try {
					String status = result.getString("status");
					String status_msg = result.getString("message");
					// A substring match on status decides success, and on success the hosting
					// activity is finished.
					if (status.contains("ok")) {
						Toast.makeText(activity,activity.getString(R.string.msg_save),Toast.LENGTH_SHORT).show();
						activity.finish();
					} else {
						Toast.makeText(activity, status_msg, Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					Toast.makeText(activity,activity.getString(R.string.msg_save_error)+e.getMessage(), Toast.LENGTH_SHORT).show();
				} finally
				{
					// Runs on every onSuccess path, including when the status or message key is
					// missing.
					ActivityHelper.dismissProgressDialog();
				}
			}
			
			@Override
			public void onFailure(Throwable throwable, String error) {
				// onFailure dismisses the dialog itself, because the finally block in onSuccess
				// does not run on this path.
				Log.d("onFailure "," error saveBoothUser onFailure  "+ error);
				Toast.makeText(activity, activity.getString(R.string.msg_save_error)+"\n"+error, Toast.LENGTH_SHORT).show();
				ActivityHelper.dismissProgressDialog();
			}

		});
	}

	public void getSurveyDetail() {
		if (!ActivityHelper.isConnectingToInternet(activity)) {
			Toast.makeText(activity, activity.getResources().getText(R.string.error_internet), Toast.LENGTH_SHORT).show();
			return;
		}

		ActivityHelper.showProgressDialog(activity, "wait...", false);
		LocalHelper.getSurveyDetail(activity,Integer.parseInt(booth_id), new ICallBack() {
			@Override
			public void onSuccess(JSONObject result) {
				try {
					String status = result.getString("status");
					String status_msg = result.getString("message");
					if (status.contains("ok")) {
						// A response lacking the response or tblsurveydetail key throws a
						// JSONException, which is reported by a toast while the dialog is still
						// dismissed.
						JSONArray jsonArray=result.getJSONObject("response").getJSONArray("tblsurveydetail");
						// The parsed copy replaces surveyVO, and onClick later reattaches it to
						// boothDayVO.
						surveyVO=JsonHelper.parseSurveyDetails(jsonArray);
						if(surveyVO.getDay3()==1)
						{
							et_day3_1.setText(""+surveyVO.getDay3_1yuvano());
							et_day3_2.setText(""+surveyVO.getDay3_2anyaparivaro());
							et_day3_3.setText(""+surveyVO.getDay3_3navamatdata());
							et_day3_4.setText(""+surveyVO.getDay3_4bhimcount());
							et_day3_5.setText(""+surveyVO.getDay3_5miscall());
							et_day3_6.setText(""+surveyVO.getDay3_6whatsappcount());
							et_day3_7.setText(""+surveyVO.getDay3_7karyakartano());
							et_day3_8.setText(""+surveyVO.getDay3_8indmisscall());
						}
					}
					else
					{
						Toast.makeText(activity, status_msg, Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					Toast.makeText(activity,e.getMessage(), Toast.LENGTH_SHORT).show();
				} finally
				{
					ActivityHelper.dismissProgressDialog();
				}
			}

			@Override
			public void onFailure(Throwable throwable, String error) {
				Log.d("onFailure "," error saveBoothUser onFailure  "+ error);
				Toast.makeText(activity, error, Toast.LENGTH_SHORT).show();
				ActivityHelper.dismissProgressDialog();
			}

		});
	}
}
