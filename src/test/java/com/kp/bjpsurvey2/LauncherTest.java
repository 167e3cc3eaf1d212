/*
 * A single start-up test. It builds the splash directly to inspect its action bar, then uses
 * AppStart.launch for the screen that start-up lands on.
 */
package com.kp.bjpsurvey2;

import android.app.Activity;
import android.widget.Button;

import com.kp.bjpsurvey.AppStart;
import com.kp.bjpsurvey.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import com.kp.bjpsurvey.HostRunner;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(HostRunner.class)
public class LauncherTest {

    /** Splash and access code: the splash, without a title bar, leads to the access-code screen, which refuses an empty code. */
    @Test
    public void splashReachesAccessCodeScreenWhichRefusesAnEmptyCode() {
        // setup() takes the splash through create, start and resume, so an action bar from the
        // theme would exist by now.
        assertNull(Robolectric.buildActivity(SplashActivity.class).setup().get().getSupportActionBar());
        Activity screen = AppStart.launch();
        assertTrue(screen instanceof ValidateSecrateCodeActivity);

        ((Button) screen.findViewById(R.id.btn_loginaccesscode)).performClick();
        assertEquals(screen.getString(R.string.login_error_accesscode), ShadowToast.getTextOfLatestToast());
    }
}
