/*
 * Robolectric tests of sign-up and profile editing. Two tests start from HostRunner.signUp and
 * check what it leaves behind: the stored user, the JSON sent, the started AppService and the
 * alarm, or the edit screen filled from that data. The validation test instead reaches the sign-up
 * form through the access-code screen. It then uses expect to check each field's error toast in
 * turn, while no next screen opens.
 */
package com.kp.bjpsurvey2;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.kp.bjpsurvey.AppStart;
import com.kp.bjpsurvey.HostRunner;
import com.kp.bjpsurvey.R;
import com.kp.bjpsurvey.services.AppService;
import com.kp.bjpsurvey.services.OnAlarmReceiver;
import com.kp.bjpsurvey2.activity.UserHomeBoothActivity2;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowAlarmManager;

import static com.kp.bjpsurvey.HostRunner.click;
import static com.kp.bjpsurvey.HostRunner.toast;
import static com.kp.bjpsurvey.HostRunner.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(HostRunner.class)
public class SignupTest {

    /** Access code and sign-up: sign-up sends createlogin with the GCM token, stores the user, opens the home, starts AppService and sets the hourly alarm. */
    @Test
    public void signUpStoresTheUserAndOpensTheHome() throws Exception {
        Activity home = HostRunner.signUp("9876543210").get();
        assertTrue(home instanceof UserHomeBoothActivity2);
        SharedPreferences prefs = HostRunner.prefs();
        assertEquals("9876543210", prefs.getString("mobile", ""));
        assertEquals("Asha Patel", prefs.getString("user_name", ""));
        assertTrue(prefs.getBoolean("lgin_user", false));
        assertEquals("1", prefs.getString("user_id", ""));
        // The user preference holds the JSON sent to createlogin, so deviceid must equal the
        // stored token. The default "?" stops an absent token from matching.
        JSONObject sent = new JSONObject(prefs.getString("user", "{}"));
        assertEquals(prefs.getString("PARAM_DEV_TOKEN", "?"), sent.getString("deviceid"));
        assertEquals("Booth president", sent.getString("responsibility1"));

        // AppService is the first service started after sign-up.
        Intent service = shadowOf(HostRunner.app()).getNextStartedService();
        assertEquals(AppService.class.getName(), service.getComponent().getClassName());
        ShadowAlarmManager.ScheduledAlarm alarm = Steps.alarm();
        // 60 × 60 × 1000 = 3,600,000 ms, so the alarm repeats hourly.
        assertEquals(60 * 60 * 1000L, alarm.interval);
        assertEquals(OnAlarmReceiver.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
    }

    /** Sign-up: the fields are checked in the code's order, person 2 only once begun, and nothing is sent before all pass. */
    @Test
    public void signUpChecksItsFieldsInOrder() {
        Activity code = AppStart.launch();
        // Entering an access code leads from the code screen to the sign-up form.
        type(code, R.id.et_accesscode, "GJ2024");
        click(code, R.id.btn_loginaccesscode);
        Activity s = HostRunner.next();
        // Every error toast is the person's label, " - ", then the message, so p1 and p2 tell
        // which person failed.
        String p1 = s.getString(R.string.login_user_name1) + " - ";
        String p2 = s.getString(R.string.login_user_name2) + " - ";
        expect(s, p1, R.string.login_error_user_name);
        type(s, R.id.et_user_name, "Asha Patel");
        expect(s, p1, R.string.login_error_user_mobile);
        // Ten digits with a leading 0 are refused, and so are five digits; only 9876543210 moves
        // the check on to gender.
        type(s, R.id.et_user_mobile, "0987654321");
        expect(s, p1, R.string.login_error_user_mobile);
        type(s, R.id.et_user_mobile, "98765");
        expect(s, p1, R.string.login_error_user_mobile);
        type(s, R.id.et_user_mobile, "9876543210");
        expect(s, p1, R.string.login_error_user_gender);
        ((RadioButton) s.findViewById(R.id.rb_signup_male)).setChecked(true);
        expect(s, p1, R.string.login_error_user_age);
        type(s, R.id.et_user_age, "40");
        expect(s, p1, R.string.login_error_user_caste);
        type(s, R.id.et_user_caste, "Patel");
        expect(s, p1, R.string.login_error_user_responsibility);
        // No expect follows the responsibility; the next failure checked is the email "asha@".
        HostRunner.select(s, R.id.sp_user_resposibility, 2);
        type(s, R.id.et_user_email, "asha@");
        expect(s, p1, R.string.login_error_user_email);
        type(s, R.id.et_user_email, "asha@example.com");
        // Typing a second mobile begins person 2, whose checks then run from the name on; that
        // mobile raises no error here.
        type(s, R.id.et_user_mobile2, "9876500000");
        expect(s, p2, R.string.login_error_user_name);
        type(s, R.id.et_user_name2, "Ravi");
        expect(s, p2, R.string.login_error_user_gender);
        ((RadioButton) s.findViewById(R.id.rb_signup_male2)).setChecked(true);
        expect(s, p2, R.string.login_error_user_age);
        type(s, R.id.et_user_age2, "41");
        expect(s, p2, R.string.login_error_user_caste);
        type(s, R.id.et_user_caste2, "Patel");
        expect(s, p2, R.string.login_error_user_responsibility);
        HostRunner.select(s, R.id.sp_user_resposibility2, 1);
        type(s, R.id.et_user_email2, "ravi@x");
        expect(s, p2, R.string.login_error_user_email);
        // user_id is still empty, so no sign-up reached the store.
        assertEquals("", HostRunner.prefs().getString("user_id", ""));
    }

    /** Edit profile: edit profile opens filled in from the sign-up, saves through createlogin (same user) and stores the new details. */
    @Test
    public void editProfileOpensFilledInAndSaves() throws Exception {
        // The expected values are the profile signUp produced: Asha Patel, female, 34, Patel,
        // responsibility at position 1.
        click(HostRunner.signUp("9876543210").get(), R.id.ll_user_details);
        Activity e = HostRunner.open().get();
        assertEquals(e.getString(R.string.user_profile), e.getTitle().toString());
        assertEquals("Asha Patel", text(e, R.id.et_user_name));
        assertEquals("9876543210", text(e, R.id.et_user_mobile));
        // The mobile cannot be edited, and after the save the user id stays 1.
        assertFalse(e.findViewById(R.id.et_user_mobile).isEnabled());
        assertTrue(((RadioButton) e.findViewById(R.id.rb_signup_female)).isChecked());
        assertEquals("34", text(e, R.id.et_user_age));
        assertEquals("Patel", text(e, R.id.et_user_caste));
        assertEquals(1, ((Spinner) e.findViewById(R.id.sp_user_resposibility)).getSelectedItemPosition());

        type(e, R.id.et_user_name, "Asha Ben Patel");
        // Position 4 is stored as "Page pramukh" in the saved user JSON, as the last line checks.
        HostRunner.select(e, R.id.sp_user_resposibility, 4);
        click(e, R.id.btn_login_user);
        // The screen finishes once the save succeeds; the toast is read only after that.
        HostRunner.waitUntil(e::isFinishing);
        assertEquals(e.getString(R.string.msg_save), toast());
        SharedPreferences prefs = HostRunner.prefs();
        assertEquals("Asha Ben Patel", prefs.getString("user_name", ""));
        assertEquals("1", prefs.getString("user_id", ""));
        assertEquals("Page pramukh", new JSONObject(prefs.getString("user", "{}")).getString("responsibility1"));
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * This presses the sign-up button and checks the toast. peekNextStartedActivity leaves the
     * queue as it is, so a screen started by any press would show here.
     */
    private static void expect(Activity s, String prefix, int message) {
        click(s, R.id.btn_login_user);
        assertEquals(prefix + s.getString(message), toast());
        assertNull(shadowOf(HostRunner.app()).peekNextStartedActivity());
    }
}
