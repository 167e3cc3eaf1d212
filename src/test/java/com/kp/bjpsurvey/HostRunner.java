package com.kp.bjpsurvey;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;
import org.robolectric.internal.bytecode.Sandbox;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.function.BooleanSupplier;

import surveystub.SurveyServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app under Robolectric, the host, with the stand-in web service (stubs/server) started
 * once for the JVM and outside Robolectric's sandboxes, and its state reset before each test.
 */
public class HostRunner extends RobolectricTestRunner {

    public HostRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
        SurveyServer.start();
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("surveystub").build();
    }

    @Override
    protected void beforeTest(Sandbox sandbox, FrameworkMethod method, Method bootstrappedMethod) throws Throwable {
        SurveyServer.reset();
        super.beforeTest(sandbox, method, bootstrappedMethod);
    }

    /** Runs the main thread, letting the app's background calls finish, until the condition holds. */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for the app");
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Waits until the app's background calls (AsyncTask, on its serial executor) have all run and
     * posted their results, and the main thread is idle.
     */
    public static void settle() {
        Object serial = AsyncTask.SERIAL_EXECUTOR;
        waitUntil(() -> {
            try {
                Field active = serial.getClass().getDeclaredField("mActive");
                Field tasks = serial.getClass().getDeclaredField("mTasks");
                active.setAccessible(true);
                tasks.setAccessible(true);
                synchronized (serial) {
                    return active.get(serial) == null && ((Collection<?>) tasks.get(serial)).isEmpty()
                            && shadowOf(Looper.getMainLooper()).isIdle();
                }
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        });
    }

    /** Waits for the next activity that the app starts, and starts it as Android would. */
    public static Activity next() {
        waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return AppStart.start(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The message of the latest dialog, or null when none was shown. */
    public static String dialogMessage() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return dialog == null ? null : shadowOf(dialog).getMessage().toString();
    }

    /** J2 and J4 as a user runs them: access code, then sign-up; returns the booth home. */
    public static Activity signUp(String mobile) {
        Activity screen = AppStart.launch();
        type(screen, R.id.et_accesscode, "GJ2024");
        click(screen, R.id.btn_loginaccesscode);
        Activity signup = next();
        type(signup, R.id.et_user_name, "Asha Patel");
        type(signup, R.id.et_user_mobile, mobile);
        ((RadioButton) signup.findViewById(R.id.rb_signup_female)).setChecked(true);
        type(signup, R.id.et_user_age, "34");
        type(signup, R.id.et_user_caste, "Patel");
        ((Spinner) signup.findViewById(R.id.sp_user_resposibility)).setSelection(1);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        click(signup, R.id.btn_login_user);
        return next();
    }
}
