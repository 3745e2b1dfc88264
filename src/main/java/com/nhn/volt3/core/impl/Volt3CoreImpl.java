/*
 * Implements the core as a process-wide singleton. Construction reads app details from the package
 * manager, fills a CoreEnv with default configuration and builds the Volt3CoreManager that nearly
 * every method then delegates to. createInstance must run first: it builds the object, discards it
 * on a rooted device or one with cheat apps, and otherwise stores it in the static field. The
 * stored Context serves the clipboard, network, browser and version calls, and resume replaces it.
 */
package com.nhn.volt3.core.impl;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;
import android.widget.Toast;

import com.nhn.volt3.core.Volt3Core;
import com.nhn.volt3.core.data.CoreEnv;
import com.nhn.volt3.core.data.GameInfo;
import com.nhn.volt3.core.util.CoreConfigWrapper;
import com.nhn.volt3.listener.OnBaseListener;
import com.nhn.volt3.listener.OnMigrationListener;
import com.nhn.volt3.listener.OnMoveCodeRequestListener;
import com.nhn.volt3.listener.OnUpdateListener;
import com.nhn.volt3.manager.Volt3CoreManager;
import com.nhn.volt3.security.DetectRootedDevice;
import com.nhn.volt3.security.FindCheatApps;
import com.nhn.volt3.util.StringOperator;
import com.nhn.volt3.util.plist.XmlParseException;

import java.io.IOException;
import java.util.Map;

public class Volt3CoreImpl implements Volt3Core {
    final static String TAG = "Volt3CoreImpl";
    private Context context;
    private Volt3CoreManager coreManager = null;

    /**
     * Read by getInstance, set by createInstance, and cleared by destroy and by a failed device
     * check.
     */
    private static Volt3CoreImpl instance = null;

    public final static Volt3CoreImpl getInstance() {
        return instance;
    }

    /**
     * Only the first call that passes the device check keeps the core; a refused device keeps
     * none, so the next call checks again. Later calls return the existing instance and ignore
     * their context argument.
     */
    public final static Volt3CoreImpl createInstance(Context context) throws Exception {
        if (instance == null) {
            // The full constructor, including manager creation, runs before the device check, and
            // getInstance already returns this object while the check is running.
            instance = new Volt3CoreImpl(context);

            if (instance.isCrackedDevice(context) == true) {
                instance = null;
                throw new Exception("この携帯脱獄しました");
            }
        }

        return instance;
    }

    private Volt3CoreImpl(Context context) {
        this.context = context;

        PackageInfo packageInfo = null;
        ApplicationInfo aInfo = null;

        try {
            // If the lookup fails, only a log line is written and packageInfo or aInfo stays null.
            packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            aInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("VoltCore", "Cannnot find package");
        }

        // A null packageInfo or aInfo, or a manifest without a meta-data bundle, throws
        // NullPointerException here; createInstance lets it propagate and the factory then returns
        // null.
        GameInfo gameInfo = new GameInfo(aInfo.metaData.getString(Volt3CoreImplConstants.metaStringGameId), packageInfo.versionName, Build.VERSION.RELEASE);

        CoreEnv serverEnv = new CoreEnv();
        CoreConfigWrapper configWrapper = new CoreConfigWrapper(context);
        // executeDefault runs on serverEnv before the manager is built from it.
        configWrapper.executeDefault(serverEnv);
        // Disable HTTP keep-alive on old Android versions
        if (Build.VERSION.SDK_INT < 8) {
            // System.setProperty affects the whole process, not only this core.
            System.setProperty("http.keepAlive", "false");
        }
        coreManager = new Volt3CoreManager(context, gameInfo, serverEnv);
    }

    @Override
    public void destroy() {
        // Clears only the static reference; the next createInstance builds a new object and runs
        // the device check again.
        instance = null;
    }

    @Override
    public void resume(Context context) {
        // Later context-dependent calls use this context, and copyTextToClipboard needs it to be
        // an Activity.
        this.context = context;

    }

    private boolean isCrackedDevice(Context ctx) {
        // The || short-circuits, so the cheat-app scan is skipped when the root check already
        // returns true.
        if (DetectRootedDevice.isRootedDevice() || FindCheatApps.hasCheatApp(ctx)) {
            return true;
        }

        return false;
    }

