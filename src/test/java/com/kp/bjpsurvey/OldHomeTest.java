/*
 * Signs up through the older launcher with the OldScreens helpers, then drives the older booth
 * home (UserHomeBoothActivity) by clicking its views. It covers booth registration, the
 * first-visit download, the day menu, the language dialog, booth removal and booth lookup by code.
 * Results are read from toasts, list row counts, stored preferences and direct service(...) calls.
 * Those service calls also seed records before sign-up, so their order matters: what is saved
 * before signUp is what the first home visit downloads.
 */
package com.kp.bjpsurvey;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import com.kp.bjpsurvey.core.LocalHelper;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowAlertDialog;

import static com.kp.bjpsurvey.HostRunner.*;
import static com.kp.bjpsurvey.OldScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(HostRunner.class)
public class OldHomeTest {

    /** Older booth registration and home: a booth is registered through the hierarchy (searchbooth) and saveboothuser; the home lists it, offline from its cache. */
    @Test
    public void registeringABoothListsItAtHome() {
        // Language index 2 is chosen at sign-up, and a fresh account has no booths, so the list
        // starts empty.
        UserHomeBoothActivity home = signUp("9800000002", 2);
        assertEquals(0, rows(home));
        click(home, R.id.btn_add_booth2);
        // next() returns the activity that the add-booth click just started.
        BoothRegistrationActivity reg = (BoothRegistrationActivity) HostRunner.next();
        select(reg, R.id.sp_type, 1);
        Spinner city = (Spinner) reg.findViewById(R.id.sp_mahanagar);
        // The city spinner holds 3 items only after a type has been chosen.
        assertEquals(3, city.getCount());
        // With only a type chosen, registering is refused with error_booth_select before anything
        // is sent.
        click(reg, R.id.btn_register_booth);
        assertEquals(reg.getString(R.string.error_booth_select), toast());
        select(reg, R.id.sp_mahanagar, 1);
        select(reg, R.id.sp_mahanagar_ward, 1);
        Spinner booth = (Spinner) reg.findViewById(R.id.sp_mahanagar_booth);
        // With city 1 and ward 1 chosen, position 2 of the booth spinner is booth 102.
        // OldScreens.addBooth picks position 1 instead.
        assertEquals("102 Navrangpura Community Hall", booth.getItemAtPosition(2));
        select(reg, R.id.sp_mahanagar_booth, 2);
        click(reg, R.id.btn_register_booth);
        settle();
        assertEquals(reg.getString(R.string.msg_booth_regester), toast());
        assertTrue(reg.isFinishing());
        // Home is still open under the finished registration screen. back() resumes it, and the
        // resumed home lists the new booth.
        back(home);
        settle();
        assertEquals(1, rows(home));
        // With the network off, a fresh launch still routes to a home with one row, so the list
        // comes from the locally kept booths.
        online(false);
        assertEquals(1, rows(launch()));
    }

    /** Older home and day menu: the first home visit downloads each booth's saved survey and contacts (getsurveydetail); an upload sends them back over another phone's save. */
    @Test
    public void firstVisitDownloadsTheSavedSurvey() throws Exception {
        // Seeds the service before sign-up: an account for 9800000006, booth 103 linked to user 1,
        // and a survey with Day3 done, 7 in Day3_1YuvaNo and one contact, Mina. detailjson is sent
        // as a JSON string, not a nested object.
        service("createlogin", json("mobileno", "9800000006"));
        service("saveboothuser", json("userid", "1", "boothid", "103"));
        service("savewholeday", json("detailjson", json("User_Id", 1, "Booth_Id", 103, "Day3", 1, "Day3_1YuvaNo", 7).toString(),
                "contact_countjson", "[" + json("PersonName", "Mina", "PersonMobileNo", "9000000001") + "]"));
        UserHomeBoothActivity home = signUp("9800000006", 2);
        // The download finishes after the home has opened, so the test waits for the entry_details
        // preference to read "true". pref() reads a missing key as "null".
        HostRunner.waitUntil(() -> "true".equals(pref("entry_details")));
        assertEquals(1, rows(home));
        // Tapping the row body, not its remove icon, opens the booth's day menu.
        tapRow(home, 0, false);
        DayActivity day = (DayActivity) HostRunner.next();
        assertEquals("103 Paldi Municipal School", day.getTitle().toString());
        // The unsynced label stays hidden because the survey came from the service rather than
        // from a local save.
        assertEquals(View.GONE, day.findViewById(R.id.tv_day_synch).getVisibility());
        int green = day.getResources().getColor(R.color.green);
        // Only day 3, the day the seeded record marks done, is green. Days 1-2 and 4-9 are not.
        for (int d = 1; d <= 9; d++) {
            assertEquals(d == 3, OldSurveyTest.dayButton(day, d).getCurrentTextColor() == green);
        }
        Activity q = OldSurveyTest.openDay(day, 3);
        assertEquals("7", ((EditText) q.findViewById(R.id.et_day3_1)).getText().toString());

        // A save with no contacts overwrites the service copy, as from another phone. The upload
        // below must put Mina back.
        service("savewholeday", json("detailjson", json("User_Id", 1, "Booth_Id", 103, "Day3", 1).toString(), "contact_countjson", "[]"));
        click(day, R.id.btn_synch_booth);
        settle();
        assertEquals(day.getString(R.string.msg_save), toast());
        // After the upload, the service's contact table again starts with Mina, so the upload sent
        // the locally kept contacts.
        JSONArray contacts = service("getsurveydetail", json("boothid", 103)).getJSONObject("response").getJSONArray("tblcontactrdetail");
        assertEquals("Mina", contacts.getJSONObject(0).getString("personname"));
    }

