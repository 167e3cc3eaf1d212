/*
 * Lets a signed-in user pick an area step by step, then either register for one booth or request
 * manager access for that area. Picking an entry on the type spinner shows one of three spinner
 * groups. Each later pick runs setTypeHeirarchyData, which stores the chosen name, resets the
 * spinners below it and calls getSurveyDetail to post every name chosen so far. The server's reply
 * goes to setSpinnerValue, which uses the shared type and level fields to fill the next spinner
 * and, at the booth step, records booth ids in boothList. The register button then sends either
 * the booth id at the picked position or the stored area names, depending on registrationType.
 */
package com.kp.bjpsurvey;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;

import com.kp.bjpsurvey.core.LocalHelper;
import com.kp.bjpsurvey.models.BoothVO;
import com.kp.core.ActivityHelper;
import com.kp.core.GetJsonTask;
import com.kp.core.ICallBack;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the selection listener for the thirteen spinners wired in onCreate and as the click
 * listener for the register button. onItemSelected tells the spinners apart by view id.
 */
public class BoothRegistrationActivity extends AppCompatActivity implements AdapterView.OnItemSelectedListener, View.OnClickListener {

    Activity activity;
    Spinner sp_type;
    LinearLayout ll_mahanagar, ll_nagarpalika, ll_gramin;

    Spinner sp_mahanagar, sp_mahanagar_ward, sp_mahanagar_group, sp_mahanagar_booth;
    Spinner sp_nagarpalika_district, sp_nagarpalika_city, sp_nagarpalika_ward, sp_nagarpalika_booth;
    Spinner sp_gramin_district, sp_gramin_city, sp_gramin_district_seat, sp_gramin_booth;
    Button btn_register_booth;
    /**
     * Booths from the latest booth-level reply, in reply order. Entry i matches booth spinner
     * position i + 1, because position 0 is the "select" entry. The list is replaced with an empty
     * one at the step just before booths are requested, and onClick indexes it by the selected
     * booth position.
     */
    ArrayList<BoothVO> boothList = new ArrayList<BoothVO>();
    LinearLayout ll_mahanagar_booth, ll_nagarpalika_booth, ll_gramin_booth;
    String typeofpradesh = "";
    /**
     * Names chosen in the mahanagar group; an empty string means that step has no choice yet. All
     * nine name fields are sent together to the search and manager-access services, so the fields
     * of the two groups not in use must stay empty, which setTypeData ensures on each type change.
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
    String userid = "";

    /**
     * A value of 1 shows the booth rows and registers a booth on submit. A value of 2 hides them
     * and submits manager access.
     */
    int registrationType = 1;

    /**
     * The step whose selection was handled last: 0 means the type was chosen, 1 to 3 an area step,
     * and 4 a booth. setSpinnerValue reads it when the reply arrives to decide which spinner to
     * fill, so it must be set before getSurveyDetail runs.
     */
    int level = 0;
    /**
     * The selected position of sp_type: 1 is mahanagar, 2 nagarpalika and 3 gramin.
     * setTypeHeirarchyData, setSpinnerValue and onClick all branch on it to pick the spinner
     * group.
     */
    int type = 0;
    Spinner sp_pradesh;
    ArrayList<String> groupNames;

