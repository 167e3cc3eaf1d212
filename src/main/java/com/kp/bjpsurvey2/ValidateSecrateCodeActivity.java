/*
 * Gates entry to the survey app behind an access code. onResume first routes users with saved
 * state: a stored login flag opens UserHomeBoothActivity2, or else a stored mobile number opens
 * UserSignupActivity2, and either way this screen finishes. Otherwise the user types a code.
 * onClick rejects an empty field, and checkLoginCode posts the code to the validation service and
 * opens UserSignupActivity2 when the reply's status contains ok. onCreate also records the app's
 * version name under FIRSTRUN in the App preferences.
 */
package com.kp.bjpsurvey2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.kp.bjpsurvey.MainActivity;
import com.kp.bjpsurvey.R;
import com.kp.bjpsurvey.core.LocalHelper;
import com.kp.bjpsurvey2.activity.UserHomeBoothActivity2;
import com.kp.bjpsurvey2.activity.UserSignupActivity2;
import com.kp.core.ActivityHelper;
import com.kp.core.GetJsonTask;
import com.kp.core.ICallBack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ValidateSecrateCodeActivity extends AppCompatActivity implements View.OnClickListener{

    static final String TAG = "ValidateSecrate";

    /**
     * Holds the access code the user types; its text is sent as secretcode.
     */
    EditText et_accesscode;
    TextView tv_accesscode;
    Button btn_loginaccesscode;

    Activity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String language = "gi";
        LocalHelper.setLocale(this, language);

        setContentView(R.layout.activity_validate_code);
        this.setTitle(getString(R.string.app_name));
        activity = this;

        et_accesscode = (EditText) findViewById(R.id.et_accesscode);
        tv_accesscode = (TextView) findViewById(R.id.tv_accesscode);
        btn_loginaccesscode = (Button) findViewById(R.id.btn_loginaccesscode);

        // Help opens MainActivity on top of this screen without finishing it.
        final Button btnHelp = (Button) findViewById(R.id.btn_help);
        btnHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity, MainActivity.class);
                startActivity(intent);
            }
        });

        // Stays 0 if the package lookup fails, and because the stored default is also 0, nothing
        // is written in that case.
        float curVersion = 0;
        try {
             // The version name is parsed as a decimal, so for example "1.3" becomes 1.3f.
             curVersion = Float.parseFloat(getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        final SharedPreferences prefs = getSharedPreferences("App", MODE_PRIVATE);
      float oldVersion = prefs.getFloat("FIRSTRUN", 0);
            // Only a higher version overwrites the stored one: with 1.2 stored and 1.3 current it
            // writes 1.3, and equal values write nothing.
            if (oldVersion < curVersion) {
                SharedPreferences.Editor editor = prefs.edit();
                editor.putFloat("FIRSTRUN",curVersion);
                editor.commit();

            }

        btn_loginaccesscode.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        Log.d(TAG, " ====== onResume  onResume Validate ==== ");

        SharedPreferences prefs = this.getSharedPreferences("App", MODE_PRIVATE);
        String mobileNo = prefs.getString("mobile", "");
        String userType = prefs.getString("user_type", "");
        // Defaults apply when keys are absent, so a fresh install has no mobile number and no
        // login flag, and the user stays on this screen.
        boolean loginuser = prefs.getBoolean("lgin_user", false);


        // The login flag is checked first, so a logged-in user goes to the home screen even when a
        // mobile number is also stored.
        if(loginuser){
            Intent dashboardIntent = new Intent(activity, UserHomeBoothActivity2.class);
            startActivity(dashboardIntent);
            finish();
        }else {

            if (!TextUtils.isEmpty(mobileNo)) {
                Intent dashboardIntent = new Intent(activity, UserSignupActivity2.class);
                startActivity(dashboardIntent);
                finish();
            }
        }

        // These logs still run after finish, since finish only schedules the activity's end.
        Log.d(TAG, " ====== mobileNo  mobileNo ==== "+mobileNo);
        Log.d(TAG, " ====== userType  userType ==== "+userType);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.btn_loginaccesscode:

                // Only an exactly empty field is rejected; a code made of spaces is passed on to
                // the server.
                if(et_accesscode.getText().toString().equalsIgnoreCase("")){
                    Toast.makeText(this, getResources().getText(R.string.login_error_accesscode), Toast.LENGTH_SHORT).show();
                }else {
                    checkLoginCode();
                }
                break;
            default:
                break;
        }

    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context through LocalHelper.onAttach before this activity looks up any
        // resource.
        super.attachBaseContext(LocalHelper.onAttach(newBase));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // No menu resource is inflated here.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            // The settings item is consumed with no action.
            return true;
        }
        // The Up button closes this screen, and the event still goes on to the superclass.
        if (android.R.id.home == id) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    public void checkLoginCode(){
        Log.d(" checkLoginCode " , " ====== checkLoginCode  checkLoginCode ==== ");
        ActivityHelper.hideKeyboard(activity);
        // When offline, only a toast is shown and no request is made.
        if (!ActivityHelper.isConnectingToInternet(activity)) {
            Toast.makeText(activity,activity.getResources().getText(R.string.error_internet), Toast.LENGTH_LONG).show();
        }else{
            // Both callbacks dismiss this dialog, so every reply path ends it.
            ActivityHelper.showProgressDialog(activity, "wait...", false);
            JSONObject nameValuePairs = new JSONObject();
            try {
                nameValuePairs.put("authkey",  "AUTH_KEY_PLACEHOLDER");
                nameValuePairs.put("secretcode",et_accesscode.getText().toString());
                nameValuePairs.put("usertype","1");

            } catch (JSONException e) {
                // A failed put is only logged, and the request is still sent with whatever fields
                // were added.
                Log.d("checkLoginCode " , "==== checkLoginCode JSONException put  ===" + e.getMessage());
            }
            Log.d("checkLoginCode " , "==== checkLoginCode nameValuePairs " + nameValuePairs.toString());

            // The JSON text is sent as the POST body, and onSuccess receives the reply as a
            // JSONObject.
            new GetJsonTask(activity, "https://api.example/ServicePhase2.svc/validate_logincode", "POST", nameValuePairs.toString(), new ICallBack() {



                @Override
                public void onSuccess(JSONObject result) {
                    Log.d("onSuccess ", " onSuccess checkLoginCode  " + result.toString());

                    JSONArray jsonUserVOs = new JSONArray();
                    try {
                        String status = result.getString("status");
                        String status_msg = result.getString("message");
                        // Any status containing the substring ok counts as a valid code.
                        if(status.contains("ok")){
                            finish();
                            Intent dashboardIntent = new Intent(activity, UserSignupActivity2.class);
                            startActivity(dashboardIntent);
                        }else{
                            // For a rejected code the server's own message is shown, and the user
                            // stays here to retry.
                            ActivityHelper.showDialog(activity, status_msg, 1);
                        }

                    } catch (JSONException e) {
                        // A reply without status or message ends here as a toast, and finally
                        // still dismisses the dialog.
                        Toast.makeText(activity, " Failure - " + e.getMessage(), Toast.LENGTH_LONG).show();
                    } finally {
                        ActivityHelper.dismissProgressDialog();
                    }
                }

                @Override
                public void onFailure(Throwable throwable, String error) {
                    Log.d("onFailure ", " error onFailure  " + error);

                    // A transport failure shows a generic server error, and the entered code stays
                    // in the field.
                    ActivityHelper.showDialog(activity, getResources().getString(R.string.error_server), 1);
                    ActivityHelper.dismissProgressDialog();
                }
            }).execute();

        }
    }

}
