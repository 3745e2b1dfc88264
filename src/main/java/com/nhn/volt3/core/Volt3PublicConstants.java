package com.nhn.volt3.core;

public class Volt3PublicConstants {
	

	/**
	 * Status code for Volt3. These status code only issued by Volt3 server.
	 */
	public enum Volt3StatusCode {
		/**
		 * Input parameter is not found.
		 */
		RESULT_CODE_NOTFOUND_PARAM(0x80000001),

		/**
		 * Input param(mostly deviceuid) is not valid
		 */
		RESULT_CODE_INVALID_PARAM(0x80000002),

		/**
		 * The save data in User info table is different from that in device
		 * information.
		 */
		RESULT_CODE_DBDATA_MISMATCH(0x80000003),

		/**
		 * Input param is not valid. mostly use for ANID and GCM ID
		 */
		RESULT_CODE_INVALID_DBDATA(0x80000004),

		/**
		 * Data saved in User info data is not matched by the device
		 * information. In this case, it may be caused by two different app
		 * tried to access with same user-id. Or server error made user-data not
		 * be allocated correctly.
		 */
		RESULT_CODE_DEVICE_MISMATCH(0x80000005),

		/**
		 * User is not found from user information table.
		 */
		RESULT_CODE_NOTFOUND_USER(0x81000001),

		/**
		 * Nonce authentication fail.
		 */
		RESULT_CODE_NONCEAUTH_FAIL(0x81000002),

		/**
		 * Failed to make a secret code.
		 */
		RESULT_CODE_CODE_MAKE_FAIL(0x81000003),

		/**
		 * Secret-code is expired.
		 */
		RESULT_CODE_CODE_EXPIRATION(0x81000004),

		/**
		 * Base64 Decoding fail due to internel data
		 */
		RESULT_CODE_BASE64_ERROR(0x81000005),

		/**
		 * RSA encoding fail by network error or server system error.
		 */
		RESULT_CODE_RSA_ERROR(0x81000006),

		/**
		 * login with another game in same gameId. (It block re-login)
		 */
		RESULT_CODE_CAN_NOT_MOVE(0x81000007),

		/**
		 * Already migrated. It cannot be migrated again.
		 */
		RESULT_CODE_ALREADY_MIGRATED(0x81000008),

		/**
		 * Server system error.
		 */
		RESULT_CODE_SYSTEM_ERROR(0x82000001),

		/**
		 * Success
		 */
		RESULT_CODE_SUCCESS(0X00000001L),

		/**
		 * On going maintenance for patch or server. When in maintenance, client
		 * SDK shows popup.
		 */
		RESULT_CODE_MAINTENANCE(0X10000001L),

		/**
		 * Server internel error
		 */
		ERROR_SERVER_INTERNAL(0X50000001L),

		/**
		 * Update is recommended. It is optional. Not forced.
		 */
		INFO_RECOMMEND_UPDATE(0X60000001L),

		/**
		 * Update is recommended. It is forced and mandatory. SDK makes you update.
		 */
		FORCE_RECOMMEND_UPDATE(0X60000002L),
		
		// Status codes for errors which do not come from Volt3 server.

		/**
		 * Timeout while reading and writing request.
		 */
		ERROR_TIMEOUT(0x70000001L),
		
		/**
		 * If calling activity is finished, return callback with this message.
		 */
		ERROR_USER_CANCEL(0x70000002L),
		
		/**
		 * Volt3 port is blocked or the wifi AP is not opened
		 */
		ERROR_NETWORK_UNREACHABLE(0x70000003L),
		
		/**
		 * Client internal errors.
		 */
		ERROR_CLIENT_INTERNAL(0x70000004L),
		
		
		/** Unknown errors. */
		ERROR_UNKNOWN(0x77777777L);

		/**
		 * Held as long so the L-suffixed codes such as 0x70000001L fit unchanged.
		 */
		private final long code;

		/**
		 * Codes written without L, such as 0x80000001, are int literals and are sign-extended on
		 * widening. 0x80000001 is stored as -2147483647, not 2147483649, so a lookup must pass
		 * that negative value.
		 */
		private Volt3StatusCode(final long code) {
			this.code = code;
		}

		/**
		 * Gets status code as long value.
		 * 
		 * @return status code
		 */
		public long getStatusCode() {
			return this.code;
		}

		/**
		 * Convert long code into Status enum type.
		 * 
		 * @param code long code
		 * @return enum type corresponded to given status code.
		 */
		public static Volt3StatusCode valueOfCode(final long code) {
			// Linear search over all constants. Every code is distinct, so the first match is the
			// only match.
			Volt3StatusCode d = null;
			for (Volt3StatusCode v : Volt3StatusCode.values()) {
				if (v.getStatusCode() == code) {
					d = v;
					break;
				}
			}

			// Unlisted codes map to ERROR_UNKNOWN, so this never returns null. For example,
			// valueOfCode(0x12345678L) gives ERROR_UNKNOWN.
			if (d == null) {
				d = Volt3StatusCode.ERROR_UNKNOWN;
			}

			return d;
		}
	}
	
	/**
	 * Kept as a String outside the enum, so valueOfCode never yields it.
	 */
	public static String Volt3StatusCodeNoBody = "99";


}
