/*
 * Covers the older day-wise survey. A booth's DayActivity opens one form per day, 1 to 9; each
 * form checks its fields in a fixed order, saves online or locally, and the day button turns green
 * once saved. ORDER drives the helpers: it lists each day's field keys, field() turns a key into a
 * view by resource name, value() derives a distinct number per key, and answer() and fill() enter
 * those values. The last test calls JsonHelper directly to show how partial survey records are
 * parsed.
 */
package com.kp.bjpsurvey;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.kp.bjpsurvey.core.JsonHelper;
import com.kp.bjpsurvey.models.SurveyVO;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;

import static com.kp.bjpsurvey.HostRunner.*;
import static com.kp.bjpsurvey.OldScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(HostRunner.class)
public class OldSurveyTest {

    /** Each day's fields in the order the fragment checks them ("q"/"r" = a radio group). */
    static final String[] ORDER = {"", "q1 q2 3 4 5 6 7 8", "q1 2 3 4 5 6 7 8 9", "1 2 3 4 5 6 7 8",
            "1 3 4 5 6 y1 y2 y3 y4 y5 y6 y7 2", "4 1 2 3 5", "1 2 3 4", "1 2 3 4 5", "1 2 3 4 6 5", "r1 r2 r3 4 5 8 6 7"};

    /** Older day-wise survey: each day refuses its empty fields in the code's order (and day 9 a number too large), saves online, turns green, and opens filled in. */
    @Test
    public void everyDayChecksSavesAndReopensFilledIn() {
        UserHomeBoothActivity home = signUp("9800000003", 2);
        addBooth(home);
        tapRow(home, 0, false);
        DayActivity day = (DayActivity) HostRunner.next();
        // Unsaved days start black, and each one must turn green after its save.
        int black = day.getResources().getColor(R.color.black), green = day.getResources().getColor(R.color.green);
        for (int d = 1; d <= 9; d++) {
            assertEquals(black, dayButton(day, d).getCurrentTextColor());
            Activity q = openDay(day, d);
            // For each key in ORDER, a save with that field still empty must toast that field's
            // label. The label string is tv_day<d>_ plus the key without q or r, so "q1" on day 1
            // gives tv_day1_1. Answering the field moves the check to the next key, so ORDER must
            // follow the form's check order exactly.
            for (String f : ORDER[d].split(" ")) {
                click(q, R.id.btn_report_day_save);
                assertEquals("day " + d + " field " + f, q.getString(id(q, "tv_day" + d + "_" + f.replaceAll("[qr]", ""), "string")), toast());
                answer(q, d, f);
            }
            // Day 9 field 8 with an 11-digit value is refused with a msg_save_error toast and the
            // form stays open. The field is then answered normally.
            if (d == 9) {
                ((EditText) field(q, 9, "8")).setText("99999999999");
                click(q, R.id.btn_report_day_save);
                assertTrue(toast().startsWith(q.getString(R.string.msg_save_error)));
                assertFalse(q.isFinishing());
                answer(q, 9, "8");
            }
            click(q, R.id.btn_report_day_save);
            settle();
            // msg_save means the save reached the service, and the form closes.
            assertEquals("day " + d, q.getString(R.string.msg_save), toast());
            assertTrue(q.isFinishing());
            // back() resumes the day menu so that it repaints the button colours.
            back(day);
            assertEquals(green, dayButton(day, d).getCurrentTextColor());
        }
        // Every day was saved online, so the unsynced label stays hidden.
        assertEquals(View.GONE, day.findViewById(R.id.tv_day_synch).getVisibility());
        for (int d = 1; d <= 9; d++) {
            Activity q = openDay(day, d);
            for (String f : ORDER[d].split(" ")) {
                View v = field(q, d, f);
                // Reopened forms show the saved answers: each radio group has its second child
                // checked, and each text field shows its value().
                if (v instanceof RadioGroup) {
                    assertEquals(((RadioGroup) v).getChildAt(1).getId(), ((RadioGroup) v).getCheckedRadioButtonId());
                } else {
                    assertEquals(value(d, f), ((EditText) v).getText().toString());
                }
            }
        }
    }

    /** Older day menu and survey: a day saved offline stays unsynced; Upload sends the survey and the label stays away on the next visit; Remove drops the booth. */
    @Test
    public void offlineDayIsUploadedLaterAndTheBoothRemoved() throws Exception {
        UserHomeBoothActivity home = signUp("9800000004", 2);
        addBooth(home);
        tapRow(home, 0, false);
        DayActivity day = (DayActivity) HostRunner.next();
        // Offline, the day 6 save is kept locally and reported with error_local_save.
        online(false);
        fill(openDay(day, 6), 6);
        assertEquals(day.getString(R.string.error_local_save), toast());
        back(day);
        // The day is green even though it is unsynced, and the label shows that an upload is
        // pending.
        assertEquals(View.VISIBLE, day.findViewById(R.id.tv_day_synch).getVisibility());
        assertEquals(day.getResources().getColor(R.color.green), dayButton(day, 6).getCurrentTextColor());

        online(true);
        click(day, R.id.btn_synch_booth);
        settle();
        assertEquals(day.getString(R.string.msg_save), toast());
        assertEquals(View.GONE, day.findViewById(R.id.tv_day_synch).getVisibility());
        // The label stays hidden after another resume, so the synced state was stored, not only
        // drawn.
        back(day);
        assertEquals(View.GONE, day.findViewById(R.id.tv_day_synch).getVisibility());
        // Booth 101, the one addBooth registers, has day6 = 1 on the service. Its day6_3miscall
        // equals value(6, "3") = 600 + the index of " 3 " in " 4 1 2 3 5 ", which is 606.
        JSONObject saved = service("getsurveydetail", json("boothid", 101)).getJSONObject("response")
                .getJSONArray("tblsurveydetail").getJSONObject(0);
        assertEquals(1, saved.getInt("day6"));
        assertEquals(value(6, "3"), saved.getString("day6_3miscall"));

        click(day, R.id.btn_remove_booth);
        yes();
        settle();
        assertEquals(day.getString(R.string.msg_booth_remove), toast());
        assertTrue(day.isFinishing());
        back(home);
        settle();
        assertEquals(0, rows(home));
    }

