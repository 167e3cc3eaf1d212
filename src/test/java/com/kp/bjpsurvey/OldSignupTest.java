/*
 * Drives the older sign-up screen (UserSignupActivity) through access code, language dialog and
 * user details. It checks which entries are refused, what the "App" preferences hold afterwards,
 * and where the next launch goes. The details screen is read through front() because the language
 * step may hand over to another activity. GJ2024 leads to the language dialog, while RJ2024 skips
 * it and sets the language directly.
 */
package com.kp.bjpsurvey;

import android.app.Activity;
import android.view.View;

import com.kp.bjpsurvey.core.LocalHelper;

import org.junit.Test;
import org.junit.runner.RunWith;

import static com.kp.bjpsurvey.HostRunner.*;
import static com.kp.bjpsurvey.OldScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(HostRunner.class)
public class OldSignupTest {

    /** Older sign-up: access code, language, details; wrong entries are refused; the stored user type routes the next launch. */
    @Test
    public void accessCodeLanguageAndDetailsRegisterTheUser() {
        Activity code = launch();
        assertTrue(code instanceof UserSignupActivity);
        // An empty code is refused with a toast before anything is sent.
        click(code, R.id.btn_loginaccesscode);
        assertEquals(code.getString(R.string.login_error_accesscode_update), toast());
        // A wrong code reaches the service, and its refusal text is shown through message(), not
        // as a toast.
        type(code, R.id.et_accesscode, "XX99");
        click(code, R.id.btn_loginaccesscode);
        settle();
        assertEquals("Invalid access code", message());

        type(code, R.id.et_accesscode, "GJ2024");
        click(code, R.id.btn_loginaccesscode);
        // Index 1 stores "hi". Save also stores the state settings, service_name and state_id "1".
        chooseLanguage(1, R.id.btnSave);
        Activity details = front();
        assertEquals(View.VISIBLE, details.findViewById(R.id.ll_userdetails).getVisibility());
        assertEquals("hi", LocalHelper.getLanguage(details));
        assertEquals("http://service.survey.example", pref("service_name"));
        assertEquals("1", pref("state_id"));

        // With only a mobile typed, the missing name is reported first.
        type(details, R.id.et_user_mobile, "9800000001");
        click(details, R.id.btn_login_user);
        assertEquals(details.getString(R.string.login_error_user_name), toast());
        type(details, R.id.et_user_name, "Ravi Shah");
        // A 9-digit mobile such as 980000000 is refused. The 10-digit 9800000001 is accepted
        // below.
        type(details, R.id.et_user_mobile, "980000000");
        click(details, R.id.btn_login_user);
        assertEquals(details.getString(R.string.login_error_user_mobile), toast());
        type(details, R.id.et_user_mobile, "9800000001");
        click(details, R.id.btn_login_user);
        // Registration finishes the details screen and opens the booth home. The new user is
        // stored as id 1, with this mobile and user_type "1".
        Activity home = HostRunner.next();
        assertTrue(home instanceof UserHomeBoothActivity);
        assertTrue(details.isFinishing());
        assertEquals(details.getString(R.string.msg_user_regester), toast());
        assertEquals("1", pref("user_id"));
        assertEquals("9800000001", pref("mobile"));
        assertEquals("1", pref("user_type"));

        // user_type "1" routes later launches to the booth home. Rewriting it to "2" routes them
        // to the manager home.
        assertTrue(launch() instanceof UserHomeBoothActivity);
        app().getSharedPreferences("App", 0).edit().putString("user_type", "2").commit();
        assertTrue(launch() instanceof UserHomeManagerActivity);
    }

    /** Older sign-up: a one-language state skips the dialog; Back on the details returns to the code; Cancel on the language dialog ends sign-up. */
    @Test
    public void languageStepBranches() {
        Activity code = launch();
        // RJ2024 belongs to a one-language state, so no dialog is shown and "hi" is set directly.
        type(code, R.id.et_accesscode, "RJ2024");
        click(code, R.id.btn_loginaccesscode);
        settle();
        Activity details = front();
        assertTrue(details != code);
        assertEquals(View.VISIBLE, details.findViewById(R.id.ll_userdetails).getVisibility());
        assertEquals("hi", LocalHelper.getLanguage(details));

        // Back on the details panel shows the code panel again in the same activity. The "lang"
        // key is still absent, so pref() reads "null".
        details.onBackPressed();
        assertEquals(View.VISIBLE, details.findViewById(R.id.ll_accesscode).getVisibility());
        assertEquals(View.GONE, details.findViewById(R.id.ll_userdetails).getVisibility());
        assertEquals("null", pref("lang"));

        type(details, R.id.et_accesscode, "GJ2024");
        click(details, R.id.btn_loginaccesscode);
        // Cancel on the language dialog finishes the activity, and "lang" is still not stored.
        chooseLanguage(0, R.id.btnCancel);
        assertTrue(details.isFinishing());
        assertEquals("null", pref("lang"));
    }
}
