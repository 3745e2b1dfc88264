/*
 * Holds string configuration pairs in a map; the launch server name is the value stored under the
 * key "domain", and it is null until that key is set.
 */
package com.nhn.volt3.core.data;

import java.util.HashMap;
import java.util.Map;

public class CoreEnv {
	private Map<String, String> configName = new HashMap<String, String>();

    public CoreEnv() {
    }
    
   public String getCenterLaunchServerName() {
      return this.getHostName();
   }

   public void setConfigKeyAndValue(String key, String value) {
	   this.configName.put(key, value);
   }

   public String getConfigByKey(String key) {
	   return this.configName.get(key);
   }
   

   private String getHostName() {
      return this.configName.get("domain"); 
   }

		
}
