package com.kp.bjpsurvey2;

import android.app.Activity;
import android.webkit.WebView;

import com.kp.bjpsurvey.AppStart;
import com.kp.bjpsurvey.HostRunner;
import com.kp.bjpsurvey.MainActivity;
import com.kp.bjpsurvey.R;
import com.kp.bjpsurvey2.activity.UserHomeBoothActivity2;
import com.kp.bjpsurvey2.activity.UserSignupActivity2;

import org.junit.Test;
import org.junit.runner.RunWith;

import static com.kp.bjpsurvey.HostRunner.click;
import static com.kp.bjpsurvey.HostRunner.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(HostRunner.class)
public class AccessCodeTest {

    /** Access code: a wrong code shows the service's message in a dialog, offline nothing is sent, a right code opens sign-up, and a stored login skips straight to the home. */
    @Test
    public void accessCodeOpensSignUpAndAStoredLoginSkipsIt() {
        Activity code = AppStart.launch();
        type(code, R.id.et_accesscode, "XX9999");
        click(code, R.id.btn_loginaccesscode);
        assertEquals("Invalid access code", HostRunner.message());
        assertNull(shadowOf(HostRunner.app()).peekNextStartedActivity());

        HostRunner.online(false);
        type(code, R.id.et_accesscode, "GJ2024");
        click(code, R.id.btn_loginaccesscode);
        assertEquals(code.getString(R.string.error_internet), HostRunner.toast());
        HostRunner.online(true);
        click(code, R.id.btn_loginaccesscode);
        assertTrue(HostRunner.next() instanceof UserSignupActivity2);

        HostRunner.signUp("9876543210");
        assertTrue(AppStart.launch() instanceof UserHomeBoothActivity2);
    }

    /** Help: help, from the access-code screen and from the home, shows the help page of the current language (Gujarati). */
    @Test
    public void helpShowsThePageOfTheCurrentLanguage() {
        click(AppStart.launch(), R.id.btn_help);
        assertEquals("http://help.survey.example/help/helpg.html", helpPage());
        click(HostRunner.signUp("9876543210").get(), R.id.btn_help);
        assertEquals("http://help.survey.example/help/helpg.html", helpPage());
    }

    private static String helpPage() {
        Activity help = HostRunner.next();
        assertTrue(help instanceof MainActivity);
        return shadowOf((WebView) help.findViewById(R.id.webView)).getLastLoadedUrl();
    }
}
