/*
 * Robolectric tests of the feedback thread and of GCM push messages, each starting from a home
 * returned by HostRunner.signUp. The first test drives the feedback screen through its buttons.
 * The second sends a GCM receive broadcast, runs the notification service by hand and follows the
 * posted notifications back into the app. Both check the badge through the Badge_Count preference
 * and the home's badge view.
 */
package com.kp.bjpsurvey2;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.kp.bjpsurvey.HostRunner;
import com.kp.bjpsurvey.R;
import com.kp.bjpsurvey2.activity.FeedbackActivity2;
import com.kp.bjpsurvey2.activity.UserHomeBoothActivity2;
import com.kp.bjpsurvey2.notification.GCMNotificationIntentService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import static com.kp.bjpsurvey.HostRunner.click;
import static com.kp.bjpsurvey.HostRunner.toast;
import static com.kp.bjpsurvey.HostRunner.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(HostRunner.class)
public class FeedbackTest {

    /** Feedback: feedback shows the thread from getFeedback and clears the badge, refuses an empty message, and sends one through savefeedback after the confirm dialog. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void feedbackShowsTheThreadAndSendsAMessage() {
        ActivityController<Activity> home = HostRunner.signUp("9876543210");
        click(home.get(), R.id.btn_feedback);
        Activity f = HostRunner.open().get();
        HostRunner.waitUntil(() -> messages(f) == 2);
        assertEquals(f.getString(R.string.notification_received), bubble(f, 0, R.id.message_header));
        // The second bubble ends within the list's height, so both messages show without
        // scrolling.
        assertTrue(Steps.row(f, R.id.lv_question, 1).getBottom() <= f.findViewById(R.id.lv_question).getHeight());
        // The default of -1 makes a missing key fail instead of passing as 0.
        assertEquals(0, HostRunner.prefs().getInt("Badge_Count", -1));

        click(f, R.id.btn_send_feedback);
        assertEquals(f.getString(R.string.msg_feedback_hint), toast());
        type(f, R.id.et_feedback, "Booth 101 needs more forms");
        click(f, R.id.btn_send_feedback);
        assertEquals(f.getString(R.string.msg_feedback_confirm), HostRunner.message());
        HostRunner.yes();
        HostRunner.waitUntil(() -> messages(f) == 3);
        assertEquals("", ((TextView) f.findViewById(R.id.et_feedback)).getText().toString());
        assertEquals(f.getString(R.string.feedback_sent), bubble(f, 2, R.id.message_header));
        assertEquals("Booth 101 needs more forms", bubble(f, 2, R.id.message_text));

        f.finish();
        // The badge is checked after a resume, once opening feedback has set the count to 0.
        home.pause().resume();
        assertEquals(View.GONE, home.get().findViewById(R.id.tv_feedback_badge).getVisibility());
    }

    /** Push messages: a GCM push posts the notification and sets the badge; tapping it opens the home, which opens the feedback thread; a second message's notification opens the home too. */
    @Test
    public void pushMessagePostsANotificationThatOpensFeedback() throws Exception {
        ActivityController<Activity> home = HostRunner.signUp("9876543210");
        // This forgets services started so far, such as AppService at sign-up, so the next started
        // service is the one the push starts.
        shadowOf(HostRunner.app()).clearStartedServices();
        // The intent has the shape of a GCM receive broadcast for this package, carrying a text
        // and a badge count.
        Intent push = new Intent("com.google.android.c2dm.intent.RECEIVE").addCategory("com.kp.bjpsurvey")
                .setPackage(HostRunner.app().getPackageName()).putExtra("message", "Meeting at 6 pm").putExtra("badge", "3");
        HostRunner.app().sendOrderedBroadcast(push, null);
        HostRunner.idle();
        Intent started = shadowOf(HostRunner.app()).getNextStartedService();
        assertEquals(GCMNotificationIntentService.class.getName(), started.getComponent().getClassName());
        // Robolectric only records started services, so the test builds the intent service and
        // starts it with the captured intent.
        Robolectric.buildService(GCMNotificationIntentService.class, started).create().startCommand(0, 1);
        NotificationManager nm = (NotificationManager) HostRunner.app().getSystemService(Context.NOTIFICATION_SERVICE);
        HostRunner.waitUntil(() -> shadowOf(nm).getAllNotifications().size() == 1);
        Notification n = shadowOf(nm).getAllNotifications().get(0);
        // putExtra changes push itself, so the second broadcast carries the new text with the same
        // badge of 3.
        HostRunner.app().sendOrderedBroadcast(push.putExtra("message", "Bring the forms"), null);
        HostRunner.idle();
        Robolectric.buildService(GCMNotificationIntentService.class, shadowOf(HostRunner.app()).getNextStartedService()).create().startCommand(0, 1);
        HostRunner.waitUntil(() -> shadowOf(nm).getAllNotifications().size() == 2);
        // This takes whichever notification is not n, without relying on the list's order.
        Notification second = shadowOf(nm).getAllNotifications().get(shadowOf(nm).getAllNotifications().get(0) == n ? 1 : 0);
        assertEquals("Meeting at 6 pm", n.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(home.get().getString(R.string.app_name), n.extras.getString(Notification.EXTRA_TITLE));
        HostRunner.waitUntil(() -> HostRunner.prefs().getInt("Badge_Count", 0) == 3);
        home.pause().resume();
        assertEquals("3", ((TextView) home.get().findViewById(R.id.tv_feedback_badge)).getText().toString());

        // The notification starts the home, and the home in turn starts the feedback screen, hence
        // the two open() calls.
        n.contentIntent.send();
        assertTrue(HostRunner.open().get() instanceof UserHomeBoothActivity2);
        Activity f = HostRunner.open().get();
        assertTrue(f instanceof FeedbackActivity2);
        HostRunner.waitUntil(() -> messages(f) == 2);
        // As in the first test, opening the thread sets the badge count to 0.
        assertEquals(0, HostRunner.prefs().getInt("Badge_Count", -1));

        second.contentIntent.send();
        assertTrue(HostRunner.open().get() instanceof UserHomeBoothActivity2);
    }

    private static int messages(Activity f) {
        return ((ListView) f.findViewById(R.id.lv_question)).getAdapter().getCount();
    }

    private static String bubble(Activity f, int position, int view) {
        return ((TextView) Steps.row(f, R.id.lv_question, position).findViewById(view)).getText().toString();
    }
}
