/*
 * Handles a fired local push alarm. The intent action is the key for looking up the stored JSON
 * record of that push. Its title and message are then shown either as a dialog activity or as a
 * status bar notification, depending on whether dialog mode is on. Nothing is shown when no record
 * matches the action. A record lacking title or message throws a JSONException, which is only
 * printed.
 */
package com.nhn.volt.push.receiver;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.PowerManager;
import android.os.PowerManager.WakeLock;
import android.os.Vibrator;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.nhn.volt.push.Volt3PushConstant;
import com.nhn.volt.push.util.Volt3PushUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class Volt3LocalReceiver extends BroadcastReceiver {

	private Volt3PushUtil pushUtil;

	@SuppressLint("Wakelock")
	@Override
	public void onReceive(Context context, Intent intent) {
		pushUtil = new Volt3PushUtil(context);
		Log.d("receiver", "onReceive");
		
		JSONObject storeModel;
		try {
			// The alarm intent's action names the stored record; a null result leaves nothing
			// shown apart from a debug log.
			storeModel = pushUtil.findObjectByKey(intent.getAction());
			if(storeModel == null) {
				Log.d("receriver","\u96b1\uff6d\u7e3a\uff7f\u970e\uff7c\u7e67\ufffd\u879f\uff71\u8b28\ufffd");
			} else {
				String title = storeModel.getString("title");
				String message = storeModel.getString("message");	
				
				
				// dialog push 일경우 activity
				Intent i = new Intent();
				// The dialog activity is targeted by a class name string, so renaming or moving
				// Volt3ReceiveDialogActivity means updating this literal as well.
				i.setClassName(context, "com.nhn.volt.push.receiver.Volt3ReceiveDialogActivity");
				i.putExtra("title", title);
		        i.putExtra("message", message);			
										
				// The notification title comes from the app's manifest meta-data, not from the
				// stored title, which only reaches the dialog. The builder is prepared for both
				// paths but used only in notification mode.
				NotificationCompat.Builder mBuilder =
						new NotificationCompat.Builder(context)
						.setContentTitle(pushUtil.getMetaStringFromApp(Volt3PushConstant.metaStringPushTitle))
						.setContentText(message);
				
				String packageName = context.getPackageName();
				PackageManager pm = context.getPackageManager();
				try {
					// The app's own icon serves as the small icon and is passed to the dialog as
					// iconid. If the lookup fails, the builder gets no small icon and the dialog
					// falls back to its default alert icon.
					int appIconResId = pm.getApplicationInfo(packageName, PackageManager.GET_META_DATA).icon;
					mBuilder.setSmallIcon(appIconResId);
					i.putExtra("iconid", appIconResId);
				} catch (NameNotFoundException e1) {
					e1.printStackTrace();
				}
				
			
				// A receiver context has no task of its own, so starting the dialog activity from
				// here needs FLAG_ACTIVITY_NEW_TASK.
				if(pushUtil.isPushDialogEnable()) { 
					i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(i);
				} else {
					
					PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
					WakeLock wakelock = powerManager.newWakeLock(
							PowerManager.SCREEN_BRIGHT_WAKE_LOCK
									| PowerManager.ACQUIRE_CAUSES_WAKEUP
									| PowerManager.ON_AFTER_RELEASE,
							"Volt3Push");
					
					// ACQUIRE_CAUSES_WAKEUP turns the screen on as the lock is acquired, and
					// ON_AFTER_RELEASE keeps it lit for a short while after the immediate release.
					wakelock.acquire();
				    wakelock.release();
					Vibrator v = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
					// Vibrate for 500 milliseconds
					v.vibrate(500);					
					
					Intent resultIntent = new Intent();
					resultIntent.setClass(context, Volt3ReceiveActivity.class );
					resultIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
					// Request code 0 with FLAG_UPDATE_CURRENT makes every local push reuse and
					// update the same PendingIntent, which opens Volt3ReceiveActivity.
					PendingIntent resultPendingIntent = PendingIntent
							.getActivity(context, 0, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT);

					NotificationManager mNotificationManager = (NotificationManager) context
							.getSystemService(Context.NOTIFICATION_SERVICE);

					mBuilder.setContentIntent(resultPendingIntent);					
					Notification notif = mBuilder.build();
					// DEFAULT_ALL adds the default sound, vibration and lights on top of the
					// explicit 500 ms vibration above.
					notif.defaults = Notification.DEFAULT_ALL ;

					mNotificationManager.notify(Volt3PushConstant.NOTIFICATION_ID, notif);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
