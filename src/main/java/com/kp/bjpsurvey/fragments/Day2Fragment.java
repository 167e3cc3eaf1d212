/*
 * Shows the day-two form for one booth, fills it from the locally stored survey record and writes
 * the answers back to that record when the save button is pressed. newInstance packs the booth id,
 * booth name and day number into the fragment arguments, and onCreateView reads them back, binds
 * the views and loads the BoothDayVO for the booth. onClick validates the form, copies it into the
 * shared surveyVO, marks day two as done and hands the whole BoothDayVO to
 * LocalHelper.saveAllSurvey. saveSurveyDetail and getSurveyDetail send or fetch the same fields
 * through LocalHelper callbacks, and they rely on onCreateView having already set activity,
 * booth_id and the views.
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

public class Day2Fragment extends Fragment implements View.OnClickListener{

	/**
	 * Read from the arguments in onCreateView and passed unchanged to LocalHelper.saveDayData in
	 * saveSurveyDetail.
	 */
	private int dayNumber;
	/**
	 * Filled from LocalHelper.getUserId in onCreateView; onClick parses it with Integer.parseInt,
	 * so by the time save is pressed it must hold a decimal integer string.
	 */
	String userid="";

	private Activity activity;
	/**
	 * Kept as the strings taken from the arguments; booth_id is parsed to an int wherever it
	 * reaches LocalHelper or BoothDayVO, so a non-numeric id throws NumberFormatException already
	 * in onCreateView.
	 */
	private String booth_id,boothname; 
	
	private RadioGroup rg_day2_question1;
	private EditText et_day2_2,et_day2_3,et_day2_4,et_day2_5,et_day2_6,et_day2_7,et_day2_8,et_day2_9;
	private Button btn_report_day_save;
	/**
	 * Shared by the prefill, onClick and saveSurveyDetail; onCreateView replaces this placeholder
	 * with the object held by boothDayVO, and getSurveyDetail may replace it again with a parsed
	 * copy.
	 */
	SurveyVO surveyVO=new SurveyVO();
	BoothDayVO  boothDayVO=new BoothDayVO();
	
	/**
	 * Stores its inputs under the keys dayNumber, booth_id and boothname, which are exactly the
	 * keys onCreateView reads; renaming one on either side yields null for the strings or 0 for
	 * the int, and arguments set this way are restored by the framework when the fragment is
	 * recreated.
	 */
	public static Day2Fragment newInstance(String booth_id, String boothname,
			int dayNumber) {
		Day2Fragment f = new Day2Fragment();
		Bundle args = new Bundle();
		args.putInt("dayNumber", dayNumber);
		args.putString("booth_id", booth_id);
		args.putString("boothname", boothname);
		f.setArguments(args);
		return f;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		// attachToRoot is false because the fragment manager adds the returned view to container
		// itself.
		View rootView = inflater.inflate(R.layout.fragment_day_two, container, false);
		
		activity=getActivity();
		booth_id=getArguments().getString("booth_id");
		boothname=getArguments().getString("boothname");
		dayNumber=getArguments().getInt("dayNumber");
		
		rg_day2_question1=(RadioGroup)  rootView.findViewById(R.id.rg_day2_question1);
		
		et_day2_2=(EditText)  rootView.findViewById(R.id.et_day2_2);
		et_day2_3=(EditText)  rootView.findViewById(R.id.et_day2_3);
		et_day2_4=(EditText)  rootView.findViewById(R.id.et_day2_4);
		et_day2_5=(EditText)  rootView.findViewById(R.id.et_day2_5);
		et_day2_6=(EditText)  rootView.findViewById(R.id.et_day2_6);
		et_day2_7=(EditText)  rootView.findViewById(R.id.et_day2_7);
		et_day2_8=(EditText)  rootView.findViewById(R.id.et_day2_8);
		et_day2_9=(EditText)  rootView.findViewById(R.id.et_day2_9);

		btn_report_day_save=(Button) rootView.findViewById(R.id.btn_report_day_save);
		btn_report_day_save.setOnClickListener(this);

		userid=LocalHelper.getUserId(activity);
		// The booth's BoothDayVO is loaded before any prefill, and its SurveyVO becomes the object
		// that onClick later edits and saves.
		boothDayVO=LocalHelper.getLocalSurvayData(activity,Integer.parseInt(booth_id));
		surveyVO=boothDayVO.getSurveyVO();
		// getDay2 equal to 1 is the flag onClick sets after a successful save, so only a
		// previously saved day two is shown; otherwise the fields keep their layout defaults.
		if(surveyVO.getDay2()==1)
		{
			// Any stored value other than 1, such as 0, checks the no button.
			rg_day2_question1.check(surveyVO.getDay2_1pramukhrachna()==1?R.id.rb_day2_question1_yes:R.id.rb_day2_question1_no);
			// Concatenating with an empty string turns the int into text, so a stored 12 shows as
			// 12 and a stored 0 shows as 0 rather than as an empty field.
			et_day2_2.setText(""+surveyVO.getDay2_2pramukhno());
			et_day2_3.setText(""+surveyVO.getDay2_3pramukhsampark());
			et_day2_4.setText(""+surveyVO.getDay2_4anyaparivaro());
			et_day2_5.setText(""+surveyVO.getDay2_5sanghsamparkno());
			et_day2_6.setText(""+surveyVO.getDay2_6junasamparkno());
			et_day2_7.setText(""+surveyVO.getDay2_7karyakartano());
			et_day2_8.setText(""+surveyVO.getDay2_8misscall());
			et_day2_9.setText(""+surveyVO.getDay2_9indmisscall());
		}
		
		return rootView;
	}

	public void onClick(View v) {
		if(v.getId()==R.id.btn_report_day_save)
		{
			// View.NO_ID is what RadioGroup returns when no button is checked. The checks run in screen
			// order, only the first empty field is reported, and nothing is stored until every
			// field has text.
			if(rg_day2_question1.getCheckedRadioButtonId() == View.NO_ID)
			{Toast.makeText(activity,getString(R.string.tv_day2_1), Toast.LENGTH_SHORT).show();}
			else
			if(et_day2_2.getText().toString().trim().equalsIgnoreCase(""))
			{Toast.makeText(activity,getString(R.string.tv_day2_2), Toast.LENGTH_SHORT).show();}
			else
			if(et_day2_3.getText().toString().trim().equalsIgnoreCase(""))
			{Toast.makeText(activity,getString(R.string.tv_day2_3), Toast.LENGTH_SHORT).show();}
			else
			if(et_day2_4.getText().toString().trim().equalsIgnoreCase(""))
			{Toast.makeText(activity,getString(R.string.tv_day2_4), Toast.LENGTH_SHORT).show();}
			else
			if(et_day2_5.getText().toString().trim().equalsIgnoreCase(""))
			{Toast.makeText(activity,getString(R.string.tv_day2_5), Toast.LENGTH_SHORT).show();}
			else
			if(et_day2_6.getText().toString().trim().equalsIgnoreCase(""))
			{Toast.makeText(activity,getString(R.string.tv_day2_6), Toast.LENGTH_SHORT).show();}
			else
			if(et_day2_7.getText().toString().trim().equalsIgnoreCase(""))
			{Toast.makeText(activity,getString(R.string.tv_day2_7), Toast.LENGTH_SHORT).show();}
			else
			if(et_day2_8.getText().toString().trim().equalsIgnoreCase(""))
			{Toast.makeText(activity,getString(R.string.tv_day2_8), Toast.LENGTH_SHORT).show();}
			else
				if(et_day2_9.getText().toString().trim().equalsIgnoreCase(""))
				{Toast.makeText(activity,getString(R.string.tv_day2_9), Toast.LENGTH_SHORT).show();}
			else
			{
				// Yes is stored as 1 and anything else as 0, which matches what the prefill in
				// onCreateView expects.
				surveyVO.setDay2_1pramukhrachna(rg_day2_question1.getCheckedRadioButtonId()==R.id.rb_day2_question1_yes?1:0);
				try {
					// parseInt reads the untrimmed text, so a leading space before 5 passes the
					// emptiness check but throws here, as does a value beyond the int range such
					// as 3000000000; setters that ran before the failing field have already
					// changed surveyVO, but the day flag is not set and nothing is saved.
					surveyVO.setDay2_2pramukhno(Integer.parseInt(et_day2_2.getText().toString()));
					surveyVO.setDay2_3pramukhsampark(Integer.parseInt(et_day2_3.getText().toString()));
					surveyVO.setDay2_4anyaparivaro(Integer.parseInt(et_day2_4.getText().toString()));
					surveyVO.setDay2_5sanghsamparkno(Integer.parseInt(et_day2_5.getText().toString()));
					surveyVO.setDay2_6junasamparkno(Integer.parseInt(et_day2_6.getText().toString()));
					surveyVO.setDay2_7karyakartano(Integer.parseInt(et_day2_7.getText().toString()));
					surveyVO.setDay2_8misscall(Integer.parseInt(et_day2_8.getText().toString()));
					surveyVO.setDay2_9indmisscall(Integer.parseInt(et_day2_9.getText().toString()));
				} catch (NumberFormatException e) {
					Toast.makeText(activity, getString(R.string.msg_save_error) + e.getMessage(), Toast.LENGTH_SHORT).show();
					return;
				}
				// Setting the flag only after every field has parsed leaves it unchanged when
				// parsing fails, and this flag is what makes onCreateView prefill the form next
				// time.
				surveyVO.setDay2(1);
				// surveyVO is reattached because getSurveyDetail may have swapped it for a
				// different object from the one boothDayVO held.
				boothDayVO.setSurveyVO(surveyVO);
				boothDayVO.setBoothId(Integer.parseInt(booth_id));
				boothDayVO.setUserId(Integer.parseInt(userid));

				// The whole BoothDayVO, not only the day-two fields, is passed to LocalHelper in
				// one call.
				LocalHelper.saveAllSurvey(getActivity(), boothDayVO);
			}
		}
	}

	public void saveSurveyDetail() {
		// The connectivity check comes before the progress dialog, so an offline attempt returns
		// without leaving a dialog open.
		if (!ActivityHelper.isConnectingToInternet(activity)) {
			Toast.makeText(activity, activity.getResources().getText(R.string.error_internet), Toast.LENGTH_SHORT).show();
			return;
		}

		ActivityHelper.showProgressDialog(activity, "wait...", false);

		// The numeric answers are sent as the raw text of the fields rather than as parsed ints,
		// while the radio answer goes as 1 or 0 and EntryId comes from surveyVO.
		JSONObject detailjson = new JSONObject();
		try {
			detailjson.put("EntryId", surveyVO.getEntry_id());
			detailjson.put("User_Id", userid);
			detailjson.put("Booth_Id", booth_id);
			detailjson.put("Day2_1PramukhRachna", rg_day2_question1.getCheckedRadioButtonId()==R.id.rb_day2_question1_yes?1:0);
			detailjson.put("Day2_2PramukhNo", et_day2_2.getText().toString());
			detailjson.put("Day2_3PramukhSampark", et_day2_3.getText().toString());
			detailjson.put("Day2_4AnyaParivaro", et_day2_4.getText().toString());
			detailjson.put("Day2_5SanghSamparkNo", et_day2_5.getText().toString());
			detailjson.put("Day2_6JunaSamparkNo", et_day2_6.getText().toString());
			detailjson.put("Day2_7KaryaKartaNo", et_day2_7.getText().toString());
			detailjson.put("Day2_8MissCall", et_day2_8.getText().toString());
			detailjson.put("Day2_9INDMissCall", et_day2_9.getText().toString());
		} catch (JSONException e) {
			// A failed put is only logged, and the object built up to that point is still passed
			// to saveDayData.
			Log.d("saveBoothUser ", "==== saveBoothUser JSONException put  ==="+ e.getMessage());
		}

		LocalHelper.saveDayData(activity, dayNumber,detailjson, new ICallBack() {
			@Override
			public void onSuccess(JSONObject result) {
				try {
					String status = result.getString("status");
					String status_msg = result.getString("message");
					// contains makes this a substring match on the status text; on a match the
					// hosting activity is finished, which closes the form.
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
					// Dismisses the dialog whether the status matched, did not match, or a key was
					// missing.
					ActivityHelper.dismissProgressDialog();
				}
			}
			
			@Override
			public void onFailure(Throwable throwable, String error) {
				// The failure path dismisses the dialog itself, because the finally block in
				// onSuccess does not run here.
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
						// The survey rows are read from response.tblsurveydetail; if either key is
						// missing, a JSONException is raised and shown as a toast.
						JSONArray jsonArray=result.getJSONObject("response").getJSONArray("tblsurveydetail");
						// The parsed object replaces surveyVO, so a later onClick edits and saves
						// this copy.
						surveyVO=JsonHelper.parseSurveyDetails(jsonArray);
						if(surveyVO.getDay2()==1)
						{
							rg_day2_question1.check(surveyVO.getDay2_1pramukhrachna()==1?R.id.rb_day2_question1_yes:R.id.rb_day2_question1_no);
							et_day2_2.setText(""+surveyVO.getDay2_2pramukhno());
							et_day2_3.setText(""+surveyVO.getDay2_3pramukhsampark());
							et_day2_4.setText(""+surveyVO.getDay2_4anyaparivaro());
							et_day2_5.setText(""+surveyVO.getDay2_5sanghsamparkno());
							et_day2_6.setText(""+surveyVO.getDay2_6junasamparkno());
							et_day2_7.setText(""+surveyVO.getDay2_7karyakartano());
							et_day2_8.setText(""+surveyVO.getDay2_8misscall());
							et_day2_9.setText(""+surveyVO.getDay2_9indmisscall());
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
