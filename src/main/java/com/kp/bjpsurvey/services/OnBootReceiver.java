/*
 * Schedules a repeating wakeup alarm that broadcasts to OnAlarmReceiver, but only when a user id
 * is stored.
 */
package com.kp.bjpsurvey.services;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.util.Log;

import com.kp.bjpsurvey.core.LocalHelper;

public class OnBootReceiver extends BroadcastReceiver

 {
	 /**
	  * One minute in milliseconds; it is also the delay before the first alarm.
	  */
	 private static final int PERIOD = 60 * 1000;

	 @Override

	 public void onReceive(Context context, Intent intent)

	 {
		Log.d("onReceive", "OnBootReceiver BroadcastReceiver onReceive "+ intent.getExtras());

		 if(!LocalHelper.getUserId(context).equalsIgnoreCase("")){
			 AlarmManager m = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

			 Intent i = new Intent(context, OnAlarmReceiver.class);

			 PendingIntent pi = PendingIntent.getBroadcast(context, 0, i, PendingIntent.FLAG_UPDATE_CURRENT);

			 // Probes for an existing pending intent with FLAG_NO_CREATE; the result is only
			 // logged and does not stop the rescheduling below.
			 boolean alarmUp = (PendingIntent.getBroadcast(context, 0, new Intent(context, OnAlarmReceiver.class), PendingIntent.FLAG_NO_CREATE) != null);

			 if(alarmUp) {

				 Log.d(" OnBootReceiver ", " OnBootReceiver alarmUp "+alarmUp);

			 }

			 // Interval in minutes
			 String timeInterval = "60";

			 // 60000 ms times 60 gives 3,600,000 ms, so the alarm repeats hourly.
			 int i_timeInterval = PERIOD * (Integer.parseInt(timeInterval));

			 // An elapsed-realtime wakeup alarm fires even while the device sleeps; the first one
			 // comes one minute from now.
			 m.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP,SystemClock.elapsedRealtime()+PERIOD,i_timeInterval, pi);
		 }

	 }

 }
