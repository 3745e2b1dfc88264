/*
 * Builds the push-registration endpoint into a request map under "extraUrl". Volt3PushManager
 * later adds the token to this map and sends it. Both load methods put a domain and a path into a
 * fresh Volt3PushEnv and join them: the default method uses built-in values, and the custom method
 * reads them from a plist file.
 */
package com.nhn.volt.control;

import android.content.Context;

import com.nhn.volt3.core.util.PlistConfigReader;
import com.nhn.volt3.util.plist.XmlParseException;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class Volt3PushConfig {

    private PlistConfigReader pushList;
    private Map<String, String> requestInfo = new HashMap<String, String>();

    public Volt3PushConfig(Context ctx) {
        pushList = new PlistConfigReader(ctx);
    }

    public void loadDefaultPushConfig() {
        Volt3PushEnv loadEnv = new Volt3PushEnv();
        if (loadEnv.executeDefault()) {
            requestInfo.put("extraUrl",
                    loadEnv.getConfigByKey("domain")
                    + loadEnv.getConfigByKey("regist_device"));
        }
    }

    public void loadCustomPushConfig(String customList) throws XmlParseException,
            IOException {
        pushList.loadConfig(customList);
        Volt3PushEnv loadEnv = new Volt3PushEnv();
        loadEnv.setConfigKeyAndValue("domain", pushList.getValue("domain"));
        Map<String, Object> pushMap = pushList.getDictForKey("push");
        for (Map.Entry<String, Object> e : pushMap.entrySet()) {
            // Each value is cast to String, so a non-string entry under "push" throws
            // ClassCastException. If regist_device is missing, the URL ends in "null".
            loadEnv.setConfigKeyAndValue(e.getKey(), (String) e.getValue());
        }
        requestInfo.put("extraUrl",
                loadEnv.getConfigByKey("domain") + loadEnv.getConfigByKey("regist_device"));
    }

    public Map<String, String> shareRequestInfo() {
        return requestInfo;
    }
}
