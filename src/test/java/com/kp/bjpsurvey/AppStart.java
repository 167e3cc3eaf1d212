package com.kp.bjpsurvey;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: launches the manifest's launcher activity (SplashActivity, or the launcher that the
 * system property start.activity names) under Robolectric, as Android would,
 * follows each activity that the app starts until none is started any more, and saves a
 * screenshot of the screen it reaches to target/screen.png.
 * Run it with: mvn -q test-compile exec:exec@start
 */
@RunWith(HostRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(AppStart.class);
        result.getFailures().forEach(f -> System.err.println(f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /** Starts the app's main launcher and follows it to the screen where it stops; returns that screen. */
    public static Activity launch() {
        return launch(System.getProperty("start.activity", "com.kp.bjpsurvey2.SplashActivity"));
    }

    /** The same from the manifest's launcher activity of that class name. */
    public static Activity launch(String launcher) {
        Application app = RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        Intent intent = null;
        for (ResolveInfo info : app.getPackageManager().queryIntentActivities(main, 0)) {
            if (info.activityInfo.name.equals(launcher)) intent = new Intent(main).setClassName(app, launcher);
        }
        if (intent == null) throw new IllegalArgumentException("the manifest has no launcher " + launcher);
        Activity activity = null;
        while (intent != null) {
            activity = start(intent);
            intent = next(app);
        }
        return activity;
    }

    static Activity start(Intent intent) {
        return controller(intent).get();
    }

    /** Starts the activity of intent as Android would, keeping its controller. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> ActivityController<T> controller(Intent intent) {
        try {
            if (intent.getComponent() == null) throw new IllegalStateException("the app started no activity of its own: " + intent + " " + intent.getExtras());
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup().visible();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Lets the main thread run for up to 10 s of app time; returns the next activity it starts. */
    static Intent next(Application app) {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent started = shadowOf(app).getNextStartedActivity();
            if (started != null) return started;
        }
        return null;
    }

    public static void screenshot(Activity activity, File file) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Test
    public void start() throws Exception {
        Activity screen = launch();
        File file = new File("target/screen.png");
        screenshot(screen, file);
        System.out.println("Reached " + screen.getClass().getName() + "; screenshot: " + file.getPath());
    }
}
