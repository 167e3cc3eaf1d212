package com.kp.bjpsurvey;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.Spinner;

import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInstrumentation;

import static com.kp.bjpsurvey.HostRunner.click;
import static com.kp.bjpsurvey.HostRunner.type;
import static com.kp.bjpsurvey.HostRunner.waitUntil;
import static org.robolectric.Shadows.shadowOf;

/** The older (P1) screens as a user runs them: their launcher, sign-up, the screen in front, dialogs, the network. */
final class OldScreens {

    static final String LAUNCHER = "com.kp.bjpsurvey.UserSignupActivity";
    private static Activity front;
    private static NetworkInfo network;
    private static Application networkOf;

    private OldScreens() {
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Starts the older launcher; from then on front() follows the activity last resumed (also across recreate()). */
    static Activity launch() {
        app().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            public void onActivityResumed(Activity a) { front = a; }
            public void onActivityCreated(Activity a, Bundle b) { }
            public void onActivityStarted(Activity a) { }
            public void onActivityPaused(Activity a) { }
            public void onActivityStopped(Activity a) { }
            public void onActivitySaveInstanceState(Activity a, Bundle b) { }
            public void onActivityDestroyed(Activity a) { }
        });
        return AppStart.launch(LAUNCHER);
    }

    static Activity front() {
        idle();
        return front;
    }

    /** J16 through the older launcher: code GJ2024, the language at that index, name and mobile; returns the booth home with its list loaded. */
    static UserHomeBoothActivity signUp(String mobile, int language) {
        Activity code = launch();
        type(code, R.id.et_accesscode, "GJ2024");
        click(code, R.id.btn_loginaccesscode);
        chooseLanguage(language, R.id.btnSave);
        Activity details = front();
        type(details, R.id.et_user_name, "Ravi Shah");
        type(details, R.id.et_user_mobile, mobile);
        click(details, R.id.btn_login_user);
        UserHomeBoothActivity home = (UserHomeBoothActivity) HostRunner.next();
        waitNet();
        return home;
    }

    /** Waits for the language dialog, checks the language at that index (-1: none) and presses the button. */
    static void chooseLanguage(int index, int button) {
        waitUntil(() -> languageDialog() != null);
        Dialog dialog = languageDialog();
        if (index >= 0) {
            ((RadioGroup) dialog.findViewById(R.id.rdGroup)).getChildAt(index).performClick();
        }
        dialog.findViewById(button).performClick();
        idle();
    }

    private static Dialog languageDialog() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(R.id.rdGroup) != null) {
                return d;
            }
        }
        return null;
    }

    /** Waits until no progress dialog shows, i.e. the app's pending call has answered. */
    static void waitNet() {
        HostRunner.settle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Answers Yes on the latest yes/no dialog (ConfirmDialog). */
    static void yes() {
        idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** The user comes back to a screen that is still open underneath: it resumes. */
    static <T extends Activity> T back(T activity) {
        ShadowInstrumentation.getInstrumentation().callActivityOnResume(activity);
        idle();
        return activity;
    }

    /** J18 as a user runs it: registers booth 101 (Mahanagar / Ahmedabad / Navrangpura) and comes back home. */
    static void addBooth(UserHomeBoothActivity home) {
        click(home, R.id.btn_add_booth2);
        Activity reg = HostRunner.next();
        for (int spinner : new int[]{R.id.sp_type, R.id.sp_mahanagar, R.id.sp_mahanagar_ward, R.id.sp_mahanagar_booth}) {
            pick(reg, spinner, 1);
        }
        click(reg, R.id.btn_register_booth);
        waitNet();
        back(home);
        waitNet();
    }

    static void pick(Activity a, int spinner, int position) {
        ((Spinner) a.findViewById(spinner)).setSelection(position);
        idle();
        waitNet();
    }

    static int rows(Activity home) {
        return ((ListView) home.findViewById(R.id.lv_booth)).getAdapter().getCount();
    }

    /** Taps a booth row (remove = its remove icon). */
    static void tapRow(Activity home, int row, boolean remove) {
        ListView list = (ListView) home.findViewById(R.id.lv_booth);
        View view = list.getAdapter().getView(row, null, list);
        view.findViewById(remove ? R.id.img_booth_remove : R.id.linear_root).performClick();
        idle();
    }

    static void online(boolean on) {
        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (networkOf != app()) {
            network = cm.getActiveNetworkInfo();
            networkOf = app();
        }
        shadowOf(cm).setActiveNetworkInfo(on ? network : null);
    }

    static String pref(String key) {
        return app().getSharedPreferences("App", 0).getAll().get(key) + "";
    }

    /** A call to the web service stand-in made outside the app (another phone, the organisers' side). */
    static JSONObject service(String op, Object... keysAndValues) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL("http://service.survey.example/ServicePhase2.svc/" + op).openConnection();
            c.setDoOutput(true);
            c.getOutputStream().write(json(keysAndValues).toString().getBytes("UTF-8"));
            return new JSONObject(new String(c.getInputStream().readAllBytes(), "UTF-8"));
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    static JSONObject json(Object... keysAndValues) throws JSONException {
        JSONObject o = new JSONObject();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            o.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return o;
    }
}
