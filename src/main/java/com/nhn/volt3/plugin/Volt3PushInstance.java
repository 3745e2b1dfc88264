/*
 * Wraps a Volt3Push object created in the constructor and maps each InterfaceVolt3Push call onto
 * it. Local notifications go through enableLocalPush under an idKey, with a mode code, a time in
 * milliseconds and the message. That same key is what cancelLocalNotificationWithName removes.
 * Unlike the core and payment plugins, the library object is held per instance and no native
 * callbacks are made.
 */
package com.nhn.volt3.plugin;

import android.content.Context;

import com.nhn.volt.push.Volt3Push;
import com.nhn.volt.push.Volt3PushConstant.Volt3PushModeCode;
import com.nhn.volt.push.Volt3PushFactory;

public class Volt3PushInstance implements InterfaceVolt3Push {


    /**
     * Per instance rather than static, so separate instances keep separate push objects.
     */
    private Volt3Push pushPlugin;



    public Volt3PushInstance(Context activity) {
        pushPlugin = Volt3PushFactory.createInstance(activity);
    }

    @Override
    public void startInitVolt3Push() {
        // Default setup; loadVolt3PushGameEnv is the alternative that starts from a file.
        pushPlugin.initPushSystemWithDefault();
    }

    @Override
    public void setDebugMode(boolean bEnable) {

    }

    @Override
    public void enableLocalPushDialog() {

        pushPlugin.enableDialogPushMode();
    }

    @Override
    public String getVolt3Version() {
        return "";
    }

    @Override
    public String getVolt3PluginVersion() {
        return "";
    }

    @Override
    public void disableRemoteNotification() {

        // The single library switch enableRemotePush serves both disabling and enabling.
        pushPlugin.enableRemotePush(false);
    }

    @Override
    public void enabelRemoteNotification() {

        pushPlugin.enableRemotePush(true);
    }
    @Override
    public void registerLocalNotificationNow(String textMsg, String idKey) {

        // Fires once, at the current time in epoch milliseconds.
        pushPlugin.enableLocalPush(idKey, Volt3PushModeCode.VOLT3_PUSH_REPEAT_ONCE.getModeCode(), System.currentTimeMillis(), textMsg, null);

    }

    @Override
    public void registerLocalNotificationAt(long when, String textMsg, String idKey) {

        // Fires once, as registerLocalNotificationNow does. when is in milliseconds.
        pushPlugin.enableLocalPush(idKey, Volt3PushModeCode.VOLT3_PUSH_REPEAT_ONCE.getModeCode(), when, textMsg, null);
    }

    @Override
    public void registerLocalNotificationRepeat(long when, int repeatMode, String textMsg, String idKey) {

        // repeatMode is passed through as a raw mode code, whereas the one-shot methods take
        // VOLT3_PUSH_REPEAT_ONCE from Volt3PushModeCode; the last argument is null in all three.
        pushPlugin.enableLocalPush(idKey, repeatMode, when, textMsg, null);
    }

    @Override
    public void cancelAllLocalNotification() {

        pushPlugin.disableAllLocalPush();
    }

    @Override
    public void cancelLocalNotificationWithName(String idKey) {

        // Removes only the notification registered under this idKey.
        pushPlugin.disableLocalPush(idKey);
    }

    @Override
    public void loadVolt3PushGameEnv(String fileName) {

        // Starts the push system from the given file instead of the defaults that
        // startInitVolt3Push uses.
        pushPlugin.initPushSystemWithCustom(fileName);

    }

}
