/*
 * Lets a user pick a polling booth, or an area for manager access, by walking a chain of dependent
 * spinners that are filled level by level from a remote service. The chosen area type (mahanagar,
 * nagarpalika or gramin) shows one branch of spinners. Each selection stores the chosen name in a
 * per-type field, resets the spinners below it and calls getSurveyDetail. setSpinnerValue then
 * writes the reply into the next spinner, picking it from the shared type and level fields. Booth
 * rows from the reply are also kept in boothList, so onClick can turn a spinner position into a
 * booth id. With registrationType 1 the button posts the booth and assembly seat through
 * saveBoothUser; with 2 it posts the stored area names through saveManagerAccess.
 */
package com.kp.bjpsurvey2.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;

import com.kp.bjpsurvey.ApplicationContext;
import com.kp.bjpsurvey.R;
import com.kp.bjpsurvey.core.LocalHelper;
import com.kp.bjpsurvey.models.BoothVO;
import com.kp.bjpsurvey2.model.VidhansabhaSeat;
import com.kp.core.ActivityHelper;
import com.kp.core.GetJsonTask;
import com.kp.core.ICallBack;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the listener for every hierarchy spinner and the register button, so a single
 * onItemSelected and a single onClick tell the views apart by their ids.
 */
public class BoothRegistrationActivity2 extends AppCompatActivity implements
        AdapterView.OnItemSelectedListener, View.OnClickListener {

    /**
     * Holds this activity as the Context passed to helpers, adapters, toasts and dialogs,
     * including inside the anonymous callbacks below, where a bare this would refer to the
     * callback.
     */
    Activity activity;
    /**
     * Item 0 of each hierarchy spinner is the select placeholder, and code throughout treats
     * position 0 as no choice made.
     */
    Spinner sp_pradesh, sp_type, sp_mahanagar, sp_mahanagar_ward,
            sp_mahanagar_group, sp_mahanagar_booth, sp_nagarpalika_district,
            sp_nagarpalika_city, sp_nagarpalika_ward, sp_nagarpalika_booth,
            sp_gramin_district, sp_gramin_city, sp_gramin_district_seat,
            sp_gramin_booth, sp_vidhansabha;
    Button btn_register_booth;
    /**
     * onItemSelected and setTypeData hide the three branch layouts before showing at most one; the
     * three booth rows are shown only when registrationType is 1.
     */
    LinearLayout ll_gramin, ll_mahanagar, ll_nagarpalika, ll_mahanagar_booth,
            ll_nagarpalika_booth, ll_gramin_booth, ll_vidhansabha;

    /**
     * Booths from the latest booth-level reply, in the same order their names were added to the
     * booth spinner after its placeholder, so booth spinner position p maps to boothList.get(p -
     * 1). It is replaced with a new empty list when the level just above the booths is chosen, so
     * entries from an earlier branch do not shift the indexes.
     */
    ArrayList<BoothVO> boothList = new ArrayList<BoothVO>();

    String typeofpradesh = "";
    /**
     * The maha_, dist_ and gram_ fields hold the text chosen at each level of the mahanagar,
     * nagarpalika and gramin branches, and an empty string means not chosen. All nine are sent in
     * every search and manager-access request, and setTypeHeirarchyData clears the ones below a
     * new choice.
     */
    String maha_mahanagar_name = "";
    String maha_ward_name = "";
    String maha_group_name = "";
    String dist_district_name = "";
    String dist_shaherimandal = "";
    String dist_ward_name = "";
    String gram_district_name = "";
    String gram_shaherimandal = "";
    String gram_district_seat = "";
    /**
     * Read from LocalHelper in onCreate and sent as userid by both save requests.
     */
    String userid = "";
    ArrayList<String> groupNames;
    /**
     * 1 means booth registration and 2 means manager access; it stays 1 if reading the intent
     * extra throws.
     */
    int registrationType = 1;
    /**
     * Level of the last selection passed to setTypeHeirarchyData: 0 for the area type, 1 to 3 for
     * the levels below it, and 4 for a booth. setSpinnerValue reads it when a reply arrives, so it
     * holds the level current at that moment, not necessarily the one that sent the request.
     */
    int level = 0;
    /**
     * Position chosen in sp_type: 0 none, 1 mahanagar, 2 nagarpalika, 3 gramin. It picks the
     * branch in setTypeHeirarchyData, setSpinnerValue and onClick.
     */
    int type = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_registration2);

        setTitle(getString(R.string.title_activity_registration));

        activity = this;
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // getExtras() returns null when the intent has no extras, and the catch then keeps the
        // default 1. If extras exist without this key, Bundle.getInt yields 0, and neither branch
        // of onClick acts.
        try {
            registrationType = getIntent().getExtras().getInt("registrationType");
        } catch (Exception e) {
            Log.d("Exception", "Exception registrationType"
                    + registrationType);
        }

        sp_type = (Spinner) findViewById(R.id.sp_type);
        ll_mahanagar = (LinearLayout) findViewById(R.id.ll_mahanagar);
        ll_nagarpalika = (LinearLayout) findViewById(R.id.ll_nagarpalika);
        ll_gramin = (LinearLayout) findViewById(R.id.ll_gramin);
        ll_vidhansabha = (LinearLayout) findViewById(R.id.ll_vidhansabha);

        sp_pradesh = (Spinner) findViewById(R.id.sp_pradesh);
        sp_mahanagar = (Spinner) findViewById(R.id.sp_mahanagar);
        sp_mahanagar_ward = (Spinner) findViewById(R.id.sp_mahanagar_ward);
        sp_mahanagar_group = (Spinner) findViewById(R.id.sp_mahanagar_group);
        sp_mahanagar_booth = (Spinner) findViewById(R.id.sp_mahanagar_booth);

        sp_nagarpalika_district = (Spinner) findViewById(R.id.sp_nagarpalika_district);
        sp_nagarpalika_city = (Spinner) findViewById(R.id.sp_nagarpalika_city);
        sp_nagarpalika_ward = (Spinner) findViewById(R.id.sp_nagarpalika_ward);
        sp_nagarpalika_booth = (Spinner) findViewById(R.id.sp_nagarpalika_booth);

        sp_gramin_district = (Spinner) findViewById(R.id.sp_gramin_district);
        sp_gramin_city = (Spinner) findViewById(R.id.sp_gramin_city);
        sp_gramin_district_seat = (Spinner) findViewById(R.id.sp_gramin_district_seat);
        sp_gramin_booth = (Spinner) findViewById(R.id.sp_gramin_booth);

        ll_mahanagar_booth = (LinearLayout) findViewById(R.id.ll_mahanagar_booth);
        ll_nagarpalika_booth = (LinearLayout) findViewById(R.id.ll_nagarpalika_booth);
        ll_gramin_booth = (LinearLayout) findViewById(R.id.ll_gramin_booth);

        btn_register_booth = (Button) findViewById(R.id.btn_register_booth);

        btn_register_booth.setOnClickListener(this);

        sp_vidhansabha = (Spinner) findViewById(R.id.sp_vidhansabha);
        ArrayList<VidhansabhaSeat> vidhansabhaList = LocalHelper
                .getVidhanSabhaList(activity);
        // A blank seat is put at index 0 so that position 0 means no seat, which matches the check
        // in onClick. ArrayAdapter shows each seat by its toString.
        vidhansabhaList.add(0, new VidhansabhaSeat("", "", getString(R.string.select)));
        ArrayAdapter<VidhansabhaSeat> adapter = new ArrayAdapter<>(
                activity, android.R.layout.simple_spinner_dropdown_item,
                vidhansabhaList);
        sp_vidhansabha.setAdapter(adapter);
        userid = LocalHelper.getUserId(activity);

        // The state spinner gets the single Gujarat entry, with no placeholder and no listener;
        // its selected text is sent as pradesh.
        ArrayList<String> pradeshList = new ArrayList<String>();
        pradeshList.add(getString(R.string.pradesh_gujarat));
        ActivityHelper.generateSpinnerList(activity, sp_pradesh, pradeshList);

        // A booth has to be picked only for booth registration; for manager access the chain stops
        // above the booths.
        if (registrationType == 1) {
            ll_mahanagar_booth.setVisibility(View.VISIBLE);
            ll_nagarpalika_booth.setVisibility(View.VISIBLE);
            ll_gramin_booth.setVisibility(View.VISIBLE);

        } else {
            ll_mahanagar_booth.setVisibility(View.GONE);
            ll_nagarpalika_booth.setVisibility(View.GONE);
            ll_gramin_booth.setVisibility(View.GONE);

        }


        // The order here fixes what type means: position 1 is mahanagar, 2 nagarpalika and 3
        // gramin.
        ArrayList<String> typeNames = new ArrayList<String>();
        typeNames.add(getString(R.string.select));
        typeNames.add(getString(R.string.registration_mahanagar));
        typeNames.add(getString(R.string.registration_nagarpalika));
        typeNames.add(getString(R.string.registration_gramin));

        ActivityHelper.generateSpinnerList(activity, sp_type, typeNames);

        // sp_pradesh and sp_vidhansabha get no listener, so changing them never reloads or resets
        // anything.
        sp_type.setOnItemSelectedListener(this);
        sp_mahanagar.setOnItemSelectedListener(this);
        sp_mahanagar_ward.setOnItemSelectedListener(this);
        sp_mahanagar_group.setOnItemSelectedListener(this);
        sp_mahanagar_booth.setOnItemSelectedListener(this);

        sp_nagarpalika_district.setOnItemSelectedListener(this);
        sp_nagarpalika_city.setOnItemSelectedListener(this);
        sp_nagarpalika_ward.setOnItemSelectedListener(this);
        sp_nagarpalika_booth.setOnItemSelectedListener(this);

        sp_gramin_district.setOnItemSelectedListener(this);
        sp_gramin_city.setOnItemSelectedListener(this);
        sp_gramin_district_seat.setOnItemSelectedListener(this);
        sp_gramin_booth.setOnItemSelectedListener(this);

    }

    /**
     * Lets LocalHelper supply the base context before any resources are loaded, so getString and
     * the layouts in this activity use the context it returns.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocalHelper.onAttach(newBase));
    }

    /**
     * The action bar home arrow enabled in onCreate closes this screen.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Runs when the type placeholder is chosen. It hides every branch, refills each hierarchy
     * spinner with just the placeholder and clears all nine stored names, so the next type starts
     * from nothing.
     */
    public void setTypeData() {
        ll_mahanagar.setVisibility(View.GONE);
        ll_nagarpalika.setVisibility(View.GONE);
        ll_gramin.setVisibility(View.GONE);

        // One list is shared by all the spinners here, and it holds only the placeholder.
        ArrayList<String> emptyArray = new ArrayList<String>();
        emptyArray.add(getString(R.string.select));

        ActivityHelper.generateSpinnerList(activity, sp_mahanagar, emptyArray);
        ActivityHelper.generateSpinnerList(activity, sp_mahanagar_ward,
                emptyArray);
        ActivityHelper.generateSpinnerList(activity, sp_mahanagar_group,
                emptyArray);

        ActivityHelper.generateSpinnerList(activity, sp_mahanagar_booth,
                emptyArray);

        ActivityHelper.generateSpinnerList(activity,
                sp_nagarpalika_district, emptyArray);
        ActivityHelper.generateSpinnerList(activity, sp_nagarpalika_city,
                emptyArray);
        ActivityHelper
                .generateSpinnerList(activity, sp_nagarpalika_ward, emptyArray);
        ActivityHelper.generateSpinnerList(activity, sp_nagarpalika_booth,
                emptyArray);

        ActivityHelper.generateSpinnerList(activity, sp_gramin_district,
                emptyArray);
        ActivityHelper.generateSpinnerList(activity, sp_gramin_city, emptyArray);
        ActivityHelper.generateSpinnerList(activity, sp_gramin_district_seat,
                emptyArray);
        ActivityHelper.generateSpinnerList(activity, sp_gramin_booth,
                emptyArray);

        // Clearing the names matters because every later request sends all nine of them, whatever
        // the type.
        maha_mahanagar_name = "";
        maha_ward_name = "";
        maha_group_name = "";
        dist_district_name = "";
        dist_shaherimandal = "";
        dist_ward_name = "";
        gram_district_name = "";
        gram_shaherimandal = "";
        gram_district_seat = "";

    }

    /**
     * Spinner ids map to hierarchy levels: the first spinner of a branch is level 1, the next is
     * level 2, and so on, and every booth spinner is level 4. For example, choosing a nagarpalika
     * ward calls setTypeHeirarchyData(3), which stores the ward name and requests the booths.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position,
                               long id) {
        int spinnerId = parent.getId();
        Log.d("position", position + " ===== position ===== ");
        // The placeholder entry of a hierarchy spinner triggers nothing
        if (spinnerId != R.id.sp_type && position == 0) {
            Log.d("position", position + " = position return ");
            return;
        }
        switch (spinnerId) {
            case R.id.sp_type:
                ll_mahanagar.setVisibility(View.GONE);
                ll_nagarpalika.setVisibility(View.GONE);
                ll_gramin.setVisibility(View.GONE);
                ll_vidhansabha.setVisibility(View.GONE);
                // type is stored before the calls below, so setTypeData and setTypeHeirarchyData
                // see the new branch.
                type = position;
                // The type placeholder hides every branch, including the seat row, clears
                // everything and returns before the seat reset at the end of this method.
                if(position==0) {
                    setTypeData();
                    return;
                }else if (position == 1) {
                    ll_mahanagar.setVisibility(View.VISIBLE);
                    ll_vidhansabha.setVisibility(View.VISIBLE);
                } else if (position == 2) {
                    ll_nagarpalika.setVisibility(View.VISIBLE);
                    ll_vidhansabha.setVisibility(View.VISIBLE);
                } else if (position == 3) {
                    ll_gramin.setVisibility(View.VISIBLE);
                    ll_vidhansabha.setVisibility(View.VISIBLE);
                }
                // Level 0 clears the names of the chosen branch and asks the server for its first
                // level.
                setTypeHeirarchyData(0);
                break;
            // The mahanagar chain runs mahanagar, then ward, then booth. sp_mahanagar_group has a
            // listener but no case in this switch, so a group choice only reaches the seat reset
            // below, and maha_group_name stays empty.
            case R.id.sp_mahanagar:
                setTypeHeirarchyData(1);
                break;
            case R.id.sp_mahanagar_ward:
                setTypeHeirarchyData(2);
                break;
            // Level 4 stores nothing and sends no request; the booth is read from the spinner when
            // the button is pressed.
            case R.id.sp_mahanagar_booth:
                setTypeHeirarchyData(4);
                break;
            case R.id.sp_nagarpalika_district:
                setTypeHeirarchyData(1);
                break;
            case R.id.sp_nagarpalika_city:
                setTypeHeirarchyData(2);
                break;
            case R.id.sp_nagarpalika_ward:
                setTypeHeirarchyData(3);
                break;
            case R.id.sp_nagarpalika_booth:
                setTypeHeirarchyData(4);
                break;
            case R.id.sp_gramin_district:
                setTypeHeirarchyData(1);
                break;
            case R.id.sp_gramin_city:
                setTypeHeirarchyData(2);
                break;
            case R.id.sp_gramin_district_seat:
                setTypeHeirarchyData(3);
                break;
            case R.id.sp_gramin_booth:
                setTypeHeirarchyData(4);
                break;

        }
        // Any non-placeholder change in the hierarchy sends the assembly seat back to its
        // placeholder, so the seat must be picked again after the booth.
        sp_vidhansabha.setSelection(0);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * Only the register button is handled.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_register_booth) {
            if (registrationType == 1) {
                // Reads the booth spinner of the current branch. With type 0, position stays 0 and
                // the booth error is shown.
                int position = 0;
                if (type == 1) {
                    position = sp_mahanagar_booth.getSelectedItemPosition();
                } else if (type == 2) {
                    position = sp_nagarpalika_booth.getSelectedItemPosition();
                } else if (type == 3) {
                    position = sp_gramin_booth.getSelectedItemPosition();
                }

                // The booth is checked before the assembly seat, so only one error shows at a
                // time.
                if (position == 0) {
                    Toast.makeText(activity,
                            getResources().getText(R.string.error_booth_select),
                            Toast.LENGTH_LONG).show();
                } else if (sp_vidhansabha.getSelectedItemPosition() == 0) {
                    Toast.makeText(
                            activity,
                            getResources().getText(
                                    R.string.error_vidhansabha_select),
                            Toast.LENGTH_LONG).show();
                } else {
                    // Booth spinner item 0 is the placeholder, so position 3 is the third booth,
                    // boothList.get(2).
                    String booth_id = boothList.get(position - 1).getBooth_id();
                    saveBoothUser(booth_id);
                }
            } else if (registrationType == 2) {
                // Manager access sends the stored area names without checking that any level was
                // chosen.
                saveManagerAccess();
            }
        }
    }

    // Resets the spinners below the chosen level and loads the next level from the server
    public void setTypeHeirarchyData(int level) {
        ArrayList<String> emptyArray;
        // Stored in the field so that setSpinnerValue, which runs when the reply arrives, knows
        // which spinner to fill.
        this.level = level;

        emptyArray = new ArrayList<String>();
        emptyArray.add(getString(R.string.select));

        // In each branch, the name at the chosen level is read from its spinner, the names below
        // it are cleared and the spinners below are reset to the placeholder. Level 0 only clears
        // the names and leaves the branch's spinners to be refilled by the reply.
        if (type == 1) {
            if (level == 0) {
                maha_mahanagar_name = "";
                maha_ward_name = "";
                maha_group_name = "";
            } else if (level == 1) {
                // getSelectedItem().toString() is the spinner's visible text, and that text, not
                // an id, is what the search request sends.
                maha_mahanagar_name = sp_mahanagar.getSelectedItem().toString();
                maha_ward_name = "";
                maha_group_name = "";
                ActivityHelper.generateSpinnerList(activity, sp_mahanagar_ward, emptyArray);
                ActivityHelper.generateSpinnerList(activity, sp_mahanagar_group, emptyArray);
                ActivityHelper.generateSpinnerList(activity, sp_mahanagar_booth, emptyArray);


            } else if (level == 2) {
                maha_ward_name = sp_mahanagar_ward.getSelectedItem().toString();
                maha_group_name = "";
                ActivityHelper.generateSpinnerList(activity, sp_mahanagar_group, emptyArray);
                ActivityHelper.generateSpinnerList(activity, sp_mahanagar_booth, emptyArray);
                // Mahanagar booths are loaded once a ward is chosen, so boothList is emptied here
                // at level 2, while the other two branches empty it at level 3.
                boothList = new ArrayList<BoothVO>();
            } else if (level == 3) {
                maha_group_name = sp_mahanagar_group.getSelectedItem().toString();
                ActivityHelper.generateSpinnerList(activity, sp_mahanagar_booth, emptyArray);

            }
        } else if (type == 2) {
            if (level == 0) {
                dist_district_name = "";
                dist_shaherimandal = "";
                dist_ward_name = "";
            } else if (level == 1) {
                dist_district_name = sp_nagarpalika_district.getSelectedItem().toString();
                dist_shaherimandal = "";
                dist_ward_name = "";
                ActivityHelper.generateSpinnerList(activity, sp_nagarpalika_city, emptyArray);
                ActivityHelper.generateSpinnerList(activity, sp_nagarpalika_ward, emptyArray);
                ActivityHelper.generateSpinnerList(activity, sp_nagarpalika_booth, emptyArray);


            } else if (level == 2) {
                dist_shaherimandal = sp_nagarpalika_city.getSelectedItem().toString();
                dist_ward_name = "";
                ActivityHelper.generateSpinnerList(activity, sp_nagarpalika_ward, emptyArray);
                ActivityHelper.generateSpinnerList(activity, sp_nagarpalika_booth, emptyArray);
            } else if (level == 3) {
                dist_ward_name = sp_nagarpalika_ward.getSelectedItem().toString();
                ActivityHelper.generateSpinnerList(activity, sp_nagarpalika_booth, emptyArray);
                boothList = new ArrayList<BoothVO>();

            }
        } else if (type == 3) {
            if (level == 0) {
                gram_district_name = "";
                gram_shaherimandal = "";
                gram_district_seat = "";
            } else if (level == 1) {
                gram_district_name = sp_gramin_district.getSelectedItem().toString();
                gram_shaherimandal = "";
                gram_district_seat = "";
                ActivityHelper.generateSpinnerList(activity, sp_gramin_city, emptyArray);
                ActivityHelper.generateSpinnerList(activity, sp_gramin_district_seat, emptyArray);
                ActivityHelper.generateSpinnerList(activity, sp_gramin_booth, emptyArray);
            } else if (level == 2) {
                gram_shaherimandal = sp_gramin_city.getSelectedItem().toString();
                gram_district_seat = "";
                ActivityHelper.generateSpinnerList(activity, sp_gramin_district_seat, emptyArray);
                ActivityHelper.generateSpinnerList(activity, sp_gramin_booth, emptyArray);
            } else if (level == 3) {
                gram_district_seat = sp_gramin_district_seat.getSelectedItem().toString();
                ActivityHelper.generateSpinnerList(activity, sp_gramin_booth, emptyArray);
                boothList = new ArrayList<BoothVO>();
            }
        }

        // Levels 0 to 3 each have a level below them, so a request goes out; level 4 has nothing
        // below it.
        if ((type == 1 || type == 2 || type == 3) && (level != 4)) {
            getSurveyDetail();
        }

    }

    /**
     * Posts the current pradesh, area type and all nine stored names to the booth search service,
     * and the reply's rows fill the next spinner through setSpinnerValue. Nothing is sent when
     * ActivityHelper reports no connection.
     */
    public void getSurveyDetail() {
        Log.d(" getSurveyDetail ", " ====== getSurveyDetail   ==== ");

        if (!ActivityHelper.isConnectingToInternet(activity)) {
            Toast.makeText(activity, getResources().getText(R.string.error_internet),
                    Toast.LENGTH_LONG).show();
        } else {

            // This progress dialog is dismissed in the finally block of onSuccess and again in
            // onFailure.
            ActivityHelper.showProgressDialog(activity, "wait...", false);
            String state_id = LocalHelper.getStateId(activity);

            String servicename = "http://survey-service.example";
            JSONObject obj = new JSONObject();
            JSONObject searchdetailjson = new JSONObject();
            try {
                obj.put("authkey", "YOUR_AUTH_KEY");

                searchdetailjson.put("pradesh",
                        sp_pradesh.getSelectedItem().toString());
                // typeofpradesh carries the sp_type position, 1 to 3, not its text.
                searchdetailjson.put("typeofpradesh",
                        sp_type.getSelectedItemPosition());
                searchdetailjson.put("maha_mahanagar_name", maha_mahanagar_name);
                searchdetailjson.put("maha_ward_name", maha_ward_name);
                searchdetailjson.put("maha_group_name", maha_group_name);
                searchdetailjson.put("dist_district_name", dist_district_name);
                searchdetailjson.put("dist_shaherimandal", dist_shaherimandal);
                searchdetailjson.put("dist_ward_name", dist_ward_name);
                searchdetailjson.put("gram_district_name", gram_district_name);
                searchdetailjson.put("gram_shaherimandal", gram_shaherimandal);
                searchdetailjson.put("gram_district_seat", gram_district_seat);

                // searchdetailjson is nested as a JSON string, not as an object.
                obj.put("searchdetailjson", searchdetailjson.toString());
                obj.put("lang", LocalHelper.getLangName(getApplicationContext()));
                obj.put("stateId", state_id);

            } catch (JSONException e) {
                // A failed put is only logged, and the request still goes out with whatever was
                // added before it.
                e.printStackTrace();
                Log.d("getSurveyDetail ",
                        "==== getSurveyDetail JSONException put  ===" + e.getMessage());
            }

            Log.d("getSurveyDetail ",
                    "==== getSurveyDetail nameValuePairs json "
                            + obj.toString());

            // The endpoint and body go to GetJsonTask, which reports through the ICallBack below;
            // execute() starts it.
            new GetJsonTask(activity, servicename + "/ServicePhase2.svc/searchbooth",
                    "POST", obj.toString(), new ICallBack() {

                @Override
                public void onSuccess(JSONObject result) {
                    Log.d("onSuccess ", " onSuccess saveDayData  "
                            + result.toString());

                    String status, status_msg;

                    JSONArray jsonArray;
                    try {
                        status = result.getString("status");
                        status_msg = result.getString("message");
                        // status is matched as a substring, so any status text containing ok is
                        // accepted, and the rows are read from response.table.
                        if (status.contains("ok")) {
                            jsonArray = result.getJSONObject("response")
                                    .getJSONArray("table");
                            setSpinnerValue(jsonArray);
                        } else {
                            // For a status without ok, the server's message is shown and the lower
                            // spinners stay as setTypeHeirarchyData reset them.
                            ActivityHelper.showDialog(activity,
                                    status_msg, Toast.LENGTH_LONG);
                        }
                    } catch (JSONException e) {
                        // A missing status, message, response or table ends up here, and the
                        // exception message is appended to the error text.
                        Toast.makeText(activity, getString(R.string.error_server)
                                + e.getMessage(), Toast.LENGTH_LONG).show();

                    } finally {
                        ActivityHelper.dismissProgressDialog();
                    }
                }

                @Override
                public void onFailure(Throwable throwable, String error) {
                    // Network or server failures come here, and the dialog is dismissed so the
                    // screen can be used again.
                    Log.d("onFailure ", " error onFailure  " + error);
                    Toast.makeText(activity, getString(R.string.error_server),
                            Toast.LENGTH_LONG).show();
                    ActivityHelper.dismissProgressDialog();
                }
            }).execute();

        }
    }

    /**
     * Builds one list, the placeholder followed by a name from each row, and hands it to the
     * spinner chosen by type and level. For nagarpalika, level 0 fills districts, 1 cities, 2
     * wards and 3 booths; gramin uses the same order with district seats at level 2; mahanagar
     * fills mahanagars, then wards, then booths at level 2. The spinner is refilled after every
     * row, so after the loop it holds every name that was read.
     */
    public void setSpinnerValue(JSONArray jsonArray) {

        ArrayList<String> fillArray = new ArrayList<String>();
        fillArray.add(getString(R.string.select));

        // With an empty array no spinner is refilled, and the next level keeps whatever list it
        // already had.
        for (int i = 0; i < jsonArray.length(); i++) {

            try {
                // Each row is parsed in its own try, so a row missing a key is logged and skipped
                // while the other rows are still added.
                JSONObject obj = jsonArray.getJSONObject(i);
                String name = "";
                if (type == 1) {
                    if (level == 0) {
                        name = obj.getString("mahanagar_name");
                        fillArray.add(name);
                        ActivityHelper.generateSpinnerList(activity, sp_mahanagar,
                                fillArray);
                    } else if (level == 1) {
                        name = obj.getString("ward_name");
                        fillArray.add(name);
                        ActivityHelper.generateSpinnerList(activity,
                                sp_mahanagar_ward, fillArray);
                    } else if (level == 2) {
                        name = obj.getString("boothname");
                        fillArray.add(name);
                        ActivityHelper.generateSpinnerList(activity,
                                sp_mahanagar_booth, fillArray);
                        // Booth rows also append a BoothVO with the name and id to boothList, in
                        // the same order as the spinner names, which onClick relies on when it
                        // subtracts one from the position.
                        BoothVO boothVO = new BoothVO();
                        boothVO.setBooth_name(obj.getString("boothname"));
                        boothVO.setBooth_id(obj.getString("booth_id"));
                        boothList.add(boothVO);
                    }
                } else if (type == 2) {
                    if (level == 0) {
                        name = obj.getString("district_name");
                        fillArray.add(name);
                        ActivityHelper.generateSpinnerList(activity,
                                sp_nagarpalika_district, fillArray);
                    } else if (level == 1) {
                        name = obj.getString("shaherimandal");
                        fillArray.add(name);
                        ActivityHelper.generateSpinnerList(activity,
                                sp_nagarpalika_city, fillArray);
                    } else if (level == 2) {
                        name = obj.getString("ward_name");
                        fillArray.add(name);
                        ActivityHelper.generateSpinnerList(activity,
                                sp_nagarpalika_ward, fillArray);
                    } else if (level == 3) {
                        name = obj.getString("boothname");
                        fillArray.add(name);
                        ActivityHelper.generateSpinnerList(activity,
                                sp_nagarpalika_booth, fillArray);
                        BoothVO boothVO = new BoothVO();
                        boothVO.setBooth_name(obj.getString("boothname"));
                        boothVO.setBooth_id(obj.getString("booth_id"));
                        boothList.add(boothVO);
                    }
                } else if (type == 3) {
                    if (level == 0) {
                        name = obj.getString("district_name");
                        fillArray.add(name);
                        ActivityHelper.generateSpinnerList(activity,
                                sp_gramin_district, fillArray);
                    } else if (level == 1) {
                        name = obj.getString("shaherimandal");
                        fillArray.add(name);
                        ActivityHelper.generateSpinnerList(activity, sp_gramin_city,
                                fillArray);
                    } else if (level == 2) {
                        name = obj.getString("districtseat");
                        fillArray.add(name);
                        ActivityHelper.generateSpinnerList(activity,
                                sp_gramin_district_seat, fillArray);
                    } else if (level == 3) {
                        name = obj.getString("boothname");
                        fillArray.add(name);
                        ActivityHelper.generateSpinnerList(activity, sp_gramin_booth,
                                fillArray);
                        BoothVO boothVO = new BoothVO();
                        boothVO.setBooth_name(obj.getString("boothname"));
                        boothVO.setBooth_id(obj.getString("booth_id"));
                        boothList.add(boothVO);
                    }
                }
            } catch (JSONException e) {
                Log.d("obj", "JSONException e " + e.getMessage());

            }
        }

    }

    /**
     * Registers the user for booth_id together with the selected assembly seat, and closes the
     * screen once the server replies with an ok status.
     */
    public void saveBoothUser(String booth_id) {
        Log.d(" saveBoothUser ", " ====== saveBoothUser  saveBoothUser === booth_id= " + booth_id);

        // ApplicationContext.reload is set before the connection check, so it is true even when no
        // request is sent.
        ApplicationContext.reload = true;
        if (!ActivityHelper.isConnectingToInternet(activity)) {
            Toast.makeText(activity, getResources().getText(R.string.error_internet),
                    Toast.LENGTH_LONG).show();
        } else {
            ActivityHelper.showProgressDialog(activity, "wait...", false);

            String state_id = LocalHelper.getStateId(activity);

            String servicename = "http://survey-service.example";
            // onClick calls this only when sp_vidhansabha is past its placeholder, so the selected
            // item is a real seat.
            VidhansabhaSeat vidhansabhaSeat = (VidhansabhaSeat) sp_vidhansabha
                    .getSelectedItem();

            JSONObject obj = new JSONObject();
            try {
                obj.put("authkey", "YOUR_AUTH_KEY");

                obj.put("userid", userid);
                obj.put("boothid", booth_id);
                obj.put("mobileno", LocalHelper.getMobileNo(activity));
                // The seat's number and name are sent as separate fields.
                obj.put("vidhansabhano", vidhansabhaSeat.getVidhansabhano());
                obj.put("vidhansabhaname",
                        vidhansabhaSeat.getVidhansabhaname());
                obj.put("stateId", state_id);
                obj.put("lang", LocalHelper.getLangName(getApplicationContext()));

            } catch (JSONException e) {
                Log.d("saveBoothUser ",
                        "==== saveBoothUser JSONException put  ===" + e.getMessage());
            }

            Log.d("saveBoothUser ",
                    "==== saveBoothUser nameValuePairs "
                            + obj.toString());

            // Follows the same request pattern as getSurveyDetail, posted to the save booth user
            // endpoint.
            new GetJsonTask(activity, servicename + "/ServicePhase2.svc/saveboothuser",
                    "POST", obj.toString(), new ICallBack() {

                @Override
                public void onSuccess(JSONObject result) {
                    Log.d("onSuccess ", " onSuccess saveBoothUser  "
                            + result.toString());

                    String status, status_msg;

                    JSONArray jsonArray = new JSONArray();
                    try {
                        status = result.getString("status");
                        status_msg = result.getString("message");
                        // On ok the success toast is shown and finish() closes the activity; the
                        // dismiss in finally still runs afterwards.
                        if (status.contains("ok")) {

                            Toast.makeText(activity,
                                    getString(R.string.msg_booth_regester),
                                    Toast.LENGTH_LONG).show();
                            finish();
                        } else {
                            ActivityHelper.showDialog(activity,
                                    status_msg, Toast.LENGTH_LONG);
                        }
                    } catch (JSONException e) {
                        Toast.makeText(activity, getResources()
                                        .getText(R.string.error_server),
                                Toast.LENGTH_LONG).show();

                    } finally {
                        ActivityHelper.dismissProgressDialog();
                    }
                }

                @Override
                public void onFailure(Throwable throwable, String error) {
                    Log.d("onFailure ", " error saveBoothUser onFailure  " + error);
                    Toast.makeText(activity, getResources().getText(R.string.error_server),
                            Toast.LENGTH_LONG).show();
                    ActivityHelper.dismissProgressDialog();
                }
            }).execute();

        }
    }

    /**
     * Posts the stored area names as accessdetailjson together with the user id and mobile number.
     * Unlike the booth path, it sends no booth or assembly seat, and the screen stays open
     * whatever the reply.
     */
    public void saveManagerAccess() {
        Log.d(" saveManagerAccess ", " ====== saveManagerAccess  saveManagerAccess ===  ");


        if (!ActivityHelper.isConnectingToInternet(activity)) {
            Toast.makeText(activity, getResources().getText(R.string.error_internet),
                    Toast.LENGTH_LONG).show();
        } else {
            ActivityHelper.showProgressDialog(activity, "wait...", false);

            String state_id = LocalHelper.getStateId(activity);

            String servicename = "http://survey-service.example";
            JSONObject obj = new JSONObject();
            JSONObject accessdetailjson = new JSONObject();
            try {
                obj.put("authkey", "YOUR_AUTH_KEY");

                obj.put("userid", userid);
                obj.put("mobileno", LocalHelper.getMobileNo(activity));


                // Uses the same keys and values as searchdetailjson in getSurveyDetail, so a level
                // left unchosen is sent as an empty string.
                accessdetailjson.put("pradesh",
                        sp_pradesh.getSelectedItem().toString());
                accessdetailjson.put("typeofpradesh",
                        sp_type.getSelectedItemPosition());
                accessdetailjson.put("maha_mahanagar_name", maha_mahanagar_name);
                accessdetailjson.put("maha_ward_name", maha_ward_name);
                accessdetailjson.put("maha_group_name", maha_group_name);
                accessdetailjson.put("dist_district_name", dist_district_name);
                accessdetailjson.put("dist_shaherimandal", dist_shaherimandal);
                accessdetailjson.put("dist_ward_name", dist_ward_name);
                accessdetailjson.put("gram_district_name", gram_district_name);
                accessdetailjson.put("gram_shaherimandal", gram_shaherimandal);
                accessdetailjson.put("gram_district_seat", gram_district_seat);

                obj.put("accessdetailjson", accessdetailjson.toString());


                obj.put("lang", LocalHelper.getLangName(activity));
                obj.put("stateId", state_id);

            } catch (JSONException e) {
                Log.d("saveManagerAccess ",
                        "==== saveManagerAccess JSONException put  ===" + e.getMessage());
            }

            Log.d("saveManagerAccess ",
                    "==== saveManagerAccess nameValuePairs "
                            + obj.toString());

            // Posted to the manager access endpoint, with the same callback pattern as the other
            // two requests.
            new GetJsonTask(activity, servicename + "/ServicePhase2.svc/save_manager_access",
                    "POST", obj.toString(), new ICallBack() {

                @Override
                public void onSuccess(JSONObject result) {
                    Log.d("onSuccess ", " onSuccess saveManagerAccess  "
                            + result.toString());

                    String status, status_msg;

                    JSONArray jsonArray = new JSONArray();
                    try {
                        status = result.getString("status");
                        status_msg = result.getString("message");

                        // Both outcomes show the server message through showDialog; only the third
                        // argument differs.
                        if (status.contains("ok")) {
                            ActivityHelper.showDialog(activity,
                                    status_msg, 2);

                        } else {
                            ActivityHelper.showDialog(activity,
                                    status_msg, Toast.LENGTH_LONG);
                        }
                    } catch (JSONException e) {
                        ActivityHelper.showDialog(activity,
                                getString(R.string.error_server), Toast.LENGTH_LONG);

                    } finally {
                        // Dismissed in finally, so the dialog closes whether parsing succeeds or
                        // throws.
                        ActivityHelper.dismissProgressDialog();
                    }
                }

                @Override
                public void onFailure(Throwable throwable, String error) {
                    Log.d("onFailure ", " error saveBoothUser onFailure  " + error);
                    // A failure is reported in a dialog here, where the other two requests use a
                    // toast.
                    ActivityHelper.showDialog(activity,
                            getString(R.string.error_server), Toast.LENGTH_LONG);
                    ActivityHelper.dismissProgressDialog();
                }
            }).execute();

        }
    }

}
