/*
 * Drives the manager screens end to end. A worker's booths and survey days are posted straight to
 * the web service, a manager signs up through the older screens, and each test then adds areas,
 * reads list rows, drills down to a booth, or checks removal and offline behaviour. HostRunner
 * resets the service and the database before each test, so every test builds its own data. Helpers
 * wait on adapters, dialogs and started activities rather than fixed delays. row turns a list item
 * into text so that whole rows can be compared.
 */
package com.kp.bjpsurvey;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.kp.bjpsurvey.report.BoothDetailsActivity;
import com.kp.bjpsurvey.report.BoothReportActivity;
import com.kp.bjpsurvey.report.DayReportActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static com.kp.bjpsurvey.HostRunner.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** The manager's side of the older screens against the stand-in. */
@RunWith(HostRunner.class)
public class ManagerTest {

    /**
     * Adds authkey, stateId and lang to body itself, since put returns the same object. Fails with
     * the whole reply as its message unless status is "ok".
     */
    private static JSONObject post(String route, JSONObject body) throws Exception {
        JSONObject r = service(route, body.put("authkey", "YOUR_AUTH_KEY").put("stateId", "1").put("lang", "English"));
        assertEquals(r.toString(), "ok", r.getString("status"));
        return r;
    }

    /** Another booth worker, set up with the requests the older screens send: sign-up, booths, surveys (days done per booth). */
    private static void worker(String mobile, int[] booths, int[] days) throws Exception {
        // The new account's id comes from response.result[0].userid of the createlogin reply and
        // is reused for every booth below.
        String id = post("createlogin", new JSONObject().put("username", "Ravi Desai").put("mobileno", mobile)
                .put("password", "").put("otp", "ANDROID").put("usertype", "1").put("deviceid", ""))
                .getJSONObject("response").getJSONArray("result").getJSONObject(0).getString("userid");
        for (int i = 0; i < booths.length; i++) {
            post("saveboothuser", new JSONObject().put("userid", id).put("boothid", "" + booths[i]).put("mobileno", mobile));
            JSONObject d = new JSONObject().put("User_Id", Integer.parseInt(id)).put("MobileNo", mobile)
                    .put("Booth_Id", booths[i]).put("EntryId", 0).put("AllDay", days[i] == 9 ? 1 : 0);
            // Day1 to Day9 are 1 up to the booth's day count and 0 after it, and AllDay is 1 only
            // for a count of 9. For example, 3 gives Day1-Day3 = 1, Day4-Day9 = 0 and AllDay 0.
            for (int day = 1; day <= 9; day++) d.put("Day" + day, day <= days[i] ? 1 : 0);
            // A count of 0 posts no survey, so that booth is only registered to the worker.
            if (days[i] > 0) {
                post("savewholeday", new JSONObject().put("dayno", 0).put("detailjson", d.toString()).put("contact_countjson", "[]"));
            }
        }
    }

    /** Ahmedabad's booths: 101 finished, 102 started (days 1-3), 103 registered only, 104 not registered. */
    private static void ahmedabadWork() throws Exception {
        // Booth 104 gets no saveboothuser call, so it stays unregistered.
        worker("9000000001", new int[]{101, 102, 103}, new int[]{9, 3, 0});
    }

    /** The older sign-up (code, language English, name and mobile), then with user type "2" the launcher opens the manager home. */
    private static Activity managerHome() {
        OldScreens.signUp("9876500000", 2);
        // commit writes synchronously, so the value is in place before the launcher runs again.
        prefs().edit().putString("user_type", "2").commit();
        Activity home = OldScreens.launch();
        assertTrue(home instanceof UserHomeManagerActivity);
        return home;
    }

    private static void select(Activity a, int spinner, String item) {
        Spinner sp = a.findViewById(spinner);
        // A count above one is taken as loaded. A spinner that only ever holds one entry makes
        // waitUntil fail after 20 s.
        waitUntil(() -> sp.getCount() > 1);
        for (int i = 0; i < sp.getCount(); i++) {
            // Compares toString exactly and takes the first match. HostRunner.select then sets the
            // position and settles the calls its listener starts.
            if (item.equals(sp.getItemAtPosition(i).toString())) {
                HostRunner.select(a, spinner, i);
                return;
            }
        }
        fail(item + " is not offered");
    }

