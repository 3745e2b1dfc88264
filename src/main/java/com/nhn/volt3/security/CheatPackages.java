package com.nhn.volt3.security;

import java.util.ArrayList;

public class CheatPackages {

	/**
	 * Package name prefixes of known cheat tools.
	 */
	private ArrayList<String> balckListPrefix = new ArrayList<String>();

	public CheatPackages() {
		init();
	}

	/**
	 * Returns true when the package name starts with a blacklisted prefix.
	 */
	public boolean check(final String pkgPrefix) {

		for (String blackName : balckListPrefix) {
			if (pkgPrefix.startsWith(blackName)) { return true; }
		}
		return false;
	}

	private void init() {
		setDefaultdata();
	}

	private void setDefaultdata() {
		balckListPrefix.clear();

		balckListPrefix.add("cn.luomao.gamek");
		balckListPrefix.add("cn.maocai.gamek");
		balckListPrefix.add("cn.mc.sq");
		balckListPrefix.add("com.android.ggjb");
		balckListPrefix.add("com.android.xxx");
		balckListPrefix.add("com.cih.game");
		balckListPrefix.add("idv.aqua.bulldog"); 
		balckListPrefix.add("mon.blue.warcat");
		balckListPrefix.add("org.aqua.gg");
	}
}
