package com.kp.core;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Spinner;

import com.kp.bjpsurvey.core.LocalHelper;

import java.util.ArrayList;

/**
 * Small static helpers shared by the screens: connectivity, one app-wide progress dialog, message
 * dialogs, keyboard, device id and spinner lists.
 */
public class ActivityHelper {

	/**
	 * The one progress dialog shown at a time; null when none is up.
	 */
	private static ProgressDialog progressDialog;

	public static boolean isConnectingToInternet(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/**
	 * A dialog still showing from an earlier call is closed first, so only one is ever up.
	 */
	public static void showProgressDialog(Activity activity, String msg, boolean cancelable) {
		dismissProgressDialog();
		progressDialog = new ProgressDialog(activity);
		progressDialog.setMessage(msg);
		progressDialog.setCancelable(cancelable);
		progressDialog.show();
	}

	/**
	 * Safe to call when nothing shows.
	 */
	public static void dismissProgressDialog() {
		if (progressDialog != null) {
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			progressDialog = null;
		}
	}

	/**
	 * Shows msg with an OK button. type 2 is used after a successful save (manager access): OK
	 * then also finishes the activity, as a successful booth save does. Any other type
	 * (1 / Toast.LENGTH_LONG) only closes the dialog.
	 */
	public static void showDialog(final Context context, String msg, final int type) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setMessage(msg);
		builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				if (type == 2 && context instanceof Activity) {
					((Activity) context).finish();
				}
			}
		});
		builder.show();
	}

	public static void hideKeyboard(Activity activity) {
		View view = activity.getCurrentFocus();
		if (view != null) {
			InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}

	/**
	 * The telephony device id where the app may read it; otherwise (no permission, or newer
	 * Android versions that refuse it) the ANDROID_ID of this install.
	 */
	@SuppressWarnings({"deprecation", "MissingPermission", "HardwareIds"})
	public static String getIMEI(Activity activity) {
		String id = null;
		try {
			TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
			if (tm != null) {
				id = tm.getDeviceId();
			}
		} catch (SecurityException e) {
			id = null;
		}
		if (id == null) {
			id = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
		}
		return id;
	}

	public static void generateSpinnerList(Context mContext, Spinner spinner, ArrayList<String> headerList) {
		LocalHelper.generateSpinnerList(mContext, spinner, headerList);
	}
}
