/*
 * Lazily created singleton that implements the public push interface by forwarding each call, with
 * its arguments unchanged, to one Volt3PushManager built from the context given at creation.
 * getInstance returns null until createInstance has run.
 */
package com.nhn.volt.push.impl;

import android.content.Context;

import com.nhn.volt.control.Volt3PushManager;
import com.nhn.volt.push.Volt3Push;

public class Volt3PushImpl implements Volt3Push {
	final static String TAG = "Volt3PushImpl";
	private Volt3PushManager pushManager ; 
	
	/**
	 * Volt3PushImpl 인스턴스(객체) 
	 */
	private static Volt3PushImpl instance = null;

	/**
	 * 인스턴스(객체) 반환 	
	 * 
	 * @return Volt3Push
	 */
	public final static Volt3Push getInstance() {
		return instance;
	}

	public final static Volt3Push createInstance(Context context) {
		// Only the first call constructs an instance; a later call with a different context still
		// returns the original one and ignores its argument.
		if (instance == null) {
			// 객체 생성
			instance = new Volt3PushImpl(context);
		}

		return instance;
	}
	
	/**
	 * 기본 생성자
	 */
	private Volt3PushImpl(Context context) {
		// The manager keeps this first context for its whole life; resume is the only method here
		// that hands it a fresh context.
		pushManager = new Volt3PushManager(context);
	}

	@Override
	public void resume(Context context) {
		pushManager.checkPlayServices(context);
	}

	@Override
	public void initPushSystemWithDefault() {
		pushManager.initVolt3GCMPushEnvDefault();
	}

	@Override
	public void initPushSystemWithCustom(String path) {
		pushManager.initVolt3GCMPushEnvWithCustom(path);
	}

	@Override
	public void enableRemotePush(boolean enable) {		
		pushManager.enableRemotePush(enable);
	}

	@Override
	public void enableLocalPush(String pushName, int pushMode,
			long timeIntervalStartFromNow, String pushTitle,
			String pushMessage) {
		pushManager.enableLocalPush(pushName, pushMode, timeIntervalStartFromNow, pushTitle, pushMessage);
	}

	@Override
	public void disableLocalPush(String pushName) {
		pushManager.disableLocalPush(pushName);
		
	}

	@Override
	public void disableAllLocalPush() {
		pushManager.disableAllLocalPush();		
	}

	@Override
	public void enableDialogPushMode() {
		pushManager.enableLocalPushDialog();
	}	

}