    @Override
    public void start(OnBaseListener listener) {
        if (this.coreManager.isNewVolt3User() == true) {
            // No user. Create a user
            this.coreManager.createUserForVolt3(listener);
        } else {
            // User exists. Check authantication
            this.coreManager.certificateUser(listener);
        }
    }

    @Override
    public String getCertificationAuidHeader() {
        Log.d(TAG, this.coreManager.getCertificationAuid());
        // Gives an empty string when the auid is empty, otherwise a header line; for example, auid
        // "A1" yields "auid: A1".
        return (this.coreManager.getCertificationAuid().length() == 0) ? "" : "auid: "
                            + this.coreManager.getCertificationAuid();
    }

    @Override
    public String getCertificationNonceHeader() {
        Log.d(TAG, this.coreManager.getCertificationNonce());
        // Same pattern as the auid header: empty nonce gives "", otherwise the "encode-nonce-data:
        // " prefix plus the nonce.
        return (this.coreManager.getCertificationNonce().length() == 0) ? "" : "encode-nonce-data: "
                            + this.coreManager.getCertificationNonce();
    }

    @Override
    public long checkInputParams(String header) {
        Log.d(TAG, "nonce check:" + header);

        // The manager receives the header after StringOperator.checkInputString, while the return
        // value is computed from the raw header by checkResultString, once for the log and once
        // more for the result.
        this.coreManager.authResponseHeader(StringOperator.checkInputString(header));
        Log.d(TAG, "result check:" + StringOperator.checkResultString(header));
        return StringOperator.checkResultString(header);
    }

    @Override
    public void requestForMoveCode(OnMoveCodeRequestListener listener) {
        this.coreManager.requestMoveCode(listener);

    }

    @Override
    public void migrateApplication(OnMigrationListener listener, String moveCode) {
        this.coreManager.migrationMoveCode(moveCode, listener);
    }

    @Override
    public void checkCurrentAppVersion() {
        // Same check as the overload, with null passed in place of a listener.
        this.coreManager.checkUpdateVersion(null);
    }

    @Override
    public void checkCurrentAppVersion(OnUpdateListener listener) {
        this.coreManager.checkUpdateVersion(listener);
    }

    @Override
    public void clearAll() {
        this.coreManager.clearAllData();
    }

    @Override
    public void loadCustomConfig(String path) {
        // Parse and I/O errors are printed and swallowed, so callers get no signal that the custom
        // file failed to load.
        try {
            this.coreManager.loadCustomEnvFile(path);
        } catch (XmlParseException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public GameInfo shareGameConfigInfo() {
        return this.coreManager.shareConfig();

    }

    @Override
    public void createRequestForVolt3(Map<String, String> paramMap,
                    OnBaseListener listener) {
        this.coreManager.baseRequestForVolt3(paramMap, listener);
    }

    @Override
    public String shareVolt3MenberId() {
        // The same value the auid header carries, without the prefix.
        return this.coreManager.getCertificationAuid();
    }

    @Override
    public void inquiry(String contents, OnBaseListener listener) {
        this.coreManager.inquiryVolt3Info(contents, listener);
    }

    @Override
    public String getCertificationDeviceuidHeader() {
        // Unlike the auid and nonce headers, the prefix is added even when the device uid is
        // empty.
        return "deviceuid: " + this.coreManager.getCertificationDeviceuid();
    }

    @Override
    public void copyTextToClipboard(final String text) {
        // The cast throws ClassCastException if the current context is not an Activity, for
        // example after resume with an application context.
        Activity activity = (Activity) this.context;
        // Both the copy and the toast are posted to the UI thread, so the method can be called
        // from any thread.
        activity.runOnUiThread(new Runnable() {
            @SuppressLint("ShowToast")
            @Override
            public void run() {
                coreManager.setTxtToCopyboard(text, context);
                Log.d(TAG, "コピー完了しました");
                Toast.makeText(context, "コピーしました", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public int checkDeviceNetwork() {
        // Uses whichever context was set last, by the constructor or by resume.
        return coreManager.getDeviceNetwork(context);
    }

    @Override
    public void lauchCoreBrawser(String url) {
        coreManager.launchBrawserWith(context, url);
    }

	@Override
	public String getGameApplicationVersion() {
	    PackageInfo packageInfo = null;
        try {
            // Looks the package up again on each call rather than using the version kept in
            // GameInfo.
            packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("VoltCore", "Cannnot find package");
        }
        // If the lookup failed, packageInfo is null and this line throws NullPointerException.
        return packageInfo.versionName;
	}

}
