package com.nhn.volt.push.receiver;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.nhn.volt.push.Volt3PushConstant;
import com.nhn.volt.push.util.Volt3PushUtil;

/**
 * 알림을 눌렀을 때 열리는 Activity. meta-data 에 지정된 게임 Activity 를 메시지와 함께 실행하고 종료한다.
 */
public class Volt3ReceiveActivity extends Activity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String gameClass = new Volt3PushUtil(this).getMetaStringFromApp(Volt3PushConstant.metaStringReceiveClass);
		Intent i = new Intent();
		i.setClassName(this, gameClass);
		// The notification's message extra goes on to the game.
		i.putExtras(getIntent());
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(i);
		finish();
	}
}
