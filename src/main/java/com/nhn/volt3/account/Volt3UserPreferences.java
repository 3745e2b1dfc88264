package com.nhn.volt3.account;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SharedPreferences file that keeps the Volt3 account of this device.
 */
public class Volt3UserPreferences {

    private static final String PREFERENCES_NAME = "Volt3UserPreferences";

    private final Context context;
    private final SharedPreferences prefs;

    public Volt3UserPreferences(Context context) {
        this.context = context;
        this.prefs = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    public Context getContext() {
        return context;
    }

    /**
     * Returns null for a key never stored.
     */
    public String getString(String key) {
        return prefs.getString(key, null);
    }

    /**
     * A null value removes the key.
     */
    public void putString(String key, String value) {
        prefs.edit().putString(key, value).commit();
    }

    public void clear() {
        prefs.edit().clear().commit();
    }
}