    /**
     * Binds the views, reads registrationType, and fills the state and type spinners. The area
     * spinners hold nothing until a type is chosen, which triggers setTypeData.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registration);
        setTitle(getString(R.string.title_activity_registration));
        activity = this;
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        try
        {
            // getExtras() returns null when the activity starts without extras; the exception is
            // caught and registrationType keeps its default of 1. If extras exist but lack the
            // key, Bundle.getInt returns 0. In that case the booth rows are hidden below and
            // onClick sends nothing.
            registrationType = this.getIntent().getExtras().getInt("registrationType");
        } catch (Exception e) {
            Log.d("Exception", "Exception registrationType" + registrationType);
        }

        sp_type = (Spinner) findViewById(R.id.sp_type);
        ll_mahanagar = (LinearLayout) findViewById(R.id.ll_mahanagar);
        ll_nagarpalika = (LinearLayout) findViewById(R.id.ll_nagarpalika);
        ll_gramin = (LinearLayout) findViewById(R.id.ll_gramin);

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

        // Read once here and sent with both save requests.
        userid = LocalHelper.getUserId(activity);

        // The state spinner holds a single entry, the stored registration state name. Its text is
        // sent as the "pradesh" value in the search and access requests.
        ArrayList<String> pradeshList = new ArrayList<String>();
        pradeshList.add(LocalHelper.getStatenameReg(activity));
        ActivityHelper.generateSpinnerList(activity, sp_pradesh, pradeshList);


        // Booth rows are needed only when a booth is being registered. Manager access sends area
        // names only, so for any other value the booth spinners stay hidden.
        if (registrationType == 1) {
            ll_mahanagar_booth.setVisibility(View.VISIBLE);
            ll_nagarpalika_booth.setVisibility(View.VISIBLE);
            ll_gramin_booth.setVisibility(View.VISIBLE);
        } else {
            ll_mahanagar_booth.setVisibility(View.GONE);
            ll_nagarpalika_booth.setVisibility(View.GONE);
            ll_gramin_booth.setVisibility(View.GONE);

        }

        // The int field `type` stays 0 until the user picks an entry on sp_type.
        ArrayList<String> typeNames = new ArrayList<String>();
        // Position 0 is the placeholder. Positions 1, 2 and 3 become the type value that selects
        // the mahanagar, nagarpalika or gramin group.
        typeNames.add(getString(R.string.select));
        typeNames.add(getString(R.string.registration_mahanagar));
        typeNames.add(getString(R.string.registration_nagarpalika));
        typeNames.add(getString(R.string.registration_gramin));

        ActivityHelper.generateSpinnerList(activity, sp_type, typeNames);
        // sp_pradesh gets no listener because it holds one fixed entry. Every other spinner
        // reports to the same onItemSelected.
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

    @Override
    protected void attachBaseContext(Context newBase)
    {
        // Passes the base context through LocalHelper.onAttach before the activity is built on it,
        // so strings loaded later through getString come from the context it returns.
        super.attachBaseContext(LocalHelper.onAttach(newBase));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        int itemId = item.getItemId();
        if (itemId == android.R.id.home)
        {
            // The back arrow enabled in onCreate arrives as android.R.id.home. The activity
            // closes, and the superclass call still decides the returned value.
            this.finish();

        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Returns the screen to its no-type state. All three groups are hidden, all twelve area and
     * booth spinners are reduced to the single "select" entry, and all nine stored names are
     * emptied, so no name from an earlier type is sent with later requests. boothList is left
     * alone; it is replaced when the next booth step is reached.
     */
    public void setTypeData()
    {
        ll_mahanagar.setVisibility(View.GONE);
        ll_nagarpalika.setVisibility(View.GONE);
        ll_gramin.setVisibility(View.GONE);

        ArrayList<String> emptyArray = new ArrayList<String>();
        emptyArray.add(getString(R.string.select));
        ActivityHelper.generateSpinnerList(activity, sp_mahanagar, emptyArray);
        ActivityHelper.generateSpinnerList(activity, sp_mahanagar_ward, emptyArray);
        ActivityHelper.generateSpinnerList(activity, sp_mahanagar_group, emptyArray);
        ActivityHelper.generateSpinnerList(activity, sp_mahanagar_booth, emptyArray);

        ActivityHelper.generateSpinnerList(activity, sp_nagarpalika_district, emptyArray);
        ActivityHelper.generateSpinnerList(activity, sp_nagarpalika_city, emptyArray);
        ActivityHelper.generateSpinnerList(activity, sp_nagarpalika_ward, emptyArray);
        ActivityHelper.generateSpinnerList(activity, sp_nagarpalika_booth, emptyArray);

        ActivityHelper.generateSpinnerList(activity, sp_gramin_district, emptyArray);
        ActivityHelper.generateSpinnerList(activity, sp_gramin_city, emptyArray);
        ActivityHelper.generateSpinnerList(activity, sp_gramin_district_seat, emptyArray);
        ActivityHelper.generateSpinnerList(activity, sp_gramin_booth, emptyArray);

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

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long arg3) {
        int id = parent.getId();
        Log.d("position", position + " ===== position ===== ");
        if (id == R.id.sp_type) {
            ll_mahanagar.setVisibility(View.GONE);
            ll_nagarpalika.setVisibility(View.GONE);
            ll_gramin.setVisibility(View.GONE);
            // type must be set before setTypeHeirarchyData(0) below, which branches on it to
            // choose the group.
            type = position;
            // Position 0 resets and stops there. Positions 1 to 3 also show their group and call
            // setTypeHeirarchyData(0), which empties that group's names and requests its first
            // list.
            if (position == 0) {
                setTypeData();
            } else {
                // Names chosen under another type are cleared before the new type's group shows.
                setTypeData();
                if (position == 1) {
                    ll_mahanagar.setVisibility(View.VISIBLE);
                } else if (position == 2) {
                    ll_nagarpalika.setVisibility(View.VISIBLE);
                } else if (position == 3) {
                    ll_gramin.setVisibility(View.VISIBLE);
                }
                setTypeHeirarchyData(0);
            }
        } else if (position == 0) {
            Log.d("position", position + " = position return ");
            return;
        } else if (id == R.id.sp_mahanagar) {
            setTypeHeirarchyData(1);
        } else if (id == R.id.sp_mahanagar_ward) {
            setTypeHeirarchyData(2);
        } else if (id == R.id.sp_mahanagar_booth) {
            setTypeHeirarchyData(4);

        } else if (id == R.id.sp_nagarpalika_district) {
            setTypeHeirarchyData(1);
        } else if (id == R.id.sp_nagarpalika_city) {
            setTypeHeirarchyData(2);
        } else if (id == R.id.sp_nagarpalika_ward) {
            setTypeHeirarchyData(3);
        } else if (id == R.id.sp_nagarpalika_booth) {
            setTypeHeirarchyData(4);
        } else if (id == R.id.sp_gramin_district) {
            setTypeHeirarchyData(1);
        } else if (id == R.id.sp_gramin_city) {
            setTypeHeirarchyData(2);
        } else if (id == R.id.sp_gramin_district_seat) {
            setTypeHeirarchyData(3);
        } else if (id == R.id.sp_gramin_booth) {
            setTypeHeirarchyData(4);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> arg0) {
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_register_booth)
        {

            if (registrationType == 1)
            {

                // Stays 0 when type is 0, so submitting before a type is chosen shows the
                // booth-selection error.
                int position = 0;
                if (type == 1)
                {
                    position = sp_mahanagar_booth.getSelectedItemPosition();
                }
                else if (type == 2)
                {
                    position = sp_nagarpalika_booth.getSelectedItemPosition();
                }
                else if (type == 3)
                {
                    position = sp_gramin_booth.getSelectedItemPosition();
                }

                if (position == 0)
                {
                    Toast.makeText(activity, getResources().getText(R.string.error_booth_select),
                            Toast.LENGTH_LONG).show();

                } else
                {
                    // Position p maps to boothList index p − 1 because of the "select" entry at
                    // position 0. For example, with booths A, B and C loaded, position 2 reads
                    // index 1, which is booth B.
                    String booth_id = boothList.get(position - 1).getBooth_id();
                    saveBoothUser(booth_id);
                }
            }
            else if (registrationType == 2)
            {
                // Manager access sends the stored area names rather than a booth id, so no booth
                // choice is checked here.
                saveManagerAccess();
            }

        }

    }