    /** Older booth home: the language dialog keeps the current language on Save and switches on a choice; missing state settings are fetched again (validate_existinglogin); a booth is removed. */
    @Test
    public void homeChangesLanguageReloadsSettingsAndRemovesABooth() {
        UserHomeBoothActivity home = signUp("9800000007", 2);
        addBooth(home);
        shadowOf(home).clickMenuItem(R.id.action_change);
        // Pressing Save with no radio choice keeps the language from sign-up, which reads "en".
        chooseLanguage(-1, R.id.btnSave);
        assertEquals("en", LocalHelper.getLanguage(app()));
        settle();
        // Changing the language may recreate the home, so the menu is clicked on front(), the
        // activity last resumed, rather than on the old reference.
        shadowOf(front()).clickMenuItem(R.id.action_change);
        chooseLanguage(0, R.id.btnSave);
        assertEquals("gi", LocalHelper.getLanguage(app()));

        // Removing service_name and state_id from the "App" preferences makes the next launch show
        // the language dialog again and fetch both anew.
        app().getSharedPreferences("App", 0).edit().remove("service_name").remove("state_id").commit();
        assertTrue(launch() instanceof UserHomeBoothActivity);
        // Index 1 stores "hi". The fetch triggered by Save refills the service address and state
        // id 1.
        chooseLanguage(1, R.id.btnSave);
        assertEquals("hi", LocalHelper.getLanguage(app()));
        assertEquals("http://service.survey.example", pref("service_name"));
        assertEquals("1", pref("state_id"));
        settle();
        // The fresh home is taken from front() because the earlier reference may no longer be the
        // screen in front.
        home = (UserHomeBoothActivity) front();
        assertEquals(1, rows(home));

        // The remove icon asks for confirmation first. yes() accepts it.
        tapRow(home, 0, true);
        yes();
        settle();
        assertEquals(home.getString(R.string.msg_booth_remove), toast());
        // A second settle lets the list reload before rows are counted on the screen now in front.
        settle();
        assertEquals(0, rows(front()));
    }

    /** Booth by code: BoothActivity, started by its intent, looks a booth code up (checkboothexist), asks to confirm and saves it (saveboothuser). */
    @Test
    public void boothCodeIsLookedUpConfirmedAndSaved() {
        UserHomeBoothActivity home = signUp("9800000008", 2);
        // BoothActivity is started with an explicit intent rather than from a home button.
        Activity booth = AppStart.start(new Intent(home, BoothActivity.class));
        // An empty code is refused with the booth_code text before any lookup.
        click(booth, R.id.btn_booth_code);
        assertEquals(booth.getString(R.string.booth_code), toast());
        type(booth, R.id.et_booth_code, "999");
        click(booth, R.id.btn_booth_code);
        settle();
        // For an unknown code, the service's own message is shown as the toast.
        assertEquals("No booth found for 999", toast());
        type(booth, R.id.et_booth_code, "102");
        click(booth, R.id.btn_booth_code);
        settle();
        // idle() after settle lets the confirmation dialog appear before it is read as the latest
        // AlertDialog.
        idle();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(booth.getString(R.string.msg_booth_confirm), shadowOf(confirm).getTitle().toString());
        // The message is the booth name, then a space and a line break, then its address.
        assertEquals("102 Navrangpura Community Hall \nCommunity Hall, Navrangpura, Ahmedabad", shadowOf(confirm).getMessage().toString());
        yes();
        settle();
        assertEquals(booth.getString(R.string.msg_booth_regester), toast());
        assertTrue(booth.isFinishing());
        // A new launch routes to the home, which now lists the saved booth.
        Activity next = launch();
        settle();
        assertEquals(1, rows(next));
    }
}