    /** Older day-wise survey: a save the service refuses (booth no longer the user's) shows its message, keeps the day open and clears the local survey. */
    @Test
    public void refusedSaveClearsTheLocalSurvey() {
        UserHomeBoothActivity home = signUp("9800000005", 2);
        addBooth(home);
        tapRow(home, 0, false);
        DayActivity day = (DayActivity) HostRunner.next();
        // Day 3 is saved online first, so there is a local survey that can be cleared.
        fill(openDay(day, 3), 3);
        back(day);
        // The service unlinks booth 101 from user 1 without the app knowing.
        service("removeboothuser", json("userid", "1", "boothid", "101"));
        Activity q = openDay(day, 5);
        fill(q, 5);
        assertEquals("This booth is no longer registered to you", message());
        assertFalse(q.isFinishing());
        back(day);
        // Day 3 is black again because the refusal cleared the local survey.
        assertEquals(day.getResources().getColor(R.color.black), dayButton(day, 3).getCurrentTextColor());
    }

    /** Survey records as the service may send them: day 9 done without day 8 is read; when no record is whole, the defaults come back. */
    @Test
    public void partialRecordsParseToTheirDaysOrDefaults() throws Exception {
        // Builds a record in which only day 9 is done: days 1-8 are 0, day 9 is 1, and each of the
        // eight day9_ fields is 7.
        JSONObject r = new JSONObject().put("entry_id", 5).put("user_id", 1).put("booth_id", 101).put("allday", 0);
        for (int d = 1; d <= 9; d++) r.put("day" + d, d == 9 ? 1 : 0);
        for (String k : "1rajyapkamgiri 2kendrakamgiri 3boothgradation 4whatsappcount 5misscall 6totpatrika 7totsticker 8indmisscall".split(" ")) {
            r.put("day9_" + k, 7);
        }
        SurveyVO survey = JsonHelper.parseSurveyDetails(new JSONArray().put(r));
        assertEquals(5, survey.getEntry_id());
        assertEquals(7, survey.getDay9_8indmisscall());
        // Without booth_id the record is not whole, so both parsers return their defaults with 0
        // ids.
        r.remove("booth_id");
        assertEquals(0, JsonHelper.parseSurveyDetails(new JSONArray().put(r)).getEntry_id());
        assertEquals(0, JsonHelper.parseEntryDetails(new JSONArray().put(r)).getBooth_Id());
    }

    /** Fills every field of the open day and saves it. */
    static void fill(Activity q, int d) {
        for (String f : ORDER[d].split(" ")) {
            answer(q, d, f);
        }
        click(q, R.id.btn_report_day_save);
        settle();
    }

    /** Answers one field: the second choice of a radio group, or the field's own number. */
    static void answer(Activity q, int d, String f) {
        // A radio group gets its second choice clicked, and a text field gets the number from
        // value().
        View v = field(q, d, f);
        if (v instanceof RadioGroup) {
            ((RadioGroup) v).getChildAt(1).performClick();
        } else {
            ((EditText) v).setText(value(d, f));
        }
    }

    static Button dayButton(Activity day, int d) {
        // Finds the day button by resource name btn_day<d>. getIdentifier gives 0 for an unknown
        // name, which finds no view.
        return (Button) day.findViewById(id(day, "btn_day" + d, "id"));
    }

    static Activity openDay(DayActivity day, int d) {
        dayButton(day, d).performClick();
        // The form's title must equal string day<d>_title, which proves the intended day opened.
        Activity q = HostRunner.next();
        assertEquals(q.getString(id(q, "day" + d + "_title", "string")), q.getTitle().toString());
        return q;
    }

    static View field(Activity q, int d, String f) {
        // Key "q2" maps to rg_day<d>_question2, "r1" to rg_day<d>_1, and a plain number such as
        // "5" to et_day<d>_5.
        String name = f.startsWith("q") ? "rg_day" + d + "_question" + f.substring(1)
                : f.startsWith("r") ? "rg_day" + d + "_" + f.substring(1) : "et_day" + d + "_" + f;
        return q.findViewById(id(q, name, "id"));
    }

    static String value(int d, String f) {
        // d*100 plus the key's position in ORDER[d] padded with spaces: day 6 key "3" gives 600 +
        // 6 = 606. The padding stops key "1" from matching inside "y1", and distinct positions
        // keep values distinct within a day.
        return "" + (d * 100 + (" " + ORDER[d] + " ").indexOf(" " + f + " "));
    }

    static int id(Activity a, String name, String type) {
        return a.getResources().getIdentifier(name, type, a.getPackageName());
    }
}
