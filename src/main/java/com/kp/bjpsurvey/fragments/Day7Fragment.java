/*
 * Builds the day-7 form for one booth, reading booth id, name and day number from the arguments
 * newInstance sets. onCreateView fetches the booth's stored record through LocalHelper, holds it
 * in boothDayVO and surveyVO, and refills the five fields if day 7 was saved earlier. onClick
 * validates the fields, parses them into that same surveyVO and saves the full record, so it
 * depends on the record loaded in onCreateView.
 */
package com.kp.bjpsurvey.fragments;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.kp.bjpsurvey.R;
import com.kp.bjpsurvey.core.LocalHelper;
import com.kp.bjpsurvey.models.BoothDayVO;
import com.kp.bjpsurvey.models.SurveyVO;

/**
 * Form for one booth's day-7 entries: five numeric fields, kept in the booth's locally stored
 * record.
 */
public class Day7Fragment extends Fragment implements View.OnClickListener {
    private EditText et_day7_1,et_day7_2,et_day7_3,et_day7_4,et_day7_5;
    private Button btn_report_day_save;
    private Activity activity;
    private String booth_id, boothname;
    private int dayNumber = 0;
    String userid = "";
    /**
     * Overwritten in onCreateView with the booth's stored record; the save button only gets its
     * listener there, so these starting objects are never saved.
     */
    SurveyVO surveyVO = new SurveyVO();
    BoothDayVO boothDayVO = new BoothDayVO();

    /**
     * onCreateView reads the arguments under these exact keys, so the fragment must be built here
     * for that lookup to find them.
     */
    public static Day7Fragment newInstance(String booth_id, String boothname, int dayNumber) {
        Day7Fragment f = new Day7Fragment();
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
        View rootView = inflater.inflate(R.layout.fragment_day_seven,
                container, false);

        activity = getActivity();
        booth_id = getArguments().getString("booth_id");
        boothname = getArguments().getString("boothname");
        dayNumber = getArguments().getInt("dayNumber");
        et_day7_1 = (EditText) rootView.findViewById(R.id.et_day7_1);
        et_day7_2 = (EditText) rootView.findViewById(R.id.et_day7_2);
        et_day7_3 = (EditText) rootView.findViewById(R.id.et_day7_3);
        et_day7_4 = (EditText) rootView.findViewById(R.id.et_day7_4);
        et_day7_5 = (EditText) rootView.findViewById(R.id.et_day7_5);
        btn_report_day_save = (Button) rootView.findViewById(R.id.btn_report_day_save);
        btn_report_day_save.setOnClickListener(this);
        userid = LocalHelper.getUserId(activity);
        // A non-numeric or missing booth_id makes Integer.parseInt throw here, before the form is
        // returned.
        boothDayVO = LocalHelper.getLocalSurvayData(activity, Integer.parseInt(booth_id));
        surveyVO = boothDayVO.getSurveyVO();
        // Day7 == 1 means day-7 values were saved before; only then is the form refilled.
        if (surveyVO.getDay7() == 1) {
            // Each int becomes text through the appended "", so a stored 0 appears as "0".
            et_day7_1.setText(surveyVO.getDay7_1ngono() + "");
            et_day7_2.setText(surveyVO.getDay7_2anyaparivaro() + "");
            et_day7_3.setText(surveyVO.getDay7_3karykartano() + "");
            et_day7_4.setText(surveyVO.getDay7_4miscall() + "");
            et_day7_5.setText(surveyVO.getDay7_5indmisscall() + "");
        }
        return rootView;
    }


    @Override
    public void onClick(View v) {
        // Fields are checked in screen order; the first empty one shows its prompt and stops the
        // save.
        if (v.getId() == R.id.btn_report_day_save) {
            // trim is applied only for this check: "   " counts as empty, while " 4" passes and
            // later fails in Integer.parseInt, which does not trim.
            if (et_day7_1.getText().toString().trim().equalsIgnoreCase("")) {
                Toast.makeText(activity, getString(R.string.tv_day7_1), Toast.LENGTH_SHORT).show();
            } else if (et_day7_2.getText().toString().trim().equalsIgnoreCase("")) {
                Toast.makeText(activity, getString(R.string.tv_day7_2), Toast.LENGTH_SHORT).show();
            } else if (et_day7_3.getText().toString().trim().equalsIgnoreCase("")) {
                Toast.makeText(activity, getString(R.string.tv_day7_3), Toast.LENGTH_SHORT).show();
            } else if (et_day7_4.getText().toString().trim().equalsIgnoreCase("")) {
                Toast.makeText(activity, getString(R.string.tv_day7_4), Toast.LENGTH_SHORT).show();
            } else if (et_day7_5.getText().toString().trim().equalsIgnoreCase("")) {
                Toast.makeText(activity, getString(R.string.tv_day7_5), Toast.LENGTH_SHORT).show();
            } else {
                // Parsing stops at the first bad field; for example, with "x" in field 4, fields 1
                // to 3 are already set on surveyVO in memory, the catch shows the error and
                // returns, and nothing is written or flagged.
                try {
                    surveyVO.setDay7_1ngono(Integer.parseInt(et_day7_1.getText().toString()));
                    surveyVO.setDay7_2anyaparivaro(Integer.parseInt(et_day7_2.getText().toString()));
                    surveyVO.setDay7_3karykartano(Integer.parseInt(et_day7_3.getText().toString()));
                    surveyVO.setDay7_4miscall(Integer.parseInt(et_day7_4.getText().toString()));
                    surveyVO.setDay7_5indmisscall(Integer.parseInt(et_day7_5.getText().toString()));
                } catch (NumberFormatException e) {
                    Toast.makeText(activity, getString(R.string.msg_save_error) + e.getMessage(), Toast.LENGTH_SHORT).show();
                    return;
                }
                // Marks day 7 as filled; onCreateView relies on this flag to refill the form.
                surveyVO.setDay7(1);

                boothDayVO.setSurveyVO(surveyVO);
                boothDayVO.setBoothId(Integer.parseInt(booth_id));
                // Parsed outside the try: a user id that is not a decimal integer throws here
                // rather than showing the error toast.
                boothDayVO.setUserId(Integer.parseInt(userid));
                // Saving the full record writes back the other days' values as they were loaded,
                // together with day 7; the user gets no confirmation.
                LocalHelper.saveAllSurvey(getActivity(), boothDayVO);
            }
        }
    }
}
