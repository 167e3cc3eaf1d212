/*
 * Robolectric tests, run by HostRunner, of the home's booth list and of the flows that change it.
 * Each test first seeds the web service through Steps.account and Steps.answers and only then
 * signs up, so whatever the home loads at start is that seeded data. Results are read back from
 * the list adapter, the SharedPreferences and the local answers database through Steps.stored. The
 * private helpers choose and register drive the booth registration screen, while booths and
 * boothText read the home list.
 */
package com.kp.bjpsurvey2;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.kp.bjpsurvey.AppStart;
import com.kp.bjpsurvey.HostRunner;
import com.kp.bjpsurvey.R;
import com.kp.bjpsurvey2.activity.BoothDayActivity2;
import com.kp.bjpsurvey2.model.BoothQuestionVO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static com.kp.bjpsurvey.HostRunner.click;
import static com.kp.bjpsurvey.HostRunner.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(HostRunner.class)
public class BoothListTest {

    /** Booth home: the home lists the user's booths, stores seats, ranges and the badge, downloads the saved answers; offline it shows the stored list. */
    @Test
    public void homeListsTheBoothsAndDownloadsTheirAnswers() {
        // Two booths for user 1: booth 101 with seat 43, and booth 201 with no seat, because the
        // split keeps the empty text after the colon.
        Steps.account("9876543210", "101:43", "201:");
        // Answers exist on the service for booth 101 only; they are read back from the local
        // database further down.
        Steps.answers(101, "quest3", "42", "quest7_totalkeyvoter", "15");
        Activity home = HostRunner.signUp("9876543210").get();
        assertEquals(2, booths(home));
        assertEquals("101 Navrangpura Primary School\nRoom 1, Navrangpura Primary School, Ahmedabad", boothText(home, 0));
        assertTrue(HostRunner.prefs().getString("vidhansabha_json", "").contains("Ellisbridge"));
        assertTrue(HostRunner.prefs().getString("MAX_RANGE", "").contains("\"101\":\"50\""));
        assertEquals(2, HostRunner.prefs().getInt("Badge_Count", 0));
        TextView badge = home.findViewById(R.id.tv_feedback_badge);
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("2", badge.getText().toString());
        // This reads the local database directly, so it proves the answers were stored and not
        // just shown on screen.
        BoothQuestionVO saved = Steps.stored(101);
        assertEquals("42", saved.getBoothPhase2().getQuest3());
        assertEquals("15", saved.getBoothPhase2().getQuest7_totalkeyvoter());
        // Answers that came from the service are marked as already synchronised.
        assertTrue(saved.isSynch());

        HostRunner.online(false);
        // This is a fresh launch rather than a resume, so with the service unreachable the two
        // booths can only come from what the first run stored.
        Activity offline = AppStart.launch();
        assertEquals(2, booths(offline));
        assertEquals("101 Navrangpura Primary School\nRoom 1, Navrangpura Primary School, Ahmedabad", boothText(offline, 0));
    }

    /** Adding a booth: adding a booth fills each level from searchbooth, for all three types, refuses a missing booth or seat, and the home then lists the booths. */
    @Test
    public void addBoothOfEachTypeThenTheHomeListsThem() {
        ActivityController<Activity> home = HostRunner.signUp("9876543210");
        click(home.get(), R.id.btn_add_booth2);
        Activity reg = HostRunner.open().get();
        click(reg, R.id.btn_register_booth);
        assertEquals(reg.getString(R.string.error_booth_select), toast());
        // Type 1 has three levels, each waiting for two items and picking position 1.
        choose(reg, 1, new int[]{R.id.sp_mahanagar, R.id.sp_mahanagar_ward, R.id.sp_mahanagar_booth}, new int[]{2, 2, 2}, new int[]{1, 1, 1});
        click(reg, R.id.btn_register_booth);
        // The booth is now chosen but no seat, so the error has moved on to the seat.
        assertEquals(reg.getString(R.string.error_vidhansabha_select), toast());
        register(reg);

        click(home.get(), R.id.btn_add_booth2);
        reg = HostRunner.open().get();
        // Type 2 has four levels; the last pick, position 2, takes the second booth of that ward.
        choose(reg, 2, new int[]{R.id.sp_nagarpalika_district, R.id.sp_nagarpalika_city, R.id.sp_nagarpalika_ward, R.id.sp_nagarpalika_booth},
                new int[]{2, 1, 2, 2}, new int[]{1, 1, 1, 2});
        register(reg);

        click(home.get(), R.id.btn_add_booth2);
        reg = HostRunner.open().get();
        choose(reg, 3, new int[]{R.id.sp_gramin_district, R.id.sp_gramin_city, R.id.sp_gramin_district_seat, R.id.sp_gramin_booth},
                new int[]{2, 1, 1, 1}, new int[]{2, 1, 1, 1});
        register(reg);

        // Pausing and resuming makes the home load its list again. waitUntil polls because the
        // rows need not be there when resume returns.
        home.pause().resume();
        HostRunner.waitUntil(() -> booths(home.get()) == 3);
        assertTrue(boothText(home.get(), 0).startsWith("101 Navrangpura Primary School"));
        assertTrue(boothText(home.get(), 1).startsWith("202 Borsad Kanya School"));
        assertTrue(boothText(home.get(), 2).startsWith("304 Hadiyol Primary School"));
    }

