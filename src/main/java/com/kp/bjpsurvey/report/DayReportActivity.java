/*
 * Shows a summary report page in a WebView for the BoothVO passed in the intent. onCreate sets up
 * the view and its clients, then calls loadReport, which builds a GET URL from the BoothVO's
 * fields and the language name and loads it behind a progress dialog. The chrome client closes
 * that dialog when progress reaches 100. Links starting with "http" stay inside the same WebView,
 * and back steps through WebView history before the activity closes.
 */
package com.kp.bjpsurvey.report;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.kp.bjpsurvey.R;
import com.kp.bjpsurvey.core.LocalHelper;
import com.kp.bjpsurvey.models.BoothVO;
import com.kp.core.ActivityHelper;

public class DayReportActivity extends Activity {

	Activity activity;

	
	WebView view;
	String boothid = "";
	String mobileNo  = "";
	String userid  = "";
	BoothVO boothVO = new BoothVO();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		activity = this;
		getActionBar().setDisplayHomeAsUpEnabled(true);
		getActionBar().setDisplayShowHomeEnabled(true);
		view = (WebView) findViewById(R.id.webView);
		String title = getIntent().getExtras().getString("title","");
		setTitle(title);
		// Defaults to empty when absent, as when this screen is opened from BoothReportActivity's
		// report action, which passes no "booth_id".
		boothid = getIntent().getExtras().getString("booth_id","");
		// This extra must be present, because loadReport dereferences boothVO for every parameter.
		boothVO = (BoothVO) getIntent().getSerializableExtra("BoothVO");

		LocalHelper.webViewSettings(view);

		view.setWebChromeClient(new WebChromeClient(){


			@Override
			public void onProgressChanged(WebView view, int progress) {
				Log.d("onPageFinished", "DayReportActivity progress "+progress);
				// The dialog is closed on full progress rather than in onPageFinished; each
				// refresh opens a new dialog and relies on this to close it.
				if (progress==100){
					ActivityHelper.dismissProgressDialog();
				}
			}


		});
		view.setWebViewClient(new WebViewClient(){

			@Override
			public void onPageFinished(WebView view, String url) {
				Log.d("onPageFinished", "DayReportActivity onPageFinished ");
				super.onPageFinished(view, url);
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				Log.d("onPageStarted", "DayReportActivity onPageStarted ");
				super.onPageStarted(view, url, favicon);
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view,String url) {

				// Returning true tells the WebView the load was handled here; other schemes return
				// false so the WebView handles them itself.
				boolean isOverrided = false;

				// Keep http(s) links inside this WebView
				if (url != null && url.startsWith("http")) {
					view.loadUrl(url);
					isOverrided = true;
				}
				return isOverrided;
			}


		});

		mobileNo = LocalHelper.getMobileNo(activity);
		userid = LocalHelper.getUserId(activity);
		
		loadReport();
	}
	
	
	
	@Override
	protected void attachBaseContext(Context newBase) {
		super.attachBaseContext(LocalHelper.onAttach(newBase));
	}
	
	
	public void loadReport(){
		ActivityHelper.showProgressDialog(activity, "", true);

		String url = "http://survey-service.example/TotalSummary.aspx";
		
		url = url + "?authkey=YOUR_AUTH_KEY";
		// Text fields pass through Uri.encode, so a name "A B" is sent as "A%20B", while the
		// numeric access type and booth type are appended as they are.
		url = url + "&accesstype="+boothVO.getAccessType();
		url = url + "&pradesh="+Uri.encode(boothVO.getPradesh_Name());
		url = url+"&typeofbooth="+boothVO.getTypeOfBooth();
		url = url+"&mahanagar_name="+Uri.encode(boothVO.getMahanagar_Name());
		url = url+"&searchname="+Uri.encode(boothVO.getSearchname());
		url = url+"&ward_name="+Uri.encode(boothVO.getWard_Name());
		url = url+"&district_name="+Uri.encode(boothVO.getDistrict_Name());
		url = url+"&shaherimandal="+Uri.encode(boothVO.getShaheriMandal());
		url = url+"&districtseat="+Uri.encode(boothVO.getDistrictSeat());
		url = url+"&lang="+Uri.encode(LocalHelper.getLangName(getApplicationContext()));
		
		Log.d("url", "url = "+url);
		
		view.loadUrl(url);
	}

	@Override
	public void onBackPressed() {
		try {
			// Back first walks the WebView history, and only when no page is left does the
			// activity handle it and close.
			if (view.canGoBack()) {
				view.goBack();
			}else{
					super.onBackPressed();
				}
		} catch (Exception e) {
		}
		
	}


	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.manager, menu);
		return true;
	}



	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();

		// The settings item is consumed here with true and does nothing else.
		if (id == R.id.action_settings) {
			return true;
		}else if (id == android.R.id.home) {
			finish();
		} else if (id == R.id.action_refresh) {
			loadReport();
		} 
		return super.onOptionsItemSelected(item);
	}


}
