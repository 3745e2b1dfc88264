/*
 * Sets up GCM remote push and local notifications, and keeps the device's registration id
 * registered with the game server. An init method first loads the endpoint config.
 * initVolt3GCMPushEnv then checks Play Services and, when no id is stored, gets one through an
 * async task that calls back into processFinish. When the stored status says the id is not
 * registered, it sends the id to the server. onCertificationComplete stores the server's answer,
 * so later startups skip the send. The local push methods delegate to Volt3LocalService.
 */
package com.nhn.volt.control;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.nhn.volt.push.listener.Volt3PushListener;
import com.nhn.volt.push.service.Volt3LocalService;
import com.nhn.volt.push.util.Volt3CreatePushTask;
import com.nhn.volt.push.util.Volt3PushUtil;
import com.nhn.volt3.core.Volt3Core;
import com.nhn.volt3.core.Volt3CoreFactory;
import com.nhn.volt3.core.Volt3PublicConstants.Volt3StatusCode;
import com.nhn.volt3.listener.OnBaseListener;
import com.nhn.volt3.util.plist.XmlParseException;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class Volt3PushManager implements
        OnBaseListener, Volt3PushListener {

    private final String TAG = "Volt3PushFactory";

    private Context context;
    private Volt3Core coreHelper;
    private GoogleCloudMessaging gcm;
    private String regid;

    private Volt3PushUtil helpUtil;
    private Volt3PushConfig pushConfig;
    private Map<String, Intent> localIntents;

    public Volt3PushManager(Context ctx) {
        this.context = ctx;
        coreHelper = Volt3CoreFactory.createInstance(ctx);
        helpUtil = new Volt3PushUtil(ctx);
        pushConfig = new Volt3PushConfig(ctx);
        localIntents = new HashMap<String, Intent>();
    }

    /**
     * Returns false for any result other than SUCCESS, and logs whether the user could resolve it.
     * It also replaces the stored context, which the later GCM setup and enableLocalPush use.
     */
    public boolean checkPlayServices(Context ctx) {
        this.context = ctx;
        int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(context);
        if (resultCode != ConnectionResult.SUCCESS) {
            if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
                Log.e(TAG, "\u7e5d\uff66\u7e5d\uff7c\u7e67\uff76\u7e5d\uff7c\u7e3a\uff6e\u8815\uff69\u8708\ufffd\u304a\u7e5d\uff69\u7e5d\uff7c");
            } else {
                Log.i(TAG, "This device is not supported.");
            }
            return false;
        }
        return true;
    }
    
    //PUSH 사용을 위한 기본 설정으로 시작
    public void initVolt3GCMPushEnvDefault() {
        // The request map must hold extraUrl before initVolt3GCMPushEnv can send the id.
        pushConfig.loadDefaultPushConfig();
        initVolt3GCMPushEnv();
    }

    //사용자가 만들어낸 init list로 시작
    public void initVolt3GCMPushEnvWithCustom(String path) {
        try {
        	Log.d(TAG, "path:"+path);
            // A parse or read failure only prints the stack trace and skips the whole push setup.
            pushConfig.loadCustomPushConfig(path);
            initVolt3GCMPushEnv();
        } catch (XmlParseException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void initVolt3GCMPushEnv() {
        if (checkPlayServices(context)) {
            // The remote-push flag is stored as on before it is known whether a GCM id exists.
            enableRemotePush(true);
        	// 인증요청 push 영역
            gcm = GoogleCloudMessaging.getInstance(context);
            regid = helpUtil.getRegistrationId();

            if (regid.isEmpty()) {
                createGCMRegistration();
            } else {
                if (!helpUtil.getServerRegistStatus()) {
                    // reregist the registration id
                    sendRegistrationIdToBackend();
                }
            }
        }
    }

    public void sendRegistrationIdToBackend() {
        // This is the config's own map, so token and osType stay in it and are overwritten on
        // every send.
        Map<String,String> registMap = pushConfig.shareRequestInfo();
        regid = helpUtil.getRegistrationId();
        registMap.put("token", regid);
        registMap.put("osType", "2");
        // This object is the listener; onCertificationComplete then marks the id as registered
        // when the server accepted it.
        coreHelper.createRequestForVolt3(registMap, this);
    }

    private void createGCMRegistration() {
        Volt3CreatePushTask createTask = new Volt3CreatePushTask(gcm, helpUtil);
        // The task reports its result back through processFinish on this object.
        createTask.delegate = this;
        createTask.execute();
    }

    @Override
    public void processFinish() {
        if (!helpUtil.getServerRegistStatus()) {
            sendRegistrationIdToBackend(); // reregist the registration id at volt
        }
    }

    @Override
    public void onCertificationComplete(long result, String message) {
        // Only a success marks the id as registered; otherwise the next startup sends it again.
        helpUtil.storeRegistrationStatus(result == Volt3StatusCode.RESULT_CODE_SUCCESS.getStatusCode());
    }

    public void enableLocalPushDialog(){
        helpUtil.storePushDialogEnableFlag(true);
    }
    
    public void disableLocalPush(String id) {
    	Volt3LocalService.stopNotificationsServiceById(id);
    	
    }

    public void enableRemotePush(boolean isOnOff) {
    	helpUtil.storeRemotePushStatus(isOnOff);
    }
    
    /**
     * The cast requires context to be an Activity. Keep in mind that checkPlayServices may have
     * replaced context with the one passed to it.
     */
    public void enableLocalPush(String title, int pushMode, long duringTime, String text, String optionInfo) {
        Volt3LocalService.sendPushNotification((Activity) context,
                duringTime,
                pushMode,
                title,
                text,
                title);
    }

    public void disableAllLocalPush() {
        Volt3LocalService.stopNotificationsService();
    }
    
}