    // Stores the selection at the given level, clears the lower spinners and loads the next level (4 = booth chosen).
    public void setTypeHeirarchyData(int level)
    {
        this.level = level;

        // A one-entry list used to reset each spinner below the step just chosen.
        ArrayList<String> emptyArray = new ArrayList<String>();
        emptyArray.add(getString(R.string.select));
        // Each step reads the chosen spinner's text into its name field and empties the names and
        // spinners of every later step. This way the request below never carries a name left over
        // from an earlier branch of the hierarchy.
        if (type == 1)
        {
            if (level == 0)
            {

                maha_mahanagar_name = "";
                maha_ward_name = "";
                maha_group_name = "";

            } else if (level == 1)
            {
                // The selected item is never the placeholder here, because onItemSelected returns
                // early on position 0 before calling this with level 1.
                maha_mahanagar_name = sp_mahanagar.getSelectedItem().toString();

                maha_ward_name = "";
                maha_group_name = "";

                ActivityHelper.generateSpinnerList(activity, sp_mahanagar_ward, emptyArray);
                ActivityHelper.generateSpinnerList(activity, sp_mahanagar_group, emptyArray);
                ActivityHelper.generateSpinnerList(activity, sp_mahanagar_booth, emptyArray);

            } else if (level == 2)
            {
                maha_ward_name = sp_mahanagar_ward.getSelectedItem().toString();
                maha_group_name = "";

                ActivityHelper.generateSpinnerList(activity, sp_mahanagar_group, emptyArray);
                ActivityHelper.generateSpinnerList(activity, sp_mahanagar_booth, emptyArray);

                // For mahanagar the step-2 reply fills the booth spinner. The booth list is
                // emptied now and refilled by setSpinnerValue as the rows arrive.
                boothList = new ArrayList<BoothVO>();

            } else if (level == 3) {
                maha_group_name = sp_mahanagar_group.getSelectedItem().toString();

                ActivityHelper.generateSpinnerList(activity, sp_mahanagar_booth, emptyArray);

            }

        } else if (type == 2)
        {
            if (level == 0) {


                dist_district_name = "";
                dist_shaherimandal = "";
                dist_ward_name = "";

            } else if (level == 1)
            {
                dist_district_name = sp_nagarpalika_district.getSelectedItem().toString();
                dist_shaherimandal = "";
                dist_ward_name = "";

                ActivityHelper.generateSpinnerList(activity, sp_nagarpalika_city, emptyArray);
                ActivityHelper.generateSpinnerList(activity, sp_nagarpalika_ward, emptyArray);
                ActivityHelper.generateSpinnerList(activity, sp_nagarpalika_booth, emptyArray);


            } else if (level == 2)
            {
                dist_shaherimandal = sp_nagarpalika_city.getSelectedItem().toString();
                dist_ward_name = "";


                ActivityHelper.generateSpinnerList(activity, sp_nagarpalika_ward, emptyArray);
                ActivityHelper.generateSpinnerList(activity, sp_nagarpalika_booth, emptyArray);


            } else if (level == 3)
            {
                dist_ward_name = sp_nagarpalika_ward.getSelectedItem().toString();

                ActivityHelper.generateSpinnerList(activity, sp_nagarpalika_booth, emptyArray);

                // Step 3 is the last area step for nagarpalika. The reply to this request carries
                // the booths, so boothList starts empty.
                boothList = new ArrayList<BoothVO>();

            }
        } else if (type == 3)
        {
            if (level == 0)
            {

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


            } else if (level == 3)
            {
                gram_district_seat = sp_gramin_district_seat.getSelectedItem().toString();

                ActivityHelper.generateSpinnerList(activity, sp_gramin_booth, emptyArray);

                // As with nagarpalika, the step-3 reply brings the booths, so the list is emptied
                // first.
                boothList = new ArrayList<BoothVO>();

            }
        }

        // Step 4 means a booth was chosen and nothing more needs loading; type 0 has no group to
        // load. For example, picking a nagarpalika ward gives level 3, so a request goes out and
        // its reply fills sp_nagarpalika_booth.
        if ((type == 1 || type == 2 || type == 3) && level != 4)
        {
            getSurveyDetail();
        }

    }

