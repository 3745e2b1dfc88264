package com.nhn.volt3.security;

import java.util.ArrayList;

public class CheatPackages {

	/**
	 * Package name prefixes of known cheat tools.
	 */
	private ArrayList<String> blackListPrefix = new ArrayList<String>();

	public CheatPackages() {
		init();
	}

	/**
	 * Returns true when the package name starts with a blacklisted prefix.
	 */
	public boolean check(final String pkgPrefix) {

		for (String blackName : blackListPrefix) {
			if (pkgPrefix.startsWith(blackName)) { return true; }
		}
		return false;
	}

	private void init() {
		setDefaultdata();
	}

	private void setDefaultdata() {
		blackListPrefix.clear();

		blackListPrefix.add("cn.luomao.gamek");
		blackListPrefix.add("cn.maocai.gamek");
		blackListPrefix.add("cn.mc.sq");
		blackListPrefix.add("com.android.ggjb");
		blackListPrefix.add("com.android.xxx");
		blackListPrefix.add("com.cih.game");
		blackListPrefix.add("idv.aqua.bulldog"); 
		blackListPrefix.add("mon.blue.warcat");
		blackListPrefix.add("org.aqua.gg");
	}
}
