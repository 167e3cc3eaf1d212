package com.kp.bjpsurvey2;

import android.app.Activity;
import android.content.SharedPreferences;

import com.kp.bjpsurvey.HostRunner;
import com.kp.bjpsurvey2.activity.UserHomeBoothActivity2;

import org.junit.Test;
import org.junit.runner.RunWith;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(HostRunner.class)
public class SignupTest {

    /** J2, J4: a right access code opens sign-up, which registers the user and opens the home. */
    @Test
    public void signUpStoresTheUserAndOpensTheHome() {
        Activity home = HostRunner.signUp("9876543210");
        assertTrue(home instanceof UserHomeBoothActivity2);
        SharedPreferences prefs = home.getSharedPreferences("App", 0);
        assertEquals("9876543210", prefs.getString("mobile", ""));
        assertTrue(prefs.getBoolean("lgin_user", false));
        assertEquals("1", prefs.getString("user_id", ""));
    }
}
