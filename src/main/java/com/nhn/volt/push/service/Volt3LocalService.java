/*
 * Keeps scheduled local pushes alive in a started service. sendPushNotification packs one push
 * into a JSON extra. onStart parses it, stores it under its title through Volt3PushUtil, schedules
 * a Volt3LocalPushWrapper and keeps that wrapper in a synchronized list. Static helpers reach the
 * list through the instance field, which onCreate sets and onDestroy clears, so they do nothing
 * while the service is not running. Destroying the service cancels each wrapper still in the list.
 */
package com.nhn.volt.push.service;

import android.app.Activity;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.nhn.volt.push.Volt3PushConstant;
import com.nhn.volt.push.receiver.Volt3LocalReceiver;
import com.nhn.volt.push.util.Volt3PushUtil;
import com.nhn.volt.push.wrapper.Volt3LocalPushWrapper;
import com.nhn.volt3.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Local Push을 활성화시켜주는 Service
 *
 */
public class Volt3LocalService extends Service {

	private static final String TAG = "Volt3LocalService";
	private Volt3PushUtil helpUtil;
	private NotificationManager notificationManager;
	/**
	 * Each iteration over this list is wrapped in synchronized on the list itself, because the
	 * synchronized wrapper guards single calls but not iterators.
	 */
	List <Volt3LocalPushWrapper> runnableTasks = Collections.synchronizedList(new ArrayList <Volt3LocalPushWrapper>());

	private static Volt3LocalService instance = null;
	private static final String START_TIME = "start_time";
	private static final String REPEAT = "repeat";

	
	/**
	 * Returns the live list rather than a copy, so callers must synchronize on it to iterate;
	 * returns null when no service instance exists.
	 */
	public static List<Volt3LocalPushWrapper> getNotificationList(){
		return instance!=null ? instance.runnableTasks : null;
	}

	public static void stopNotificationsService(){
		if (instance != null)
			instance.stopSelf();
	}

	/**
	 * Cancels and removes every wrapper whose name equals id. Names are the push titles given in
	 * onStart, so all pushes sharing a title are removed together.
	 */
	public static void stopNotificationsServiceById (String id){
		if (instance != null){
			synchronized (instance.runnableTasks) {
				Iterator<Volt3LocalPushWrapper> iterator = instance.runnableTasks.iterator();
				while (iterator.hasNext()){
					Volt3LocalPushWrapper task = iterator.next();
					if (id.equals(task.getWrapName())){
						task.cancel();
						iterator.remove();
					}
				}
			}
		}
	}

	/**
	 * Starts this service with one local push as the "notify" JSON that onStart reads. time is in
	 * epoch milliseconds; Volt3LocalPushWrapper.schedule takes seconds from now for mode 0 and the
	 * UTC second of the day for the repeating modes.
	 */
	public static void sendPushNotification(Activity activity, long time, int pushMode, String title, String message, String id) {
		// Mode 0 gets whole seconds until the epoch time, rounded and clamped at 0: a time 90,400
		// ms ahead gives 90, and a past time gives 0. Other modes keep only the UTC second of the
		// day: 1,000,000,000,000 ms gives 1,000,000,000 s, and 1,000,000,000 % 86,400 = 6,400,
		// which is 01:46:40.
		long timeDelay = (pushMode == Volt3PushConstant.Volt3PushModeCode.VOLT3_PUSH_REPEAT_ONCE.getModeCode())
				? Math.max(0, Math.round((time - System.currentTimeMillis()) / 1000.0))
				: (time / 1000) % (24 * 60 * 60);
		try {
			JSONObject notify = new JSONObject();
			notify.put("time_delay", timeDelay);
			notify.put("push_mode", pushMode);
			// onStart requires icon and status_bar even though it never uses them, so dropping
			// them here would make every push fail to schedule.
			notify.put("icon", activity.getApplicationInfo().icon);
			notify.put("id", id);
			notify.put("status_bar", title);
			notify.put("title", title);
			notify.put("message", message);
			Intent intent = new Intent(activity, Volt3LocalService.class);
			intent.putExtra("notify", notify.toString());
			activity.startService(intent);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override 
	public void onStart(Intent intent, int startId) {
		
		if (intent != null) {

			long time;
			int pushmode;

			String notify = intent.getStringExtra("notify");

			String title;
			String msg;
			
			try {
				JSONObject jsonObject = new JSONObject(notify);
				time = jsonObject.getLong("time_delay");
				pushmode = jsonObject.getInt("push_mode");
				// required fields, values are not used here
				jsonObject.getInt("icon");
				jsonObject.getString("id");
				jsonObject.getString("status_bar");
				title = jsonObject.getString("title");
				msg = jsonObject.getString("message");
				Log.i("info", " JObject = " + jsonObject.toString());
				// startId and the start time are added before storing, so the persisted record
				// carries when, and by which start request, it was scheduled.
				jsonObject.put("startId", startId);
				jsonObject.put(START_TIME, System.currentTimeMillis());
				// The title is the key for both the stored record and the wrapper name below.
				helpUtil.storeJSONPreference(title, jsonObject);

				// Naming the wrapper by title is what stopNotificationsServiceById matches
				// against.
				Volt3LocalPushWrapper runTask = new Volt3LocalPushWrapper(this, Volt3LocalReceiver.class, title);
				runTask.schedule(time,pushmode,title,msg);
				
				synchronized (runnableTasks) {
					runnableTasks.add(runTask);
				}
				
				
			} catch (JSONException e) {
				Log.i("info", "*************************************************************************");
				Log.i("info", " EXCEPTION " + startId);
				Log.i("info", e.toString());
				Log.i("info", "*************************************************************************");
				e.printStackTrace();
			}
		}
	}


	@Override
	public void onCreate() {
		super.onCreate();
		Log.d(TAG, "on Create");
		// Publishing the instance here is what lets the static helpers find the task list.
		instance = this;
		helpUtil = new Volt3PushUtil(this);
		notificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);


	}

	@Override 
	public void onDestroy() {
		synchronized (runnableTasks) {
			Log.i("info", " List of notification = " +runnableTasks.size());
			Iterator<Volt3LocalPushWrapper> iterator = runnableTasks.iterator();
			while (iterator.hasNext()) {
				Volt3LocalPushWrapper task = iterator.next();
				task.cancel();
				iterator.remove();
			}
		}
		// Cleared only after every task is cancelled, so static callers afterwards see null
		// instead of the emptied list of a destroyed service.
		instance = null;
		super.onDestroy();
	}

}
