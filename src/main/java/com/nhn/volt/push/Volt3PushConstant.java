/*
 * Shared string keys, manifest meta-data names and the local push schedule mode codes used across
 * the push package. The enum maps each integer mode to a constant and back, and any unmatched
 * integer falls back to the unknown mode.
 */
package com.nhn.volt.push;

public class Volt3PushConstant {
	public static final String localPushStore = "volt3_local_push";
	public static final String receiveMessageKey = "volt3_message";
	public static final String receiveMessageDeleteKey = "volt3_delete_message";
	public static final String receiveMessageErrorKey = "volt3_error_message";
	
	public static final String metaStringReceiveClass = "com.nhn.volt3.#ClassPath";
	public static final String metaStringPushTitle = "com.nhn.volt3.#Volt3PushTitle";
	public static final String metaStringSendId = "com.nhn.volt3.#Volt3SendId" ; 
	public static final String defaultRegistServer = "http://10.129.84.142:9000/api/registrations/";
	public static final String metaPushDialogFragmentId = "com.nhn.volt3.push.##Volt3PushDialogTheme";
	/**
	 * Mode of schedule when enables PUSH local
	 */
	public enum Volt3PushModeCode {

		VOLT3_PUSH_REPEAT_ONCE(0),
		VOLT3_PUSH_REPEAT_SECOND(1),
		VOLT3_PUSH_REPEAT_MINUTE(2),
		VOLT3_PUSH_REPEAT_HOUR(3),
		VOLT3_PUSH_REPEAT_DAY(4),
		VOLT3_PUSH_REPEAT_WEEK(5),
		VOLT3_PUSH_REPEAT_MONTH(6),
		VOLT3_PUSH_REPEAT_YEAR(7),
		VOLT3_PUSH_UNKNOWN_MODE(8);
		
		private final int code;

		Volt3PushModeCode(int code) {
			this.code = code;
		}

		public int getModeCode() {
			return code;
		}

		/**
		 * Scans all constants in turn; for example valueOfCode(4) returns VOLT3_PUSH_REPEAT_DAY,
		 * while 9 or -1 matches none and yields VOLT3_PUSH_UNKNOWN_MODE rather than null.
		 */
		public static Volt3PushModeCode valueOfCode(int code) {
			for (Volt3PushModeCode d : Volt3PushModeCode.values()) {
				if (d.getModeCode() == code) {
					return d;
				}
			}					
			return VOLT3_PUSH_UNKNOWN_MODE;
		}

	}
	
	/**
	 * Volt3LocalReceiver and Volt3IntentService both pass this same id to notify, so a new
	 * notification replaces the one already shown instead of stacking beside it.
	 */
	public static final int NOTIFICATION_ID = 1;
}
