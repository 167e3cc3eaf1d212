/*
 * Collects thirteen day-4 counts for one booth in a form, pre-fills them from the booth's locally
 * stored survey record, and on the save button validates them and writes them back into that
 * record. onCreateView reads the booth id, name and day number that newInstance packs into the
 * arguments. It then loads the booth's BoothDayVO through LocalHelper and keeps its SurveyVO,
 * which onClick updates and stores again through LocalHelper.saveAllSurvey. saveSurveyDetail and
 * getSurveyDetail are the asynchronous paths: the first sends the field texts as JSON through
 * LocalHelper.saveDayData, the second fetches the booth's survey detail and refills the form. Each
 * shows a progress dialog that every callback branch dismisses.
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

public class Day4Fragment extends Fragment implements View.OnClickListener{
    /**
     * Six numbered count fields plus seven y fields; onClick saves only when all thirteen hold
     * non-blank text.
     */
    private EditText  et_day4_1, et_day4_2, et_day4_3, et_day4_4, et_day4_5, et_day4_6 , et_day4_y7, et_day4_y1, et_day4_y2, et_day4_y3 , et_day4_y4, et_day4_y5, et_day4_y6;
    private Button btn_report_day_save;
    private Activity activity;
    private String booth_id, boothname;
    /**
     * Only read by saveSurveyDetail, which passes it to LocalHelper.saveDayData.
     */
    private int dayNumber=0;
    /**
     * Filled from LocalHelper in onCreateView; onClick parses it as an int for setUserId, so it
     * must hold a decimal number by then.
     */
    String userid = "";
    /**
     * Both initial objects are replaced in onCreateView by the stored record, and surveyVO is the
     * object onClick edits and reattaches.
     */
    SurveyVO surveyVO = new SurveyVO();
    BoothDayVO boothDayVO = new BoothDayVO();

    /**
     * The bundle keys must match the ones onCreateView reads; the arguments bundle is restored
     * with the fragment, so the values survive re-creation.
     */
    public static Day4Fragment newInstance(String booth_id, String boothname, int dayNumber) {
        Day4Fragment f = new Day4Fragment();
        Bundle args = new Bundle();
        args.putInt("dayNumber", dayNumber);
        args.putString("booth_id", booth_id);
        args.putString("boothname", boothname);
        f.setArguments(args);
        return f;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_day_four,
                container, false);

        activity = getActivity();
        // getArguments() returns a non-null bundle only when the fragment was built through
        // newInstance or given arguments some other way.
        booth_id = getArguments().getString("booth_id");
        boothname = getArguments().getString("boothname");
        dayNumber = getArguments().getInt("dayNumber");
        et_day4_1 =  ((EditText) rootView.findViewById(R.id.et_day4_1));
        et_day4_2 = ((EditText) rootView.findViewById(R.id.et_day4_2));
        et_day4_3 = ((EditText) rootView.findViewById(R.id.et_day4_3));
        et_day4_4 = ((EditText) rootView.findViewById(R.id.et_day4_4));
        et_day4_5 = ((EditText) rootView.findViewById(R.id.et_day4_5));
        et_day4_6 = ((EditText) rootView.findViewById(R.id.et_day4_6));
        et_day4_y1 = ((EditText) rootView.findViewById(R.id.et_day4_y1));
        et_day4_y2 = ((EditText) rootView.findViewById(R.id.et_day4_y2));
        et_day4_y3 = ((EditText) rootView.findViewById(R.id.et_day4_y3));
        et_day4_y4 = ((EditText) rootView.findViewById(R.id.et_day4_y4));
        et_day4_y5 = ((EditText) rootView.findViewById(R.id.et_day4_y5));
        et_day4_y6 = ((EditText) rootView.findViewById(R.id.et_day4_y6));
        et_day4_y7 = ((EditText) rootView.findViewById(R.id.et_day4_y7));

        btn_report_day_save = (Button) rootView.findViewById(R.id.btn_report_day_save);
        btn_report_day_save.setOnClickListener(this);
        userid = LocalHelper.getUserId(activity);
        // booth_id must be a decimal integer string; otherwise parseInt throws
        // NumberFormatException here and no view is returned.
        boothDayVO = LocalHelper.getLocalSurvayData(activity, Integer.parseInt(booth_id));
        surveyVO = boothDayVO.getSurveyVO();
        // The day-4 flag becomes 1 only through onClick's save or a record that already carries
        // it; otherwise the fields keep their layout contents.
        if (surveyVO.getDay4() == 1) {
            // Appending "" turns the int into text, e.g. 7 becomes "7".
            et_day4_1.setText(surveyVO.getDay4_1labhsamparkno() + "");
            et_day4_2.setText(surveyVO.getDay4_2labhno() + "");
            et_day4_3.setText(surveyVO.getDay4_3anyaparivaro() + "");
            et_day4_4.setText(surveyVO.getDay4_4karyakartano() + "");
            et_day4_5.setText(surveyVO.getDay4_5miscall() + "");
            et_day4_6.setText(surveyVO.getDay4_6indmisscall() + "");
            et_day4_y1.setText(surveyVO.getDay4_yoj1() + "");
            et_day4_y2.setText(surveyVO.getDay4_yoj2() + "");
            et_day4_y3.setText(surveyVO.getDay4_yoj3() + "");
            et_day4_y4.setText(surveyVO.getDay4_yoj4() + "");
            et_day4_y5.setText(surveyVO.getDay4_yoj5() + "");
            et_day4_y6.setText(surveyVO.getDay4_yoj6() + "");
            et_day4_y7.setText(surveyVO.getDay4_yoj7() + "");
        }
        return rootView;
    }



    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_report_day_save) {
            // The checks run in this order and stop at the first blank field, showing that field's
            // label string. et_day4_2 is checked last, so when fields 1 and 2 are both blank the
            // toast names field 1. Trimming makes a field of spaces count as blank.
            if (et_day4_1.getText().toString().trim().equalsIgnoreCase("")) {
                Toast.makeText(activity, getString(R.string.tv_day4_1), Toast.LENGTH_SHORT).show();
            }else if (et_day4_3.getText().toString().trim().equalsIgnoreCase("")) {
                Toast.makeText(activity, getString(R.string.tv_day4_3), Toast.LENGTH_SHORT).show();
            }else if (et_day4_4.getText().toString().trim().equalsIgnoreCase("")) {
                Toast.makeText(activity, getString(R.string.tv_day4_4), Toast.LENGTH_SHORT).show();
            }else if (et_day4_5.getText().toString().trim().equalsIgnoreCase("")) {
                Toast.makeText(activity, getString(R.string.tv_day4_5), Toast.LENGTH_SHORT).show();
            }else if (et_day4_6.getText().toString().trim().equalsIgnoreCase("")) {
                Toast.makeText(activity, getString(R.string.tv_day4_6), Toast.LENGTH_SHORT).show();
            }else if (et_day4_y1.getText().toString().trim().equalsIgnoreCase("")) {
                Toast.makeText(activity, getString(R.string.tv_day4_y1), Toast.LENGTH_SHORT).show();
            }else if (et_day4_y2.getText().toString().trim().equalsIgnoreCase("")) {
                Toast.makeText(activity, getString(R.string.tv_day4_y2), Toast.LENGTH_SHORT).show();
            }else  if (et_day4_y3.getText().toString().trim().equalsIgnoreCase("")) {
                Toast.makeText(activity, getString(R.string.tv_day4_y3), Toast.LENGTH_SHORT).show();
            }else  if (et_day4_y4.getText().toString().trim().equalsIgnoreCase("")) {
                Toast.makeText(activity, getString(R.string.tv_day4_y4), Toast.LENGTH_SHORT).show();
            }else  if (et_day4_y5.getText().toString().trim().equalsIgnoreCase("")) {
                Toast.makeText(activity, getString(R.string.tv_day4_y5), Toast.LENGTH_SHORT).show();
            }else  if (et_day4_y6.getText().toString().trim().equalsIgnoreCase("")) {
                Toast.makeText(activity, getString(R.string.tv_day4_y6), Toast.LENGTH_SHORT).show();
            }else  if (et_day4_y7.getText().toString().trim().equalsIgnoreCase("")) {
                Toast.makeText(activity, getString(R.string.tv_day4_y7), Toast.LENGTH_SHORT).show();
            }else if (et_day4_2.getText().toString().trim().equalsIgnoreCase("")) {
                Toast.makeText(activity, getString(R.string.tv_day4_2), Toast.LENGTH_SHORT).show();
            } else{
                // Each parse writes straight into surveyVO. If a later field fails, the earlier
                // setters have already changed the object in memory, but the flag and the save are
                // skipped. Example: field 1 holds "12" and field 2 holds "x": day4_1labhsamparkno
                // becomes 12, a toast shows the error text plus the exception message, and nothing
                // is stored.
                try {
                    surveyVO.setDay4_1labhsamparkno(Integer.parseInt(et_day4_1.getText().toString()));
                    surveyVO.setDay4_2labhno(Integer.parseInt(et_day4_2.getText().toString()));
                    surveyVO.setDay4_3anyaparivaro(Integer.parseInt(et_day4_3.getText().toString()));
                    surveyVO.setDay4_4karyakartano( Integer.parseInt(et_day4_4.getText().toString()));
                    surveyVO.setDay4_5miscall( Integer.parseInt(et_day4_5.getText().toString()));
                    surveyVO.setDay4_6indmisscall( Integer.parseInt(et_day4_6.getText().toString()));
                    surveyVO.setDay4_yoj1( Integer.parseInt(et_day4_y1.getText().toString()));
                    surveyVO.setDay4_yoj2( Integer.parseInt(et_day4_y2.getText().toString()));
                    surveyVO.setDay4_yoj3( Integer.parseInt(et_day4_y3.getText().toString()));
                    surveyVO.setDay4_yoj4( Integer.parseInt(et_day4_y4.getText().toString()));
                    surveyVO.setDay4_yoj5( Integer.parseInt(et_day4_y5.getText().toString()));
                    surveyVO.setDay4_yoj6( Integer.parseInt(et_day4_y6.getText().toString()));
                    surveyVO.setDay4_yoj7( Integer.parseInt(et_day4_y7.getText().toString()));
                } catch (NumberFormatException e) {
                    Toast.makeText(activity, getString(R.string.msg_save_error) + e.getMessage(), Toast.LENGTH_SHORT).show();
                    return;
                }
                // Marks day 4 as filled, so the next onCreateView pre-fills these fields from the
                // stored record.
                surveyVO.setDay4(1);
                // Reattaching is needed because getSurveyDetail may have replaced surveyVO with a
                // new object that boothDayVO does not hold.
                boothDayVO.setSurveyVO(surveyVO);
                boothDayVO.setBoothId(Integer.parseInt(booth_id));
                // A userid that is not a number makes parseInt throw here, outside the try, so the
                // record is not saved.
                boothDayVO.setUserId(Integer.parseInt(userid));
                LocalHelper.saveAllSurvey(getActivity(), boothDayVO);
            }
        }
    }

    /**
     * Sends the raw field texts, not the parsed ints, together with the entry id held in surveyVO
     * and the user and booth ids as strings.
     */
    public void saveSurveyDetail(){
        ActivityHelper.showProgressDialog(activity, "wait...", false);
        JSONObject detailjson = new JSONObject();
        try {
            detailjson.put("EntryId", surveyVO.getEntry_id());
            detailjson.put("User_Id", userid);
            detailjson.put("Booth_Id", booth_id);
            detailjson.put("Day4_1LabhSamparkNo", et_day4_1.getText().toString());
            detailjson.put("Day4_2LabhNo", et_day4_2.getText().toString());
            detailjson.put("Day4_3AnyaParivaro", et_day4_3.getText().toString());
            detailjson.put("Day4_4KaryaKartaNo", et_day4_4.getText().toString());
            detailjson.put("Day4_5Miscall", et_day4_5.getText().toString());
            detailjson.put("Day4_6INDMissCall", et_day4_6.getText().toString());
            detailjson.put("Day4_Yoj1", et_day4_y1.getText().toString());
            detailjson.put("Day4_Yoj2", et_day4_y2.getText().toString());
            detailjson.put("Day4_Yoj3", et_day4_y3.getText().toString());
            detailjson.put("Day4_Yoj4", et_day4_y4.getText().toString());
            detailjson.put("Day4_Yoj5", et_day4_y5.getText().toString());
            detailjson.put("Day4_Yoj6", et_day4_y6.getText().toString());
            detailjson.put("Day4_Yoj7", et_day4_y7.getText().toString());
        } catch (JSONException e) {
            Log.d("saveBoothUser ", "==== saveBoothUser JSONException put  ===" + e.getMessage());
        }
        LocalHelper.saveDayData(activity, dayNumber, detailjson, new ICallBack() {
            @Override
            public void onSuccess(JSONObject result) {
                try {
                    String status = result.getString("status");
                    String status_msg = result.getString("message");
                    // Success is decided by the status text containing "ok"; on success the host
                    // activity is closed after the toast.
                    if (status.contains("ok")) {
                        Toast.makeText(activity, activity.getString(R.string.msg_save), Toast.LENGTH_SHORT).show();
                        activity.finish();
                    } else {
                        Toast.makeText(activity, status_msg, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    Toast.makeText(activity, activity.getString(R.string.msg_save_error)+e.getMessage(), Toast.LENGTH_SHORT).show();
                } finally {
                    ActivityHelper.dismissProgressDialog();
                }
            }

            @Override
            public void onFailure(Throwable throwable, String error) {
                Log.d("onFailure ", " error saveBoothUser onFailure  " + error);
                Toast.makeText(activity, activity.getString(R.string.msg_save_error)+"\n"+error, Toast.LENGTH_SHORT).show();
                ActivityHelper.dismissProgressDialog();
            }
        });
    }
    public void getSurveyDetail(){
        // Connectivity is checked first, so no dialog is shown and no request is made while
        // offline.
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
                            // The reply must nest the rows as response.tblsurveydetail; any other
                            // shape throws JSONException and reaches the catch below.
                            JSONArray jsonArray= result.getJSONObject("response").getJSONArray("tblsurveydetail");
                            // This replaces the surveyVO reference only; boothDayVO keeps the
                            // previous object until onClick reattaches this one.
                            surveyVO = JsonHelper.parseSurveyDetails(jsonArray);
                            // Fields are refilled only when the fetched record has day 4 flagged;
                            // otherwise the form keeps its current text.
                            if(surveyVO.getDay4()==1){
                                et_day4_1.setText(surveyVO.getDay4_1labhsamparkno()+"");
                                et_day4_2.setText(surveyVO.getDay4_2labhno()+"");
                                et_day4_3.setText(surveyVO.getDay4_3anyaparivaro()+"");
                                et_day4_4.setText(surveyVO.getDay4_4karyakartano()+"");
                                et_day4_5.setText(surveyVO.getDay4_5miscall()+"");
                                et_day4_6.setText(surveyVO.getDay4_6indmisscall()+"");
                                et_day4_y1.setText(surveyVO.getDay4_yoj1()+"");
                                et_day4_y2.setText(surveyVO.getDay4_yoj2()+"");
                                et_day4_y3.setText(surveyVO.getDay4_yoj3()+"");
                                et_day4_y4.setText(surveyVO.getDay4_yoj4()+"");
                                et_day4_y5.setText(surveyVO.getDay4_yoj5()+"");
                                et_day4_y6.setText(surveyVO.getDay4_yoj6()+"");
                                et_day4_y7.setText(surveyVO.getDay4_yoj7()+"");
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

                @Override
                public void onFailure(Throwable throwable, String error) {
                    // The dialog must be dismissed here as well, because the finally block covers
                    // only onSuccess.
                    Log.d("onFailure ", " error saveBoothUser onFailure  " + error);
                    Toast.makeText(activity, error, Toast.LENGTH_SHORT).show();
                    ActivityHelper.dismissProgressDialog();
                }
            });
        }
    }
}
