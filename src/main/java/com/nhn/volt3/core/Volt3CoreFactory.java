/*
 * Hands out the single Volt3CoreImpl; getInstance stays null until createInstance succeeds and
 * becomes null again after destroy.
 */
package com.nhn.volt3.core;

import android.content.Context;
import android.util.Log;

import com.nhn.volt3.core.impl.Volt3CoreImpl;

public class Volt3CoreFactory {
    private final static String TAG = "Volt3Factory";
    
    public static Volt3Core getInstance() {
    	return Volt3CoreImpl.getInstance();
    }
    
    public static Volt3Core createInstance(Context context) {
    	if ( context == null) {
    		Log.d(TAG, "NULL");
    		return null;
    	}
    	
    	Volt3CoreImpl core = null;
    	// Any creation failure, including a refused device, is printed and turned into a null
    	// return.
    	try {
    		core = Volt3CoreImpl.createInstance(context);
    	} catch (Exception e) {
    		e.printStackTrace();
    	}
    	
    	return core;
    }
    
}
