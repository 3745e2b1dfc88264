/*
 * Holds push settings as string pairs in a per-instance map. executeDefault fills in the domain
 * and registration path that form the endpoint, and setConfigKeyAndValue adds a key or overrides
 * an existing one.
 */
package com.nhn.volt.control;

import com.nhn.volt3.util.Log;

import java.util.HashMap;
import java.util.Map;

public class Volt3PushEnv {

    private static final String DEFAULT_PATH_REGISTPUSH = "/push/registtoken.nhn";
    private static final String DEFAULT_DOMAIN = "alpha-api.gameserver.example";

    private static final String TAG = "PushEnv";
    
    private Map<String, String> pushConfig;

    public Volt3PushEnv() {
        pushConfig = new HashMap<String, String>();
    }

    /**
     * Always returns true after overwriting domain and regist_device. Joined, they give
     * alpha-api.gameserver.example/push/registtoken.nhn.
     */
    public boolean executeDefault() {
        setConfigKeyAndValue("domain", DEFAULT_DOMAIN);
        setConfigKeyAndValue("regist_device", DEFAULT_PATH_REGISTPUSH);
        Log.d(TAG, "default\u7e67\u8c9e\uff70\u4e3b\ufffd\u7e3a\u5436\uff4b");
        return true;
    }

    public void setConfigKeyAndValue(String key, String value) {
        pushConfig.put(key, value);
    }

    public String getConfigByKey(String key) {
        return pushConfig.get(key);
    }

    public void createExtralUrl(String domain, String path) {
        pushConfig.put("extraUrl", domain + path);
    }

    /**
     * Returns the live map, so changes made by callers show up in later getConfigByKey calls.
     */
    public Map<String, String> sharePushConfig() {
        return pushConfig;
    }
}