    /** Menu Add, then the area type and names on the registration screen, Submit and OK; returns the service's message. */
    private static String addArea(Activity home, int typeRes, int[] spinners, String... names) {
        shadowOf(home).clickMenuItem(R.id.action_add);
        Activity reg = next();
        // The registration screen must open with its booth section hidden.
        assertEquals(View.GONE, reg.findViewById(R.id.ll_mahanagar_booth).getVisibility());
        // typeRes 0 leaves the type spinner untouched, as the whole-state test needs.
        if (typeRes != 0) select(reg, R.id.sp_type, reg.getString(typeRes));
        // names and spinners pair by index, so names must not be longer than spinners.
        for (int i = 0; i < names.length; i++) select(reg, spinners[i], names[i]);
        click(reg, R.id.btn_register_booth);
        // message waits for the result dialog, not the progress dialog. yes closes it, and the
        // screen must be finishing afterwards.
        String msg = message();
        yes();
        assertTrue(reg.isFinishing());
        return msg;
    }

    private static ListView loaded(Activity a, int list, int count) {
        ListView lv = a.findViewById(list);
        // Waits for the exact row count, then runs 100 ms of main-looper time so that work posted
        // for the list runs before callers read rows with getChildAt.
        waitUntil(() -> lv.getAdapter().getCount() == count);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return lv;
    }

    /** Menu Refresh; waits for the reload to end. */
    private static void refresh(Activity a) {
        shadowOf(a).clickMenuItem(R.id.action_refresh);
        // settle returns only once the AsyncTask queue is empty and the main looper is idle, so
        // the reload has finished.
        settle();
    }

    /** A row as the screen shows it: name, then finished / not finished / started / not registered (text, or "*" for a shown marker). */
    private static String row(ListView lv, int i) {
        View v = lv.getChildAt(i);
        StringBuilder s = new StringBuilder(((TextView) v.findViewById(R.id.tv_booth_name)).getText());
        for (int id : new int[]{R.id.tv_finished, R.id.tv_notfinished, R.id.tv_started, R.id.tv_notregistered}) {
            TextView t = v.findViewById(id);
            // A hidden view adds an empty field, a visible view with no text adds "*", and any
            // other view adds its text. For example, "103 Paldi Municipal School||*||" means only
            // the not-finished marker shows.
            s.append('|').append(t.getVisibility() != View.VISIBLE ? "" : t.getText().length() > 0 ? t.getText() : "*");
        }
        return s.toString();
    }

    private static Activity open(ListView lv, int i) {
        // Position and id are both i. next waits for the activity the click starts.
        lv.performItemClick(lv.getChildAt(i), i, i);
        return next();
    }

