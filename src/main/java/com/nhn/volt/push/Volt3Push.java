package com.nhn.volt.push;

import android.content.Context;

/**
 * Volt3 Push 관리를 위한 메소드 제공 API
 */
public interface Volt3Push {
	/**
	 * Push 시스템을 resume 시켜준다.
	 * 현재 device 의 play service 를 체크해서 재등록 시도
	 */
	public void resume(Context context);
	
	/**
	 * Gooogle Push(GCM) 시스템을 초기화한다. 
	 * 기본 설정값들을 기준으로 GCM 초기화를 시도한다. 
	 */
	public void initPushSystemWithDefault();
	
	/**
	 * Gooogle Push(GCM) 시스템을 초기화한다. 
	 * 지정한 값(path) 을 기준으로 GCM 초기화를 시도한다. 
	 *
	 * String path - Set push configuration
	 */
	public void initPushSystemWithCustom(String path);
	
	/**
	 * Remote Google Push(GCM) 수신을 활성화 , 비활성화한다. 
	 *
	 * boolean enable - 활성화 할 것인지 여부
	 */
	public void enableRemotePush(boolean enable);
	
	/**
	 * Schedule Local Push을 활성화 한다.
	 *
	 * String pushName - Push를 구분할 ID
	 * int pushMode - Push가 발생하는 형태
	 * long timeIntervalStartFromNow - Push가 시작되기 시간까지의 간격
	 * String pushTitle - Push가 발생하였을 때 statusbar에 나타날 title
	 * String pushMessage - Push가 발생하였을 때 statusbar에 나타날 내용
	 */
	public void enableLocalPush(String pushName, int pushMode, long timeIntervalStartFromNow, String pushTitle, String pushMessage);
	
	/**
	 * Schedule Local Push을 비활성화 한다.
	 *
	 * String pushName - Push를 구분할 Name
	 */
	public void disableLocalPush(String pushName);
	
	/**
	 * 등록된 Schedule Local Push 를 모두 비활성화한다.
	 */
	public void disableAllLocalPush();
	
	/**
	 * Dialog 형태로 schedule local push 를 출력되도록 설정한다.
	 */
	public void enableDialogPushMode();
	
}
