package com.kp.bjpsurvey;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioGroup;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInstrumentation;

import static com.kp.bjpsurvey.HostRunner.*;

/** The older (P1) screens as a user runs them: their launcher, sign-up, the language dialog, the screen in front, the booth list. */
final class OldScreens {

    static final String LAUNCHER = "com.kp.bjpsurvey.UserSignupActivity";
    private static Activity front;

    private OldScreens() {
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

    /** Sign-up through the older launcher: code GJ2024, the language at that index, name and mobile; returns the booth home with its list loaded. */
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
        settle();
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

    /** The user comes back to a screen that is still open underneath: it resumes. */
    static <T extends Activity> T back(T activity) {
        ShadowInstrumentation.getInstrumentation().callActivityOnResume(activity);
        idle();
        return activity;
    }

    /** Booth registration as a user runs it: registers booth 101 (Mahanagar / Ahmedabad / Navrangpura) and comes back home. */
    static void addBooth(UserHomeBoothActivity home) {
        click(home, R.id.btn_add_booth2);
        Activity reg = HostRunner.next();
        for (int spinner : new int[]{R.id.sp_type, R.id.sp_mahanagar, R.id.sp_mahanagar_ward, R.id.sp_mahanagar_booth}) {
            select(reg, spinner, 1);
        }
        click(reg, R.id.btn_register_booth);
        settle();
        back(home);
        settle();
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

    static String pref(String key) {
        return prefs().getAll().get(key) + "";
    }
}
