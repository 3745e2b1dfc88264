/*
 * Decides whether the device looks rooted by running two checks in order, stopping at the first
 * that reports Invalid. The first looks for a Superuser APK, checks that the built-in directory
 * list still hashes to a stored MD5 hex value, then searches that list and the PATH environment
 * variable for an su binary. The second runs the mount command and reads the options of the
 * /system line. Each check gives Invalid, Valid or Pending, and only Invalid counts as rooted.
 */
package com.nhn.volt3.security;

import android.util.Log;

import com.nhn.volt3.util.HexStringOperator;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Map;

public class DetectRootedDevice {

	private final static String TAG = "DetectRootedDevice";

	private final static String defaultPathes = "/sbin:/vendor/bin:/system/sbin:/system/bin:/system/xbin";
	private final static String defaultPathMD5Hex = "1E8456B1B4722298CB9DEC7583672C34";

	public static enum Type {
		Valid, /// valid.
		Invalid, /// invalid.
		Pending, /// determination is pending.
	}

	/**
	 * Pending and Valid both fall through, so a check that cannot decide counts as not rooted.
	 */
	public static boolean isRootedDevice() {
		if (Type.Invalid == checkExecuteSuperUserCommand()) { return true; }
		if (Type.Invalid == checkWritePermissionSystemDirectory()) { return true; }

		return false;
	}

	private static Type checkExecuteSuperUserCommand() {
		// / su apk check.
		if (isInstalledSuperUserPackage()) {
			Log.e(TAG, "su app exist(file).");
			return Type.Invalid;
		}
		// default path md5.
		byte[] hashedDefaultPathes = Hash.md5(defaultPathes.getBytes());
		String md5hex = HexStringOperator.toUpperString(hashedDefaultPathes);
		// The comparison is case-sensitive, so the stored constant must match the case that
		// HexStringOperator produces.
		if (!defaultPathMD5Hex.equals(md5hex)) {
			Log.e(TAG, "Cheat!? ROM atouched.");
			return Type.Invalid;
		}
		// / su command check.
		// default path su check.
		if (hasSuperUserCommandInDir(defaultPathes)) {
			Log.e(TAG, "superuser command exist.");
			return Type.Invalid;
		}
		// env path su check.
		if (hasSuperUserCommandInDir(getPathsStringFromEnv())) {
			Log.e(TAG, "superuser command exist.");
			return Type.Invalid;
		}
		return Type.Pending;
	}

	private static boolean isInstalledSuperUserPackage() {
		final File file = new File("/system/app/Superuser.apk");
		return file.exists();
	}

	/**
	 * A null dirs, as when PATH is unset, gives false. For "/sbin:/system/bin" it tries /sbin/su,
	 * then /system/bin/su, and stops at the first that exists.
	 */
	private static boolean hasSuperUserCommandInDir(String dirs) {
		if (dirs != null) {
			String pathes[] = dirs.split(":");
			for (String where : pathes) {
				final File file = new File(where + "/su");
				if (file.exists()) {
					Log.v(TAG, "su was found here: " + where);
					return true;
				}
			}
		}
		return false;
	}

	private static String getPathsStringFromEnv() {
		Map<String, String> env = System.getenv();
		return env.get("PATH");
	}

	private static Type checkWritePermissionSystemDirectory() {
		try {
			Process proc = Runtime.getRuntime().exec("mount");
			InputStreamReader isr = new InputStreamReader(proc.getInputStream());
			BufferedReader br = new BufferedReader(isr);
			try {
				String rawLine;
				while ((rawLine = br.readLine()) != null) {
					if (rawLine != null) {
						String[] clmns = rawLine.split(" ");
						// Any line with fewer than four space-separated columns ends the scan as
						// Pending, even if a /system line comes later.
						if (clmns.length < 4) {
							Log.v(TAG, "Error. mount command output is unknown format.");
							return Type.Pending;
						}
						if (clmns[1].equals("/system")) {// mount /system
							// mount opt.
							String[] inClmns = clmns[3].split(",");
							// The first ro or rw among the comma-separated options decides the
							// result, so "ro,relatime" gives Valid.
							for (String inClmn : inClmns) {
								if ("ro".equals(inClmn)) {
									return Type.Valid;
								} else if ("rw".equals(inClmn)) { return Type.Invalid; }
							}
						}
					}
				}
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				proc.destroy();
				br.close();
			}
		} catch (Exception e) {
			Log.e(TAG, "E " + e.getLocalizedMessage());
			return Type.Pending;
		}
		return Type.Pending;
	}
}
