/*
 * Covers the newer booth question flow. After sign-up with a booth, its question list opens
 * sections that each show one question panel. A section is saved to the service online, or kept
 * unsynced offline and uploaded later from the booth screen or from AppService started by the
 * alarm. Steps seeds the account and earlier answers and reads what the app keeps for booth 101,
 * while onService() reads the service's entry details, so tests check both sides.
 * ActivityController lets the booth screen be paused and resumed to refresh its list.
 */
package com.kp.bjpsurvey2;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;

import com.kp.bjpsurvey.HostRunner;
import com.kp.bjpsurvey.R;
import com.kp.bjpsurvey.services.AppService;
import com.kp.bjpsurvey2.model.BoothQuestionVO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static com.kp.bjpsurvey.HostRunner.click;
import static com.kp.bjpsurvey.HostRunner.toast;
import static com.kp.bjpsurvey.HostRunner.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(HostRunner.class)
public class BoothAnswersTest {

    /** Booth questions and answers: the question list marks answered sections; a section keeps its range and total, saves through savewholephase2 online, as unsynced offline, and moves on. */
    @Test
    public void answerSectionsOnlineAndOffline() {
        ActivityController<Activity> day = openBooth();
        Activity d = day.get();
        // The list has 14 rows. Rows do not follow question numbers one-to-one: row 0 opens
        // question 1, row 3 question 4, row 6 question 7 and row 13 question 15.
        assertEquals(14, ((ListView) d.findViewById(R.id.lv_question)).getAdapter().getCount());
        // Row 2 is green because quest3 was seeded as answered before sign-up. Row 3 is still
        // black.
        assertEquals(d.getColor(R.color.green), color(d, 2));
        assertEquals(d.getColor(R.color.black), color(d, 3));
        assertEquals(View.GONE, d.findViewById(R.id.tv_day_synch).getVisibility());

        Activity q = question(d, 3);
        // A section screen shows only its own question's panel.
        assertEquals(View.VISIBLE, q.findViewById(R.id.ll_que4).getVisibility());
        assertEquals(View.GONE, q.findViewById(R.id.ll_que3).getVisibility());
        // 150 is outside the field's range and is dropped, leaving the field empty.
        type(q, R.id.et_que4_1, "150");
        assertEquals("", text(q, R.id.et_que4_1));
        type(q, R.id.et_que4_1, "12");
        type(q, R.id.et_que4_2, "40");
        type(q, R.id.et_que4_3, "35");
        // The total is summed as 12 + 40 + 35 = 75 and cannot be edited.
        assertEquals("75", text(q, R.id.et_que4_4));
        assertFalse(q.findViewById(R.id.et_que4_4).isEnabled());
        click(q, R.id.btn_save);
        // The online save finishes asynchronously, so the test waits for the msg_save toast.
        HostRunner.waitUntil(() -> q.getString(R.string.msg_save).equals(toast()));
        // After a save, the same screen moves on to question 5 and retitles itself.
        assertEquals(View.VISIBLE, q.findViewById(R.id.ll_que5).getVisibility());
        assertEquals(q.getString(R.string.title_question) + " 5", q.getTitle().toString());
        // Locally the answers are marked synced, with the total 75 and the seeded quest3 of 42
        // kept. The service received quest4_sthan "12".
        BoothQuestionVO saved = Steps.stored(101);
        assertTrue(saved.isSynch());
        assertEquals("75", saved.getBoothPhase2().getQuest4_total());
        assertEquals("42", saved.getBoothPhase2().getQuest3());
        assertTrue(onService().contains("\"quest4_sthan\":\"12\""));

        HostRunner.online(false);
        for (int i = 0; i < 5; i++) {
            type(q, new int[]{R.id.et_que5_1, R.id.et_que5_2, R.id.et_que5_3, R.id.et_que5_4, R.id.et_que5_5}[i], "" + (i + 1));
        }
        // Offline entries 1 to 5 give the total 1+2+3+4+5 = 15.
        assertEquals("15", text(q, R.id.et_que5_6));
        // Offline, the save is kept unsynced with error_local_save, and the section still advances
        // to question 6.
        click(q, R.id.btn_save);
        assertEquals(q.getString(R.string.error_local_save), toast());
        assertEquals(View.VISIBLE, q.findViewById(R.id.ll_que6).getVisibility());
        saved = Steps.stored(101);
        assertFalse(saved.isSynch());
        assertEquals("15", saved.getBoothPhase2().getQuest5_total());

        q.finish();
        // Pausing and resuming the booth screen refreshes it: the unsynced label shows, and rows 3
        // and 4 are green.
        day.pause().resume();
        assertEquals(View.VISIBLE, d.findViewById(R.id.tv_day_synch).getVisibility());
        assertEquals(d.getColor(R.color.green), color(d, 3));
        assertEquals(d.getColor(R.color.green), color(d, 4));
    }