    public void getSurveyDetail()
    {
        Log.d(" getSurveyDetail ", " ====== getSurveyDetail   ==== ");
        // When offline only a toast appears. The spinners already reset by setTypeHeirarchyData
        // stay at "select" until the user picks again.
        if (!ActivityHelper.isConnectingToInternet(activity))
        {
            Toast.makeText(activity, getResources().getText(R.string.error_internet),
                    Toast.LENGTH_LONG).show();
        } else
        {
            ActivityHelper.showProgressDialog(activity, "wait...", false);

            String state_id = LocalHelper.getStateId(activity);
            String servicename = LocalHelper.getServiceName(activity);

            // The search criteria are built as a nested JSON object and sent as a string under
            // "searchdetailjson", not as a JSON object. typeofpradesh is the sp_type position (1
            // to 3), and every name field is included, empty for steps not yet chosen.
            JSONObject obj = new JSONObject();
            JSONObject searchdetailjson = new JSONObject();
            try {
                obj.put("authkey", "YOUR_AUTH_KEY");

                searchdetailjson.put("pradesh", sp_pradesh.getSelectedItem().toString());
                searchdetailjson.put("typeofpradesh", sp_type.getSelectedItemPosition());
                searchdetailjson.put("maha_mahanagar_name", maha_mahanagar_name);
                searchdetailjson.put("maha_ward_name", maha_ward_name);
                searchdetailjson.put("maha_group_name", maha_group_name);

                searchdetailjson.put("dist_district_name", dist_district_name);
                searchdetailjson.put("dist_shaherimandal", dist_shaherimandal);
                searchdetailjson.put("dist_ward_name", dist_ward_name);

                searchdetailjson.put("gram_district_name", gram_district_name);
                searchdetailjson.put("gram_shaherimandal", gram_shaherimandal);
                searchdetailjson.put("gram_district_seat", gram_district_seat);
                obj.put("searchdetailjson", searchdetailjson.toString());

                obj.put("lang", LocalHelper.getLangName(getApplicationContext()));
                obj.put("stateId", state_id);
            }
            catch (JSONException e)
            {
                e.printStackTrace();
                Log.d("getSurveyDetail ", "==== getSurveyDetail JSONException put  ===" + e.getMessage());
            }

            Log.d("getSurveyDetail ", "==== getSurveyDetail nameValuePairs json " + obj.toString());

            // The URL is the stored service base name plus the searchbooth path. GetJsonTask posts
            // the body and reports back through onSuccess or onFailure.
            GetJsonTask getJson = new GetJsonTask(activity, servicename
                    + "/ServicePhase2.svc/searchbooth", "POST", obj.toString(),
                    new ICallBack() {

                        @Override
                        public void onSuccess(JSONObject result) {
                            Log.d("onSuccess ", " onSuccess saveDayData  "
                                    + result.toString());

                            JSONArray jsonArray = null;
                            String status = null;
                            String status_msg = null;
                            try {
                                status = result.getString("status");
                                status_msg = result.getString("message");

                                // Any status containing "ok" counts as success, and the rows under
                                // response.table go to setSpinnerValue. Otherwise the server's
                                // message is shown and no spinner changes.
                                if (status.contains("ok")) {
                                    JSONObject jsonResponse = result.getJSONObject("response");
                                    jsonArray = jsonResponse.getJSONArray("table");
                                    setSpinnerValue(jsonArray);

                                } else {

                                    ActivityHelper.showDialog(activity, status_msg, Toast.LENGTH_LONG);
                                }
                            } catch (JSONException e) {
                                Toast.makeText(activity, getString(R.string.error_server) + e.getMessage(), Toast.LENGTH_LONG).show();
                                return;
                            } finally {
                                ActivityHelper.dismissProgressDialog();

                            }

                        }

                        @Override
                        public void onFailure(Throwable throwable, String error) {
                            Log.d("onFailure ",
                                    " error onFailure  " + error);
                            // On a transport failure the progress dialog opened before the request
                            // is closed here, since onSuccess's finally block does not run.
                            Toast.makeText(activity, getString(R.string.error_server), Toast.LENGTH_LONG).show();
                            ActivityHelper.dismissProgressDialog();

                            return;
                        }

                    });

            getJson.execute();
        }

    }

