package com.kp.bjpsurvey.services;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;

/**
 * IntentService that keeps the CPU awake from sendWakefulWork until doWakefulWork has returned.
 * Start it only through sendWakefulWork, which takes the wake lock first.
 */
public abstract class WakefulIntentService extends IntentService {

	private static PowerManager.WakeLock lockStatic;

	public WakefulIntentService(String name) {
		super(name);
	}

	protected abstract void doWakefulWork(Intent intent);

	/**
	 * One shared, reference-counted lock: each send takes it once and each handled intent gives it
	 * back once.
	 */
	private static synchronized PowerManager.WakeLock getLock(Context context) {
		if (lockStatic == null) {
			PowerManager pm = (PowerManager) context.getApplicationContext().getSystemService(Context.POWER_SERVICE);
			lockStatic = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "bjpsurvey:WakefulIntentService");
		}
		return lockStatic;
	}

	public static void sendWakefulWork(Context context, Intent intent) {
		getLock(context).acquire();
		context.startService(intent);
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		try {
			doWakefulWork(intent);
		} finally {
			PowerManager.WakeLock lock = getLock(this);
			if (lock.isHeld()) {
				lock.release();
			}
		}
	}
}
