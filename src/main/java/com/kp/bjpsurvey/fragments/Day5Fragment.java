/*
 * Collects five day-5 counts for one booth, pre-fills them from the booth's locally stored survey
 * record, and on the save button validates and stores them back into that record. Arguments packed
 * by newInstance give the booth id, name and day number. onCreateView loads the BoothDayVO through
 * LocalHelper and keeps its SurveyVO for onClick to update and pass to LocalHelper.saveAllSurvey.
 * saveSurveyDetail posts the field texts as JSON through LocalHelper.saveDayData, and
 * getSurveyDetail fetches the booth's survey detail and refills the form. Each of these shows a
 * progress dialog that every callback path dismisses.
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

public class Day5Fragment extends Fragment implements View.OnClickListener{
    private EditText  et_day5_1,et_day5_2,et_day5_3,et_day5_4,et_day5_5;
    private Button btn_report_day_save;
    private Activity activity;
    private String booth_id, boothname;
    /**
     * Read only by saveSurveyDetail, which forwards it to LocalHelper.saveDayData.
     */
    private int dayNumber=0;
    String userid = "";
    /**
     * Replaced in onCreateView by the booth's stored SurveyVO; onClick edits this same object
     * before storing it.
     */
    SurveyVO surveyVO = new SurveyVO();
    BoothDayVO boothDayVO = new BoothDayVO();

    /**
     * The keys written here must match those read in onCreateView.
     */
    public static Day5Fragment newInstance(String booth_id, String boothname, int dayNumber) {
        Day5Fragment f = new Day5Fragment();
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
        View rootView = inflater.inflate(R.layout.fragment_day_five,
                container, false);

        activity = getActivity();
        booth_id = getArguments().getString("booth_id");
        boothname = getArguments().getString("boothname");
        dayNumber = getArguments().getInt("dayNumber");
        et_day5_1 =  ((EditText) rootView.findViewById(R.id.et_day5_1));
        et_day5_2 = ((EditText) rootView.findViewById(R.id.et_day5_2));
        et_day5_3 = ((EditText) rootView.findViewById(R.id.et_day5_3));
        et_day5_4 = ((EditText) rootView.findViewById(R.id.et_day5_4));
        et_day5_5 = ((EditText) rootView.findViewById(R.id.et_day5_5));
        btn_report_day_save = (Button) rootView.findViewById(R.id.btn_report_day_save);
        btn_report_day_save.setOnClickListener(this);
        userid = LocalHelper.getUserId(activity);
        // booth_id must be a decimal integer string, or parseInt throws NumberFormatException and
        // the view is not created.
        boothDayVO = LocalHelper.getLocalSurvayData(activity, Integer.parseInt(booth_id));
        surveyVO = boothDayVO.getSurveyVO();
        // The day-5 flag reaches 1 only through onClick's save or a record that already has it, so
        // a fresh booth shows the layout's own contents.
        if (surveyVO.getDay5() == 1) {
            et_day5_1.setText(surveyVO.getDay5_1anyaparivaro() + "");
            et_day5_2.setText(surveyVO.getDay5_2karykartano() + "");
            et_day5_3.setText(surveyVO.getDay5_3miscall() + "");
            et_day5_4.setText(surveyVO.getDay5_4total() + "");
            et_day5_5.setText(surveyVO.getDay5_5indmisscall() + "");
        }
        return rootView;
    }



    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_report_day_save) {
            // The total field is checked first and the rest in numeric order; only the first blank
            // field's label is shown. Example: fields 1 and 4 both blank gives the field-4 toast.
            if (et_day5_4.getText().toString().trim().equalsIgnoreCase("")) {
                Toast.makeText(activity, getString(R.string.tv_day5_4), Toast.LENGTH_SHORT).show();
            } else if (et_day5_1.getText().toString().trim().equalsIgnoreCase("")) {
                Toast.makeText(activity, getString(R.string.tv_day5_1), Toast.LENGTH_SHORT).show();
            } else if (et_day5_2.getText().toString().trim().equalsIgnoreCase("")) {
                Toast.makeText(activity, getString(R.string.tv_day5_2), Toast.LENGTH_SHORT).show();
            } else if (et_day5_3.getText().toString().trim().equalsIgnoreCase("")) {
                Toast.makeText(activity, getString(R.string.tv_day5_3), Toast.LENGTH_SHORT).show();
            } else if (et_day5_5.getText().toString().trim().equalsIgnoreCase("")) {
                Toast.makeText(activity, getString(R.string.tv_day5_5), Toast.LENGTH_SHORT).show();
            } else{
                // Setters run one by one, so a failure part way leaves earlier values changed in
                // surveyVO while the flag and the save are skipped. Example: field 1 holds "3" and
                // field 2 holds "a": day5_1anyaparivaro becomes 3 in memory, and the toast shows
                // the error text.
                try {
                    surveyVO.setDay5_1anyaparivaro(Integer.parseInt(et_day5_1.getText().toString()));
                    surveyVO.setDay5_2karykartano(Integer.parseInt(et_day5_2.getText().toString()));
                    surveyVO.setDay5_3miscall(Integer.parseInt(et_day5_3.getText().toString()));
                    surveyVO.setDay5_4total( Integer.parseInt(et_day5_4.getText().toString()));
                    surveyVO.setDay5_5indmisscall( Integer.parseInt(et_day5_5.getText().toString()));
                } catch (NumberFormatException e) {
                    Toast.makeText(activity, getString(R.string.msg_save_error) + e.getMessage(), Toast.LENGTH_SHORT).show();
                    return;
                }
                // Flagging day 5 makes the next onCreateView pre-fill these fields.
                surveyVO.setDay5(1);

                // Reattaching covers the case where getSurveyDetail swapped in a new SurveyVO that
                // boothDayVO does not hold.
                boothDayVO.setSurveyVO(surveyVO);
                boothDayVO.setBoothId(Integer.parseInt(booth_id));
                // userid must be numeric here; parseInt sits outside the try, so a bad value
                // throws out of onClick before the save.
                boothDayVO.setUserId(Integer.parseInt(userid));
                LocalHelper.saveAllSurvey(getActivity(), boothDayVO);
            }
        }
    }

    /**
     * Posts the unparsed field texts with the entry id taken from surveyVO.
     */
    public void saveSurveyDetail(){
        ActivityHelper.showProgressDialog(activity, "wait...", false);
        JSONObject detailjson = new JSONObject();
        try {
            detailjson.put("EntryId", surveyVO.getEntry_id());
            detailjson.put("User_Id", userid);
            detailjson.put("Booth_Id", booth_id);
            detailjson.put("Day5_1AnyaParivaro", et_day5_1.getText().toString());
            detailjson.put("Day5_2KarykartaNo", et_day5_2.getText().toString());
            detailjson.put("Day5_3Miscall", et_day5_3.getText().toString());
            detailjson.put("Day5_4Total", et_day5_4.getText().toString());
            detailjson.put("Day5_5INDMissCall", et_day5_5.getText().toString());
        } catch (JSONException e) {
            Log.d("saveBoothUser ", "==== saveBoothUser JSONException put  ===" + e.getMessage());
        }
        LocalHelper.saveDayData(activity, dayNumber, detailjson, new ICallBack() {
            @Override
            public void onSuccess(JSONObject result) {
                try {
                    String status = result.getString("status");
                    String status_msg = result.getString("message");
                    // Any status text containing "ok" counts as success and closes the host
                    // activity.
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
        // Offline, the method stops after a toast, without showing a dialog.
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
                            // Expects the rows under response.tblsurveydetail; any other shape
                            // goes to the catch below.
                            JSONArray jsonArray= result.getJSONObject("response").getJSONArray("tblsurveydetail");
                            // Only the field is replaced; boothDayVO still refers to the older
                            // object until onClick reattaches it.
                            surveyVO = JsonHelper.parseSurveyDetails(jsonArray);
                            if(surveyVO.getDay5()==1){
                                et_day5_1.setText(surveyVO.getDay5_1anyaparivaro()+"");
                                et_day5_2.setText(surveyVO.getDay5_2karykartano()+"");
                                et_day5_3.setText(surveyVO.getDay5_3miscall()+"");
                                et_day5_4.setText(surveyVO.getDay5_4total()+"");
                                et_day5_5.setText(surveyVO.getDay5_5indmisscall()+"");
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
                    Log.d("onFailure ", " error saveBoothUser onFailure  " + error);
                    // The raw error text is shown, and the dialog is dismissed here because the
                    // finally block covers only onSuccess.
                    Toast.makeText(activity, error, Toast.LENGTH_SHORT).show();
                    ActivityHelper.dismissProgressDialog();
                }
            });
        }
    }
}
