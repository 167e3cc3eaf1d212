/*
 * Shows and saves the day-one survey answers for one booth: two yes/no radio groups and six
 * numeric text fields. onCreateView reads the booth and day from the fragment arguments, loads the
 * booth's locally stored BoothDayVO through LocalHelper, and fills the form when its survey has
 * day 1 marked done. Pressing save checks the fields in order, copies them into surveyVO, marks
 * day 1 done and stores the whole BoothDayVO locally. saveSurveyDetail and getSurveyDetail are the
 * online paths: the first sends the form as JSON, and the second fetches saved details and refills
 * the form.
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

public class Day1Fragment extends Fragment implements View.OnClickListener {
    private Activity activity;

    private String boothname;
    /**
     * Kept as the string from the arguments and parsed with Integer.parseInt wherever a number is
     * needed, so it must hold digits such as "42".
     */
    private String booth_id;

    /**
     * Read from the arguments and used only as the day number passed to LocalHelper.saveDayData.
     */
    private int dayNumber;

    private RadioGroup rg_day1_question1;
    private RadioGroup rg_day1_question2;

    private EditText et_day1_3;
    private EditText et_day1_4;
    private EditText et_day1_5;
    private EditText et_day1_6;
    private EditText et_day1_7;
    private EditText et_day1_8;


    private Button btn_report_day_save;

    /**
     * Filled in onCreateView and parsed as an int on save, so it must be numeric by then.
     */
    String userid = "";

    /**
     * Replaced in onCreateView by the loaded survey and again in getSurveyDetail; onClick writes
     * the answers into whichever object this field holds at that moment.
     */
    SurveyVO surveyVO = new SurveyVO();

    /**
     * Overwritten in onCreateView with the stored record. onClick sets the survey, booth id and
     * user id on it before saving, and keeps its other values as loaded.
     */
    BoothDayVO boothDayVO = new BoothDayVO();
    /**
     * Factory method for this fragment class. Constructs a new fragment for the given booth and day.
     */
    public static Day1Fragment newInstance(String booth_id, String boothname, int dayNumber ) {
        // Arguments go in a Bundle so they survive the system recreating the fragment;
        // onCreateView reads them back under the same keys.
        Day1Fragment f = new Day1Fragment();
        Bundle args = new Bundle();
        args.putInt("dayNumber", dayNumber);
        args.putString("booth_id", booth_id);
        args.putString("boothname", boothname);
        f.setArguments(args);
        return f;
    }

    /**
     * An empty public constructor is needed because the framework recreates fragments by
     * reflection; data is passed through newInstance instead.
     */
    public Day1Fragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_day_one, container, false);
        activity = getActivity();

        booth_id = getArguments().getString("booth_id");
        boothname = getArguments().getString("boothname");
        dayNumber = getArguments().getInt("dayNumber");

        rg_day1_question1 = (RadioGroup) rootView.findViewById(R.id.rg_day1_question1);
        rg_day1_question2 = (RadioGroup) rootView.findViewById(R.id.rg_day1_question2);

        et_day1_3 = (EditText) rootView.findViewById(R.id.et_day1_3);
        et_day1_4 = (EditText) rootView.findViewById(R.id.et_day1_4);
        et_day1_5 = (EditText) rootView.findViewById(R.id.et_day1_5);
        et_day1_6 = (EditText) rootView.findViewById(R.id.et_day1_6);
        et_day1_7 = (EditText) rootView.findViewById(R.id.et_day1_7);
        et_day1_8 = (EditText) rootView.findViewById(R.id.et_day1_8);

        btn_report_day_save = (Button) rootView.findViewById(R.id.btn_report_day_save);
        btn_report_day_save.setOnClickListener(this);

        userid = LocalHelper.getUserId(activity);

        // The booth id text must parse as an int here, and the returned record must carry a survey
        // object, because the getter's result is used directly below.
        boothDayVO = LocalHelper.getLocalSurvayData(activity, Integer.parseInt(booth_id));

        surveyVO = boothDayVO.getSurveyVO();


        // Day1 equal to 1 marks day one as already saved. Only then are the stored answers copied
        // into the form; otherwise the layout's defaults stay.
        if ( surveyVO.getDay1() == 1 ) {

            // A stored 1 checks the yes button and any other value checks the no button, so 0
            // checks no.
            rg_day1_question1.check(surveyVO.getDay1_1samiti() == 1 ? R.id.rb_day1_question1_yes : R.id.rb_day1_question1_no);
            rg_day1_question2.check(surveyVO.getDay1_2samitibethak() == 1 ? R.id.rb_day1_question2_yes : R.id.rb_day1_question2_no);

            // Concatenating with "" turns the int answer into text, so 5 shows as "5".
            et_day1_3.setText("" + surveyVO.getDay1_3samitisampark());
            et_day1_4.setText("" + surveyVO.getDay1_4mankibaat());
            et_day1_5.setText("" + surveyVO.getDay1_5anyaparivaro());
            et_day1_6.setText("" + surveyVO.getDay1_6karyakartano());
            et_day1_7.setText("" + surveyVO.getDay1_7misscall());
            et_day1_8.setText("" + surveyVO.getDay1_8indmisscall());

        }

        return rootView;

    }

    @Override
    public void onClick(View view) {

        // Validation runs in form order and stops at the first missing answer, showing that
        // question's message. So one toast appears per tap, and nothing is saved until every check
        // passes.
        if ( view.getId() == R.id.btn_report_day_save){
            // View.NO_ID means no radio button in the group is checked. Text fields are trimmed before the
            // check, so input that is only whitespace counts as empty.
            if ( rg_day1_question1.getCheckedRadioButtonId() == View.NO_ID ) {

                Toast.makeText(activity, getString(R.string.tv_day1_1),
                        Toast.LENGTH_SHORT).show();

            } else if ( rg_day1_question2.getCheckedRadioButtonId() == View.NO_ID) {

                Toast.makeText(activity, getString(R.string.tv_day1_2),
                        Toast.LENGTH_SHORT).show();

            } else if ( et_day1_3.getText().toString().trim().equalsIgnoreCase("") ) {

                Toast.makeText(activity, getString(R.string.tv_day1_3),
                        Toast.LENGTH_SHORT).show();

            } else if ( et_day1_4.getText().toString().trim().equalsIgnoreCase("") ){

                Toast.makeText(activity, getString(R.string.tv_day1_4),
                        Toast.LENGTH_SHORT).show();

            } else if ( et_day1_5.getText().toString().trim().equalsIgnoreCase("") ){

                Toast.makeText(activity, getString(R.string.tv_day1_5),
                        Toast.LENGTH_SHORT).show();

            } else if ( et_day1_6.getText().toString().trim().equalsIgnoreCase("") ){

                Toast.makeText(activity, getString(R.string.tv_day1_6),
                        Toast.LENGTH_SHORT).show();

            } else if ( et_day1_7.getText().toString().trim().equalsIgnoreCase("") ){

                Toast.makeText(activity, getString(R.string.tv_day1_7),
                        Toast.LENGTH_SHORT).show();

            } else if ( et_day1_8.getText().toString().trim().equalsIgnoreCase("") ){

                Toast.makeText(activity, getString(R.string.tv_day1_8),
                        Toast.LENGTH_SHORT).show();

            } else {

                    // A checked yes button stores 1 and a checked no button stores 0; the checks
                    // above guarantee each group has a selection here.
                    surveyVO.setDay1_1samiti((rg_day1_question1.getCheckedRadioButtonId() == R.id.rb_day1_question1_yes) ? 1 : 0);
                    surveyVO.setDay1_2samitibethak((rg_day1_question2.getCheckedRadioButtonId() == R.id.rb_day1_question2_yes) ? 1 : 0);
                    // Each field must hold text that Integer.parseInt accepts, e.g. "12"; other text is
                    // refused below.
                    try {
                        surveyVO.setDay1_3samitisampark(Integer.parseInt(et_day1_3.getText().toString()));
                        surveyVO.setDay1_4mankibaat(Integer.parseInt(et_day1_4.getText().toString()));
                        surveyVO.setDay1_5anyaparivaro(Integer.parseInt(et_day1_5.getText().toString()));
                        surveyVO.setDay1_6karyakartano(Integer.parseInt(et_day1_6.getText().toString()));
                        surveyVO.setDay1_7misscall(Integer.parseInt(et_day1_7.getText().toString()));
                        surveyVO.setDay1_8indmisscall(Integer.parseInt(et_day1_8.getText().toString()));
                    } catch (NumberFormatException e) {
                        // Answers set before the failing field stay in surveyVO, but the method
                        // returns before day 1 is marked or anything is saved.
                        Toast.makeText(activity, getString(R.string.msg_save_error) + e.getMessage(), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Set only after all six numbers parse, so a refused entry never marks day one
                    // as done.
                    surveyVO.setDay1(1);

                    boothDayVO.setSurveyVO(surveyVO);
                    boothDayVO.setBoothId(Integer.parseInt(booth_id));
                    boothDayVO.setUserId(Integer.parseInt(userid));

                    // Stores the whole record through LocalHelper; this path does not call
                    // saveSurveyDetail.
                    LocalHelper.saveAllSurvey(getActivity(), boothDayVO);

            }
        }
    }

    /**
     * Requires a connection: without one a toast appears and nothing is sent. Otherwise a progress
     * dialog is shown, the form is packed into JSON and handed to LocalHelper.saveDayData, and
     * each callback branch dismisses the dialog.
     */
    public void saveSurveyDetail() {

        if (!ActivityHelper.isConnectingToInternet(activity)) {

            Toast.makeText(activity, activity.getResources().getText(R.string.error_internet), Toast.LENGTH_SHORT).show();

        } else {

            ActivityHelper.showProgressDialog(activity, "wait...", false);

            JSONObject detailjson = new JSONObject();

            try {

                // EntryId comes from the current surveyVO, so the payload refers to whatever entry
                // that object was loaded or fetched with.
                detailjson.put("EntryId", surveyVO.getEntry_id());
                detailjson.put("User_Id", userid);
                detailjson.put("Booth_Id", booth_id);

                // Radio answers go out as 1 or 0, using the same yes test as onClick.
                detailjson.put("Day1_1Samiti",
                        (rg_day1_question1.getCheckedRadioButtonId() == R.id.rb_day1_question1_yes
                                ? 1:0)
                );
                detailjson.put("Day1_2SamitiBethak",
                        (rg_day1_question2.getCheckedRadioButtonId() == R.id.rb_day1_question2_yes
                                ? 1:0)
                );

                // Unlike onClick, these values are neither trimmed nor checked here, so typing 12
                // sends the string "12" rather than a number.
                detailjson.put("Day1_3SamitiSampark",et_day1_3.getText().toString() );
                detailjson.put("Day1_4Mankibaat", et_day1_4.getText().toString());
                detailjson.put("Day1_5AnyaParivaro", et_day1_5.getText().toString());
                detailjson.put("Day1_6KaryaKartaNo", et_day1_6.getText().toString());
                detailjson.put("Day1_7MissCall", et_day1_7.getText().toString());
                detailjson.put("Day1_8INDMissCall", et_day1_8.getText().toString());

            } catch (JSONException ex) {

                // A failed put is only logged; the request is still sent with whatever keys were
                // set before it.
                Log.d("saveBoothUser ", "==== saveBoothUser JSONException put  ===" + ex.getMessage());

            }

            LocalHelper.saveDayData(activity, dayNumber, detailjson, new ICallBack() {

                @Override
                public void onSuccess(JSONObject result) {

                    try {

                        // A missing status or message key throws JSONException, which becomes an
                        // error toast; the finally block still dismisses the dialog.
                        String status = result.getString("status");
                        String status_msg = result.getString("message");

                        // contains is used rather than equals, so any status that holds "ok"
                        // counts as success and closes the host activity.
                        if (status.contains("ok")) {

                            Toast.makeText(activity, activity.getString(R.string.msg_save), Toast.LENGTH_SHORT).show();

                            activity.finish();

                        } else {

                            Toast.makeText(activity, status_msg, Toast.LENGTH_SHORT).show();
                        }

                    } catch ( JSONException ex) {

                        Toast.makeText(activity, activity.getString(R.string.msg_save_error) + ex.getMessage(), Toast.LENGTH_SHORT).show();

                    } finally {

                        ActivityHelper.dismissProgressDialog();
                    }
                }

                @Override
                public void onFailure(Throwable throwable, String error) {

                    Log.d("onFailure ", " error saveBoothUser onFailure  " + error);

                    Toast.makeText(activity, activity.getString(R.string.msg_save_error) + "\n" + error, Toast.LENGTH_SHORT).show();

                    ActivityHelper.dismissProgressDialog();
                }
            });

        }
    }

    /**
     * Fetches the booth's saved details through LocalHelper.getSurveyDetail. On an ok status it
     * replaces surveyVO with the parsed result and refills the form the same way onCreateView
     * does.
     */
    public void getSurveyDetail() {

        if (!ActivityHelper.isConnectingToInternet(activity)) {

            Toast.makeText(activity, activity.getResources().getText(R.string.error_internet), Toast.LENGTH_SHORT).show();

        } else {

            ActivityHelper.showProgressDialog(activity, "wait...", false);

            LocalHelper.getSurveyDetail(activity, Integer.parseInt(booth_id), new ICallBack() {

                @Override
                public void onSuccess(JSONObject result) {

                    try {

                        String status = result.getString("status");
                        String status_msg = result.getString("message");

                        if (status.contains("ok")) {

                            // The rows are expected under response.tblsurveydetail; if either
                            // level is missing, a JSONException is thrown and shown as a toast.
                            JSONArray jsonArray = result.getJSONObject("response").getJSONArray("tblsurveydetail");
                            // From here on, onClick writes into this fetched object, so a later
                            // save builds on its values rather than on the locally loaded ones.
                            surveyVO = JsonHelper.parseSurveyDetails(jsonArray);

                            if ( surveyVO.getDay1() == 1 ) {

                                rg_day1_question1.check(surveyVO.getDay1_1samiti() == 1 ? R.id.rb_day1_question1_yes : R.id.rb_day1_question1_no);
                                rg_day1_question2.check(surveyVO.getDay1_2samitibethak() == 1 ? R.id.rb_day1_question2_yes : R.id.rb_day1_question2_no);

                                et_day1_3.setText("" + surveyVO.getDay1_3samitisampark());
                                et_day1_4.setText("" + surveyVO.getDay1_4mankibaat());
                                et_day1_5.setText("" + surveyVO.getDay1_5anyaparivaro());
                                et_day1_6.setText("" + surveyVO.getDay1_6karyakartano());
                                et_day1_7.setText("" + surveyVO.getDay1_7misscall());
                                et_day1_8.setText("" + surveyVO.getDay1_8indmisscall());

                            }

                        } else {

                            Toast.makeText(activity, status_msg, Toast.LENGTH_SHORT).show();
                        }

                    } catch ( JSONException ex) {

                        Toast.makeText(activity, "JSONException " + ex.getMessage(), Toast.LENGTH_SHORT).show();

                    } finally {

                        ActivityHelper.dismissProgressDialog();
                    }
                }

                @Override
                public void onFailure(Throwable throwable, String error) {

                    Log.d("onFailure ", " error saveBoothUser onFailure  " + error);

                    // Only the error text is shown here, whereas saveSurveyDetail prefixes it with
                    // the save-error message.
                    Toast.makeText(activity, error, Toast.LENGTH_SHORT).show();

                    ActivityHelper.dismissProgressDialog();
                }
            });

        }
    }
}
