package com.nhn.volt3.manager;

import com.nhn.volt3.core.data.CoreEnv;

public class Volt3CoreServerURL {

	private static final String TAG = "AccountServerURL";
	/**
	 * update() reads this env again each time. Setters override single URLs only until the next
	 * update().
	 */
	private final CoreEnv serverEnv;
	private String urlInit;
	private String urlCertificate;
	private String urlMigration;
	private String urlRequestMoveCode;
	private String urlCheckUpdate;
	private String urlInquiry;

	public String getUrlInquiry() {
		return urlInquiry;
	}
	public void setUrlInquiry(String urlInquiry) {
		this.urlInquiry = urlInquiry;
	}
	public String getUrlCheckUpdate() {
		return urlCheckUpdate;
	}
	public void setUrlCheckUpdate(String urlCheckUpdate) {
		this.urlCheckUpdate = urlCheckUpdate;
	}
	public String getUrlMigration() {
		return urlMigration;
	}
	public void setUrlMigration(String urlMigration) {
		this.urlMigration = urlMigration;
	}

	public Volt3CoreServerURL(CoreEnv serverEnv) {
		this.serverEnv = serverEnv;
		update();
	}

	public String getInitializeURL() {
		return urlInit;
	}

	public String getCertificateURL() {
		return urlCertificate;
	}

	public String getMoveRequestURL() {
		return urlRequestMoveCode;
	}

	public void update() {
		
		// Each URL is the server name followed by the path stored under its key.
		String serverName = serverEnv.getCenterLaunchServerName();
		
		// If the server name is null, every URL keeps its previous value, which is null after
		// construction. Keys must match the config spelling exactly, including "cetification".
		if (serverName != null) {
			urlInit = serverName + serverEnv.getConfigByKey("create_new");
			urlCertificate = serverName + serverEnv.getConfigByKey("cetification");
			urlRequestMoveCode = serverName + serverEnv.getConfigByKey("move_publish");
			urlMigration = serverName + serverEnv.getConfigByKey("device_move");
			urlCheckUpdate = serverName + serverEnv.getConfigByKey("app_check");
			urlInquiry = serverName + serverEnv.getConfigByKey("inquiry");
		}
	}
}
