package com.nhn.volt.push.receiver;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.WakefulBroadcastReceiver;

import com.nhn.volt.push.service.Volt3GcmService;

/**
 * This {@code WakefulBroadcastReceiver} takes care of creating and managing a
 * partial wake lock for your app. It passes off the work of processing the GCM
 * message to {@code Volt3GcmService}, while ensuring that the device does not
 * go back to sleep in the transition.
 */
public class Volt3BroadcastReceiver extends WakefulBroadcastReceiver {
	/**
	 * The wake lock taken by startWakefulService is held until the service calls
	 * completeWakefulIntent with this same intent.
	 */
	@Override
	public void onReceive(Context context, Intent intent) {
		// Explicitly specify that Volt3GcmService will handle the intent.
		ComponentName comp = new ComponentName(context.getPackageName(),
				Volt3GcmService.class.getName());
		// Start the service, keeping the device awake while it is launching.
		startWakefulService(context, intent.setComponent(comp));
		// Marks the broadcast as handled. The service runs only after onReceive returns.
		setResultCode(Activity.RESULT_OK);
	}
}
