/*
 * Shows a received push as an alert dialog over the lock screen and vibrates once as it opens. It
 * reads the title, message, icon id and an optional layout id from the starting intent. OK
 * relaunches the app; every other way out just finishes the activity, so the activity lasts only
 * as long as its dialog.
 */
package com.nhn.volt.push.receiver;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.nhn.volt3.push.R;

/**
 * Push 메시지를 수신하였을 때 Dialog 형태로 출력하는 Activity.
 * 확인 버튼 클릭시 앱의 Launcher Activity를 실행한다.
 */
public class Volt3ReceiveDialogActivity extends Activity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
		// Vibrate for 500 milliseconds
		v.vibrate(500);
		
		Intent i = getIntent();
		final String  titleStr = i.getStringExtra("title"); 
		final String  messageStr = i.getStringExtra("message"); 
		// iconid falls back to the platform alert icon when the sender could not resolve the app
		// icon. A layoutviewid of 0 means no custom view, and Volt3LocalReceiver never sets this
		// extra.
		final int iconId = i.getIntExtra("iconid", android.R.drawable.ic_dialog_alert);
		final int layoutId = i.getIntExtra("layoutviewid", 0);
		
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);	
		if(layoutId != 0) {
			// The layout is inflated with a null parent, so layout params on its root are dropped.
			// The standard icon, title and message are still set alongside the custom view.
			View dialog_view = LayoutInflater.from(this).inflate(layoutId, null);
			if(dialog_view != null) {
				alertDialogBuilder.setView(dialog_view);
			}
			
		}
		
		
		alertDialogBuilder.setIcon(iconId);
		alertDialogBuilder.setTitle(titleStr);
		alertDialogBuilder.setMessage(messageStr);
		// OK brings the app's launcher activity forward with CLEAR_TOP and then finishes this
		// activity. Cancel, back or a touch outside only finishes it.
		alertDialogBuilder.setPositiveButton(R.string.push_dialog_ok, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				Context context = getApplicationContext();
		        String packageName = context.getPackageName();
		        // The launch intent is resolved when OK is clicked, so this path relies on the
		        // host app declaring a launcher activity.
		        Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(packageName);
		        launchIntent.setFlags( Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		        context.startActivity(launchIntent);
				finish();
			}
		});
		alertDialogBuilder.setNegativeButton(R.string.push_dialog_cancel, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				finish();
			}
		});
		alertDialogBuilder.setCancelable(true);
		alertDialogBuilder.setOnCancelListener(new DialogInterface.OnCancelListener() {
			public void onCancel(DialogInterface dialog) {
				finish();
			}
		});
		AlertDialog alertDialog= alertDialogBuilder.create();	
		alertDialog.show();
	}
	@Override
	public void onAttachedToWindow() {
		// These flags are added once the window is attached; they let the dialog turn the screen
		// on and appear over the keyguard without unlocking it.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
	}
}
