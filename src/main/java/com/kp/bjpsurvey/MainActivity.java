package com.kp.bjpsurvey;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

import com.kp.bjpsurvey.core.LocalHelper;

/**
 * Help screen: shows the online help page for the current language in a WebView. English and
 * Hindi have their own page; Gujarati, which the app sets by default, and any other code get the
 * Gujarati page.
 */
public class MainActivity extends Activity {

	WebView view;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		view = (WebView) findViewById(R.id.webView);
		LocalHelper.webViewSettings(view);

		String page;
		String language = LocalHelper.getLanguage(this);
		if (AppConstants.ENGLISH.equals(language)) {
			page = AppConstants.HELP_ENGLISH;
		} else if (AppConstants.HINDI.equals(language)) {
			page = AppConstants.HELP_HINDI;
		} else {
			page = AppConstants.HELP_GUJARATI;
		}
		view.loadUrl(AppConstants.URL_HELP + page);
	}
}
