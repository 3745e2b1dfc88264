package com.nhn.volt.push.util;

import android.os.AsyncTask;
import android.util.Log;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.nhn.volt.push.listener.Volt3PushListener;

import java.io.IOException;

/**
 * Registers with GCM on a background thread, because register() blocks on the network. Only a
 * successful registration is stored and reported to the delegate.
 */
public class Volt3CreatePushTask extends AsyncTask<String, String, String> {

    /**
     * Must be set before execute(). processFinish() is called from doInBackground, so it runs on
     * the worker thread.
     */
    public Volt3PushListener delegate = null;
    private GoogleCloudMessaging gcm;
    private Volt3PushUtil util;
    private final static String TAG =  "Volt3CreatePushTask";


    public Volt3CreatePushTask(GoogleCloudMessaging gcm, Volt3PushUtil util) {
        this.gcm = gcm;
        this.util = util;
    }

    @Override
    protected String doInBackground(String... params) {
        String msg = "";
        try {
            String sendId = util.getGCMSendId();
            Log.d(TAG, sendId);
            // If this throws IOException, the id is not stored and the delegate is not called.
            String regid = gcm.register(sendId);
            msg = "Device registered GCM";

            // 단말 등록 완료 후에 그 정보를 저장한다.
            util.storeRegistrationId(regid);
            // 정상적으로 Register__Task 완료되면 Register 로 바로 Return
            delegate.processFinish();

        } catch (IOException ex) {
            // Nothing retries here. A failure only shows in the returned message.
            msg = "Error :" + ex.getMessage();
            // If there is an error, don't just keep trying to register.
        }
        Log.d(TAG, msg);
        return msg;
    }
}
