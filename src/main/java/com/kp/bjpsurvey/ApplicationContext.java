/*
 * Process-wide setup that runs before any screen: a static context, the database manager, crash
 * reporting and the stored language. The constructor stores the instance first, because the
 * database helper is built from getContext() on the very next step. onCreate starts ACRA, swaps
 * its default senders for CustomReportSender, then applies the saved locale.
 * onConfigurationChanged applies the locale again.
 */
package com.kp.bjpsurvey;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import com.kp.bjpsurvey.core.LocalHelper;
import com.kp.bjpsurvey.database.DatabaseManager;
import com.kp.bjpsurvey.database.MySQLiteHelper;

import org.acra.ACRA;
import org.acra.ReportField;
import org.acra.ReportingInteractionMode;
import org.acra.annotation.ReportsCrashes;

/**
 * Lists the fields each crash report collects and shows a toast when a crash is caught.
 */
@ReportsCrashes(customReportContent = {ReportField.APP_VERSION_CODE, ReportField.APP_VERSION_NAME, ReportField.ANDROID_VERSION, ReportField.PHONE_MODEL, ReportField.AVAILABLE_MEM_SIZE, ReportField.PRODUCT, ReportField.DISPLAY, ReportField.CUSTOM_DATA, ReportField.USER_APP_START_DATE, ReportField.SHARED_PREFERENCES, ReportField.STACK_TRACE, ReportField.APPLICATION_LOG}, formKey = "", mode = ReportingInteractionMode.TOAST, resToastText = R.string.crash_toast_text)
public class ApplicationContext extends Application {
    private static ApplicationContext instance;
    public static boolean reload = false;

    public ApplicationContext() {
        // Must come before the helper is created, or getContext() would still return null.
        instance = this;
        MySQLiteHelper dbHelper = new MySQLiteHelper(getContext());
        DatabaseManager.initializeInstance(dbHelper);
    }

    public static Context getContext() {
        return instance;
    }

    @Override
    public void onCreate() {
        ACRA.init(this);
        // Clears the default senders so that reports go only to the custom sender set next.
        ACRA.getErrorReporter().removeAllReportSenders();
        ACRA.getErrorReporter().setReportSender(new CustomReportSender(getApplicationContext()));
        LocalHelper.setLocale(this, LocalHelper.getLanguage(this));
        super.onCreate();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Applies the stored language again after each configuration change so the app keeps its
        // own language.
        LocalHelper.setLocale(this, LocalHelper.getLanguage(this));
    }
}
