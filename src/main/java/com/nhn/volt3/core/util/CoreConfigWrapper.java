/*
 * Seeds a CoreEnv with a fixed server domain and six request paths, each under its own config key,
 * so later lookups by those keys find a value. The constructor keeps only the application context,
 * and executeDefault does not use it.
 */
package com.nhn.volt3.core.util;

import android.content.Context;
import android.util.Log;

import com.nhn.volt3.core.data.CoreEnv;

public class CoreConfigWrapper {
	private final static String TAG = "CoreConfigWrapper";

	protected Context context = null;
	
	private static final String DEFAULT_DOMAIN = "alpha.sample-server.example";
	private static final String DEFAULT_PATH_INIT = "/core/createuser.nhn";
	private static final String DEFAULT_PATH_CERTIFICATE = "/game/auth.nhn";
	private static final String DEFAULT_PATH_MOVEREQUEST = "/core/publishcode.nhn";
	private static final String DEFAULT_PATH_MIGRATION = "/core/migration.nhn";
	private static final String DEFAULT_PATH_CHECKUPDATE = "/core/appversioncheck.nhn";
	private static final String DEFAULT_PATH_INQUIRY = "/core/inquiry.nhn";
	
	public CoreConfigWrapper(Context context) {
		// Keeping the application context rather than the passed one avoids holding on to a
		// short-lived context such as an Activity.
		this.context = context.getApplicationContext();
	}

	/**
	 * 디폴트값들을 채움.
	 */
	public boolean executeDefault(CoreEnv serverConfig) {

        // Each call stores one pair under the exact key string shown, so code that reads these
        // settings must use the same strings; the method returns true every time.
        serverConfig.setConfigKeyAndValue("domain", DEFAULT_DOMAIN);
        serverConfig.setConfigKeyAndValue("create_new", DEFAULT_PATH_INIT);
        serverConfig.setConfigKeyAndValue("cetification", DEFAULT_PATH_CERTIFICATE);
        serverConfig.setConfigKeyAndValue("move_publish", DEFAULT_PATH_MOVEREQUEST);
        serverConfig.setConfigKeyAndValue("device_move", DEFAULT_PATH_MIGRATION);
        serverConfig.setConfigKeyAndValue("app_check", DEFAULT_PATH_CHECKUPDATE);
        serverConfig.setConfigKeyAndValue("inquiry", DEFAULT_PATH_INQUIRY);
        
        Log.d(TAG, "defaultを導入する");
		return true;
	}
}