    /**
     * Builds the list for the spinner just below the current step: a "select" entry followed by
     * one name per row. It uses the type and level held when the reply arrives. The spinner is
     * rebuilt after each row is added, so the last rebuild holds the full list. An empty array
     * rebuilds nothing, leaving the spinner as it was reset earlier.
     */
    public void setSpinnerValue(JSONArray jsonArray)
    {
        ArrayList<String> fillArray = new ArrayList<String>();
        fillArray.add(getString(R.string.select));
        for (int i = 0; i < jsonArray.length(); i++)
        {
            JSONObject obj = null;
            String name;
            try {
                obj = jsonArray.getJSONObject(i);

                if (type == 1)
                {
                    // The step just chosen decides both the JSON key read from each row and the
                    // spinner filled. For example, level 0 reads mahanagar_name into sp_mahanagar,
                    // and level 1 reads ward_name into sp_mahanagar_ward.
                    if (level == 0) {
                        name = obj.getString("mahanagar_name");
                        fillArray.add(name);
                        ActivityHelper.generateSpinnerList(activity, sp_mahanagar, fillArray);
                    } else if (level == 1)
                    {
                        name = obj.getString("ward_name");
                        fillArray.add(name);
                        ActivityHelper.generateSpinnerList(activity, sp_mahanagar_ward, fillArray);

                    } else if (level == 2)
                    {
                        // At the booth step each row also becomes a BoothVO appended to boothList,
                        // in the same order as the names. This keeps spinner position p tied to
                        // boothList index p − 1.
                        name = obj.getString("boothname");
                        BoothVO boothVO = new BoothVO();
                        boothVO.setBooth_name(obj.getString("boothname"));
                        boothVO.setBooth_id(obj.getString("booth_id"));
                        fillArray.add(name);
                        ActivityHelper.generateSpinnerList(activity, sp_mahanagar_booth, fillArray);
                        boothList.add(boothVO);
                    }

                } else if (type == 2)
                {
                    if (level == 0) {
                        name = obj.getString("district_name");
                        fillArray.add(name);
                        ActivityHelper.generateSpinnerList(activity, sp_nagarpalika_district, fillArray);
                    } else if (level == 1) {
                        name = obj.getString("shaherimandal");
                        fillArray.add(name);
                        ActivityHelper.generateSpinnerList(activity, sp_nagarpalika_city, fillArray);

                    } else if (level == 2)
                    {
                        name = obj.getString("ward_name");
                        fillArray.add(name);
                        ActivityHelper.generateSpinnerList(activity, sp_nagarpalika_ward, fillArray);
                    } else if (level == 3)
                    {
                        name = obj.getString("boothname");
                        BoothVO boothVO = new BoothVO();
                        boothVO.setBooth_name(obj.getString("boothname"));
                        boothVO.setBooth_id(obj.getString("booth_id"));
                        fillArray.add(name);
                        ActivityHelper.generateSpinnerList(activity, sp_nagarpalika_booth, fillArray);
                        boothList.add(boothVO);
                    }
                }
                else if (type == 3)
                {
                    if (level == 0)
                    {
                        name = obj.getString("district_name");
                        fillArray.add(name);
                        ActivityHelper.generateSpinnerList(activity, sp_gramin_district, fillArray);
                    } else if (level == 1)
                    {
                        name = obj.getString("shaherimandal");
                        fillArray.add(name);
                        ActivityHelper.generateSpinnerList(activity, sp_gramin_city, fillArray);

                    } else if (level == 2) {
                        name = obj.getString("districtseat");
                        fillArray.add(name);
                        ActivityHelper.generateSpinnerList(activity, sp_gramin_district_seat, fillArray);


                    } else if (level == 3) {
                        name = obj.getString("boothname");
                        BoothVO boothVO = new BoothVO();
                        boothVO.setBooth_name(obj.getString("boothname"));
                        boothVO.setBooth_id(obj.getString("booth_id"));
                        fillArray.add(name);
                        ActivityHelper.generateSpinnerList(activity, sp_gramin_booth, fillArray);
                        boothList.add(boothVO);
                    }
                }


            } catch (JSONException e) {
                Log.d("obj", "JSONException e " + e.getMessage());
            }


        }
    }

