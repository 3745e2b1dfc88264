/*
 * Declares the public face of the core: starting a session that either creates or certifies a
 * user, building the auid, nonce and deviceuid request headers, issuing and applying move codes,
 * app version checks, and helpers for clipboard, network state, browser and app version. Several
 * operations report back through listener arguments instead of return values.
 */
package com.nhn.volt3.core;

import android.content.Context;

import com.nhn.volt3.core.data.GameInfo;
import com.nhn.volt3.listener.OnBaseListener;
import com.nhn.volt3.listener.OnMigrationListener;
import com.nhn.volt3.listener.OnMoveCodeRequestListener;
import com.nhn.volt3.listener.OnUpdateListener;

import java.util.Map;

public interface Volt3Core {
	
	void start(OnBaseListener listener);	

	/*
	 * Volt3 header authanticate
	 */
	public String getCertificationAuidHeader();
	
	public String getCertificationNonceHeader();
	
	public String getCertificationDeviceuidHeader();
	
	/**
	 * In Volt3CoreImpl the header is passed to the manager for authentication, and the returned
	 * long comes from StringOperator.checkResultString on the same header.
	 */
	public long checkInputParams(String header);
	
	/*
	 * MoveCode apply functions
	 */
	public void requestForMoveCode(OnMoveCodeRequestListener listener);
	
	public void migrateApplication(OnMigrationListener listener, String migrationCode);
	
	
	/*
	 * Version Update Check form Server
	 */

	public void checkCurrentAppVersion();
	
	/**
	 * Volt3CoreImpl hands this listener to the manager; the no-argument form passes null instead.
	 */
	public void checkCurrentAppVersion(OnUpdateListener listener);
	
	public void clearAll();
	
	public void loadCustomConfig(String path);		
	
	public void destroy();
	
	public void resume(Context context);

	public GameInfo shareGameConfigInfo();
	
	public void createRequestForVolt3(Map<String, String> paramMap, OnBaseListener listener);

	public String shareVolt3MenberId();
	
	public void inquiry(String contents, OnBaseListener listener);
	
	public void copyTextToClipboard(final String text); 
	
	public int checkDeviceNetwork(); 
	
	public void lauchCoreBrawser(String url);
	
	public String getGameApplicationVersion();
}