    /** Answering a section: a section is not saved until its fields pass: section 1 needs yes/no and then its counts; section 15 all fields, a grade, and party votes within the total. */
    @Test
    public void sectionsCheckTheirFieldsBeforeSaving() {
        Activity d = openBooth().get();
        Activity q = question(d, 0);
        click(q, R.id.btn_save);
        // With no yes or no chosen, the toast names question 1's label.
        assertEquals(q.getString(R.string.tv_que1_1), toast());
        ((RadioButton) q.findViewById(R.id.rb_que1_yes)).setChecked(true);
        click(q, R.id.btn_save);
        // Once yes is checked, the count is required, and the first count field carries an
        // error_enter_data error.
        assertEquals(q.getString(R.string.error_enter_data), error(q, R.id.et_que1_2));

        q = question(d, 13);
        click(q, R.id.btn_save);
        // For question 15 the empty first field is flagged before anything else.
        assertEquals(q.getString(R.string.error_enter_data), error(q, R.id.et_que15_1));
        int[] fields = {R.id.et_que15_1, R.id.et_que15_2, R.id.et_que15_3, R.id.et_que15_4, R.id.et_que15_5};
        String[] values = {"1000", "600", "300", "200", "50"};
        for (int i = 0; i < fields.length; i++) {
            type(q, fields[i], values[i]);
        }
        click(q, R.id.btn_save);
        // With all five numbers filled but no grade chosen, error_que15_1 is shown.
        assertEquals(q.getString(R.string.error_que15_1), toast());
        ((RadioButton) q.findViewById(R.id.rb_que15_6_b)).setChecked(true);
        click(q, R.id.btn_save);
        // With grade b chosen, fields 2-5 sum to 600+300+200+50 = 1150 against 1000 in field 1,
        // which is refused. Lowering field 3 to 100 below makes the sum 950.
        assertEquals(q.getString(R.string.error_que15_total), toast());
        // The "" + "" reads "" rather than "null", so the stored total voter value is an empty
        // string and nothing was saved.
        assertEquals("", Steps.stored(101).getBoothPhase2().getQuest15_totalvoter() + "");

        type(q, R.id.et_que15_3, "100");
        click(q, R.id.btn_save);
        HostRunner.waitUntil(q::isFinishing);
        // Choice b is stored as grade "2".
        assertEquals("2", Steps.stored(101).getBoothPhase2().getQuest15_boothgrade());
    }

    /** Answering a section: when the service refuses a save (the booth was removed elsewhere) its message shows, the section stays and the stored answers are cleared as the reply asks. */
    @Test
    public void refusedSaveShowsTheMessageAndClearsStoredAnswers() {
        Activity q = question(openBooth().get(), 6);
        // The booth is unlinked on the service only after its section screen is open.
        HostRunner.service("removeboothuser", HostRunner.json("userid", "1", "boothid", "101"));
        type(q, R.id.et_que7_1, "20");
        click(q, R.id.btn_save);
        assertEquals("This booth is no longer registered to you", HostRunner.message());
        assertEquals(View.VISIBLE, q.findViewById(R.id.ll_que7).getVisibility());
        // The refusal also removes the locally stored answers for booth 101.
        assertNull(Steps.stored(101));
    }

