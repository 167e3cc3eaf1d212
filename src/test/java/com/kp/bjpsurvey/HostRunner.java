package com.kp.bjpsurvey;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Looper;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;

import com.kp.bjpsurvey.database.DatabaseManager;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;
import org.robolectric.internal.bytecode.Sandbox;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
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
        // Each test starts from an empty database, as a new install does: DatabaseManager would keep
        // the helper, and so the database, of the sandbox's first Application.
        Field instance = sandbox.bootstrappedClass(DatabaseManager.class).getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        super.beforeTest(sandbox, method, bootstrappedMethod);
    }

    /** Runs the main thread, letting the app's background calls finish, until the condition holds. */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for the app");
            idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        idle();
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

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    public static SharedPreferences prefs() {
        return app().getSharedPreferences("App", Context.MODE_PRIVATE);
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for the next activity the app starts and starts it as Android would, keeping its controller. */
    public static <T extends Activity> ActivityController<T> open() {
        waitUntil(() -> shadowOf(app()).peekNextStartedActivity() != null);
        return AppStart.controller(shadowOf(app()).getNextStartedActivity());
    }

    /** Waits for the next activity that the app starts, and starts it as Android would. */
    public static Activity next() {
        return open().get();
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    /** Picks the item at position of a spinner, lets its listener run and waits for the calls it starts. */
    public static void select(Activity activity, int spinner, int position) {
        ((Spinner) activity.findViewById(spinner)).setSelection(position);
        idle();
        settle();
    }

    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Waits for a message dialog (not the progress dialog) and returns its message. */
    public static String message() {
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    /** Answers the latest dialog with its positive button. */
    public static void yes() {
        idle();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    private static NetworkInfo network;
    private static Application networkOf;

    /** Turns the network off or back on (the test's own network as it was first seen). */
    public static void online(boolean on) {
        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (networkOf != app()) {
            network = cm.getActiveNetworkInfo();
            networkOf = app();
        }
        shadowOf(cm).setActiveNetworkInfo(on ? network : null);
    }

    /** Access code and sign-up of the newer screens as a user runs them, waiting for the device token
     * the GCM stand-in gives; returns the booth home. */
    public static ActivityController<Activity> signUp(String mobile) {
        Activity code = AppStart.launch();
        type(code, R.id.et_accesscode, "GJ2024");
        click(code, R.id.btn_loginaccesscode);
        Activity signup = next();
        signupScreen = signup;
        waitUntil(() -> !prefs().getString("PARAM_DEV_TOKEN", "").isEmpty());
        type(signup, R.id.et_user_name, "Asha Patel");
        type(signup, R.id.et_user_mobile, mobile);
        ((RadioButton) signup.findViewById(R.id.rb_signup_female)).setChecked(true);
        type(signup, R.id.et_user_age, "34");
        type(signup, R.id.et_user_caste, "Patel");
        select(signup, R.id.sp_user_resposibility, 1);
        shadowOf(app()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        click(signup, R.id.btn_login_user);
        ActivityController<Activity> home = open();
        waitUntil(() -> prefs().getBoolean("entry_details", false));
        return home;
    }

    /** The sign-up screen of the last signUp: Robolectric runs manifest receivers with the sender's context, so the alarm that
     * OnBootReceiver sets is kept by this screen's AlarmManager. */
    public static Activity signupScreen;

    /** A call to the web service stand-in made outside the app (another phone, the organisers' side). */
    public static JSONObject service(String route, JSONObject body) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL("http://service.survey.example/ServicePhase2.svc/" + route).openConnection();
            c.setDoOutput(true);
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            try (InputStream in = c.getInputStream()) {
                return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            }
        } catch (IOException | JSONException e) {
            throw new AssertionError(e);
        }
    }

    public static JSONObject json(Object... keysAndValues) {
        try {
            JSONObject o = new JSONObject();
            for (int i = 0; i < keysAndValues.length; i += 2) {
                o.put((String) keysAndValues[i], keysAndValues[i + 1]);
            }
            return o;
        } catch (JSONException e) {
            throw new AssertionError(e);
        }
    }
}
