/*
 * Starts the Adjust SDK once per process, before any activity is created, with the app token and
 * the production environment.
 */
package com.nhn.babel;

import android.app.Application;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustConfig;

public class GlobalApplication extends Application {
	@Override
	public void onCreate() {
		super.onCreate();
		String appToken = "YOUR_ADJUST_APP_TOKEN";
		String environment = "production";
		AdjustConfig config = new AdjustConfig(this, appToken, environment);
		Adjust.onCreate(config);
	}
}
