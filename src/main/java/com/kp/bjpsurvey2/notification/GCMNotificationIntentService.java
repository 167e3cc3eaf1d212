package com.kp.bjpsurvey2.notification;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.kp.bjpsurvey.R;
import com.kp.bjpsurvey.core.LocalHelper;
import com.kp.bjpsurvey2.activity.UserHomeBoothActivity2;

import java.util.Random;

import me.leolin.shortcutbadger.ShortcutBadger;

/**
 * Handles incoming GCM intents on a worker thread, posting one notification per regular message.
 * The wake lock is released after every intent, whatever its type.
 */
public class GCMNotificationIntentService extends IntentService {
    public static final int notifyID = 9001;
	public static final String TAG = "GCMNotificationIntentService";
	NotificationCompat.Builder builder;
	

	public GCMNotificationIntentService() {
		super("GcmIntentService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		Bundle extras = intent.getExtras();
		GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(this);
		// The getMessageType() intent parameter must be the intent you received
		// in your BroadcastReceiver.
		String messageType = gcm.getMessageType(intent);

		if (!extras.isEmpty()) { // has effect of unparcelling Bundle
			/**
			 * Filter messages based on message type; only regular messages
			 * produce a notification, send errors and deleted-message
			 * notices are ignored.
			 * **/
			if (GoogleCloudMessaging.MESSAGE_TYPE_SEND_ERROR
					.equals(messageType)) {

			} else if (GoogleCloudMessaging.MESSAGE_TYPE_DELETED
					.equals(messageType)) {

			} else if (GoogleCloudMessaging.MESSAGE_TYPE_MESSAGE
					.equals(messageType)) {
				Log.d("extras ", "extras " + extras.toString());
				sendNotification(extras);
			}
		}
		// Release the wake lock provided by the WakefulBroadcastReceiver.
		GcmBroadcastReceiver.completeWakefulIntent(intent);
	}

	private void sendNotification(Bundle extras) {
		Log.d("notification ", "greetMsg msg " + extras.toString());

		SharedPreferences settings=getSharedPreferences("App", MODE_PRIVATE);
		String mobile=settings.getString("mobile","");
		
		// Messages are shown only when a mobile number is stored in the "App" preferences;
		// otherwise no notification is posted and the badge is left unchanged.
		if(!TextUtils.isEmpty(mobile)) {
		
		
		String msg = "";
		String badge = "";
		try {
			msg = extras.getString("message", "");
			// A missing badge becomes "0", so the badge count is reset rather than kept.
			badge = extras.getString("badge", "0");  
			Log.d("notification ", "notification greetMsg "
					+ msg);
		
			Log.d("extras ", "extras onNewIntent MainActivity  extras="+extras.toString());
		} catch (Exception e) {
			Log.d("extras ", "extras onNewIntent MainActivity  Exception="+e.getMessage());
		}
	

		Intent resultIntent = new Intent(this, UserHomeBoothActivity2.class);
		resultIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
				| Intent.FLAG_ACTIVITY_SINGLE_TOP
				| Intent.FLAG_ACTIVITY_NEW_TASK);
		resultIntent.putExtra("isMessage", true);
		resultIntent.setAction(Intent.ACTION_MAIN);
		resultIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		// FLAG_ONE_SHOT lets this pending intent be sent only once; a second tap cannot relaunch
		// through it. Its own request code keeps it apart from other notifications' intents.
		PendingIntent resultPendingIntent = PendingIntent.getActivity(this, (int) System.currentTimeMillis(),
				resultIntent, PendingIntent.FLAG_ONE_SHOT);
		NotificationManager mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

		Bitmap bm = BitmapFactory.decodeResource(getResources(),
				R.drawable.ic_launcher);
		NotificationCompat.Builder mNotifyBuilder;
		mNotifyBuilder = new NotificationCompat.Builder(this)
				.setContentTitle(getString(R.string.app_name))
				.setContentText(msg).setSmallIcon(R.drawable.ic_launcher);

		mNotifyBuilder.setLargeIcon(bm);

		mNotifyBuilder
				.setStyle(new NotificationCompat.BigTextStyle().bigText(msg));

		// Set pending intent
		mNotifyBuilder.setContentIntent(resultPendingIntent);
		// Lights, vibration and sound all use the system defaults.
		int defaults = 0;
		defaults = defaults | Notification.DEFAULT_LIGHTS;
		defaults = defaults | Notification.DEFAULT_VIBRATE;
		defaults = defaults | Notification.DEFAULT_SOUND;

		mNotifyBuilder.setDefaults(defaults);
		// Set the content for Notification
		mNotifyBuilder.setContentText(msg);
		// Set autocancel
		mNotifyBuilder.setAutoCancel(true);
		// Post a notification under a random four-digit id
		Random rand = new Random();
		// nextInt(8999) gives 0..8998, so ids fall in 1000..9998. Distinct ids keep earlier
		// notifications on screen, but two messages can still draw the same id and replace each
		// other.
		int  n = rand.nextInt(8999) + 1000;
		
		mNotificationManager.notify(n, mNotifyBuilder.build());
	
		
		// A badge that is not a number leaves the count at 0.
		int count = 0;
				try {
			count = Integer.parseInt(badge);
		} catch (NumberFormatException e) {

		}
		// The stored badge and the launcher badge are given the same count.
		LocalHelper.setBadge(this, count);
		ShortcutBadger.applyCount(this,
				count);
		}
	}
	
}
