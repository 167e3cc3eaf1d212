package com.kp.bjpsurvey2;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;

import com.kp.bjpsurvey.AppStart;
import com.kp.bjpsurvey.HostRunner;
import com.kp.bjpsurvey.R;
import com.kp.bjpsurvey.database.EntryDataSource;
import com.kp.bjpsurvey2.model.BoothQuestionVO;

import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/** Steps of the newer screens' jobs as a user takes them, shared by the P2 tests. */
final class Steps {

    /** The sign-up screen of the last signUp: Robolectric runs manifest receivers with the sender's context, so the alarm that
     * OnBootReceiver sets is kept by this screen's AlarmManager. */
    static Activity signupScreen;

    private Steps() {
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for the next activity the app starts and starts it as Android would, keeping its controller. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> ActivityController<T> open() {
        HostRunner.waitUntil(() -> shadowOf(app()).peekNextStartedActivity() != null);
        Intent intent = shadowOf(app()).getNextStartedActivity();
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup().visible();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Access code and sign-up through the screens, waiting for the device token as a user would; returns the home. */
    static ActivityController<Activity> signUp(String mobile) {
        Activity code = AppStart.launch();
        HostRunner.type(code, R.id.et_accesscode, "GJ2024");
        HostRunner.click(code, R.id.btn_loginaccesscode);
        Activity signup = open().get();
        signupScreen = signup;
        HostRunner.waitUntil(() -> !prefs().getString("PARAM_DEV_TOKEN", "").isEmpty());
        HostRunner.type(signup, R.id.et_user_name, "Asha Patel");
        HostRunner.type(signup, R.id.et_user_mobile, mobile);
        ((RadioButton) signup.findViewById(R.id.rb_signup_female)).setChecked(true);
        HostRunner.type(signup, R.id.et_user_age, "34");
        HostRunner.type(signup, R.id.et_user_caste, "Patel");
        select(signup, R.id.sp_user_resposibility, 1);
        shadowOf(app()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        HostRunner.click(signup, R.id.btn_login_user);
        ActivityController<Activity> home = open();
        HostRunner.waitUntil(() -> prefs().getBoolean("entry_details", false));
        return home;
    }

    /** The alarm OnBootReceiver set after sign-up. */
    static ShadowAlarmManager.ScheduledAlarm alarm() {
        return shadowOf((AlarmManager) signupScreen.getSystemService(Context.ALARM_SERVICE)).peekNextScheduledAlarm();
    }

    static android.content.SharedPreferences prefs() {
        return app().getSharedPreferences("App", Context.MODE_PRIVATE);
    }

    static void select(Activity activity, int spinner, int position) {
        ((Spinner) activity.findViewById(spinner)).setSelection(position);
        idle();
    }

    /** Waits until the spinner holds the placeholder and count more items. */
    static void waitItems(Activity activity, int spinner, int count) {
        Spinner s = activity.findViewById(spinner);
        HostRunner.waitUntil(() -> s.getCount() == count + 1);
    }

    /** The row at position of a list as it is on the screen, once the screen has been laid out. */
    static View row(Activity activity, int list, int position) {
        ListView lv = activity.findViewById(list);
        HostRunner.waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return !lv.isLayoutRequested() && lv.getChildAt(position - lv.getFirstVisiblePosition()) != null;
        });
        return lv.getChildAt(position - lv.getFirstVisiblePosition());
    }

    /** Waits for a message dialog (not the progress dialog) and returns its message. */
    static String message() {
        HostRunner.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        return HostRunner.dialogMessage();
    }

    /** Answers the latest dialog with its positive button. */
    static void yes() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    private static NetworkInfo network;

    static void online(boolean on) {
        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (!on) {
            network = cm.getActiveNetworkInfo();
        }
        shadowOf(cm).setActiveNetworkInfo(on ? network : null);
    }

    /** The booth's stored answers (table BoothPhase2), or null. */
    static BoothQuestionVO stored(int booth) {
        EntryDataSource ds = new EntryDataSource(app());
        ds.openReadDatabase();
        BoothQuestionVO vo = ds.getAllEntryDataByBoothId(booth);
        ds.closeDatabase();
        return vo;
    }

    /** The account of mobile as the web service holds it from an earlier install: user 1 with these booths
     * ("id:seat", seat empty = none chosen). */
    static void account(String mobile, String... booths) {
        try {
            service("createlogin", new JSONObject().put("mobileno", mobile).toString());
            for (String b : booths) {
                String[] idSeat = b.split(":", -1);
                service("saveboothuser", new JSONObject().put("userid", "1").put("boothid", idSeat[0])
                        .put("vidhansabhano", idSeat[1]).toString());
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The booth's answers as saved from another device (key, value, ...). */
    static void answers(int booth, String... answers) {
        try {
            JSONObject d = new JSONObject().put("User_Id", 1).put("Booth_Id", booth);
            for (int i = 0; i < answers.length; i += 2) {
                d.put(answers[i], answers[i + 1]);
            }
            service("savewholephase2", new JSONObject().put("detailjson", d.toString()).toString());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** What another device or the organisers did on the web service: posts one call to the stand-in. */
    static String service(String route, String json) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL("http://service.example/ServicePhase2.svc/" + route).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            try (OutputStream out = c.getOutputStream()) {
                out.write(json.getBytes(StandardCharsets.UTF_8));
            }
            try (InputStream in = c.getInputStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
