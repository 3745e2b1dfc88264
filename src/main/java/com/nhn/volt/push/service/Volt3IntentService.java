package com.nhn.volt.push.service;

import android.app.IntentService;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.nhn.volt.push.Volt3PushConstant;
import com.nhn.volt.push.receiver.Volt3ReceiveActivity;
import com.nhn.volt.push.util.Volt3PushUtil;

import java.io.UnsupportedEncodingException;

/**
 * 전달받은 메세지를 알림바에 등록한다. 알림 클릭시 Volt3ReceiveActivity를 호출한다.
 * 
 */
public class Volt3IntentService extends IntentService {
	public static final String LOG_TAG = "Volt3IntentService";
    public static final String EXTRA_LOG_PRIORITY = "log_priority";
    public static final String EXTRA_MESSAGE = "log_message";
	private NotificationManager mNotificationManager;
	NotificationCompat.Builder builder;
	private Volt3PushUtil pushUtil; 

	/**
	 * IntentService needs a no-argument constructor. The name labels the worker thread.
	 */
	public Volt3IntentService() {
		super("Volt3IntentService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {	
		doNotice(intent);
	}
	
	/**
	 * 현재 단말기에서 remote 푸시 메시지를 받을 수 있는 상태인지 여부를 반환한다.
	 * 
	 * @return boolean true {@code true}인경우 현재 단말기에서 푸시 메시지를 받을 수 있는 상태<br>
	 *         false {@code false}인 경우 현재 단말기에서 푸시 메시지를 받을 수 없는 상태
	 */
	private boolean checkCatchMsg() {
		// When the stored remote push status is false, the message is dropped and no notification
		// is posted.
		return pushUtil.getRemotePushStatus(); 
	}
	
	private void doNotice(Intent intent) {
		// A fresh util is created for each intent, before the status check reads from it.
		pushUtil = new Volt3PushUtil(this);
		String msg = intent.getStringExtra(EXTRA_MESSAGE);		
		sendNotification(msg);
	}

	/**
	 * 알림바에 등록함
	 */
	private void sendNotification(String msg) {
		
		if(checkCatchMsg()) {
			String msgFormat = null; 
			try {
				// Re-decodes default-charset bytes as UTF-8. Only msgFormat goes into the activity
				// extra; the notification text uses msg.
				msgFormat = new String(msg.getBytes() , "UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace(); 
				msgFormat = msg ;
			}
			
			mNotificationManager = (NotificationManager) this
					.getSystemService(Context.NOTIFICATION_SERVICE);
	
			Intent notificationIntent = new Intent(getApplicationContext(),
					Volt3ReceiveActivity.class);
			notificationIntent.putExtra("Volt3NotificationMessage", msgFormat);
			notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			PendingIntent contentIntent = PendingIntent.getActivity(this, 0,
					notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
	
			NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(
					this).setSmallIcon(pushUtil.appNoticeIcon())
					.setContentTitle(pushUtil.getMetaStringFromApp(Volt3PushConstant.metaStringPushTitle))
					.setStyle(new NotificationCompat.BigTextStyle().bigText(msg))
					.setContentText(msg);
					
			mBuilder.setContentIntent(contentIntent);
			// The shared id means each remote message replaces the previous notification.
			mNotificationManager.notify(Volt3PushConstant.NOTIFICATION_ID, mBuilder.build());
			
			
		}
		
	}
	
	/**
	 * Sends a message to this service through startService, carried in the EXTRA_MESSAGE
	 * extra.
	 */
	public static class Noticer {
        private Context mContext;

        /**
         * Constructs a Noticer that sends messages through the given Context.
         */
        public Noticer(Context context) {
            mContext = context;
        }

        /**
         * Send a message to be notified.
         * @param msg The message to notify.
         */
        public void notice(String msg) {
            notice(msg, null);
        }

        /**
         * Send a message to be notified. A newline is appended when an exception is given.
         * @param msg The message to notify.
         * @param tr An exception
         */
        public void notice(String msg, Throwable tr) {
            Intent intent = new Intent();
            intent.setClass(mContext, Volt3IntentService.class);
            intent.putExtra(Volt3IntentService.EXTRA_MESSAGE,
                				(tr != null) ? msg + "\n" : msg);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            mContext.startService(intent);
        }

       
    }
}