    /** Vidhansabha seat: tapping a booth with no seat opens the seat dialog, which refuses the placeholder; the chosen seat goes through updateboothuser and the booth then opens. */
    @Test
    public void boothWithoutSeatAsksForOneFirst() {
        // Booth 201 has an empty seat, so tapping it must ask for a seat first.
        Steps.account("9876543210", "201:");
        Activity home = HostRunner.signUp("9876543210").get();
        Steps.row(home, R.id.lv_booth, 0).findViewById(R.id.linear_root).performClick();
        Dialog seat = ShadowDialog.getLatestDialog();
        seat.findViewById(R.id.dialogOK).performClick();
        assertEquals(home.getString(R.string.error_vidhansabha_select), HostRunner.message());
        ((android.widget.Spinner) seat.findViewById(R.id.dialog_spinner)).setSelection(4);
        // Idling lets the spinner's new selection reach the dialog before OK is pressed.
        HostRunner.idle();
        seat.findViewById(R.id.dialogOK).performClick();
        HostRunner.waitUntil(() -> home.getString(R.string.msg_vidhansabha_select).equals(toast()));
        // This is polled because the stored booth changes after the service call, not on the
        // click.
        HostRunner.waitUntil(() -> HostRunner.prefs().getString("booth_json", "").contains("\"isexistvidhansabha\":1"));

        // The same row now opens the booth screen, titled with the booth's number and name.
        Steps.row(home, R.id.lv_booth, 0).findViewById(R.id.linear_root).performClick();
        Activity day = HostRunner.open().get();
        assertTrue(day instanceof BoothDayActivity2);
        assertEquals("201 Borsad Kumar School", day.getTitle().toString());
    }

    /** Removing a booth: removing a booth, from the home and from the booth screen, removes it on the service and deletes its stored answers. */
    @Test
    public void removeBoothFromHomeAndFromBoothScreen() {
        Steps.account("9876543210", "101:43", "102:43");
        Steps.answers(101, "quest3", "42");
        Steps.answers(102, "quest3", "7");
        ActivityController<Activity> home = HostRunner.signUp("9876543210");
        assertNotNull(Steps.stored(101));
        // Row 0 is booth 101; its remove icon asks for confirmation before anything is removed.
        Steps.row(home.get(), R.id.lv_booth, 0).findViewById(R.id.img_booth_remove).performClick();
        assertEquals(home.get().getString(R.string.msg_booth_remove_confirm), HostRunner.message());
        HostRunner.yes();
        HostRunner.waitUntil(() -> home.get().getString(R.string.msg_booth_remove).equals(toast()));
        assertNull(Steps.stored(101));
        HostRunner.waitUntil(() -> booths(home.get()) == 1);

        // Booth 102 keeps its answers, so only the removed booth's stored answers went.
        assertEquals("7", Steps.stored(102).getBoothPhase2().getQuest3());
        Steps.row(home.get(), R.id.lv_booth, 0).findViewById(R.id.linear_root).performClick();
        Activity day = HostRunner.open().get();
        click(day, R.id.btn_remove_booth);
        HostRunner.yes();
        // The booth screen closes once the removal is done; the toast is read only after that.
        HostRunner.waitUntil(day::isFinishing);
        assertEquals(day.getString(R.string.msg_booth_remove), toast());
        assertNull(Steps.stored(102));
        home.pause().resume();
        HostRunner.waitUntil(() -> booths(home.get()) == 0);
    }

    /** Picks the type, then at each level waits for its items from the service and picks one, then the seat. */
    private static void choose(Activity reg, int type, int[] levels, int[] counts, int[] picks) {
        HostRunner.select(reg, R.id.sp_type, type);
        // levels, counts and picks line up index by index. Steps.waitItems counts the placeholder
        // too, so a count of 2 waits for 3 entries, and position 1 is the first real item.
        for (int i = 0; i < levels.length; i++) {
            Steps.waitItems(reg, levels[i], counts[i]);
            HostRunner.select(reg, levels[i], picks[i]);
        }
    }

    private static void register(Activity reg) {
        // Every registration takes seat position 1, then waits for the screen to finish before
        // reading its toast.
        HostRunner.select(reg, R.id.sp_vidhansabha, 1);
        click(reg, R.id.btn_register_booth);
        HostRunner.waitUntil(reg::isFinishing);
        assertEquals(reg.getString(R.string.msg_booth_regester), toast());
    }

    private static int booths(Activity home) {
        return ((ListView) home.findViewById(R.id.lv_booth)).getAdapter().getCount();
    }

    private static String boothText(Activity home, int position) {
        // This goes through Steps.row, which waits until the list is laid out and the row view
        // exists.
        return ((TextView) Steps.row(home, R.id.lv_booth, position).findViewById(R.id.tv_booth_name)).getText().toString();
    }
}
