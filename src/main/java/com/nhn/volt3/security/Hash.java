/*
 * Wraps MessageDigest to return the MD5 or SHA1 digest of a byte array.
 */
package com.nhn.volt3.security;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Hash {

	public static byte[] md5(byte[] src) {
		byte[] result = null;
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			result = md.digest(src);
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		// If the algorithm is unavailable, the exception is only printed and null is returned, so
		// callers must handle null.
		return result;
	}

	public static byte[] sha1(byte[] src) {
		byte[] result = null;
		try {
			MessageDigest md = MessageDigest.getInstance("SHA1");
			result = md.digest(src);
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		return result;
	}

}
