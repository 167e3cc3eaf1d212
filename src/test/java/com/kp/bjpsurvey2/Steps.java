package com.kp.bjpsurvey2;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;

import com.kp.bjpsurvey.HostRunner;
import com.kp.bjpsurvey.database.EntryDataSource;
import com.kp.bjpsurvey2.model.BoothQuestionVO;

import org.robolectric.shadows.ShadowAlarmManager;

import java.time.Duration;
import java.util.stream.Stream;

import static com.kp.bjpsurvey.HostRunner.json;
import static com.kp.bjpsurvey.HostRunner.service;
import static org.robolectric.Shadows.shadowOf;

/** Steps of the newer screens' jobs as a user takes them, shared by the P2 tests. */
final class Steps {

    private Steps() {
    }

    /** The alarm OnBootReceiver set after sign-up. */
    static ShadowAlarmManager.ScheduledAlarm alarm() {
        return shadowOf((AlarmManager) HostRunner.signupScreen.getSystemService(Context.ALARM_SERVICE)).peekNextScheduledAlarm();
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

    /** The booth's stored answers (table BoothPhase2), or null. */
    static BoothQuestionVO stored(int booth) {
        EntryDataSource ds = new EntryDataSource(HostRunner.app());
        ds.openReadDatabase();
        BoothQuestionVO vo = ds.getAllEntryDataByBoothId(booth);
        ds.closeDatabase();
        return vo;
    }

    /** The account of mobile as the web service holds it from an earlier install: user 1 with these booths
     * ("id:seat", seat empty = none chosen). */
    static void account(String mobile, String... booths) {
        service("createlogin", json("mobileno", mobile));
        for (String b : booths) {
            String[] idSeat = b.split(":", -1);
            service("saveboothuser", json("userid", "1", "boothid", idSeat[0], "vidhansabhano", idSeat[1]));
        }
    }

    /** The booth's answers as saved from another device (key, value, ...). */
    static void answers(int booth, String... answers) {
        Object[] detail = Stream.concat(Stream.of("User_Id", 1, "Booth_Id", booth), Stream.of(answers)).toArray();
        service("savewholephase2", json("detailjson", json(detail).toString()));
    }
}
