/*
 * Screen where a user enters a booth code and links themselves to that booth. checkBooth posts the
 * code, the state id and the language to the booth-check endpoint and shows a confirm dialog with
 * the first match's name and detail. On Yes, saveBoothUser posts that booth id with the stored
 * user id, and on an ok reply the screen closes. Both requests follow the same order: hide the
 * keyboard, check the connection, show progress, build the JSON body, then dismiss progress in
 * finally or in onFailure.
 */
package com.kp.bjpsurvey;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.kp.bjpsurvey.core.LocalHelper;
import com.kp.core.ActivityHelper;
import com.kp.core.GetJsonTask;
import com.kp.core.ICallBack;
import com.kp.core.dialog.ConfirmDialog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BoothActivity extends Activity implements View.OnClickListener {
    /**
     * Holds this screen so the anonymous callbacks can reach it for toasts.
     */
    Activity activity;
    Button btn_booth_code;
    EditText et_booth_code;
    String mobileNo = "";
    /**
     * Read once in onCreate and sent as "userid" by saveBoothUser.
     */
    String userid = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_booth);
        this.activity = this;
        // Turns on the up arrow that onOptionsItemSelected handles by closing the screen.
        getActionBar().setDisplayHomeAsUpEnabled(true);
        getActionBar().setDisplayShowHomeEnabled(true);
        this.et_booth_code = (EditText) findViewById(R.id.et_booth_code);
        this.btn_booth_code = (Button) findViewById(R.id.btn_booth_code);
        this.btn_booth_code.setOnClickListener(this);
        this.mobileNo = LocalHelper.getMobileNo(this.activity);
        this.userid = LocalHelper.getUserId(this.activity);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_booth_code) {
            // Only a fully empty field is rejected; a code of just spaces passes and is sent to
            // the server.
            if (this.et_booth_code.getText().toString().equalsIgnoreCase("")) {
                Toast.makeText(this, getResources().getText(R.string.booth_code), Toast.LENGTH_SHORT).show();
            } else {
                checkBooth();
            }
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context so resources load in the stored language before any view is
        // inflated.
        super.attachBaseContext(LocalHelper.onAttach(newBase));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without inflating a menu, so the action bar shows no items but still
        // handles the home arrow.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * First step: asks the server whether the typed booth code exists, then asks the user to
     * confirm the match.
     */
    public void checkBooth() {
        Log.d(" checkBooth ", " ====== checkBooth  checkBooth ==== ");
        ActivityHelper.hideKeyboard(this.activity);
        // Returns before the progress dialog is shown, so no dialog is left open when offline.
        if (!ActivityHelper.isConnectingToInternet(this.activity)) {
            Toast.makeText(this.activity, this.activity.getResources().getText(R.string.error_internet), Toast.LENGTH_SHORT).show();
            return;
        }
        ActivityHelper.showProgressDialog(this.activity, "wait...", false);
        String state_id = LocalHelper.getStateId(this.activity);
        String servicename = LocalHelper.getServiceName(this.activity);
        JSONObject obj = new JSONObject();
        // A failed put is only logged, and the request still goes out with whatever fields were
        // added.
        try {
            obj.put("authkey", "YOUR_AUTH_KEY");
            obj.put("boothname", this.et_booth_code.getText().toString());
            obj.put("stateId", state_id);
            obj.put("lang", LocalHelper.getLangName(getApplicationContext()));
        } catch (JSONException e) {
            Log.d("checkBooth ", "==== checkBooth JSONException put  ===" + e.getMessage());
        }
        // the auth key is masked so it does not end up in the log
        Log.d("checkBooth ", "==== checkBooth nameValuePairs " + obj.toString().replace("YOUR_AUTH_KEY", "***"));
        // Address is the stored service name, then the service path, then the endpoint, e.g.
        // servicename + "/ServicePhase2.svc" + "/checkboothexist".
        new GetJsonTask(this.activity, servicename + AppConstants.URL_NAME + AppConstants.URL_CHECKBOOTHEXIST, "POST", obj.toString(), new ICallBack() {
            @Override
            public void onSuccess(JSONObject result) {
                Log.d("onSuccess ", " onSuccess checkBooth  " + result.toString());
                try {
                    // A missing "status" or "message" field throws JSONException, which the catch
                    // shows as a "Failure" toast.
                    String status = result.getString("status");
                    String status_msg = result.getString(AppConstants.STATUS_MSG);
                    if (status.contains(AppConstants.STATUS_OK)) {
                        JSONObject resultobj = result.getJSONObject("response");
                        // Only the first row is used; an empty array throws JSONException, so no
                        // dialog appears.
                        JSONArray resultArray = resultobj.getJSONArray("tblboothdetail");
                        // Final so the dialog callback can capture it.
                        final String booth_id = resultArray.getJSONObject(0).getString("booth_id");
                        String boothname = resultArray.getJSONObject(0).getString("boothname");
                        String boothdetail = resultArray.getJSONObject(0).getString("boothdetail");
                        String yes = getString(R.string.answer_yes);
                        String no = getString(R.string.answer_no);
                        ConfirmDialog confirmDialog = new ConfirmDialog(yes, no, getString(R.string.msg_booth_confirm), boothname + " \n" + boothdetail, new ConfirmDialog.IDialogCallback() {
                            @Override
                            public void onConfirmDialogYesClick() {
                                // By now progress has already been dismissed, because finally runs
                                // as soon as the dialog is shown, before the user answers.
                                saveBoothUser(booth_id);
                            }

                            @Override
                            public void onConfirmDialogNoClick() {
                            }
                        });
                        confirmDialog.show(getFragmentManager(), "dialog");
                    } else {
                        Toast.makeText(activity, status_msg, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    Toast.makeText(activity, " Failure - " + e.getMessage(), Toast.LENGTH_SHORT).show();
                } finally {
                    // Runs on every path, including the error toast, so the progress dialog never
                    // stays up after a reply.
                    ActivityHelper.dismissProgressDialog();
                }
            }

            @Override
            public void onFailure(Throwable e, String error) {
                Log.d("onFailure ", " error onFailure  " + error);
                Toast.makeText(activity, " Failure - " + error, Toast.LENGTH_SHORT).show();
                // Dismissed here too, since onFailure does not pass through the finally block
                // above.
                ActivityHelper.dismissProgressDialog();
            }
        }).execute();
    }

    /**
     * Second step: links the stored user to the confirmed booth id.
     */
    public void saveBoothUser(String booth_id) {
        Log.d(" saveBoothUser ", " ====== saveBoothUser  saveBoothUser ==== ");
        ActivityHelper.hideKeyboard(this.activity);
        if (!ActivityHelper.isConnectingToInternet(this.activity)) {
            Toast.makeText(this.activity, this.activity.getResources().getText(R.string.error_internet), Toast.LENGTH_SHORT).show();
            return;
        }
        ActivityHelper.showProgressDialog(this.activity, "wait...", false);
        String state_id = LocalHelper.getStateId(this.activity);
        String servicename = LocalHelper.getServiceName(this.activity);
        JSONObject obj = new JSONObject();
        try {
            obj.put("authkey", "YOUR_AUTH_KEY");
            obj.put("userid", this.userid);
            obj.put("boothid", booth_id);
            obj.put("stateId", state_id);
            obj.put("lang", LocalHelper.getLangName(getApplicationContext()));
        } catch (JSONException e) {
            Log.d("saveBoothUser ", "==== saveBoothUser JSONException put  ===" + e.getMessage());
        }
        // the auth key is masked so it does not end up in the log
        Log.d("saveBoothUser ", "==== saveBoothUser nameValuePairs " + obj.toString().replace("YOUR_AUTH_KEY", "***"));
        new GetJsonTask(this.activity, servicename + AppConstants.URL_NAME + AppConstants.URL_SAVEBOOTHUSER, "POST", obj.toString(), new ICallBack() {
            @Override
            public void onSuccess(JSONObject result) {
                Log.d("onSuccess ", " onSuccess saveBoothUser  " + result.toString());
                try {
                    String status = result.getString("status");
                    String status_msg = result.getString(AppConstants.STATUS_MSG);
                    // Only an ok status closes the screen; any other status shows the server
                    // message and keeps the screen open.
                    if (status.contains(AppConstants.STATUS_OK)) {
                        Toast.makeText(activity, getString(R.string.msg_booth_regester), Toast.LENGTH_SHORT).show();
                        finish();
                    } else {
                        Toast.makeText(activity, status_msg, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    Toast.makeText(activity, " Failure - " + e.getMessage(), Toast.LENGTH_SHORT).show();
                } finally {
                    // Dismisses progress whether the save succeeded, was refused or failed to
                    // parse.
                    ActivityHelper.dismissProgressDialog();
                }
            }

            @Override
            public void onFailure(Throwable e, String error) {
                Log.d("onFailure ", " error saveBoothUser onFailure  " + error);
                Toast.makeText(activity, " Failure - " + error, Toast.LENGTH_SHORT).show();
                ActivityHelper.dismissProgressDialog();
            }
        }).execute();
    }
}
