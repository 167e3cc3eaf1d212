package com.kp.bjpsurvey;

import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;

import static com.kp.bjpsurvey.HostRunner.click;
import static com.kp.bjpsurvey.HostRunner.toast;
import static com.kp.bjpsurvey.OldScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(HostRunner.class)
public class OldHomeTest {

    /** J18: a booth is registered through the hierarchy (searchbooth) and saveboothuser, and the home lists it. */
    @Test
    public void registeringABoothListsItAtHome() {
        UserHomeBoothActivity home = signUp("9800000002", 2);
        assertEquals(0, rows(home));
        click(home, R.id.btn_add_booth2);
        BoothRegistrationActivity reg = (BoothRegistrationActivity) HostRunner.next();
        pick(reg, R.id.sp_type, 1);
        Spinner city = (Spinner) reg.findViewById(R.id.sp_mahanagar);
        assertEquals(3, city.getCount());
        click(reg, R.id.btn_register_booth);
        assertEquals(reg.getString(R.string.error_booth_select), toast());
        pick(reg, R.id.sp_mahanagar, 1);
        pick(reg, R.id.sp_mahanagar_ward, 1);
        Spinner booth = (Spinner) reg.findViewById(R.id.sp_mahanagar_booth);
        assertEquals("102 Navrangpura Community Hall", booth.getItemAtPosition(2));
        pick(reg, R.id.sp_mahanagar_booth, 2);
        click(reg, R.id.btn_register_booth);
        waitNet();
        assertEquals(reg.getString(R.string.msg_booth_regester), toast());
        assertTrue(reg.isFinishing());
        back(home);
        waitNet();
        assertEquals(1, rows(home));
    }
}
