/*
 * Adapts the Volt3Core library to the InterfaceVolt3Core calls made from native code. Most methods
 * forward straight to a Volt3Core built from the Context given to the constructor. The
 * asynchronous ones (start, move code, migration, inquiry) pass listeners whose results are posted
 * through Volt3PluginWrapper.runOnGLThread and then handed to the matching Volt3CoreWrapper native
 * callback. The library object sits in a static field, so a constructor must run before any other
 * call, and the newest instance's object serves all instances.
 */
package com.nhn.volt3.plugin;

import android.content.Context;
import android.util.Log;

import com.nhn.volt3.core.Volt3Core;
import com.nhn.volt3.core.Volt3CoreFactory;
import com.nhn.volt3.listener.OnBaseListener;
import com.nhn.volt3.listener.OnMigrationListener;
import com.nhn.volt3.listener.OnMoveCodeRequestListener;

public class Volt3CoreInstance implements InterfaceVolt3Core {

	/**
	 * Static, so every instance shares it and each construction replaces it; any call made before
	 * the first construction dereferences null.
	 */
	private static Volt3Core pluginProcess;
	/**
	 * Read only by LogD; being static, one setDebugMode call affects every instance.
	 */
	private static boolean bDebug = false;
	private static final String LOG_TAG = "Volt3CorePlugin";

	/**
	 * Logs at error level whatever bDebug is set to, and also prints the stack trace to standard
	 * error.
	 */
	protected static void LogE(String msg, Exception e) {
		Log.e(LOG_TAG, msg, e);
		e.printStackTrace();
	}

	protected static void LogD(String msg) {
		if (bDebug)
			Log.d(LOG_TAG, msg);
	}

	public Volt3CoreInstance(Context context) {
		pluginProcess = Volt3CoreFactory.createInstance(context);
	}


	@Override
	public void setDebugMode(final boolean bEnable) {

		// Only this plugin's LogD output is switched; nothing is passed on to Volt3Core.
		bDebug = bEnable;

	}

	@Override
	public void startVolt3Core() {

		pluginProcess.start(new OnBaseListener() {

			@Override
			public void onCertificationComplete(final long _resultCode, String _text) {
				// The listener runs on whatever thread the library uses, so the result is moved to
				// the GL thread before it crosses into native code; only the result code is
				// forwarded and _text is dropped.
				Volt3PluginWrapper.runOnGLThread(new Runnable() {
					@Override
					public void run() {
						// The first argument names this class in slash-separated JNI form, the
						// same string every callback here sends.
						Volt3CoreWrapper.nativeOnCertificationResult("com/nhn/volt3/plugin/Volt3CoreInstance", _resultCode);
					}
				});

			}
		});
	}

	@Override
	public String getVolt3Version() {
		// Constant strings, not read from the library.
		return "1.7.0";
	}

	@Override
	public String getVolt3PluginVersion() {
		return "1.0.0";
	}

	@Override
	public String currentVolt3RequestHeads() {
		return "";
	}

	@Override
	public String getGameApplicationVersion() {

		return pluginProcess.getGameApplicationVersion();
	}

	@Override
	public String getCertificationAuidHeader() {
		return pluginProcess.getCertificationAuidHeader();
	}



	@Override
	public String getCertificationNonceHeader() {
		return pluginProcess.getCertificationNonceHeader();
	}


	@Override
	public long responseHeadersJudgment(String headers) {
		// The library's result code for the given headers is returned unchanged.
		return pluginProcess.checkInputParams(headers);
	}

	@Override
	public void requestVolt3MoveCode() {

		pluginProcess.requestForMoveCode(new OnMoveCodeRequestListener() {

			@Override
			public void onMoveCodeComplete(final long _resultCode, final String _moveCode, final String _expirationDate) {

				Volt3PluginWrapper.runOnGLThread(new Runnable() {
					@Override
					public void run() {
						// The expiration date is passed as the native expiredTime parameter.
						Volt3CoreWrapper.nativeOnMoveCodeResult("com/nhn/volt3/plugin/Volt3CoreInstance", _resultCode, _moveCode, _expirationDate);
					}
				});
			}
		});
	}

	@Override
	public void applicationMigrationCode(String moveCode) {

		// The library takes the listener first and the move code second, the reverse of this
		// method's own parameter order.
		pluginProcess.migrateApplication(new OnMigrationListener() {

			@Override
			public void onMigrationComplete(final long _resultCode) {
				Volt3PluginWrapper.runOnGLThread(new Runnable() {
					@Override
					public void run() {
						Volt3CoreWrapper.nativeOnMigrationResult("com/nhn/volt3/plugin/Volt3CoreInstance", _resultCode);
					}
				});
			}
		}, moveCode);
	}

	@Override
	public void checkCurrentAppVersion() {
		pluginProcess.checkCurrentAppVersion();
	}

	@Override
	public void clearVolt3All() {
		pluginProcess.clearAll();
	}

	@Override
	public String getCertificationDeviceuidHeader() {
		return pluginProcess.getCertificationDeviceuidHeader();
	}

	@Override
	public void submitInquiryInfo(String contentInfo) {
		// Inquiry results arrive through an OnBaseListener, so they come in via
		// onCertificationComplete; as in startVolt3Core, the text is dropped and only the code
		// reaches native code.
		pluginProcess.inquiry(contentInfo, new OnBaseListener() {

			@Override
			public void onCertificationComplete(final long _resultCode, String _text) {
				Volt3PluginWrapper.runOnGLThread(new Runnable() {
					@Override
					public void run() {
						Volt3CoreWrapper.nativeOnInquiryCompleteResult("com/nhn/volt3/plugin/Volt3CoreInstance", _resultCode);
					}
				});
			}
		});
	}



	@Override
	public void loadVolt3CoreGameEnv(String contentInfo) {
		pluginProcess.loadCustomConfig(contentInfo);
	}

	@Override
	public void copyTxtToChipborad(String text) {
		pluginProcess.copyTextToClipboard(text);
	}

	@Override
	public int checkDeviceNetworkJni() {
		return pluginProcess.checkDeviceNetwork();
	}

	@Override
	public void launchAndroidBrawser(String text) {
		// The URL text is forwarded unchanged.
		pluginProcess.lauchCoreBrawser(text);
	}

}
