package com.nhn.volt.push;

import android.content.Context;

import com.nhn.volt.push.impl.Volt3PushImpl;

/**
 * Service 접근을 위한 기본 팩토리
 */
public class Volt3PushFactory {	
	/**
	 * Volt for Java 모듈에 접근하기 위한 함수<br>
	 * 전체 프로그램에서 하나의 인스턴스만을 제공한다.<br>
	 * {@link #createInstance(Context)} 함수를 통해서 먼저 Instance를 생성하여야 한다.
	 *<p>
	 * <b>사용법 :</b>
	 * <blockquote>
	 *  Volt3Push volt = null;<br>
	 *  ...<br>
	 *  volt = Volt3PushFactory.getInstance();
	 * </blockquote>
	 * @return Volt3Push 객체. Instance를 생성하지 않은 경우 null을 return한다.
	 */
	public static Volt3Push getInstance() {
		return Volt3PushImpl.getInstance();
	}
		
	
	/**
	 * Volt for Java 모듈을 생성한다. 전체 프로그램에서 하나의 인스턴스만을 제공한다.<br>
	 * 프로그램 시작시 한번만 호출하는 메소드
	 *<p>
	 * <b>사용법 :</b>
	 * <blockquote>
	 * Volt3Push volt = null;<br>
	 * ...<br>
	 * volt = Volt3PushFactory.createInstance(context);<br>
	 * ...<br>
	 * </blockquote>
	 * @return Volt3Push 객체. context가 null이거나 생성 오류시 null을 return한다.
	 */
	public static Volt3Push createInstance(Context context) {
		// A null context returns before any instance is built, so getInstance() keeps returning
		// null until a call with a non-null context succeeds.
		if(context == null) {
			return null;
		}
		Volt3Push push = null;
		// Any construction exception is printed and swallowed; the caller only sees null.
		try {
			push = Volt3PushImpl.createInstance(context);
		} catch(Exception e) {
			e.printStackTrace();
		}
		return push;
	}
	
}
