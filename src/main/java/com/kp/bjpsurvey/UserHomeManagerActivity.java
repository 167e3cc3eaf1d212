/*
 * Shows the signed-in user's list of manager access entries from a remote service and lets the
 * user open, add or remove them. onCreate binds a ReportAdapter over boothArray to the ListView,
 * reads the mobile number and user id through LocalHelper, then calls mangerList. mangerList posts
 * a JSON request through GetJsonTask and, on an "ok" status, replaces boothArray and rebuilds the
 * adapter. The menu starts registration, reloads the list or toggles remove mode; in remove mode
 * the adapter calls removeItem, which asks for confirmation before removeMangerList posts the
 * removal and drops the row locally.
 */
package com.kp.bjpsurvey;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.kp.bjpsurvey.adapter.ReportAdapter;
import com.kp.bjpsurvey.core.JsonHelper;
import com.kp.bjpsurvey.core.LocalHelper;
import com.kp.bjpsurvey.models.BoothVO;
import com.kp.bjpsurvey.report.BoothReportActivity;
import com.kp.core.ActivityHelper;
import com.kp.core.GetJsonTask;
import com.kp.core.ICallBack;
import com.kp.core.dialog.ConfirmDialog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements ReportAdapter.ReportListener so the adapter can report which row's remove control was
 * pressed, by position, through removeItem.
 */
public class UserHomeManagerActivity extends Activity implements ReportAdapter.ReportListener {
    Activity                        activity;
    TextView tv_user_details;
    ListView                        list_view;
    Button btn_add_booth;
    ReportAdapter boothAdapter;