    /** Uploading a booth now: answers kept offline show the booth as unsynced, and its upload button sends them now (offline it says so). */
    @Test
    public void uploadOneBoothNow() {
        ActivityController<Activity> day = openBooth();
        Activity d = day.get();
        answerOffline(d);
        day.pause().resume();
        click(d, R.id.btn_synch_booth);
        // answerOffline leaves the network off, so the first upload click only toasts
        // error_internet.
        assertEquals(d.getString(R.string.error_internet), toast());
        HostRunner.online(true);
        click(d, R.id.btn_synch_booth);
        HostRunner.waitUntil(() -> d.getString(R.string.msg_save).equals(toast()));
        assertEquals(View.GONE, d.findViewById(R.id.tv_day_synch).getVisibility());
        assertTrue(Steps.stored(101).isSynch());
        // The upload marks the booth synced, and the service now holds question 7's value of 20.
        assertTrue(onService().contains("\"quest7_totalkeyvoter\":\"20\""));
    }

    /** Background upload: the hourly alarm's OnAlarmReceiver starts AppService, which uploads the unsynced answers of the user's booths and marks them synced. */
    @Test
    public void alarmStartsTheServiceThatUploadsUnsyncedAnswers() throws Exception {
        Activity d = openBooth().get();
        // Services started during sign-up are cleared, so getNextStartedService returns the one
        // started by the alarm.
        shadowOf(HostRunner.app()).clearStartedServices();
        answerOffline(d);
        HostRunner.online(true);
        // The alarm's PendingIntent is sent directly instead of waiting an hour.
        Steps.alarm().operation.send();
        HostRunner.idle();
        Intent started = shadowOf(HostRunner.app()).getNextStartedService();
        assertEquals(AppService.class.getName(), started.getComponent().getClassName());
        // Robolectric only records a started service, so the test builds AppService from that
        // intent and runs startCommand itself.
        Robolectric.buildService(AppService.class, started).create().startCommand(0, 1);
        HostRunner.waitUntil(() -> Steps.stored(101).isSynch());
        assertTrue(onService().contains("\"quest7_totalkeyvoter\":\"20\""));
    }

    /** Signs up with booth 101 (seat chosen), whose question 3 was answered elsewhere, and opens it from the home. */
    private static ActivityController<Activity> openBooth() {
        // The account and booth 101 are set up and quest3 is seeded before sign-up, so the home
        // lists the booth and its question 3 already counts as answered.
        Steps.account("9876543210", "101:43");
        Steps.answers(101, "quest3", "42");
        Activity home = HostRunner.signUp("9876543210").get();
        Steps.row(home, R.id.lv_booth, 0).findViewById(R.id.linear_root).performClick();
        // open() gives a controller for the booth screen that the row click started.
        return HostRunner.open();
    }

    /** Answers question 7 offline and goes back to the booth screen. */
    private static void answerOffline(Activity day) {
        HostRunner.online(false);
        Activity q = question(day, 6);
        type(q, R.id.et_que7_1, "20");
        click(q, R.id.btn_save);
        // The network stays off after this returns, and finishing the section hands control back
        // to the booth screen.
        q.finish();
    }

    private static Activity question(Activity day, int row) {
        // Builds the row's view and clicks its button, then returns the section screen that
        // opened.
        Steps.row(day, R.id.lv_question, row).findViewById(R.id.btn_question).performClick();
        return HostRunner.open().get();
    }

    private static int color(Activity day, int row) {
        return ((Button) Steps.row(day, R.id.lv_question, row).findViewById(R.id.btn_question)).getCurrentTextColor();
    }

    private static String text(Activity a, int id) {
        return ((EditText) a.findViewById(id)).getText().toString();
    }

    private static String error(Activity a, int id) {
        CharSequence e = ((EditText) a.findViewById(id)).getError();
        // Returns null when the field has no error set.
        return e == null ? null : e.toString();
    }

    private static String onService() {
        // The service's entry details for booth 101 as JSON text, which tests search for exact
        // "key":"value" pairs.
        return HostRunner.service("getentrydetails", HostRunner.json("boothid", "101")).toString();
    }
}
