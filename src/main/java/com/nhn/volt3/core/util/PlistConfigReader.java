/*
 * Reads a plist file from the app's assets into a string-keyed map and answers lookups against it.
 * Before loadConfig succeeds, getValue gives an empty string and getDictForKey gives null. Both
 * lookups walk the entries one by one and stop at the first key equal to the argument.
 */
package com.nhn.volt3.core.util;

import android.content.Context;
import android.content.res.AssetManager;

import com.nhn.volt3.util.Log;
import com.nhn.volt3.util.plist.Plist;
import com.nhn.volt3.util.plist.XmlParseException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Holds one plist asset parsed into a map. The map is empty until loadConfig succeeds.
 */
public class PlistConfigReader {

    private Map<String, Object> properties;

    private Context context;

    public PlistConfigReader(Context context) {
        this.context = context;
        this.properties = new HashMap<String, Object>();
    }

    /**
     * Returns the value's toString(), or an empty string when the key is missing or the lookup
     * throws (for example on a null key or a null value), because the exception is only logged.
     */
    public String getValue(String key) {
        String ret = "";
        try {
            Iterator<Map.Entry<String, Object>> iter = properties.entrySet().iterator();

            while (iter.hasNext()) {
                Map.Entry<String, Object> entry = iter.next();
                if (key.equals(entry.getKey())) {
                    ret = entry.getValue().toString();
                    break;
                }
            }
        } catch (Exception e) {
            Log.w("DICT", e);
        }
        return ret;
    }

    /**
     * Returns the value cast to a map, or null when the key is missing; a value that is not a Map
     * fails the cast, which is caught and logged, so the caller also gets null.
     */
    public Map<String, Object> getDictForKey(String key) {
        Map<String, Object> ret = null;
        try {
            Iterator<Map.Entry<String, Object>> iter = properties.entrySet().iterator();

            while (iter.hasNext()) {
                Map.Entry<String, Object> entry = iter.next();
                if (key.equals(entry.getKey())) {
                    ret = (Map<String, Object>) entry.getValue();
                    break;
                }
            }
        } catch (Exception e) {
            Log.w("DICT", e);
        }
        return ret;
    }

    /**
     * The map is replaced only after the whole asset parses; on a read or parse failure the error
     * is printed and the previous map stays. Lines are joined without their line breaks before
     * parsing.
     */
    public void loadConfig(String conf) throws XmlParseException, IOException {

        try {
            AssetManager mgr = context.getResources().getAssets();
            BufferedReader reader = null;
            try {
                reader = new BufferedReader(new InputStreamReader(mgr.open(conf)));
                String line;
                StringBuffer sb = new StringBuffer();
                while ((line = reader.readLine()) != null) {
                    sb.append(line);
                }
                properties = Plist.fromXml(sb.toString());
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                reader.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