    private static void removeMode(Activity home) {
        shadowOf(home).clickMenuItem(R.id.action_manager_access_remove);
        // Runs 100 ms of app time so the list can show its remove icons before the caller checks
        // them.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Taps the row's remove icon and answers the confirmation. */
    private static void remove(ListView lv, int i, boolean yes) {
        lv.getChildAt(i).findViewById(R.id.img_btn_remove).performClick();
        // Idles once so the confirmation exists before it is read as the latest alert dialog.
        idle();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(lv.getContext().getString(R.string.msg_manager_remove_confirm), shadowOf(confirm).getMessage().toString());
        // The caller awaits any list change that follows.
        confirm.getButton(yes ? DialogInterface.BUTTON_POSITIVE : DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
    }

    private static String url(Activity report) {
        assertTrue(report instanceof DayReportActivity);
        // Returns the last URL handed to the report's WebView.
        return shadowOf((WebView) report.findViewById(R.id.webView)).getLastLoadedUrl();
    }

    /** Manager home: lists the areas added through the registration screen with their figures; refresh, remove mode and removal. */
    @Test
    public void managerAddsSeesAndRemovesAreas() throws Exception {
        ahmedabadWork();
        Activity home = managerHome();
        assertEquals("User - 9876500000", ((TextView) home.findViewById(R.id.tv_user_details)).getText().toString());
        // With no area added yet, the empty view shows once the first load ends.
        waitUntil(() -> home.findViewById(R.id.tv_empty).getVisibility() == View.VISIBLE);

        assertEquals("Access saved for Ahmedabad", addArea(home, R.string.registration_mahanagar,
                new int[]{R.id.sp_mahanagar}, "Ahmedabad"));
        assertEquals("Access saved for Borsad", addArea(home, R.string.registration_nagarpalika,
                new int[]{R.id.sp_nagarpalika_district, R.id.sp_nagarpalika_city}, "Anand", "Borsad"));
        // Rows are read only after a refresh has reloaded the list.
        refresh(home);
        ListView lv = loaded(home, R.id.lv_booth, 2);
        // Ahmedabad has one booth in each column: 101 finished, 103 registered without days, 102
        // started and 104 not registered. Borsad's three booths are all unregistered.
        assertEquals("Ahmedabad|1|1|1|1", row(lv, 0));
        assertEquals("Borsad|0|0|0|3", row(lv, 1));

        removeMode(home);
        assertEquals(View.VISIBLE, lv.getChildAt(0).findViewById(R.id.img_btn_remove).getVisibility());
        // Answering no keeps both rows. Answering yes drops Borsad, and afterwards the remaining
        // row's icon is hidden.
        remove(lv, 1, false);
        assertEquals(2, lv.getAdapter().getCount());
        remove(lv, 1, true);
        waitUntil(() -> lv.getAdapter().getCount() == 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(View.GONE, lv.getChildAt(0).findViewById(R.id.img_btn_remove).getVisibility());
        // A fresh load confirms that the removal reached the service.
        refresh(home);
        assertEquals("Ahmedabad|1|1|1|1", row(loaded(home, R.id.lv_booth, 1), 0));
    }

    /** Manager reports: from an area down to a booth (figures, markers, its user to dial, days done) and the summary pages it opens. */
    @Test
    public void managerDrillsDownToBoothAndSummaries() throws Exception {
        ahmedabadWork();
        Activity home = managerHome();
        addArea(home, R.string.registration_mahanagar, new int[]{R.id.sp_mahanagar}, "Ahmedabad");
        refresh(home);

        // Opening Ahmedabad gives a city report titled with its name, listing two wards.
        Activity city = open(loaded(home, R.id.lv_booth, 1), 0);
        assertTrue(city instanceof BoothReportActivity);
        assertEquals("Ahmedabad", city.getTitle().toString());
        ListView wards = loaded(city, R.id.list_view, 2);
        // Navrangpura holds 101 (finished) and 102 (started). Paldi holds 103 (not finished) and
        // 104 (not registered).
        assertEquals("Navrangpura|1|0|1|0", row(wards, 0));
        assertEquals("Paldi|0|1|0|1", row(wards, 1));

        ListView paldi = loaded(open(wards, 1), R.id.list_view, 2);
        // Booth rows show a marker instead of a count, so only one column is filled.
        assertEquals("103 Paldi Municipal School||*||", row(paldi, 0));
        assertEquals("104 Paldi Library||||*", row(paldi, 1));
        Activity ward = open(wards, 0);
        ListView booths = loaded(ward, R.id.list_view, 2);
        assertEquals("101 Navrangpura Primary School|*|||", row(booths, 0));
        assertEquals("102 Navrangpura Community Hall|||*|", row(booths, 1));

        Activity booth = open(booths, 1);
        assertTrue(booth instanceof BoothDetailsActivity);
        TextView no = booth.findViewById(R.id.tv_booth_details_no);
        // The number view fills once the booth's details arrive, so it serves as the load signal.
        waitUntil(() -> no.getText().length() > 0);
        assertEquals("102 Navrangpura Community Hall", ((TextView) booth.findViewById(R.id.tv_booth_name)).getText().toString());
        assertEquals("Community Hall, Navrangpura, Ahmedabad", ((TextView) booth.findViewById(R.id.tv_booth_details)).getText().toString());
        assertEquals(" :- Ravi Desai", ((TextView) booth.findViewById(R.id.tv_booth_details_name)).getText().toString());
        int[] days = {R.id.tv_booth_details_day1, R.id.tv_booth_details_day2, R.id.tv_booth_details_day3, R.id.tv_booth_details_day4,
                R.id.tv_booth_details_day5, R.id.tv_booth_details_day6, R.id.tv_booth_details_day7, R.id.tv_booth_details_day8, R.id.tv_booth_details_day9};
        // Booth 102 posted three days, so days 1-3 are green and days 4-9 black.
        for (int d = 0; d < 9; d++) {
            assertEquals("day " + (d + 1), booth.getColor(d < 3 ? R.color.green : R.color.black),
                    ((TextView) booth.findViewById(days[d])).getCurrentTextColor());
        }
        click(booth, R.id.tv_booth_details_no);
        // Tapping the number starts a dial intent with the worker's mobile. It is taken from the
        // started-activity queue without being opened.
        Intent dial = shadowOf(app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:9000000001", dial.getDataString());

        // The booth report carries access type 0 and the booth number as search name. The city
        // report below carries access type 2 and the city name, with ward left empty.
        click(booth, R.id.btn_report);
        assertEquals("http://survey-service.example/TotalSummary.aspx?authkey=YOUR_AUTH_KEY&accesstype=0&pradesh=Gujarat"
                        + "&typeofbooth=1&mahanagar_name=Ahmedabad&searchname=102&ward_name=Navrangpura&district_name="
                        + "&shaherimandal=&districtseat=&lang=English", url(next()));

        click(city, R.id.btn_report);
        assertEquals("http://survey-service.example/TotalSummary.aspx?authkey=YOUR_AUTH_KEY&accesstype=2&pradesh=Gujarat"
                        + "&typeofbooth=1&mahanagar_name=Ahmedabad&searchname=Ahmedabad&ward_name=&district_name="
                        + "&shaherimandal=&districtseat=&lang=English", url(next()));
    }

    /** Manager access: with no area type picked nothing is refused; the access is the whole state, counting every booth, split by type below. */
    @Test
    public void accessWithoutATypeIsTheWholeState() throws Exception {
        ahmedabadWork();
        Activity home = managerHome();
        // With typeRes 0 and no spinners, nothing is picked and the service grants the whole
        // state.
        assertEquals("Access saved for Gujarat", addArea(home, 0, new int[0]));
        refresh(home);
        Activity state = open(loaded(home, R.id.lv_booth, 1), 0);
        assertEquals("Gujarat", state.getTitle().toString());
        // Mahanagar counts three unregistered booths, more than Ahmedabad's one, so other cities'
        // booths are included. Gramin shows four unregistered.
        ListView types = loaded(state, R.id.list_view, 3);
        assertEquals("Mahanagar|1|1|1|3", row(types, 0));
        assertEquals("Gramin|0|0|0|4", row(types, 2));
    }

    /** Manager home and reports: offline, refresh and the drill-down say so and load nothing; the list shown stays. */
    @Test
    public void offlineTheManagerScreensLoadNothing() throws Exception {
        Activity home = managerHome();
        addArea(home, R.string.registration_mahanagar, new int[]{R.id.sp_mahanagar}, "Vadodara");
        refresh(home);
        ListView lv = loaded(home, R.id.lv_booth, 1);
        // The network goes off only after the list has loaded, so the row still shown comes from
        // that load.
        online(false);

        shadowOf(home).clickMenuItem(R.id.action_refresh);
        assertEquals(home.getString(R.string.error_internet), toast());
        assertEquals("Vadodara|0|0|0|2", row(lv, 0));
        // Cleared so that the next check sees the toast from opening the area, not the one from
        // refresh.
        ShadowToast.reset();
        Activity city = open(lv, 0);
        assertEquals(home.getString(R.string.error_internet), toast());
        // One second of app time gives any load a chance to run, yet the list must stay empty.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(0, ((ListView) city.findViewById(R.id.list_view)).getAdapter().getCount());
        assertEquals(View.VISIBLE, city.findViewById(R.id.tv_empty).getVisibility());
    }

    /** Manager home: removing an area the service no longer has (removed from another screen) shows its message and keeps the row. */
    @Test
    public void removingAnAreaAlreadyGoneKeepsTheRow() throws Exception {
        Activity home = managerHome();
        addArea(home, R.string.registration_mahanagar, new int[]{R.id.sp_mahanagar}, "Vadodara");
        refresh(home);
        // A second manager home on the same account acts as another screen.
        Activity other = OldScreens.launch();
        // The first home's list is loaded now, so it still holds the row after the other screen
        // removes the area.
        ListView lv = loaded(home, R.id.lv_booth, 1);
        removeMode(other);
        remove(loaded(other, R.id.lv_booth, 1), 0, true);
        // Waits until the other screen's list is empty, so the service has dropped the area before
        // the first home tries.
        loaded(other, R.id.lv_booth, 0);
        removeMode(home);
        remove(lv, 0, true);
        // The service's reply appears as a toast, and the row stays in the list.
        waitUntil(() -> "No such access".equals(toast()));
        assertEquals(1, lv.getAdapter().getCount());
    }
}