    String mobileNo= "";
    String userid = "";
    /**
     * Whether the adapter shows remove controls; the menu flips it, a successful reload resets it
     * to false, and a successful removal flips it again.
     */
    boolean removeActive = false;
    /**
     * Backing list for the adapter and for every position lookup; a successful load replaces the
     * whole list, so the adapter must be rebuilt along with it.
     */
    ArrayList<BoothVO>              boothArray          = new ArrayList<BoothVO>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_home_manager);
        activity            = this;
        tv_user_details   = (TextView) findViewById(R.id.tv_user_details);

        list_view           = (ListView) findViewById(R.id.lv_booth);
        btn_add_booth       = (Button) findViewById(R.id.btn_add_booth);
        TextView tv_empty   = (TextView) findViewById(R.id.tv_empty);

        // Built over the still-empty list, so the empty view is shown until the first response
        // arrives.
        boothAdapter = new ReportAdapter(activity, boothArray,removeActive);
        list_view.setAdapter(boothAdapter);
        boothAdapter.setListener(this);
        list_view.setEmptyView(tv_empty);

        list_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View view, int position,
                                    long id) {


                Intent intent = new Intent(activity,
                        BoothReportActivity.class);
                // The clicked position indexes boothArray directly, which holds because the
                // adapter is always built over this same list; the BoothVO extra must be a type
                // putExtra accepts, such as Serializable or Parcelable.
                intent.putExtra("title",boothArray.get(position).getAccessname());
                intent.putExtra("BoothVO", boothArray.get(position));
                startActivity(intent);

            }
        });

        btn_add_booth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        mobileNo= LocalHelper.getMobileNo(activity);
        userid  =  LocalHelper.getUserId(activity);

        tv_user_details.setText(getString(R.string.login_user) + " - " + mobileNo );
        mangerList();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // The context returned by LocalHelper.onAttach becomes the base context, so getString and
        // resource lookups in this activity resolve through it.
        super.attachBaseContext(LocalHelper.onAttach(newBase));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.manager_home, menu);
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();

        if (id == R.id.action_add) {
            Intent intent = new Intent(this, BoothRegistrationActivity.class);
            intent.putExtra("registrationType",2);
            startActivity(intent);
        }

        else if (id == R.id.action_manager_access_remove) {
            // Flipping the flag only changes the adapter's state; notifyDataSetChanged is what
            // redraws the visible rows with or without remove controls.
            removeActive = !removeActive ;
            boothAdapter.setRemoveActive(removeActive);
            boothAdapter.notifyDataSetChanged();
        }

        else if (id == R.id.action_refresh) {
            mangerList();
        }
        else if(id == android.R.id.home){
            finish();
        }

        // The superclass result is returned for every item, including the ones handled above.
        return super.onOptionsItemSelected(item);
    }



    public void mangerList() {
        Log.d(" mangerList ", " ====== mangerList  mangerList ==== ");

        // Without a connection only a toast is shown; no request is made and the current list
        // stays as it is.
        if(!ActivityHelper.isConnectingToInternet( activity )){
            Toast.makeText( activity, activity.getResources().getText( R.string.error_internet ), Toast.LENGTH_LONG ).show();
        }else {

            // The progress dialog stays up until the success callback's finally block or the
            // failure callback dismisses it.
            ActivityHelper.showProgressDialog( activity, "wait...", false );

            JSONObject nameValuePairs = new JSONObject();
            try {
                nameValuePairs.put("authkey", "YOUR_AUTH_KEY");
                nameValuePairs.put("userid",userid);
                nameValuePairs.put("mobileno",LocalHelper.getMobileNo(activity));
                nameValuePairs.put("lang",LocalHelper.getLangName(activity ));

            }catch(JSONException jE){
                Log.d("mangerList ", "==== mangerList JSONException put  ===" + jE.getMessage());
            }

            Log.d("mangerList ", "==== mangerList request prepared");
            new GetJsonTask( activity, "https://service.example/manager_accesslist", "POST", nameValuePairs.toString(), new ICallBack() {

                public void onSuccess(JSONObject result) {
                    Log.d("onSuccess ", " onSuccess mangerList  " + result.toString());
                    JSONArray response = new JSONArray();
                    try {
                        String status =  result.getString("status");
                        String status_msg =  result.getString("message");

                        // Success is any status containing "ok"; any other status shows the
                        // server's message in a dialog and leaves the list unchanged.
                        if(status.contains("ok")) {
                            boothArray = new ArrayList<BoothVO>();
                            // Rows are read from the "table1" array inside the "response" object;
                            // a missing key throws JSONException and lands in the catch below.
                            response = result.getJSONObject("response").getJSONArray("table1");
                            boothArray= JsonHelper.parseManagerList(response);
                            removeActive = false;
                            // A fresh adapter is needed because boothArray now refers to a new
                            // list; remove mode starts off and the listener is attached again
                            // since the new instance has none.
                            boothAdapter = new ReportAdapter(activity, boothArray, removeActive);
                            list_view.setAdapter(boothAdapter);
                            boothAdapter.setListener(UserHomeManagerActivity.this);
                        }else{
                            ActivityHelper.showDialog(activity,status_msg,1);
                        }
                    } catch (JSONException ex) {
                        Toast.makeText(activity, " Failure " + " - " + ex.getMessage(), Toast.LENGTH_LONG).show();
                    } finally {
                        // Runs after both the normal path and a parse failure, so the progress
                        // dialog never stays open after a response.
                        ActivityHelper.dismissProgressDialog();
                    }
                }


                // Called when the request itself fails, as opposed to a response with a non-ok
                // status; the list is left untouched.
                public void onFailure(Throwable arg0, String resp) {
                    Log.d("onFailure ", " error onFailure  " + resp);
                    Toast.makeText(activity, getString(R.string.error_server), Toast.LENGTH_LONG).show();
                    ActivityHelper.dismissProgressDialog();
                }

            }).execute();
        }
    }

    @Override
    public void removeItem(final int position) {
        String yes = getString(R.string.answer_yes);
        String no = getString(R.string.answer_no);

        // Only the yes button leads to removal; choosing no closes the dialog and leaves remove
        // mode on.
        ConfirmDialog confirmDialog = new ConfirmDialog(yes,no,getString(R.string.select),getString(R.string.msg_manager_remove_confirm), new ConfirmDialog.IDialogCallback() {
            @Override
            public void onConfirmDialogYesClick() {
                removeMangerList(position);
            }

            @Override
            public void onConfirmDialogNoClick() {

            }
        });
        confirmDialog.show(getFragmentManager(),"dialog");
    }

    private void removeMangerList(final int position) {
        if(!ActivityHelper.isConnectingToInternet( activity )){
            Toast.makeText( activity, activity.getResources().getText( R.string.error_internet ), Toast.LENGTH_LONG ).show();
        }else {

            ActivityHelper.showProgressDialog( activity, "wait...", false );

            JSONObject nameValuePairs = new JSONObject();
            try {
                nameValuePairs.put("authkey", "YOUR_AUTH_KEY");
                nameValuePairs.put("userid",userid);
                // The access id comes from the row at the position captured when removeItem was
                // called, so the list must not be replaced between confirmation and this lookup.
                nameValuePairs.put("useraccessid",boothArray.get(position).getUseraccessid());
                nameValuePairs.put("lang",LocalHelper.getLangName(activity ));

            }catch(JSONException jE){
                Log.d("removeMangerList ", "==== removeMangerList JSONException put  ===" + jE.getMessage());
            }

            Log.d("removeMangerList ", "==== removeMangerList request prepared");
            new GetJsonTask( activity, "https://service.example/remove_manageraccess", "POST", nameValuePairs.toString(), new ICallBack() {

                public void onSuccess(JSONObject result) {
                    Log.d("onSuccess ", " onSuccess removeMangerList  " + result.toString());
                    JSONArray response = new JSONArray();
                    try {
                        String status =  result.getString("status");
                        String status_msg =  result.getString("message");

                        if(status.contains("ok")) {
                            // The row is dropped locally instead of reloading; for example,
                            // removing position 1 from three rows leaves the former rows 0 and 2,
                            // now at positions 0 and 1.
                            boothArray.remove(position);
                            // Remove mode had to be on to reach this point, so flipping it here
                            // turns the remove controls off after a successful removal.
                            removeActive = removeActive ? false: true;
                            boothAdapter.setRemoveActive(removeActive);
                            boothAdapter.notifyDataSetChanged();

                        }else{
                            // Unlike a failed load, a refused removal is reported with a toast,
                            // and both the row and remove mode stay as they were.
                            Toast.makeText(activity, status_msg, Toast.LENGTH_LONG).show();
                        }
                    } catch (JSONException ex) {
                        Toast.makeText(activity, " Failure " + " - " + ex.getMessage(), Toast.LENGTH_LONG).show();
                    } finally {
                        ActivityHelper.dismissProgressDialog();
                    }
                }


                public void onFailure(Throwable arg0, String resp) {
                    Log.d("onFailure ", " error onFailure  " + resp);
                    Toast.makeText(activity, getString(R.string.error_server), Toast.LENGTH_LONG).show();
                    ActivityHelper.dismissProgressDialog();
                }

            }).execute();
        }
    }

}