    /**
     * Registers the user for the booth id taken from boothList. It sends the user id, booth id,
     * stored mobile number, state id and language.
     */
    public void saveBoothUser(String booth_id) {
        Log.d(" saveBoothUser ", " ====== saveBoothUser  saveBoothUser === booth_id= "
                + booth_id);
        // The reload flag is raised before the connectivity check, so it is set even when no
        // request goes out.
        ApplicationContext.reload = true;
        if (!ActivityHelper.isConnectingToInternet(activity)) {
            Toast.makeText(activity, getResources().getText(R.string.error_internet),
                    Toast.LENGTH_LONG).show();
        } else {
            ActivityHelper.showProgressDialog(activity, "wait...", false);
            String state_id = LocalHelper.getStateId(activity);
            String servicename = LocalHelper.getServiceName(activity);
            JSONObject obj = new JSONObject();
            // As in the search request, a failed put is only logged and the request is still sent.
            try {
                obj.put("authkey", "YOUR_AUTH_KEY");
                obj.put("userid", userid);
                obj.put("boothid", booth_id);
                obj.put("mobileno", LocalHelper.getMobileNo(activity));
                obj.put("stateId", state_id);
                obj.put("lang", LocalHelper.getLangName(getApplicationContext()));
            } catch (JSONException e) {
                Log.d("saveBoothUser ", "==== saveBoothUser JSONException put  ===" + e.getMessage());
            }
            Log.d("saveBoothUser ", "==== saveBoothUser nameValuePairs " + obj.toString());

            GetJsonTask getJson = new GetJsonTask(activity, servicename
                    + "/ServicePhase2.svc/saveboothuser", "POST", obj.toString(),
                    new ICallBack() {

                        @Override
                        public void onSuccess(JSONObject result) {
                            Log.d("onSuccess ", " onSuccess saveBoothUser  "
                                    + result.toString());

                            JSONArray jsonArray = new JSONArray();
                            String status = null;
                            String status_msg = null;
                            try {
                                status = result.getString("status");
                                status_msg = result.getString("message");

                                // On success a confirmation toast is shown and the activity
                                // closes. Otherwise the server message is shown and the screen
                                // stays open for another pick.
                                if (status.contains("ok")) {
                                    Toast.makeText(activity, getString(R.string.msg_booth_regester), Toast.LENGTH_LONG).show();
                                    finish();


                                } else {
                                    ActivityHelper.showDialog(activity, status_msg, Toast.LENGTH_LONG);
                                }
                            } catch (JSONException e) {
                                Toast.makeText(activity, getResources().getText(R.string.error_server), Toast.LENGTH_LONG).show();
                                return;
                            } finally {
                                ActivityHelper.dismissProgressDialog();

                            }

                        }

                        @Override
                        public void onFailure(Throwable throwable, String error) {
                            Log.d("onFailure ",
                                    " error saveBoothUser onFailure  " + error);
                            Toast.makeText(activity, getResources().getText(R.string.error_server), Toast.LENGTH_LONG).show();

                            ActivityHelper.dismissProgressDialog();

                            return;
                        }

                    });

            getJson.execute();
        }
    }


