/*
 * Reports whether any installed package name begins with a prefix from CheatPackages. hasCheatApp
 * asks isInstalledApps, which builds a new CheatPackages and scans the PackageManager's package
 * list, stopping at the first match. Only an Invalid result yields true.
 */
package com.nhn.volt3.security;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import java.util.List;

public class FindCheatApps {

	private final static String TAG = "FindCheatApps";

	public static enum Type {
		Valid, /// valid.
		Invalid, /// invalid.
		Pending, /// determination is pending.
	}

	public static boolean hasCheatApp(Context ctx) {
		// / package search check.
		switch (isInstalledApps(ctx)) {
		case Invalid:
			return true;
		}

		return false;
	}

	private static Type isInstalledApps(Context ctx) {
		CheatPackages cp = new CheatPackages();

		if (matchPackages(ctx, cp)) { return Type.Invalid; }
		return Type.Valid;
	}

	private static boolean matchPackages(Context ctx, CheatPackages cp) {
		// GET_UNINSTALLED_PACKAGES also lists packages that were uninstalled but kept their data.
		final List<PackageInfo> pis = ctx.getPackageManager().getInstalledPackages(PackageManager.GET_UNINSTALLED_PACKAGES);
		for (PackageInfo pi : pis) {
			if (cp.check(pi.packageName)) {
				Log.v(TAG, "NG p: " + pi.packageName);
				return true;
			}
		}
		return false;
	}

}
