/*
 * On each alarm broadcast, queues AppService through WakefulIntentService when the device is
 * online and a user id is stored; otherwise it only logs.
 */
package com.kp.bjpsurvey.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.kp.bjpsurvey.core.LocalHelper;
import com.kp.core.ActivityHelper;

public class OnAlarmReceiver extends BroadcastReceiver
{
	@Override
	public void onReceive(final Context context, Intent intent)
	{
		// Upload all the data from local database
		Log.d("onReceive", "OnAlarmReceiver BroadcastReceiver onReceive ");
		boolean status =ActivityHelper.isConnectingToInternet(context);
		if(!status){
			Log.d("onReceive", "OnAlarmReceiver BroadcastReceiver onReceive NO Internet connection=-=-=- ");
		}else{
				Intent background = new Intent(context, AppService.class);
				// An empty stored user id means no login, so no upload is queued.
				if(!LocalHelper.getUserId(context).equalsIgnoreCase("")){
					WakefulIntentService.sendWakefulWork(context, background);
					
				}
		
			
		}
	
		
		
		
	}
}