    /**
     * Requests manager access for the area chosen so far. It sends the same set of names as the
     * search request under "accessdetailjson", along with the user id and mobile number. The
     * activity stays open whatever the outcome.
     */
    public void saveManagerAccess() {
        Log.d(" saveManagerAccess ", " ====== saveManagerAccess  saveManagerAccess ===  ");

        if (!ActivityHelper.isConnectingToInternet(activity)) {
            Toast.makeText(activity, getResources().getText(R.string.error_internet),
                    Toast.LENGTH_LONG).show();
        } else {
            ActivityHelper.showProgressDialog(activity, "wait...", false);
            String state_id = LocalHelper.getStateId(activity);
            String servicename = LocalHelper.getServiceName(activity);

            JSONObject obj = new JSONObject();
            JSONObject accessdetailjson = new JSONObject();
            try {
                obj.put("authkey", "YOUR_AUTH_KEY");
                obj.put("userid", userid);
                obj.put("mobileno", LocalHelper.getMobileNo(activity));


                accessdetailjson.put("pradesh", sp_pradesh.getSelectedItem().toString());
                accessdetailjson.put("typeofpradesh", sp_type.getSelectedItemPosition());
                accessdetailjson.put("maha_mahanagar_name", maha_mahanagar_name);
                accessdetailjson.put("maha_ward_name", maha_ward_name);
                accessdetailjson.put("maha_group_name", maha_group_name);

                accessdetailjson.put("dist_district_name", dist_district_name);
                accessdetailjson.put("dist_shaherimandal", dist_shaherimandal);
                accessdetailjson.put("dist_ward_name", dist_ward_name);

                accessdetailjson.put("gram_district_name", gram_district_name);
                accessdetailjson.put("gram_shaherimandal", gram_shaherimandal);
                accessdetailjson.put("gram_district_seat", gram_district_seat);
                // As in getSurveyDetail, the nested object is sent as a string, not as a JSON
                // object.
                obj.put("accessdetailjson", accessdetailjson.toString());


                obj.put("lang", LocalHelper.getLangName(activity));
                obj.put("stateId", state_id);
            } catch (JSONException e) {
                Log.d("saveManagerAccess ", "==== saveManagerAccess JSONException put  ===" + e.getMessage());
            }
            Log.d("saveManagerAccess ", "==== saveManagerAccess nameValuePairs " + obj.toString());

            GetJsonTask getJson = new GetJsonTask(activity, servicename
                    + "/ServicePhase2.svc/save_manager_access", "POST", obj.toString(),
                    new ICallBack() {

                        @Override
                        public void onSuccess(JSONObject result) {
                            Log.d("onSuccess ", " onSuccess saveManagerAccess  "
                                    + result.toString());

                            JSONArray jsonArray = new JSONArray();
                            String status = null;
                            String status_msg = null;
                            try {
                                status = result.getString("status");
                                status_msg = result.getString("message");

                                // Success and failure both show the server message through
                                // showDialog. They differ only in the third argument, 2 versus
                                // Toast.LENGTH_LONG, and the effect of each is decided inside
                                // ActivityHelper.
                                if (status.contains("ok")) {
                                    ActivityHelper.showDialog(activity, status_msg, 2);
                                } else {
                                    ActivityHelper.showDialog(activity, status_msg, Toast.LENGTH_LONG);
                                }
                            } catch (JSONException e) {
                                ActivityHelper.showDialog(activity, getString(R.string.error_server), Toast.LENGTH_LONG);
                                return;
                            } finally {
                                ActivityHelper.dismissProgressDialog();

                            }

                        }

                        @Override
                        public void onFailure(Throwable throwable, String error) {
                            Log.d("onFailure ",
                                    " error saveBoothUser onFailure  " + error);
                            // Failure shows the generic server error in a dialog rather than a
                            // toast, then closes the progress dialog.
                            ActivityHelper.showDialog(activity, getString(R.string.error_server), Toast.LENGTH_LONG);
                            ActivityHelper.dismissProgressDialog();

                            return;
                        }

                    });

            getJson.execute();
        }
    }


}
