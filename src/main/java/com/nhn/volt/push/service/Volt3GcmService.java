package com.nhn.volt.push.service;

import android.app.IntentService;
import android.content.Intent;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.nhn.volt.push.Volt3PushConstant;
import com.nhn.volt.push.receiver.Volt3BroadcastReceiver;

/**
 * GCM 메시지를 Volt3BroadcastReceiver 로부터 받아서, 메시지 내용을 Volt3IntentService 로 넘긴다.
 */
public class Volt3GcmService extends IntentService {

	public Volt3GcmService() {
		super("Volt3GcmService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		String messageType = GoogleCloudMessaging.getInstance(this).getMessageType(intent);
		String message = intent.getStringExtra(Volt3PushConstant.receiveMessageKey);
		// Only a plain message with Volt3's text becomes a notification.
		if (GoogleCloudMessaging.MESSAGE_TYPE_MESSAGE.equals(messageType) && message != null) {
			new Volt3IntentService.Noticer(this).notice(message);
		}
		// Releases the wake lock that Volt3BroadcastReceiver took.
		Volt3BroadcastReceiver.completeWakefulIntent(intent);
	}
}
