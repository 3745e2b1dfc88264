/*
 * Signals completion through a single no-argument callback, processFinish.
 */
package com.nhn.volt.push.listener;

public interface Volt3PushListener {
	public void processFinish();
}
