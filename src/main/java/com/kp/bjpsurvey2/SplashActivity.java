/*
 * Shows a splash layout with a locale applied, then after 2.5 seconds opens
 * ValidateSecrateCodeActivity and closes itself.
 */
package com.kp.bjpsurvey2;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;

import com.kp.bjpsurvey.R;
import com.kp.bjpsurvey.core.LocalHelper;

public class SplashActivity extends AppCompatActivity implements View.OnClickListener {

    Activity activity;

    static final String TAG = "SplashActivity";

    // Splash screen timer
    private final int SPLASH_DISPLAY_LENGTH = 2500;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        String language = "gi";
        // Applied before setContentView, so the layout is inflated after the locale change.
        LocalHelper.setLocale(this, language);

        setContentView(R.layout.activity_splash);


        activity = this;

        // A Handler made with no arguments posts to the creating thread, so the runnable runs on
        // the UI thread after the delay.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                Intent mainIntent = new Intent(SplashActivity.this, ValidateSecrateCodeActivity.class);
                startActivity(mainIntent);
                // Finishing removes the splash from the back stack, so Back does not return to it.
                finish();
            }
        }, SPLASH_DISPLAY_LENGTH);

    }

    @Override
    protected void onResume() {
        super.onResume();

        Log.d(TAG, " ====== onResume  onResume Validate ==== ");

    }

    @Override
    public void onClick(View v) {
        // No view ids are handled, so clicks do nothing.
        switch (v.getId()) {
            default:
                break;
        }
    }

}
