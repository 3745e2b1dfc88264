/*
 * Carries the game id, app version, OS version and download link that the core passes to its
 * manager and returns from shareGameConfigInfo.
 */
package com.nhn.volt3.core.data;

public class GameInfo {

	private String gameId;
	private String gameVersion;
	private String gameDLLink;
	private int osType;
	private String osVersion;

	public GameInfo(String gameId, String gameVersion, String osVersion) {
		this.gameId = gameId;
		this.gameVersion = gameVersion;
		// Every instance starts with OS type 2; only setOsType changes it.
		this.osType = 2;
		this.osVersion = osVersion;
	}

	public String getGameDLLink() {
		return gameDLLink;
	}

	public void setGameDLLink(String gameDLLink) {
		this.gameDLLink = gameDLLink;
	}

	public int getOsType() {
		return osType;
	}

	public void setOsType(int osType) {
		this.osType = osType;
	}

	public String getOsVersion() {
		return osVersion;
	}

	public void setOsVersion(String osVersion) {
		this.osVersion = osVersion;
	}

	public String getGameId() {
		return gameId;
	}

	public String getGameVersion() {
		return gameVersion;
	}

}
